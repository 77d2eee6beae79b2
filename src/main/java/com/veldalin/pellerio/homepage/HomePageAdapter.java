/*
 * Binds EachImage items into fixed-size square cells of the photo layout. When picture_url is set
 * it loads that URL. Otherwise it shows the video marker and time label and loads the thumbnail.
 * When the last item is bound it calls the HorizontalLoadMore listener with IMAGE or VIDOE, so the
 * owner can fetch the next batch. The gift adapter uses the same interface with GIFT.
 */
package com.veldalin.pellerio.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.EachImage;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

public class HomePageAdapter extends CommonAdapter<EachImage> {

    private HorizontalLoadMore loadMore;
    private ImageLoadTool imageLoadTool = new ImageLoadTool();
    /**
     * The same list handed to the superclass; the end-of-list check reads its size, so items
     * appended to it move the point where loading more fires.
     */
    private List<EachImage> mData;

    public HomePageAdapter(Context context, HorizontalLoadMore loadMore, List<EachImage> datas) {
        super(context, datas, R.layout.item_yard_photo_detail);
        this.loadMore = loadMore;
        mData = datas;
    }

    @Override
    public void convert(ViewHolder viewHolder, EachImage item, int position) {

        RelativeLayout rlPhoto = (RelativeLayout) viewHolder.getView(R.id.rl_photo_image);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rlPhoto.getLayoutParams();
        // Size is set in code on every bind: a 76dp square with 12dp left and bottom margins.
        param.width = Helper.dpToPx(76);
        param.height = Helper.dpToPx(76);
        param.leftMargin = Helper.dpToPx(12);
        param.bottomMargin = Helper.dpToPx(12);
        rlPhoto.setLayoutParams(param);

        if (!TextUtils.isEmpty(item.picture_url)) {
            viewHolder.setImage(imageLoadTool, R.id.iv_photo_image, item.picture_url);
            // True only for the last item: with 10 items it fires at position 9, and again each
            // time that cell is bound.
            if (loadMore != null && position + 1 == mData.size()) {
                loadMore.horizontalLoadMore(HomePageAdapter.HorizontalLoadMore.IMAGE);
            }
        } else {
            viewHolder.setShow(R.id.iv_video_small, View.VISIBLE)
                    .setShow(R.id.tv_photo_time_small, View.VISIBLE);
            viewHolder.setImage(imageLoadTool, R.id.iv_photo_image, item.thumbnail);
            if (loadMore != null && position + 1 == mData.size()) {
                loadMore.horizontalLoadMore(HomePageAdapter.HorizontalLoadMore.VIDOE);
            }
        }
    }

    /**
     * Callback for the horizontal lists; type is IMAGE, VIDOE or GIFT and tells the owner which
     * list reached its end.
     */
    public interface HorizontalLoadMore {
        int IMAGE = 1;
        int VIDOE = 2;
        int GIFT = 3;

        void horizontalLoadMore(int type);
    }
}

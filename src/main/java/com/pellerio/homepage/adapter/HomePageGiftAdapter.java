/*
 * Binds each stored gift record into a fixed-size tile of a horizontal list, showing its image and
 * diamond price, and calls the host back through HorizontalLoadMore when the last tile is bound.
 * The adapter keeps its own reference to the data list so it can compare each position against the
 * list's size.
 */
package com.pellerio.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.tool.Helper;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class HomePageGiftAdapter extends CommonAdapter<GiftDB> {
    private HorizontalLoadMore loadMore;
    private List<GiftDB> mData;

    public HomePageGiftAdapter(Context context, HorizontalLoadMore loadMore, List<GiftDB> data) {
        super(context, data, R.layout.item_yard_photo_detail);
        this.loadMore = loadMore;
        this.mData = data;

    }


    @Override
    public void convert(ViewHolderList viewHolderList, GiftDB item, int position) {
        ImageView imageView = viewHolderList.getView(R.id.iv_photo_image);
        // Sizes are converted from dp, so the 76 dp square tile with 12 dp margins keeps its size
        // across screen densities. The cast expects the image to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = Helper.dpToPx(76);
        params.height = Helper.dpToPx(76);
        params.leftMargin = Helper.dpToPx(12);
        params.topMargin = Helper.dpToPx(12);
        params.bottomMargin = Helper.dpToPx(12);
        imageView.setLayoutParams(params);
        // The template id is turned into a string key for the image map. An id of zero leaves the
        // image as it is.
        if (item != null && item.getItem().getTemplate_id() != 0) {
            imageView.setImageResource(GiftWindowHelp.stringToImg.get(item.getItem().getTemplate_id() + ""));
        }
        // The price label is made visible only when the price is positive.
        if (item != null && item.getPrice_diamond() > 0) {
            viewHolderList.setShow(R.id.tv_money, View.VISIBLE).setText(R.id.tv_money, item.getPrice_diamond() + "钻石");
        }
        // Reaching the last item asks the host to load more gifts
        if (loadMore != null && mData.size() == position + 1) {
            loadMore.horizontalLoadMore(HorizontalLoadMore.GIFT);
        }
    }

    public interface HorizontalLoadMore {
        int IMAGE = 1;
        int VIDOE = 2;
        int GIFT = 3;

        void horizontalLoadMore(int type);
    }

}

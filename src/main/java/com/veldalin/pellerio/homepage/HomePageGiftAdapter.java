/*
 * Binds GiftDB items into the photo cell layout. It sizes the image to a 76dp square, draws the
 * icon mapped from the gift id in EnterEmojiLayout.stringToImage, and shows the price with a
 * diamond suffix. As in HomePageAdapter, it calls the shared HorizontalLoadMore listener with GIFT
 * once the last item is bound.
 */
package com.veldalin.pellerio.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.utils.Helper;

import java.util.List;

public class HomePageGiftAdapter extends CommonAdapter<GiftDB> {

    /**
     * 礼物
     */
    private HomePageAdapter.HorizontalLoadMore loadMore;
    /**
     * Same list as the superclass holds, read only for the last-item check.
     */
    private List<GiftDB> mData;

    public HomePageGiftAdapter(Context context, HomePageAdapter.HorizontalLoadMore loadMore, List<GiftDB> datas) {
        super(context, datas, R.layout.item_yard_photo_detail);
        this.loadMore = loadMore;
        mData = datas;
    }

    @Override
    public void convert(ViewHolder viewHolder, GiftDB item, int position) {
        ImageView ivGift = (ImageView) viewHolder.getView(R.id.iv_photo_image);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ivGift.getLayoutParams();
        param.width = Helper.dpToPx(76);
        param.height = Helper.dpToPx(76);
        param.leftMargin = Helper.dpToPx(12);
        // Unlike the photo cells, gift images also get a 12dp top margin.
        param.topMargin = Helper.dpToPx(12);
        param.bottomMargin = Helper.dpToPx(12);
        ivGift.setLayoutParams(param);
        // The icon is set only when the gift id is non-empty; otherwise the cell keeps whatever
        // image it already had.
        if (item != null && !TextUtils.isEmpty(item.getGiftId()))
            ivGift.setImageResource(EnterEmojiLayout.stringToImage.get(item.getGiftId()));
        if (item != null && !TextUtils.isEmpty(item.getPrice())) {
            // Price text is the raw price plus the suffix, for example "30" becomes "30钻石".
            viewHolder.setShow(R.id.tv_money, View.VISIBLE)
                    .setText(R.id.tv_money, item.getPrice() + "钻石");
        }
        // With 8 gifts this fires when position 7 is bound, asking the owner for the next page of
        // gifts.
        if (loadMore != null && mData.size() == position + 1) {
            loadMore.horizontalLoadMore(HomePageAdapter.HorizontalLoadMore.GIFT);
        }
    }
}

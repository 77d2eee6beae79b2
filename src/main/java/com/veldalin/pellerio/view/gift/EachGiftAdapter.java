/*
 * Fills each gift grid cell with the gift's name, its price followed by a unit suffix, and its
 * image, sizing the image as a square; CommonAdapter is given the item_gift_show layout for the
 * cells.
 */
package com.veldalin.pellerio.view.gift;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.utils.Helper;

import java.util.List;

/**
 * 礼物适配器
 */
public class EachGiftAdapter extends CommonAdapter<GiftDB> {
    public EachGiftAdapter(Context context, List<GiftDB> mData) {
        super(context, mData, R.layout.item_gift_show);
    }

    @Override
    public void convert(ViewHolder viewHolder, GiftDB item, int position) {
        viewHolder.setText(R.id.tv_gift_name, item.getName()).setText(R.id.tv_money, item.getPrice() + "钻石");
        ImageView image = (ImageView) viewHolder.getView(R.id.iv_gift);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Side is a quarter of screen width minus 24 dp, so four cells fit a row; if sWidthPix is
        // 1080 and dpToPx(24) returns 72, each side is 252 px.
        lp.width = (BaseApplication.sWidthPix - Helper.dpToPx(24)) / 4;
        lp.height = (BaseApplication.sWidthPix - Helper.dpToPx(24)) / 4;
        image.setLayoutParams(lp);
        // A gift whose id has no entry in stringToImage leaves the image view unchanged.
        if (EnterEmojiLayout.stringToImage.containsKey(item.getGiftId())) {
            image.setImageResource(EnterEmojiLayout.stringToImage.get(item.getGiftId()));
        }
    }
}

/*
 * Binds each gift of a page to a square text cell showing its spec, drawn filled with white text
 * when isCheck is set and hollow otherwise. CommonAdapter inflates the item layout and calls
 * convert for each position.
 */
package com.veldalin.pellerio.crowdfunding.moregoods;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.utils.Helper;

import java.util.List;

public class EachGoodsAdapter extends CommonAdapter<Gift> {
    private Context context;
    public EachGoodsAdapter(Context context, List<Gift> mData) {
        super(context, mData, R.layout.item_goods_show);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, Gift item, int position) {
        TextView tit = viewHolder.getView(R.id.tv_goods_name);
        tit.setText(item.spec);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tit.getLayoutParams();
        // The side is a quarter of the screen width left after 96dp. At 3x density on a 1080 px
        // screen, 96dp is 288 px, so (1080 − 288) / 4 = 198 px.
        lp.width = (BaseApplication.sWidthPix - Helper.dpToPx(96))/4;
        lp.height = (BaseApplication.sWidthPix - Helper.dpToPx(96))/4;
        tit.setLayoutParams(lp);

        // The flag is read on every bind, so changes to isCheck in the shared list appear once the
        // list redraws.
        if (item.isCheck) {
            tit.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey));
            tit.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tit.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey_hollow));
            tit.setTextColor(context.getResources().getColor(R.color.primaryTextColor));
        }
    }
}

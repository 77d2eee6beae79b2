/*
 * Draws each Gift as a text label showing its spec, styled by the item's isCheck flag.
 * EachChooseGoodsFragment toggles isCheck and calls notifyDataSetChanged, and this adapter turns
 * the flag into a filled or hollow look.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.find.modle.Gift;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class EachGoodsAdapter extends CommonAdapter<Gift> {
    /**
     * Kept so convert can load drawables and colours from resources.
     */
    private Context context;

    public EachGoodsAdapter(Context context, List<Gift> mData) {
        super(context, mData, R.layout.item_goods_show);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderList viewHolder, Gift item, int position) {

        final TextView tit = viewHolder.getView(R.id.tv_goods_name);
        tit.setText(item.spec);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tit.getLayoutParams();
        tit.setLayoutParams(lp);

        // A selected gift gets a filled grey shape with white text, and any other gift gets a
        // hollow grey outline with eight_seven_color text. Both branches set background and
        // colour, so a reused row never keeps the other state's look.
        if (item.isCheck) {

            tit.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey));
            tit.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            tit.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey_hollow));
            tit.setTextColor(context.getResources().getColor(R.color.eight_seven_color));
        }
    }
}

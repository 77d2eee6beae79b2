/*
 * Binds a list of Material items to rows inflated from item_gift_detail_more through
 * CommonAdapter. convert sets nothing, so every row shows the layout as inflated.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.adapter;

import android.content.Context;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.model.Material;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class ChooseGoodsMoreMessageAdapter extends CommonAdapter<Material> {
    public ChooseGoodsMoreMessageAdapter(Context context, List<Material> mData) {
        super(context, mData, R.layout.item_gift_detail_more);
    }

    @Override
    public void convert(ViewHolderList viewHolder, Material item, int position) {
    }
}

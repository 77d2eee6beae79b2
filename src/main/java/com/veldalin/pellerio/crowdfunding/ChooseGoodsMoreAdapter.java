/*
 * Binds each Material to an item_gift_detail_more row through CommonAdapter, setting the row's
 * title, content and image from title, content and img_url.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Material;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

public class ChooseGoodsMoreAdapter extends CommonAdapter<Material> {

    /**
     * A single loader created with the adapter and used for every row's image.
     */
    private ImageLoadTool imageLoadTool = new ImageLoadTool();

    public ChooseGoodsMoreAdapter(Context context, List<Material> mData) {
        super(context, mData, R.layout.item_gift_detail_more);
    }

    @Override
    public void convert(ViewHolder viewHolder, Material item, int position) {
        viewHolder.setText(R.id.tv_gift_title, item.title)
                .setText(R.id.tv_gift_content, item.content)
                .setImage(imageLoadTool, R.id.iv_gift_head, item.img_url);
    }

}

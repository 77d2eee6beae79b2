/*
 * Feeds a list of Gift objects to the shared CommonAdapter base with the gift detail row layout,
 * and also keeps a load-more hook, an image loader and an inflater built from the same context.
 */
package com.veldalin.pellerio.multimedia;

import android.content.Context;
import android.view.LayoutInflater;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Gift;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

public class GiftDetailAdapter extends CommonAdapter<Gift> {
    private LayoutInflater mInflater;
    private FootUpdate.LoadMore loadMore;
    private ImageLoadTool imageLoadTool;

    private int type;

    public GiftDetailAdapter(Context context, FootUpdate.LoadMore loadMore , List<Gift> mData){
        super(context, mData, R.layout.item_gift_detail);
        mInflater = LayoutInflater.from(context);
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    /**
     * Stores the value as given; no range is checked here.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(ViewHolder viewHolder, Gift item, int position) {

    }
}

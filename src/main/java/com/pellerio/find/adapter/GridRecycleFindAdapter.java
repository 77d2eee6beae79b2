/*
 * RecyclerView adapter for a grid of recommended people that always reports six cells, each
 * inflated from item_recommend_find. The RecommendPerson list comes from the constructor, and an
 * item-click callback can be supplied through setOnItemClickLitenerBack. When binding, a person is
 * read only if the position falls inside the list.
 */
package com.pellerio.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.find.modle.RecommendPerson;

import java.util.List;

public class GridRecycleFindAdapter extends RecyclerView.Adapter<GridRecycleFindAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private OnLitterNotesItemClickCallBack mOnItemClickLitener;
    private List<RecommendPerson> list;
    private Context mContext;

    /**
     * Replaces any callback set earlier; passing null clears it.
     */
    public void setOnItemClickLitenerBack(
            OnLitterNotesItemClickCallBack onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;

    }

    public GridRecycleFindAdapter(Context context, List<RecommendPerson> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // getItemCount() is fixed, so the list may be shorter than the grid
        if (list != null && list.size() > 0 && position < list.size()) {
            RecommendPerson groupChartObj = list.get(position);


        }
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the list. With a list of 4 people, positions 4 and 5 still
        // get cells, but no person is read for them.
        return 6;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item itself. Passing the parent
        // still gives the item layout params from the grid.
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_recommend_find, viewGroup, false));


        return holder;

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView superPare, giftImg;
        private TextView name, number;
        private RelativeLayout pedestalRl;
        int id;

        public MyViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Callback contract for a tap or a long press on a grid position; the long press also receives
     * the view that was pressed.
     */
    public interface OnLitterNotesItemClickCallBack {
        void onItemClick(int position);

        void onItemLongClick(View view, int position);

    }
}

/*
 * Base list adapter with one row type that reuses row views. getView builds a cell and its holder
 * only when no recycled view is given; otherwise it reads the holder back from the view's tag. It
 * then hands both to the subclass's bindData. Subclasses supply createCellView, createCellHolder
 * and bindData.
 */
package com.veldalin.framework.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CustomAdapter extends BaseAdapter
{
    protected Context mContext;
    protected LayoutInflater mInflater = null;
    public ArrayList dataList = new ArrayList();

    public class BaseCellHolder
    {
        public int position;

        protected BaseCellHolder() {}
    }

    public CustomAdapter(Context context, ArrayList dataList)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public int getViewTypeCount()
    {
        return 1;
    }

    public int getCount()
    {
        // A null list counts as empty, so getItem then returns null for every position.
        return dataList != null?dataList.size():0;
    }

    public Object getItem(int position)
    {
        return (position >= 0 && position < getCount()) ? dataList.get(position):null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent)
    {
        BaseCellHolder holder;
        // A new cell stores its holder as its tag; a null holder is not stored, so that view
        // yields null from getTag when it is reused later.
        if (cellView == null)
        {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            if(holder != null){
                cellView.setTag(holder);
            }

        } else {
            holder = (BaseCellHolder) cellView.getTag();
            if(holder == null){
                Log.v("lottery", "error");
            }
        }
        // The holder records the row position it now shows, since recycled holders move between
        // rows.
        if (holder != null){
            holder.position = position;
        }

        bindData(position, cellView, parent, holder);
        return cellView;
    }

    public abstract View createCellView();
    protected abstract BaseCellHolder createCellHolder(View cellView);

    /**
     * 填充Cell视图
     *
     * @param position
     * @param cellView
     * @param parent
     * @param holder
     */
    protected abstract View bindData(int position, View cellView, ViewGroup parent,BaseCellHolder holder);


}

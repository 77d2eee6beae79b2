/*
 * Generic base for ListView and GridView adapters. The row count comes from the held list, and
 * each row's view comes from ViewHolderList.get. Subclasses only implement convert to bind one
 * item to the holder. getView always calls convert after getting the holder, so convert sees the
 * item at that position.
 */
package com.pellerio.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellerio.uikit.ViewHolderList;

import java.util.List;

/**
 * ListView/GridView adapter over a list: one layout per row, rows filled in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference, not copied: changes to this list show up once notifyDataSetChanged is
     * called.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list asks for no rows and getItem and getView are not
        // reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderList viewHolder = ViewHolderList.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolderList viewHolder, T item, int position);
}

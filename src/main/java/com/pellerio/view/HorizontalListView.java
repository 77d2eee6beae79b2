/*
 * Shows every adapter item side by side in a horizontally scrolling LinearLayout, reusing only the
 * child at the same index. setAdapter moves the data observer from the old adapter to the new one
 * and refills. Every later change or invalidation refills again through the same fillItems pass.
 */
package com.pellerio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：把 adapter 的每一项从左到右排开，数据变化时重新生成。
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout mContainer;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the scroll view, which is what makes it
        // scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillItems();
    }

    /**
     * Child i is offered back to getView as convertView, and a different returned view replaces
     * child i in place. Children left over from a longer list are removed from the end: 5 children
     * with count 3 remove indexes 3 and 4. A null adapter clears the row.
     */
    private void fillItems() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // 已有的子 View 交给 adapter 复用
            View old = i < mContainer.getChildCount() ? mContainer.getChildAt(i) : null;
            View item = mAdapter.getView(i, old, mContainer);
            if (item != old) {
                if (old != null) {
                    mContainer.removeViewAt(i);
                }
                mContainer.addView(item, i);
            }
        }
        while (mContainer.getChildCount() > count) {
            mContainer.removeViewAt(count);
        }
    }
}

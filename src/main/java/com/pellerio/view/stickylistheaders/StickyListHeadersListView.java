/*
 * Wraps any adapter that implements StickyListHeadersAdapter so that one header row comes before
 * each run of neighbouring items with the same header id; other adapters reach ListView unchanged.
 * HeaderAdapter keeps a flat table, mRows, that maps list rows to inner positions. It rebuilds
 * that table whenever the inner adapter reports a change, then forwards the notice, so ListView
 * never reads a stale count. Header rows get their own view type and are disabled, so they are
 * recycled apart from items and cannot be clicked.
 */
package com.pellerio.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表：adapter 实现 StickyListHeadersAdapter 时，每组（getHeaderId 相同的相邻项）前插入
 * 一行 getHeaderView 返回的标题。标题随列表滚动，不可点击。
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only adapters that implement the interface are wrapped; a null adapter fails instanceof
        // and is passed through as null.
        if (adapter instanceof StickyListHeadersAdapter) {
            adapter = new HeaderAdapter((StickyListHeadersAdapter) adapter);
        }
        super.setAdapter(adapter);
    }

    /**
     * 把标题行插进数据的包装 adapter。mRows 的每一项：>=0 为原 adapter 的位置，
     * <0 为标题行，对应组内第一项位置为 -value-1。
     */
    private static class HeaderAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter mInner;
        private final List<Integer> mRows = new ArrayList<>();

        HeaderAdapter(StickyListHeadersAdapter inner) {
            mInner = inner;
            // The table is built once before the observer exists, so getCount is right for the
            // first layout.
            buildRows();
            mInner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Rebuilding before notifying matters: ListView calls getCount during the
                    // notification and must see the new row count.
                    buildRows();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    buildRows();
                    notifyDataSetInvalidated();
                }
            });
        }

        private void buildRows() {
            mRows.clear();
            for (int i = 0; i < mInner.getCount(); i++) {
                // A new header starts at index 0 or wherever the id changes. For example, header
                // ids [5,5,7] give mRows = [-1,0,1,-3,2]. An empty inner adapter gives no rows at
                // all.
                if (i == 0 || mInner.getHeaderId(i) != mInner.getHeaderId(i - 1)) {
                    mRows.add(-i - 1);
                }
                mRows.add(i);
            }
        }

        private boolean isHeader(int row) {
            return mRows.get(row) < 0;
        }

        private int innerPosition(int row) {
            int value = mRows.get(row);
            // Header entries decode to the first item of their group; for example -3 gives inner
            // position 2.
            return value < 0 ? -value - 1 : value;
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int row) {
            return isHeader(row) ? null : mInner.getItem(innerPosition(row));
        }

        @Override
        public long getItemId(int row) {
            // A header row reports its group's header id, taken from the group's first item.
            return isHeader(row) ? mInner.getHeaderId(innerPosition(row)) : mInner.getItemId(innerPosition(row));
        }

        @Override
        public int getViewTypeCount() {
            // One extra view type is reserved for headers.
            return mInner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            // Headers use type index getViewTypeCount() of the inner adapter, which lies just past
            // the inner types 0..n-1, so a recycled item view is never handed to getHeaderView.
            return isHeader(row) ? mInner.getViewTypeCount() : mInner.getItemViewType(innerPosition(row));
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This must be false so that ListView asks isEnabled for each row, which is how header
            // rows become unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            return !isHeader(row) && mInner.isEnabled(innerPosition(row));
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            if (isHeader(row)) {
                return mInner.getHeaderView(innerPosition(row), convertView, parent);
            }
            return mInner.getView(innerPosition(row), convertView, parent);
        }
    }
}

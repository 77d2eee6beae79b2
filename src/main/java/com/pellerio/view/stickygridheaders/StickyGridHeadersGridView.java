/*
 * Shows grouped data as a ListView of rows. When the adapter implements
 * StickyGridHeadersSimpleAdapter, setAdapter wraps it in RowAdapter, which turns each run of equal
 * header ids into a header row followed by item rows of up to mNumColumns cells. RowAdapter keeps
 * a list of row descriptors and rebuilds it whenever the inner adapter reports a change. getView
 * turns each descriptor into the inner header view or a horizontal row of equally weighted cells.
 * The column count is read from the android numColumns attribute in the constructor and fixed into
 * RowAdapter when the adapter is set.
 */
package com.pellerio.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组网格：adapter 实现 StickyGridHeadersSimpleAdapter 时，每组（getHeaderId 相同的相邻项）
 * 以一行通栏标题开头，组内各项按 android:numColumns 列（默认 3 列）排成行，每组从新的一行开始。
 * 标题随内容滚动。
 */
public class StickyGridHeadersGridView extends ListView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COLUMNS = 3;

    private int mNumColumns = DEFAULT_COLUMNS;
    private boolean mAreHeadersSticky = true;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // A missing, zero or negative numColumns falls back to three columns.
            int columns = attrs.getAttributeIntValue(ANDROID_NS, "numColumns", DEFAULT_COLUMNS);
            mNumColumns = columns > 0 ? columns : DEFAULT_COLUMNS;
        }
        setDivider(null);
    }

    /**
     * 标题是否固定在顶部。本控件的标题总是随内容滚动，只记下这个设置。
     */
    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Other adapters are passed to ListView unchanged and show as plain list rows.
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            adapter = new RowAdapter((StickyGridHeadersSimpleAdapter) adapter, mNumColumns);
        }
        super.setAdapter(adapter);
    }

    /**
     * 把原 adapter 的项排成行的包装 adapter。每行记为 {类型, 起始位置, 项数}。
     */
    private static class RowAdapter extends BaseAdapter {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEMS = 1;

        private final StickyGridHeadersSimpleAdapter mInner;
        private final int mColumns;
        /**
         * Each entry is {type, first inner position, item count}; header rows store a count of 0.
         */
        private final List<int[]> mRows = new ArrayList<>();

        RowAdapter(StickyGridHeadersSimpleAdapter inner, int columns) {
            mInner = inner;
            mColumns = columns;
            buildRows();
            // Rows are rebuilt before notifying, so the ListView reads the new count and
            // descriptors.
            mInner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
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

        /**
         * Groups are runs of adjacent positions with the same header id, so a repeated id after a
         * different one starts a new group. Example with ids A, A, A, A, B and three columns:
         * header(0), items(0, 3), items(3, 1), header(4), items(4, 1), five rows in all. An empty
         * inner adapter gives no rows.
         */
        private void buildRows() {
            mRows.clear();
            int count = mInner.getCount();
            int start = 0;
            while (start < count) {
                int end = start + 1;
                while (end < count && mInner.getHeaderId(end) == mInner.getHeaderId(start)) {
                    end++;
                }
                mRows.add(new int[]{TYPE_HEADER, start, 0});
                for (int i = start; i < end; i += mColumns) {
                    mRows.add(new int[]{TYPE_ITEMS, i, Math.min(mColumns, end - i)});
                }
                start = end;
            }
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int row) {
            int[] r = mRows.get(row);
            // Header rows have no item; an item row returns the inner item at its first position.
            return r[0] == TYPE_HEADER ? null : mInner.getItem(r[1]);
        }

        @Override
        public long getItemId(int row) {
            // The id is the row index, so ids shift whenever rows are rebuilt.
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int row) {
            // TYPE_HEADER and TYPE_ITEMS are 0 and 1, matching the two view types. The ListView
            // therefore recycles headers and cell rows separately, so an item row's convertView is
            // always a LinearLayout made here.
            return mRows.get(row)[0];
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            // Every row reports disabled, so the ListView treats no row as clickable or
            // selectable.
            return false;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int[] r = mRows.get(row);
            if (r[0] == TYPE_HEADER) {
                // The header view is requested with the group's first inner position.
                return mInner.getHeaderView(r[1], convertView, parent);
            }
            LinearLayout rowView = (LinearLayout) convertView;
            if (rowView == null) {
                rowView = new LinearLayout(parent.getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                // A weightSum equal to the column count, with weight 1 and width 0 per cell, gives
                // every column the same width.
                rowView.setWeightSum(mColumns);
            }
            // 单一类型时复用同一格原来的 View
            boolean reuse = mInner.getViewTypeCount() == 1;
            for (int col = 0; col < mColumns; col++) {
                View old = col < rowView.getChildCount() ? rowView.getChildAt(col) : null;
                View cell;
                if (col < r[2]) {
                    // An old cell is offered back as convertView only when the inner adapter has a
                    // single view type and the cell is visible, which excludes placeholders.
                    cell = mInner.getView(r[1] + col, reuse && old != null && old.getVisibility() == View.VISIBLE ? old : null, rowView);
                } else {
                    // Slots past the row's item count get an invisible placeholder, so a short
                    // last row keeps its cells at full column width. An existing placeholder is
                    // kept.
                    cell = old != null && old.getVisibility() == View.INVISIBLE ? old : new View(parent.getContext());
                    cell.setVisibility(View.INVISIBLE);
                }
                // A cell that differs from the one at col replaces it in place, keeping child
                // order equal to column order.
                if (cell != old) {
                    if (old != null) {
                        rowView.removeViewAt(col);
                    }
                    rowView.addView(cell, col, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            return rowView;
        }
    }
}

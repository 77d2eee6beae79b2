/*
 * Splits a data list into pages of mRows x mColumns items and builds one GridView per page up
 * front. Each grid gets its page adapter from GridViewPagerDataAdapter and a click listener that
 * passes back the page index and page size. The PagerAdapter then only adds and removes these
 * prebuilt grids.
 */
package com.veldalin.keyboard.custom.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager of grids: the data list is cut into pages of rows x columns items, each page a GridView.
 */
public class GridViewPager extends ViewPager {
    private int mRows = 2;
    private int mColumns = 4;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每页的行数和列数，设置数据前调用
     */
    public void setColumns(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
    }

    public <T> void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter<T> dataAdapter) {
        // Read here, so setColumns must be called first; rows and columns must both be at least 1
        // for the loop below to advance.
        final int pageSize = mRows * mColumns;
        final List<GridView> pages = new ArrayList<>();
        int size = dataAdapter.list.size();
        // With 10 items and 2 x 4 = 8 per page there are two pages, items 0..8 and 8..10; an empty
        // list gives no pages.
        for (int start = 0, pageIndex = 0; start < size; start += pageSize, pageIndex++) {
            // A final copy for each page, so each listener keeps its own page index.
            final int page = pageIndex;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(mColumns);
            // subList is a view backed by dataAdapter.list, not a copy.
            grid.setAdapter(dataAdapter.getGridViewAdapter(dataAdapter.list.subList(start, Math.min(size, start + pageSize)), page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dataAdapter.onItemClick(parent, view, position, id, page, pageSize);
                }
            });
            pages.add(grid);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same GridView is attached again each time; destroyItem removes it from the
                // container, which lets it be added again later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}

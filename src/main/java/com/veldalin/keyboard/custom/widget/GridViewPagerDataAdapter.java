/*
 * Abstract source for GridViewPager: it holds the whole list and supplies an adapter for each page
 * and the click handling.
 */
package com.veldalin.keyboard.custom.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Data for a GridViewPager: the full item list, the adapter for one page's slice, and the click on
 * an item (position is within the page; pageIndex * pageSize + position is the index in the list).
 */
public abstract class GridViewPagerDataAdapter<T> {
    public List<T> list;

    public GridViewPagerDataAdapter(List<T> list) {
        this.list = list;
    }

    /**
     * Called once per page while the pager is filled; index is the page number and currentList is
     * that page's slice.
     */
    public abstract BaseAdapter getGridViewAdapter(List<T> currentList, int index);

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex, int pageSize);
}

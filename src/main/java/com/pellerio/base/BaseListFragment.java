/*
 * Inflates the list layout and wires its SuperRecyclerView to the presenter: the presenter's
 * adapter fills it, and the presenter becomes the refresh and load-more listener when the config
 * allows. stopRefresh, showError and showEmpty are what the presenter's subscribers call when a
 * page arrives or fails.
 */
package com.pellerio.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellerio.superrecycleview.SuperRecyclerView;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.veldalin.pellerio.R;

/**
 * Fragment showing one list. Its layout (getLayout(), by default the ListConfig container) holds a
 * SuperRecyclerView with the id "recycler"; its rows come from getViewHolder; paging and refresh
 * follow getConfig().
 */
public abstract class BaseListFragment<P extends BaseListFragmentPresenter> extends BaseFragment<P> {
    /**
     * Set in onCreateView and null before that, so the show and stop methods must not be called
     * earlier.
     */
    private SuperRecyclerView listView;

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    public int getLayout() {
        return ListConfig.getDefaultListConfig().getContainerLayoutRes();
    }

    protected ListConfig getConfig() {
        return ListConfig.getDefaultListConfig();
    }

    public SuperRecyclerView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        listView = (SuperRecyclerView) view.findViewById(R.id.recycler);
        // getConfig returns a fresh copy on each call, so it is read once here and reused for
        // every flag below.
        ListConfig config = getConfig();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setProgressView(config.getContainerProgressRes());
        // getPresenter() is already set here, because BaseFragment.onCreate runs before
        // onCreateView in the fragment lifecycle.
        listView.setAdapter(getPresenter().getAdapter());
        if (config.isRefreshAble()) {
            listView.setRefreshListener(getPresenter());
        }
        if (config.isLoadmoreAble()) {
            getPresenter().getAdapter().setOnLoadMoreListener(getPresenter());
        }
        if (config.isNoMoreAble()) {
            getPresenter().getAdapter().setNoMore(R.layout.view_nomore);
        }
        return view;
    }

    public void stopRefresh() {
        listView.setRefreshing(false);
        listView.showRecycler();
    }

    public void showError(Throwable e) {
        // The throwable is not used; every failure shows the same list_error text.
        listView.showError(getString(R.string.list_error));
    }

    public void showEmpty() {
        listView.showRecycler();
    }
}

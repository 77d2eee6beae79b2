/*
 * Drives the paged trend list shown by TrendListFragment. Creating the view starts a first-page
 * load, and onLoadMore asks for the next page keyed by the last shown trend's post id. Each
 * request feeds the base class's refresh or more subscriber and is registered through add.
 */
package com.pellerio.trend.view;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.trend.browseTrend.view.TrendListFragment;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;

public class TrendListPresenter extends BaseListFragmentPresenter<TrendListFragment, Trend> {

    @Override
    protected void onCreate(TrendListFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(TrendListFragment view){
        super.onCreateView(view);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // An empty list has no last post id to page from, so no request is made.
        if (getAdapter().getAllData().size() > 0) {
            add(TrendModel.getOtherPageTrendList(((Trend) getAdapter().getLastItem()).getPost_id()).unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        add(TrendModel.getFirstPageTrendList().unsafeSubscribe(getRefreshSubscriber()));
    }
}

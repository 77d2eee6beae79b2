/*
 * Fetches gift records for the fragment's userid and postid. It asks for the first page when the
 * view is created, through the refresh subscriber. Each later page is keyed by the id of the last
 * item already in the adapter and goes to the more subscriber. The click listener is registered
 * here, but a tap on a row does nothing.
 */
package com.pellerio.trend.browseTrend.view;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.trend.model.TrendGift;
import com.pellerio.trend.model.TrendModel;

public class TrendGiftDetialPresenter extends BaseListFragmentPresenter<TrendGiftDetialFragment, TrendGift> implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreate(TrendGiftDetialFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(TrendGiftDetialFragment view) {
        super.onCreateView(view);
        onRefresh();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Paging takes its cursor from the last loaded item, so nothing is requested while the
        // adapter is empty.
        if (getAdapter().getAllData().size() > 0) {
            add(TrendModel.getOtherPageTrendGiftList(getView().userid,getView().postid,getAdapter().getLastItem().getId()).subscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(TrendModel.getFirstPageTrendGiftList(getView().userid,getView().postid).subscribe(getRefreshSubscriber()));
    }

    @Override
    public void onItemClick(int position) {

    }
}

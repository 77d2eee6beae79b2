/*
 * Loads the first page of flower records for the fragment's userid and postid as soon as its view
 * is created, and turns a row tap into opening that row user's home page. onRefresh reads both ids
 * from the fragment during onCreateView, so the fragment must have them set before its view is
 * built.
 */
package com.pellerio.trend.browseTrend.view;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.trend.model.TrendFlower;
import com.pellerio.trend.model.TrendModel;

public class TrendFlowerDetialPresenter extends BaseListFragmentPresenter<TrendFlowerDetialFragment, TrendFlower> implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreate(TrendFlowerDetialFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(TrendFlowerDetialFragment view) {
        super.onCreateView(view);
        onRefresh();
        // The tap listener is attached only after the first request is made, so taps are handled
        // only once this view exists.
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
    }

    @Override
    public void onRefresh() {
        add(TrendModel.getFirstPageTrendFlowerList(getView().userid,getView().postid).unsafeSubscribe(getRefreshSubscriber()));
    }

    @Override
    public void onItemClick(int position) {
        // The tapped index is looked up in the adapter, and that item's user id is what
        // HomePageActivity receives.
        HomePageActivity.startActivity(getView().getContext(), getAdapter().getItem(position).getUser().getUser_id());
    }
}

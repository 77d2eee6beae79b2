/*
 * Drives a list fragment of TrendFlower items for one user, loading the first page as soon as the
 * fragment's view exists and opening a user homepage when an item is clicked. The user id comes
 * from the fragment's userid field. onLoadMore is empty, so no further pages are requested here.
 */
package com.pellerio.homepage.view;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.homepage.model.HomepageModel;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.trend.model.TrendFlower;

public class FlowersDetialPresenter
        extends BaseListFragmentPresenter<FlowersDetialFragment, TrendFlower>
        implements RecyclerArrayAdapter.OnItemClickListener{

    @Override
    protected void onCreate(FlowersDetialFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(FlowersDetialFragment view) {
        super.onCreateView(view);
        // Loading starts before the click listener is attached, and both run on every view
        // creation, so a recreated view loads page one again.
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

    }

    @Override
    public void onRefresh() {
        add(HomepageModel.getFirstPageTrendFlowerList(getView().userid)
                .subscribe(getRefreshSubscriber()));
    }

    @Override
    public void onItemClick(int position) {
        // The click is ignored unless the hosting activity exists and the clicked flower's user
        // has a non-null id.
        if(getView().getActivity() != null&&getAdapter().getItem(position).getUser().getUser_id()!=null) {
            HomePageActivity.startActivity(getView().getActivity(), getAdapter().getItem(position).getUser().getUser_id());
        }

    }
}

/*
 * Drives a paged Gift list for HighCrowFrag through BaseListFragmentPresenter. Creating the view
 * loads the first page for the view's cityId and registers this presenter as the adapter's item
 * click listener. onLoadMore fetches the following page, and a click opens ChooseGoodsActivity
 * with the chosen gift. Requests are passed to the base class's add, and results go to its refresh
 * and more subscribers.
 */
package com.pellerio.find.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity;
import com.pellerio.find.fragment.HighCrowFrag;
import com.pellerio.find.modle.FindModel;
import com.pellerio.find.modle.Gift;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

public class HighCrowPresenter extends BaseListFragmentPresenter<HighCrowFrag,Gift> implements RecyclerArrayAdapter.OnItemClickListener{
    @Override
    protected void onCreate(HighCrowFrag view, Bundle savedState) {
        super.onCreate(view, savedState);

    }

    @Override
    protected void onCreateView(HighCrowFrag view) {
        super.onCreateView(view);
        // The first page is requested as soon as the view exists, before any user action.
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
            //获取最后一个的ID
            if (getAdapter().getAllData().size() > 0) {
                // The id of the last loaded item marks where the next page starts, so an empty
                // adapter skips the request because there is no last item to page from.
                add(FindModel.getGiftOther(getView().cityId, getAdapter().getLastItem().getId()).unsafeSubscribe(getMoreSubscriber()));
            }
    }

    @Override
    public void onRefresh() {
        add(FindModel.getGiftFirst(getView().cityId).unsafeSubscribe(getRefreshSubscriber()));
    }

    @Override
    public void onItemClick(int position) {
        Gift gift = getAdapter().getItem(position);
        // Without an attached activity, the click is ignored.
        if (getView().activity != null) {
            ChooseGoodsActivity.startActivt(getView().activity,gift);
        }
    }
}

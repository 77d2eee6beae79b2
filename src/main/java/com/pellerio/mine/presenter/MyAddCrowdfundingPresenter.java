/*
 * Paging presenter for the list of crowdfunding items the user launched. onCreate reads the app's
 * version name, and onCreateView reads the uid from the fragment arguments, loads the first page
 * and wires item clicks. Every request carries both values. Load-more uses the last loaded item's
 * id as the paging cursor. Each subscription is passed to add, which hands it to the base
 * presenter.
 */
package com.pellerio.mine.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.mine.fragment.MyAddCrowdfundingFragment;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

/**
 * 我发起的Presenter
 */

public class MyAddCrowdfundingPresenter extends BaseListFragmentPresenter<MyAddCrowdfundingFragment, Crowdfunding> implements RecyclerArrayAdapter.OnItemClickListener  {
    private String uid;
    private String versionName;
    @Override
    protected void onCreate(MyAddCrowdfundingFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
        try {
            // If the package lookup throws, the trace is printed and versionName stays null, and
            // null is then sent with every request.
            versionName = getView().getContext().getPackageManager().
                    getPackageInfo(getView().getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreateView(MyAddCrowdfundingFragment view) {
        super.onCreateView(view);
        // The uid must already be set when onRefresh runs, because the first-page request uses it.
        // getArguments() returns null when no arguments were set, and this line would then throw.
        uid = view.getArguments().getString("uid");
        onRefresh();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The detail screen gets the item owner's user id from the item itself, together with the
        // item's id and type.
        CrowdfundingDetailActivity.startActivity(
                ((Activity) getView().getContext()),
                getAdapter().getItem(position).getUser().getUser_id(),
                getAdapter().getItem(position).getCrowdfunding_id(),
                getAdapter().getItem(position).getCrowdfunding_type());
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
        // With an empty list there is no last item to page from, so load-more does nothing. With
        // items whose ids are 7, 5 and 3, the next page is requested after id 3.
        if(getAdapter().getAllData().size()>0) {
            add(CrowdfundingModel.getOtherPageMyAddCrowdfunding(uid,
                    getAdapter().getLastItem().getCrowdfunding_id(),
                    versionName)
                    .unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(CrowdfundingModel.getOnePageMyAddCrowdfunding(uid,
                versionName)
                .unsafeSubscribe(getRefreshSubscriber()));
    }
}

/*
 * Paging presenter for a given user's crowdfunding items, loaded through CrowdfundingModel's user
 * requests. onCreate reads the app's version name, and onCreateView takes the uid from the
 * fragment arguments, loads the first page and registers this presenter as the item-click
 * listener. Load-more continues from the last loaded item's id. A click opens the detail screen
 * with that item's owner id, id and type. Each subscription is passed to add, which hands it to
 * the base presenter.
 */
package com.pellerio.mine.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.mine.fragment.UserCrowdfundingFragment;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

/**
 * 我的发起的Presenter
 *
 */

public class UserCrowdfundingPresenter extends BaseListFragmentPresenter<UserCrowdfundingFragment, Crowdfunding> implements RecyclerArrayAdapter.OnItemClickListener {
    private String uid;
    private String versionName;
    @Override
    protected void onCreate(UserCrowdfundingFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
        try {
            // On failure the stack trace is printed and versionName stays null, and null is then
            // passed to every request.
            versionName = getView().getContext().getPackageManager().
                    getPackageInfo(getView().getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreateView(UserCrowdfundingFragment view) {
        super.onCreateView(view);
        // The uid is read before onRefresh because the first-page request needs it. getArguments()
        // being null would throw here.
        uid = view.getArguments().getString("uid");
        onRefresh();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        CrowdfundingDetailActivity.startActivity(
                (Activity) getView().getContext(),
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
        // The unbraced if guards only the add call: with an empty list nothing is requested, since
        // there is no last item to use as the cursor.
        if(getAdapter().getAllData().size()>0)
        add(CrowdfundingModel.getOtherPageUserCrowdfunding(uid,
                getAdapter().getLastItem().getCrowdfunding_id(),
                versionName)
                .unsafeSubscribe(getMoreSubscriber()));
    }

    @Override
    public void onRefresh() {
        add(CrowdfundingModel.getOnePageUserCrowdfunding(uid,
                versionName)
                .unsafeSubscribe(getRefreshSubscriber()));
    }
}

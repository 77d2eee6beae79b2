/*
 * Paging presenter for the user's own crowdfunding items, loaded through CrowdfundingModel's "my
 * send" requests. onCreate reads the app's version name, and onCreateView reads the uid from the
 * fragment arguments, loads the first page and registers item clicks. Load-more continues after
 * the last loaded item's id. Unlike the other list presenters, a click chooses between two screens
 * based on the item's type and status. The detail screen is opened with the logged-in account's
 * user id rather than a per-item owner. Each subscription is passed to add, which hands it to the
 * base presenter.
 */
package com.pellerio.mine.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CompleteCrowdfundingActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.MyCrowdfunding;
import com.pellerio.mine.fragment.MySendCrowdfundingFragment;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

/**
 * 我需要的Presenter
 */

public class MySendCrowdfundingPresenter extends BaseListFragmentPresenter<MySendCrowdfundingFragment, MyCrowdfunding> implements RecyclerArrayAdapter.OnItemClickListener {
    private String uid;
    private String versionName;
    @Override
    protected void onCreate(MySendCrowdfundingFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
        try {
            // A failed lookup leaves versionName null, and the requests below then send null.
            versionName = getView().getContext().getPackageManager().
                    getPackageInfo(getView().getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreateView(MySendCrowdfundingFragment view) {
        super.onCreateView(view);
        // onRefresh must come after the uid is read, because the first-page request uses it.
        // Missing arguments make getArguments() null, and this line throws.
        uid = view.getArguments().getString("uid");
        onRefresh();
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

        MyCrowdfunding myCrowdfunding = getAdapter().getItem(position);
        // Type 1 items, and items whose status is "failed" or "raising", open the detail screen;
        // every other item opens the completion screen with the whole object. For example, type 2
        // with any other status goes to CompleteCrowdfundingActivity. The status is read only when
        // the type is not 1, and a null status would then throw on equals.
        if(myCrowdfunding.getCrowdfunding_type()==1||myCrowdfunding.getStatus().equals("failed")||myCrowdfunding.getStatus().equals("raising")){
            CrowdfundingDetailActivity.startActivity(
                    (Activity) getView().getContext(),
                    AccountModel.getAccount().getUser_id(),
                    myCrowdfunding.getCrowdfunding_id(),
                    myCrowdfunding.getCrowdfunding_type());
        }
        else {
            CompleteCrowdfundingActivity.startActivity((Activity) getView().getContext(), myCrowdfunding);
        }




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
        // Load-more pages from the last item's id and is skipped when the list is empty, since
        // there is no cursor.
        if(getAdapter().getAllData().size()>0) {
            add(CrowdfundingModel.getOtherPageMySendCrowdfunding(uid,
                    getAdapter().getLastItem().getCrowdfunding_id(),
                    versionName)
                    .unsafeSubscribe(getMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(CrowdfundingModel.getOnePageMySendCrowdfunding(uid,
                versionName)
                .unsafeSubscribe(getRefreshSubscriber()));
    }
}

/*
 * Shows a paged list of supporters for one crowdfunding in a list fragment. When the view is
 * created, the user id, crowdfunding id and crowType are read from the fragment's arguments, and
 * the first page loads. crowType 1 selects the flower endpoints; any other value selects the
 * funding endpoints. Later pages use the id of the last loaded item as the cursor. Results go to
 * the base presenter's refresh and load-more subscribers.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Support;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.SupportFragment;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;

public class SupportPresenter extends BaseListFragmentPresenter<SupportFragment,Support> {
    private String uid;
    private String crowId;
    private int type;

    @Override
    protected void onCreate(SupportFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(SupportFragment view) {
        super.onCreateView(view);
        // The fragment must be created with these arguments, because all three fields are read
        // only here and are used by every later request.
        Bundle bundle = view.getArguments();
        uid = bundle.getString("userId");
        crowId = bundle.getString("crowdfundingId");
        // If "crowType" is absent, getInt returns 0, which selects the funding list.
        type = bundle.getInt("crowType");
        onRefresh();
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
        // An empty list has no last item to page from, so load-more waits until a refresh has
        // loaded data.
        if(getAdapter().getAllData().size()>0){
            // type 1 pages through flower givers; every other value pages through funding
            // supporters, each keyed by the last item's id.
            if (type!=1){
                add(CrowdfundingModel.getCrowdfundingSupportOtherPage(uid, crowId,getAdapter().getLastItem().getId()).unsafeSubscribe(getMoreSubscriber()));
            }else {
                add(CrowdfundingModel.getCrowdfundingSupportFlowerOtherPage(uid, crowId,getAdapter().getLastItem().getId()).unsafeSubscribe(getMoreSubscriber()));
            }
        }
    }

    @Override
    public void onRefresh() {
        // The same type switch as in onLoadMore, so refresh and paging always query the same kind
        // of list.
        if(type!=1){
            add(CrowdfundingModel.getCrowdfundingSupportOnePage(uid, crowId).subscribe(getRefreshSubscriber()));
        }else {
            add(CrowdfundingModel.getCrowdfundingSupporFlowerOnePage(uid, crowId).subscribe(getRefreshSubscriber()));
        }
    }
}

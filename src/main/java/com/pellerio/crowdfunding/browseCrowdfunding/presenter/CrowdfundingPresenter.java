/*
 * Supplies and pages the crowdfunding list for CrowdfundingListFragment, sending the app's version
 * name with every list request. It refreshes once when the view is created, and again whenever a
 * SendCrowdfunding event arrives on RxBus. That subscription lasts from onCreate until onDestroy.
 * An item tap stores its position and asks the fragment to open the detail screen. The fragment
 * later hands the updated entry to updateMsg, which patches the item at the stored position.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.CrowdfundingListFragment;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.tool.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public class CrowdfundingPresenter extends BaseListFragmentPresenter<CrowdfundingListFragment, Crowdfunding> implements RecyclerArrayAdapter.OnItemClickListener {

  private String versionName;
  private int choosePosition;
  private Subscription sendSubscription;

  @Override
  protected void onCreate(CrowdfundingListFragment view, Bundle savedState) {
    super.onCreate(view, savedState);
    // If the package lookup fails, the error is printed and versionName stays null, and null is
    // then what the list requests receive.
    try {
      versionName = getView().getContext().getPackageManager()
        .getPackageInfo(getView().getContext().getPackageName(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendSubscription = RxBus.getDefault().toObserverable(SendCrowdfunding.class).subscribe(new Action1<SendCrowdfunding>() {
      @Override
      public void call(SendCrowdfunding sendCrowdfunding) {
        onRefresh();
      }
    });
  }

  @Override
  protected void onCreateView(CrowdfundingListFragment view) {
    super.onCreateView(view);
    onRefresh();
    getAdapter().setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(int position) {
    choosePosition = position;
    getView().clickDetail(getAdapter().getItem(position));
  }

  public void updateMsg(Crowdfunding cro) {
    // choosePosition comes from the last onItemClick, so the entry is found by its position in the
    // list, not by its id.
    Crowdfunding needAdd = getAdapter().getAllData().get(choosePosition);
    // Type 1 entries keep their total in flowers and the others in funded, and both take the
    // returned funded value. For example, flowers 40 with a returned funded of 45 sets flowers to
    // 45 and copies crowds. The adapter is redrawn only when the total changed.
    if (needAdd.getCrowdfunding_type() == 1) {
      if (needAdd.getFlowers() != cro.getFunded()){
        needAdd.setFlowers(cro.getFunded());
        needAdd.setCrowds(cro.getCrowds());
        getAdapter().notifyDataSetChanged();
      }
    } else {
      if (needAdd.getFunded() != cro.getFunded()){
        needAdd.setFunded(cro.getFunded());
        needAdd.setCrowds(cro.getCrowds());
        getAdapter().notifyDataSetChanged();
      }
    }
  }

  @Override
  protected void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  protected void onDestroy() {
    // Unsubscribes from the bus before super.onDestroy, so later events no longer trigger
    // refreshes.
    if (sendSubscription != null && !sendSubscription.isUnsubscribed()) {
      sendSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public void onRefresh() {
    add(CrowdfundingModel.getOnePageCrowdfunding(versionName).unsafeSubscribe(getRefreshSubscriber()));
  }

  @Override
  public void onLoadMore() {
    // An empty list has no last item to page from, so nothing is requested; otherwise the last
    // item's crowdfunding id is the paging cursor.
    if (getAdapter().getAllData().size() > 0) {
      add(CrowdfundingModel.getOtherPageCrowdfunding(((Crowdfunding)getAdapter().getLastItem()).getCrowdfunding_id(), versionName).unsafeSubscribe(getMoreSubscriber()));
    }
  }

}

/*
 * Shows a load-more list of crowdfunding entries whose data and paging come from
 * CrowdfundingPresenter, attached through the RequiresPresenter annotation. Each row is a
 * CrowdfundingViewHolder that calls back here: an avatar tap opens that user's home page. The
 * presenter's item click calls clickDetail, which opens the detail screen for a result. When that
 * screen returns RESULT_OK, the Crowdfunding it sends back goes to the presenter's updateMsg, so
 * the tapped row shows the new totals.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.CrowdfundingPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.viewholder.CrowdfundingViewHolder;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

@RequiresPresenter(CrowdfundingPresenter.class)
public class CrowdfundingListFragment extends BaseListFragment<CrowdfundingPresenter> implements CrowdfundingViewHolder.CrowdfundingListener {

  /**
   * Request code that ties the result seen in onActivityResult to the detail screen opened by
   * clickDetail.
   */
  private int REQUESTDETAIL = 10;
  private Activity activity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The stored activity is the context for starting screens later; getActivity() is used once it
    // is set, otherwise the activity passed in is kept.
    if (getActivity() == null) {
      this.activity = activity;
    } else {
      this.activity = getActivity();
    }
  }

  @Override
  protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
    return new CrowdfundingViewHolder(viewGroup, this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    return v;
  }

  @Override
  public int getLayout() {
    return R.layout.layout_include_recyclerview;
  }

  @Override
  protected ListConfig getConfig() {
    return super.getConfig().setLoadmoreAble(true);
  }

  @Override
  public void clickAvatar(String uid) {
    HomePageActivity.startActivity(activity,uid);
  }

  /**
   * Called from CrowdfundingPresenter.onItemClick, which records the tapped position first; the
   * three extra keys are the same names SupportFragment.newInstance writes into its arguments.
   */
  public void clickDetail(Crowdfunding crowdfunding) {
    Intent intent = new Intent(activity, CrowdfundingDetailActivity.class);
    intent.putExtra("userId",crowdfunding.getUser().getUser_id());
    intent.putExtra("crowdfundingId",crowdfunding.getCrowdfunding_id());
    intent.putExtra("crowType",crowdfunding.getCrowdfunding_type());
    startActivityForResult(intent, REQUESTDETAIL);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUESTDETAIL) {
      // A cancelled detail screen changes nothing; on success the result is expected to carry a
      // serializable "crowdfunding" extra.
      if (resultCode == activity.RESULT_OK) {
        Crowdfunding cro = (Crowdfunding) data.getSerializableExtra("crowdfunding");
        getPresenter().updateMsg(cro);
      }
    }
  }

  public static CrowdfundingListFragment newInstance() {
    CrowdfundingListFragment fragment = new CrowdfundingListFragment();
    return fragment;
  }

}

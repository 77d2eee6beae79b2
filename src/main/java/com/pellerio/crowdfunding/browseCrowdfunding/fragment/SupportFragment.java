/*
 * Shows a load-more list of supporters for one crowdfunding, with data from SupportPresenter
 * through the RequiresPresenter annotation. It is meant to be created through newInstance, whose
 * arguments carry the user id, the crowdfunding id and the crowdfunding type. onCreate reads the
 * type, and every view holder made afterwards receives it together with this fragment as its
 * callback. Avatar taps in a row come back through clickAvatar and open that user's home page.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.SupportPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.viewholder.SupportViewHolder;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

@RequiresPresenter(SupportPresenter.class)
public class SupportFragment extends BaseListFragment<SupportPresenter> implements SupportViewHolder.SupportCallBack {

  /**
   * Crowdfunding type taken from the "crowType" argument; it is set in onCreate, before any view
   * holder is created.
   */
  private int type;
  private Activity activity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (getActivity() == null) {
      this.activity = activity;
    } else {
      this.activity = getActivity();
    }
  }

  @Override
  protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
    return new SupportViewHolder(viewGroup,type,this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws a NullPointerException if the fragment was built without arguments, for example with
    // the plain constructor instead of newInstance; a missing key gives 0.
    type = getArguments().getInt("crowType");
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

  public static SupportFragment newInstance(String uid, String crowId, int type) {
    SupportFragment fragment = new SupportFragment();
    Bundle args = new Bundle();
    args.putString("userId",uid);
    args.putString("crowdfundingId",crowId);
    args.putInt("crowType",type);
    // Only the crowType argument is read in this class.
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void clickAvatar(String uid) {
    HomePageActivity.startActivity(activity,uid);
  }
}

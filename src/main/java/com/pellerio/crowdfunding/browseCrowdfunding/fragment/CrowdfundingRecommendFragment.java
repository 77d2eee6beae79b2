/*
 * Shows a load-more list of recommended crowdfunding entries as a three-column grid, with data and
 * paging supplied by CrowdfundingRecommendPresenter through the RequiresPresenter annotation. Rows
 * are CrowdfundingRecommendViewHolder instances built with no callback, so this fragment handles
 * no row taps itself.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.crowdfunding.browseCrowdfunding.presenter.CrowdfundingRecommendPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.viewholder.CrowdfundingRecommendViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

@RequiresPresenter(CrowdfundingRecommendPresenter.class)
public class CrowdfundingRecommendFragment extends BaseListFragment<CrowdfundingRecommendPresenter> {

  private Activity activity;


  /**
   * Keeps the host activity as the context for the grid layout manager; onAttach runs before
   * onCreateView, so the field is set by the time the grid is built.
   */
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
    return new CrowdfundingRecommendViewHolder(viewGroup);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    // Sets a grid with span count 3 on the list once the base view exists, so ten items fill rows
    // of 3, 3, 3 and 1.
    getListView().setLayoutManager(new GridLayoutManager(activity, 3));
    return v;
  }

  @Override
  public int getLayout() {
    return R.layout.layout_include_recyclerview_border;
  }

  @Override
  protected ListConfig getConfig() {
    return super.getConfig().setLoadmoreAble(true);
  }

  public static CrowdfundingRecommendFragment newInstance() {
    CrowdfundingRecommendFragment fragment = new CrowdfundingRecommendFragment();
    return fragment;
  }

}

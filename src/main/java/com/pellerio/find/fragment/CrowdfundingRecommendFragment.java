/*
 * A list fragment whose rows are CrowdfundingRecommendViewHolder views, laid out three per row in
 * a grid inside the bordered recycler view layout. Load-more is turned on in its list config. The
 * activity taken in onAttach is kept so that onCreateView can build the grid layout manager.
 */
package com.pellerio.find.fragment;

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
import com.pellerio.find.presenter.CrowdfundingRecommendPresenter;
import com.pellerio.find.view.CrowdfundingRecommendViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * 推荐
 */
@RequiresPresenter(CrowdfundingRecommendPresenter.class)
public class CrowdfundingRecommendFragment extends BaseListFragment<CrowdfundingRecommendPresenter> {
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses getActivity() when it is available, otherwise the activity passed in.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CrowdfundingRecommendViewHolder(parent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Three columns per row, built with the activity kept in onAttach.
        getListView().setLayoutManager(new GridLayoutManager(activity, 3));
        return v;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview_border;
    }

    @Override
    protected ListConfig getConfig() {
        // Takes the base config and turns on only load-more.
        return super.getConfig().setLoadmoreAble(true);
    }

    /**
     * Builds the fragment with no arguments.
     */
    public static CrowdfundingRecommendFragment newInstance() {
        CrowdfundingRecommendFragment fragment = new CrowdfundingRecommendFragment();
        return fragment;
    }
}

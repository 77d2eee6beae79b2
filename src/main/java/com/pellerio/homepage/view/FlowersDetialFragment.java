/*
 * A list screen built on BaseListFragment. The presenter named in RequiresPresenter supplies the
 * data, each row is a TrendDetialFlowerViewHolder, and the layout is the shared recycler-view
 * include.
 */
package com.pellerio.homepage.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.trend.browseTrend.viewholder.TrendDetialFlowerViewHolder;

/**
 * Everyone who sent flowers to one user. The argument "userid" names the user.
 */
@RequiresPresenter(FlowersDetialPresenter.class)
public class FlowersDetialFragment extends BaseListFragment<FlowersDetialPresenter> {
    public String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that userid is already set for anything super.onCreate
        // starts. A fragment created without arguments fails here, because getArguments() then
        // returns null.
        userid = getArguments().getString("userid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new TrendDetialFlowerViewHolder(parent);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }
}

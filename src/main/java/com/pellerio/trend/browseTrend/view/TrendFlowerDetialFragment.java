/*
 * Shows the flower senders of one trend as a list, each row a TrendDetialFlowerViewHolder inside
 * the shared recycler-view layout, with the trend read from the arguments in onCreate.
 */
package com.pellerio.trend.browseTrend.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * Everyone who sent flowers to one trend. The arguments "userid" (author) and "postid" name the
 * trend.
 */
@RequiresPresenter(TrendFlowerDetialPresenter.class)
public class TrendFlowerDetialFragment extends BaseListFragment<TrendFlowerDetialPresenter> {
    public String userid;
    public String postid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both fields are set before any code the base class runs
        // there; the fragment needs an arguments Bundle, and a missing key leaves its field null.
        userid = getArguments().getString("userid");
        postid = getArguments().getString("postid");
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

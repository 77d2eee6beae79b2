/*
 * Lists the gift senders of one trend with TrendDetialGiftViewHolder rows and paging switched on,
 * reading the trend from the arguments in onCreate.
 */
package com.pellerio.trend.browseTrend.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * Everyone who sent gifts to one trend, page by page. The arguments "userid" (author) and
 * "postid" name the trend.
 */
@RequiresPresenter(TrendGiftDetialPresenter.class)
public class TrendGiftDetialFragment extends BaseListFragment<TrendGiftDetialPresenter> {
    public String userid;
    public String postid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both fields already hold the trend when the base class's
        // own onCreate runs; a missing key leaves its field null.
        userid = getArguments().getString("userid");
        postid = getArguments().getString("postid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new TrendDetialGiftViewHolder(parent);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        // Keeps the base configuration and only switches on loading further pages.
        return super.getConfig().setLoadmoreAble(true);
    }
}

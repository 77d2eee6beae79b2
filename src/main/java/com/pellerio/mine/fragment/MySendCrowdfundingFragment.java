/*
 * Lists, page by page, the crowdfunding items the given user started. Rows are drawn by
 * MySendCrowdfundingViewHolder, and data comes from the presenter named in the annotation. Unlike
 * the other crowdfunding lists, it gives its rows no listener, so taps inside a row are not
 * handled here.
 */
package com.pellerio.mine.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.mine.presenter.MySendCrowdfundingPresenter;
import com.pellerio.mine.viewholder.MySendCrowdfundingViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * 我发起的众筹（参数 uid）。
 */
@RequiresPresenter(MySendCrowdfundingPresenter.class)
public class MySendCrowdfundingFragment extends BaseListFragment<MySendCrowdfundingPresenter> {

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // No callback is passed, which is why this class implements no row listener.
        return new MySendCrowdfundingViewHolder(viewGroup);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setLoadmoreAble(true);
    }

    /**
     * The uid goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static MySendCrowdfundingFragment newInstance(String uid) {
        MySendCrowdfundingFragment fragment = new MySendCrowdfundingFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }
}

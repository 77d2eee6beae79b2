/*
 * Lists, page by page, the crowdfunding items the given user joined. Rows are drawn by the shared
 * CrowdfundingViewHolder, and data comes from the presenter named in the annotation. The fragment
 * supplies only the row holder, the layout and paging. It reacts to an avatar tap in a row by
 * opening that user's home page.
 */
package com.pellerio.mine.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.presenter.MyAddCrowdfundingPresenter;
import com.pellerio.crowdfunding.browseCrowdfunding.viewholder.CrowdfundingViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * 我参与的众筹（参数 uid）。
 */
@RequiresPresenter(MyAddCrowdfundingPresenter.class)
public class MyAddCrowdfundingFragment extends BaseListFragment<MyAddCrowdfundingPresenter> implements CrowdfundingViewHolder.CrowdfundingListener {

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // The fragment passes itself as the row listener, so an avatar tap in any row reaches
        // clickAvatar below.
        return new CrowdfundingViewHolder(viewGroup, this);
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
        HomePageActivity.startActivity(getActivity(), uid);
    }

    /**
     * The uid goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static MyAddCrowdfundingFragment newInstance(String uid) {
        MyAddCrowdfundingFragment fragment = new MyAddCrowdfundingFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }
}

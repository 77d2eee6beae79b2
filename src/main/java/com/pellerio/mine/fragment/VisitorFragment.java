/*
 * Visitor list screen built on the shared list-fragment base. VisitorPresenter loads the pages,
 * and load-more is turned on. Each row is a VisitorViewHolder that reports avatar taps back here,
 * and a tap opens that user's home page.
 */
package com.pellerio.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.presenter.VisitorPresenter;
import com.pellerio.mine.viewholder.VisitorViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * 访客fragment
 */
@RequiresPresenter(VisitorPresenter.class)
public class VisitorFragment extends BaseListFragment<VisitorPresenter> implements VisitorViewHolder.VisitorCallBack {
    private Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps an Activity reference so clickAvatar has a context to start from. It prefers
        // getActivity() and falls back to the activity passed in.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int i) {
        // Passing this as the callback routes each row's avatar tap to clickAvatar.
        return new VisitorViewHolder(parent, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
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
        // Starts from the base list settings and only switches on paging by load-more.
        return super.getConfig().setLoadmoreAble(true);
    }

    @Override
    public void clickAvatar(String uid) {
        HomePageActivity.startActivity(activity, uid);
    }

    public static VisitorFragment newInstance() {
        VisitorFragment fragment = new VisitorFragment();
        return fragment;
    }
}

/*
 * Shows a paged list of users, built by the base list fragment from FansAttentionViewHolder rows,
 * with loading done by the presenter named in the annotation. Each row calls back into this
 * fragment. A follow-button tap is handed to the presenter, and an avatar tap opens that user's
 * home page.
 */
package com.pellerio.mine.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.presenter.FansAttentionPresenter;
import com.pellerio.mine.viewholder.FansAttentionViewHolder;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * 粉丝/关注列表: the arguments "uid" (whose list) and "type" (2 fans, 3 follows).
 */
@RequiresPresenter(FansAttentionPresenter.class)
public class FansAttentionFragment extends BaseListFragment<FansAttentionPresenter> implements FansAttentionViewHolder.FansCallBack {

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FansAttentionViewHolder(parent, this);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base configuration and switches only load-more on; every other list
        // setting stays as the base class gives it.
        return super.getConfig().setLoadmoreAble(true);
    }

    @Override
    public void clickBtn(int followed, String userId) {
        // Passes the row's current followed value and the user id straight to the presenter's
        // clickFollow, without checking either.
        getPresenter().clickFollow(followed, userId);
    }

    @Override
    public void clickAvatar(String userId) {
        HomePageActivity.startActivity(getActivity(), userId);
    }

    /**
     * The values go into the arguments Bundle rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static FansAttentionFragment newInstance(String uid, int type) {
        FansAttentionFragment fragment = new FansAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}

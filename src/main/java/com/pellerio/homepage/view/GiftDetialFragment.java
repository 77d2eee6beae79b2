/*
 * Same shape as the flowers list, but with ViewHodelHomeGiftDetial rows, and load-more switched on
 * so the base list can ask for further pages.
 */
package com.pellerio.homepage.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.homepage.presenter.ViewHodelHomeGiftDetial;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * All gifts one user received, page by page. The argument "userid" names the user.
 */
@RequiresPresenter(GiftDetialPresenter.class)
public class GiftDetialFragment extends BaseListFragment<GiftDetialPresenter> {
    public String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that userid is already set for anything super.onCreate
        // starts. A missing argument Bundle throws here.
        userid = getArguments().getString("userid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodelHomeGiftDetial(parent);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_include_recyclerview;
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base config and changes only load-more, keeping every other default.
        return super.getConfig().setLoadmoreAble(true);
    }
}

/*
 * List fragment, driven by UsersListPresenter, that shows conversation rows built by
 * ConversationViewHolder in the message user-list layout. Pull-to-refresh is enabled, while
 * load-more and the no-more footer are off.
 */
package com.pellerio.message;

import android.view.ViewGroup;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.message.presenter.UsersListPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

@RequiresPresenter(UsersListPresenter.class)
public class UsersListFragment extends BaseListFragment<UsersListPresenter> {


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        return super.getConfig().setRefreshAble(true)
                .setLoadmoreAble(false).setNoMoreAble(false);
    }

    public void showEmpty() {
        // Shows the recycler only when the list view exists and does nothing otherwise.
        if (getListView() != null)
            getListView().showRecycler();
    }

    public static UsersListFragment newInstance() {
        UsersListFragment fragment = new UsersListFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.message_activity_user_list;
    }
}

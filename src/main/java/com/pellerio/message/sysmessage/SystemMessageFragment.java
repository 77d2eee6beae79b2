/*
 * List fragment whose data comes from SystemMessagePresenter and whose rows are all
 * SystemViewHolder.
 */
package com.pellerio.message.sysmessage;

import android.view.ViewGroup;

import com.pellerio.base.BaseListFragment;
import com.pellerio.base.ListConfig;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;

/**
 * System message list driven by SystemMessagePresenter: pull to refresh, no paging.
 */
@RequiresPresenter(SystemMessagePresenter.class)
public class SystemMessageFragment extends BaseListFragment<SystemMessagePresenter> {

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder; viewType is ignored.
        return new SystemViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Starts from the base config and changes only the refresh, load-more and no-more
        // settings.
        return super.getConfig().setRefreshAble(true)
                .setLoadmoreAble(false).setNoMoreAble(false);
    }
}

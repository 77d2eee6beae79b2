/*
 * Base row holder whose setData does nothing. Header, footer and no-more rows made from this class
 * therefore bind no data, while item holders override setData.
 */
package com.pellerio.superrecycleview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for RecyclerArrayAdapter: the adapter hands each row's item to setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res into parent's context, without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // Inflating with the parent but attach set to false gives the row its parent's layout
        // params without adding it; RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}

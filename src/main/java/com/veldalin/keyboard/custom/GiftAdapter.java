/*
 * BaseAdapter over a list of GiftBean that binds each icon and name into a recycled item view.
 */
package com.veldalin.keyboard.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.keyboard.R;

import java.util.List;

/**
 * One page of the gift grid: icon above name.
 */
public class GiftAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy; changes to it show only after the adapter is
     * notified.
     */
    private final List<GiftBean> mData;

    public GiftAdapter(Context context, List<GiftBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is; both fields are set again on every call, so it
            // never shows the previous gift.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_item_gift, parent, false);
        }
        GiftBean bean = mData.get(position);
        ((ImageView) convertView.findViewById(R.id.keyboard_gift_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.keyboard_gift_name)).setText(bean.getName());
        return convertView;
    }
}

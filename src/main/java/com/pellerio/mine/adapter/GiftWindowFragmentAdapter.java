/*
 * Pager adapter that serves a fixed list of fragments, one per page.
 */
package com.pellerio.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 礼物橱窗的分页，每页一个 GiftWindowFragment
 */
public class GiftWindowFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<Fragment> mFragments;

    public GiftWindowFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages whose fragment it has not already added;
        // position must be within the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Supplies the main pager's fragments by position: TrendFrag, FindFragmentNew, UsersListFragment
 * and MineFragment for 0 to 3, and a BlankFragment for any other position. getItem builds a new
 * fragment on each call; the pager adapter calls it only when no fragment exists yet for that
 * page.
 */
package com.pellerio.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellerio.find.fragment.FindFragmentNew;
import com.pellerio.message.UsersListFragment;
import com.pellerio.mine.fragment.MineFragment;
import com.pellerio.trend.browseTrend.fragment.TrendFrag;

public class SimpleTabAdapter extends FragmentPagerAdapter {
    private int page = 4;
    public SimpleTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? TrendFrag.newInstance()
                : position == 1 ? new FindFragmentNew()
                : position == 2 ? UsersListFragment.newInstance()
                : position == 3 ? MineFragment.newInstance()
                : new BlankFragment();
    }

    @Override
    public int getCount() {
        return page;
    }

}

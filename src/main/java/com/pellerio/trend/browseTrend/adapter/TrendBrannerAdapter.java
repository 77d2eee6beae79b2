/*
 * Feeds a banner ViewPager with one BrannerFragment per page, repeating the banner list over many
 * pages so swiping can wrap round.
 */
package com.pellerio.trend.browseTrend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellerio.trend.browseTrend.fragment.BrannerFragment;
import com.pellerio.trend.browseTrend.modle.Banner;

import java.util.List;

public class TrendBrannerAdapter extends FragmentStatePagerAdapter {

    private static final int MAX_SIZE = 10000;
    private List<Banner> headData;

    public TrendBrannerAdapter(FragmentManager fm, List<Banner> headData) {
        super(fm);
        this.headData = headData;
    }

    @Override
    public int getCount() {
        // A single banner gives one page; any other count gives 10000 pages, e.g. with 3 banners
        // page 4 maps to banner 1.
        return headData.size()==1?headData.size():MAX_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        // headData must not be empty when pages are requested, because the position is taken
        // modulo its size.
        return BrannerFragment.newInstance(headData.get(position % headData.size()));
    }
}

/*
 * Pages a gift list into groups of eight for a ViewPager: getCount sizes the pager from the list
 * length, and getItem gives each page's fragment a sublist view of the same list.
 */
package com.veldalin.pellerio.crowdfunding.moregoods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldalin.pellerio.model.Gift;

import java.util.List;

public class ChooseMoreGoodsAdapter extends FragmentPagerAdapter {
    private List<Gift> headData;

    public  ChooseMoreGoodsAdapter(FragmentManager fm, List<Gift> headData) {
        super(fm);
        this.headData = headData;
    }

    @Override
    public int getCount() {
        // One page per started group of 8 gifts: 10 gifts give (10+7)/8 = 2 pages, 16 give 2.
        return Math.max(1, (headData.size() + 7) / 8);
    }

    @Override
    public Fragment getItem(int position) {
        // Clamps the page end to the list size, so with 10 gifts page 1 covers indices 8 to 10; an
        // empty list still gets page 0 with an empty sublist.
        int end = ((position + 1) * 8 > headData.size()) ? headData.size() : (position + 1) * 8;
        List<Gift> data = headData.subList(position * 8, end);
        return EachChooseGoodsFragment.newInstance(data);
    }
}

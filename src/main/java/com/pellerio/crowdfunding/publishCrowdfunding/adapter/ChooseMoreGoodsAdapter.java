/*
 * Splits a gift list into pages of eight, one EachChooseGoodsFragment grid per page. Each page
 * gets a subList view of the shared list, not a separate list.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellerio.crowdfunding.publishCrowdfunding.fragment.EachChooseGoodsFragment;
import com.pellerio.find.modle.Gift;

import java.util.List;

public class ChooseMoreGoodsAdapter extends FragmentPagerAdapter {
    /**
     * Gift list that every page slices; getCount and getItem both read its current size.
     */
    private List<Gift> headData;

    public ChooseMoreGoodsAdapter(FragmentManager fm,List<Gift> gifts) {
        super(fm);
        headData=gifts;
    }

    @Override
    public int getCount() {

        // Rounded-up division: 20 gifts give (20+7)/8 = 3 pages, 16 give 2, and an empty list still gives
        // one page.
        return Math.max(1, (headData.size() + 7) / 8);
    }

    @Override
    public Fragment getItem(int position) {
        int i;
        // Clamps the end index so the last page can be short: with 20 gifts, position 2 gives 24 >
        // 20, so i = 20 and the page holds subList(16, 20), four gifts.
        if ((position + 1) * 8 > headData.size()) {
            i = headData.size();
        } else {
            i = (position + 1) * 8;

        }
        List<Gift> data = headData.subList(position * 8, i);
        return EachChooseGoodsFragment.newInstance(data);
    }


}

/*
 * Splits a gift list into ViewPager pages of eight, each page a fragment given a subList slice;
 * the page count and slice bounds use the same eight-per-page rule.
 */
package com.veldalin.pellerio.view.gift;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldalin.pellerio.model.GiftDB;

import java.util.List;

/**
 * 把礼物按8个一组发放到不同的页中
 */
public class ChooseGiftAdapter extends FragmentPagerAdapter {

    private List<GiftDB> headData;

    public ChooseGiftAdapter(FragmentManager fm, List<GiftDB> gifts) {
        super(fm);
        headData = gifts;
    }

    @Override
    public int getCount() {
        // Rounds up: 17 gifts give 2 + 1 = 3 pages, 16 give 2, and an empty list gives 0.
        return headData.size() % 8 == 0 ? headData.size() / 8 : headData.size() / 8 + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Caps the last page at the list end, so with 17 gifts page 2 is subList(16, 17).
        int end = (position + 1) * 8 > headData.size() ? headData.size() : (position + 1) * 8;
        List<GiftDB> data = headData.subList(position * 8, end);
        return EachChooseGiftFragment.newInstance(data);
    }
}

/*
 * Pages through a list of ShowHead items, giving each page a new CrowdfundingDetailHeadFragment
 * built from the item at that position; the page count is the list's size, and the list is held by
 * reference.
 */
package com.veldalin.pellerio.crowdfunding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veldalin.pellerio.model.ShowHead;

import java.util.List;

public class CrowdfundingDetailHeadAdapter extends FragmentStatePagerAdapter {
    private List<ShowHead> headData;

    public CrowdfundingDetailHeadAdapter(FragmentManager fm, List<ShowHead> head) {
        super(fm);
        this.headData = head;
    }


    @Override
    public int getCount() {
        return headData.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CrowdfundingDetailHeadFragment.newInstance(headData.get(position));
    }

}

/*
 * Pages through a list of head images, making one ChooseGoodsHeadFragment per ShowHead entry. Each
 * page receives the whole list plus its own index, so the page can show its image and also open
 * the full gallery at that index.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pellerio.crowdfunding.publishCrowdfunding.fragment.ChooseGoodsHeadFragment;
import com.pellerio.crowdfunding.publishCrowdfunding.model.ShowHead;

import java.util.List;

public class ChooseGoodsHeadAdapter extends FragmentStatePagerAdapter {
    private List<ShowHead> headData;

    public ChooseGoodsHeadAdapter(FragmentManager fm, List<ShowHead> headData) {
        super(fm);
        this.headData = headData;
    }

    @Override
    public int getCount() {
        return headData.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever a page must be built again, so the
        // fragment is made fresh from the stored list and position each time.
        return ChooseGoodsHeadFragment.newInstance(headData, position);
    }

}

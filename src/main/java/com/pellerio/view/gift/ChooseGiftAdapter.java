/*
 * Splits the gift list into pages of eight, each page a fragment built from a sublist.
 */
package com.pellerio.view.gift;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pellerio.gift.model.GiftDB;

import java.util.List;

public class ChooseGiftAdapter extends FragmentPagerAdapter {
  private List<GiftDB> headData;

  public ChooseGiftAdapter(FragmentManager fm, List<GiftDB> gifts) {
    super(fm);
    headData = gifts;
  }

  @Override
  public int getCount() {
    // Ceiling of size / 8: 17 gifts give 2 + 1 = 3 pages, 16 give 2, and none give 0.
    return headData.size() % 8 == 0 ? headData.size() / 8 : headData.size() / 8 + 1;
  }

  @Override
  public Fragment getItem(int position) {
    // The end index is capped at the list size, so page 2 of 17 gifts takes subList(16, 17), one
    // gift.
    int i = (position + 1) * 8 > headData.size() ? headData.size() : (position + 1) * 8;
    List<GiftDB> data = headData.subList(position * 8, i);
    return EachChooseGiftFragment.newInstance(data);
  }
}

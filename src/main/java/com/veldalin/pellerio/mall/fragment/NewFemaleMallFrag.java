/*
 * Hosts three tabs in a ViewPager: the virtual gift grid (MallGiftFrag) and two FemaleMallFrag
 * lists, one created with cityId "0" and one with "1". MyPagerAdapter creates each child on demand
 * and keeps it in a public field. The page listener and onActivityResult reach the children only
 * through those fields, so both check for null first.
 */
package com.veldalin.pellerio.mall.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.view.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ranking)
public class NewFemaleMallFrag extends BaseFragment {
    private static final String TAG = NewFemaleMallFrag.class.getSimpleName();
    @ViewById
    ViewPager viewpager;// 左右滑动视图
    @ViewById
    TabPageIndicator tab_page;
    @ViewById
    LinearLayout ll_tab_page;
    MyPagerAdapter myPagerAdapter;

    /**
     * The adapter must be built here, after the fragment is attached, because its TITLES array
     * reads resources on construction. An offscreen limit of 2 keeps all three pages alive from
     * any tab, and setTabNumber(3) matches getCount.
     */
    @AfterViews
    public void initData() {
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        tab_page.setOnPageChangeListener(pageListener);
        tab_page.setTabNumber(3);
        tab_page.setViewPager(viewpager);
        ll_tab_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (myPagerAdapter.giftFrag != null) {
            myPagerAdapter.giftFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (myPagerAdapter.goodsFrag != null) {
            myPagerAdapter.goodsFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (myPagerAdapter.countryFrag != null) {
            myPagerAdapter.countryFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On selection and on every scroll callback, the adapter of the fragment at that position is
     * told to redraw. Position 0 is the gift grid, 1 is the last-login-city list, and 2 or above
     * is the "1" list.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            if (position == 0) {
                if (myPagerAdapter.giftFrag != null) {
                    myPagerAdapter.giftFrag.giftListAdapt.notifyDataSetChanged();
                }
            } else if (position == 1) {
                if (myPagerAdapter.goodsFrag != null) {
                    myPagerAdapter.goodsFrag.mallAdapt.notifyDataSetChanged();
                }
            } else {
                if (myPagerAdapter.countryFrag != null) {
                    myPagerAdapter.countryFrag.mallAdapt.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            if (position == 0) {
                if (myPagerAdapter.giftFrag != null) {
                    myPagerAdapter.giftFrag.giftListAdapt.notifyDataSetChanged();
                }
            } else if (position == 1) {
                if (myPagerAdapter.goodsFrag != null) {
                    myPagerAdapter.goodsFrag.mallAdapt.notifyDataSetChanged();
                }
            } else {
                if (myPagerAdapter.countryFrag != null) {
                    myPagerAdapter.countryFrag.mallAdapt.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    /**
     * Positions map to the fields by index, and TITLES supplies both the tab labels and the count
     * of three.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {
                getResources().getString(R.string.virtual_goods),
                getResources().getString(R.string.true_goods),
                getResources().getString(R.string.sendl_country)};

        public MallGiftFrag giftFrag;
        public FemaleMallFrag goodsFrag;
        public FemaleMallFrag countryFrag;

        public MyPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Each child is created once and kept, so later calls return the same instance.
         * FragmentPagerAdapter calls getItem only when the manager has no fragment for that
         * position, so a child restored from saved state is not stored in these fields; they stay
         * null, and the null checks above skip it.
         */
        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (giftFrag == null) {
                        giftFrag = new MallGiftFrag_();
                    }
                    fragment = giftFrag;
                    break;
                case 1:
                    if (goodsFrag == null) {
                        goodsFrag = FemaleMallFrag.newInstance("0");
                    }
                    fragment = goodsFrag;
                    break;
                case 2:
                    if (countryFrag == null) {
                        countryFrag = FemaleMallFrag.newInstance("1");
                    }
                    fragment = countryFrag;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

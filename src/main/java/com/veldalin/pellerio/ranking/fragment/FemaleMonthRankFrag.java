/*
 * Shows three ranking lists as swipeable pages under a tab indicator, each page an
 * FMRankCategoryFrag. initData builds MyPagerAdapter on the child fragment manager and binds it to
 * the pager and the indicator. The adapter keeps a field for each page fragment once that page is
 * created or restored. The page listener and onActivityResult reach the pages only through those
 * fields, so they skip any page that does not exist yet. Analytics page tracking runs from
 * onResume to onPause under the class's simple name.
 */
package com.veldalin.pellerio.ranking.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.view.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ranking)
public class FemaleMonthRankFrag extends BaseFragment {
    /**
     * Set in initData; the page listener and onActivityResult read it with no null check, so they
     * expect the views to have been injected first.
     */
    MyPagerAdapter myPagerAdapter;
    @ViewById
    ViewPager viewpager;
    @ViewById
    TabPageIndicator tab_page;
    @ViewById
    LinearLayout ll_tab_page;
    /**
     * Page name reported by the analytics calls in onResume and onPause.
     */
    private static final String TAG = FemaleMonthRankFrag.class.getSimpleName();

    @AfterViews
    public void initData() {
        // Uses the child fragment manager, so the page fragments belong to this fragment and are
        // saved and restored with it.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        // With three pages, a limit of 2 covers every position from any current page. All three
        // fragments are built and kept alive from the start, so all three adapter fields fill
        // early.
        viewpager.setOffscreenPageLimit(2);
        // The listener is given to the indicator, which is bound to the pager on the next lines,
        // rather than set on the pager directly.
        tab_page.setOnPageChangeListener(pageListener);
        // Matches the three entries in TITLES.
        tab_page.setTabNumber(3);
        tab_page.setViewPager(viewpager);
        ll_tab_page.setVisibility(View.VISIBLE);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read from the outer fragment's resources when the adapter is constructed, so the adapter
         * must be built while the fragment is attached. The array length also gives getCount.
         */
        private final String[] TITLES = {
                getResources().getString(R.string.charming_list),
                getResources().getString(R.string.crowdfunding_list),
                getResources().getString(R.string.flowers_list)
        };
        /**
         * Each stays null until that page is first instantiated, and every caller below checks for
         * null.
         */
        public FMRankCategoryFrag charmingListFrag;
        public FMRankCategoryFrag crowdfundingListFrag;
        public FMRankCategoryFrag flowersListFrag;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored child is reused without getItem, so the fields are taken from here.
            Object item = super.instantiateItem(container, position);
            // A position outside 0 to 2 is returned without being stored in any field.
            if (position == 0) {
                charmingListFrag = (FMRankCategoryFrag) item;
            } else if (position == 1) {
                crowdfundingListFrag = (FMRankCategoryFrag) item;
            } else if (position == 2) {
                flowersListFrag = (FMRankCategoryFrag) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for a position outside 0 to 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // An existing instance is reused, so getItem and the field always point at the
                    // same fragment object.
                    if (charmingListFrag == null) {
                        charmingListFrag = FMRankCategoryFrag.newInstance(position);
                    }
                    fragment = charmingListFrag;
                    break;
                case 1:
                    if (crowdfundingListFrag == null) {
                        crowdfundingListFrag = FMRankCategoryFrag.newInstance(position);
                    }
                    fragment = crowdfundingListFrag;
                    break;
                case 2:
                    if (flowersListFrag == null) {
                        flowersListFrag = FMRankCategoryFrag.newInstance(position);
                    }
                    fragment = flowersListFrag;
                    break;
                default:
                    break;
            }
            return fragment;
        }

    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // position is the page at the left edge of the scroll. Any value other than 0 or 1
            // refreshes the flowers page. This runs on every scroll frame, so the visible list
            // adapter is notified repeatedly during a swipe.
            if (position == 0) {
                if (myPagerAdapter.charmingListFrag != null)
                    myPagerAdapter.charmingListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else if (position == 1) {
                if (myPagerAdapter.crowdfundingListFrag != null)
                    myPagerAdapter.crowdfundingListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else {
                if (myPagerAdapter.flowersListFrag != null)
                    myPagerAdapter.flowersListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Uses the same mapping as onPageScrolled, but fires once when a page becomes current.
            if (arg0 == 0) {
                if (myPagerAdapter.charmingListFrag != null)
                    myPagerAdapter.charmingListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else if (arg0 == 1) {
                if (myPagerAdapter.crowdfundingListFrag != null)
                    myPagerAdapter.crowdfundingListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else {
                if (myPagerAdapter.flowersListFrag != null)
                    myPagerAdapter.flowersListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every page that exists gets each result, whatever the request code, and pages not yet
        // created are skipped.
        if (myPagerAdapter.charmingListFrag != null) {
            myPagerAdapter.charmingListFrag.onActivityResult(requestCode,
                    resultCode, data);
        }
        if (myPagerAdapter.crowdfundingListFrag != null) {
            myPagerAdapter.crowdfundingListFrag.onActivityResult(requestCode,
                    resultCode, data);
        }
        if (myPagerAdapter.flowersListFrag != null) {
            myPagerAdapter.flowersListFrag.onActivityResult(requestCode,
                    resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the tracked page view covers the time this fragment
        // is resumed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

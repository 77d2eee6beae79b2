/*
 * Shows the male daily rich and rookies rankings as two swipeable pages, each an
 * MDRankCategoryFrag built with its page position. initData attaches MyPagerAdapter to the pager
 * and the tab indicator. The adapter holds a field for each page fragment after it is created or
 * restored. The page listener and onActivityResult reach the pages only through those fields, and
 * analytics page tracking runs between onResume and onPause.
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
public class MaleDayRankFrag extends BaseFragment {
    /**
     * Created in initData; the listener and onActivityResult use it directly, so they expect the
     * views to have been injected.
     */
    MyPagerAdapter myPagerAdapter;
    @ViewById
    ViewPager viewpager;
    @ViewById
    TabPageIndicator tab_page;
    @ViewById
    LinearLayout ll_tab_page;
    /**
     * Page name used by the analytics calls in onResume and onPause.
     */
    private static final String TAG = MaleDayRankFrag.class.getSimpleName();

    @AfterViews
    public void initData() {
        // The child fragment manager keeps the page fragments tied to this fragment's lifecycle
        // and saved state.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive once built, so neither is torn
        // down while swiping and both fields fill.
        viewpager.setOffscreenPageLimit(1);
        tab_page.setOnPageChangeListener(pageListener);
        // Matches the two titles in TITLES.
        tab_page.setTabNumber(2);
        tab_page.setViewPager(viewpager);
        ll_tab_page.setVisibility(View.VISIBLE);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Resolved through the outer fragment when the adapter is constructed, so this needs the
         * fragment attached; the array length is also the page count.
         */
        private final String[] TITLES = {
                getResources().getString(R.string.male_rich_list),
                getResources().getString(R.string.male_rookies_list),
        };
        /**
         * Null until that page is first built or restored, and callers check for null.
         */
        public MDRankCategoryFrag richListFrag;
        public MDRankCategoryFrag rookiesListFrag;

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
            // Reading the result of super.instantiateItem also covers pages the fragment manager
            // restores without calling getItem.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                richListFrag = (MDRankCategoryFrag) item;
            } else if (position == 1) {
                rookiesListFrag = (MDRankCategoryFrag) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Left null for a position other than 0 or 1.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The new instance is stored so later calls and the listener see the same
                    // object; its position argument selects the MALE_DAY_RICH list in
                    // MDRankCategoryFrag.
                    if (richListFrag == null) {
                        richListFrag = MDRankCategoryFrag.newInstance(position);
                    }
                    fragment = richListFrag;
                    break;
                case 1:
                    if (rookiesListFrag == null) {
                        rookiesListFrag = MDRankCategoryFrag.newInstance(position);
                    }
                    fragment = rookiesListFrag;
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

            // position is the page at the left edge of the scroll. Any value other than 0
            // refreshes the rookies page, and this runs on every scroll frame.
            if (position == 0) {// 第一行Title
                if (myPagerAdapter.richListFrag != null)
                    myPagerAdapter.richListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else {
                if (myPagerAdapter.rookiesListFrag != null)
                    myPagerAdapter.rookiesListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            }
        }

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageSelected(int arg0) {
            // Same mapping as during scrolling, applied once when a page is selected.
            if (arg0 == 0) {// 第一行Title
                if (myPagerAdapter.richListFrag != null)
                    myPagerAdapter.richListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            } else {
                if (myPagerAdapter.rookiesListFrag != null)
                    myPagerAdapter.rookiesListFrag.rankingListAdapt
                            .notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each existing page receives every result, whatever the request code; missing pages are
        // skipped.
        if (myPagerAdapter.richListFrag != null) {
            myPagerAdapter.richListFrag.onActivityResult(requestCode,
                    resultCode, data);
        }
        if (myPagerAdapter.rookiesListFrag != null) {
            myPagerAdapter.rookiesListFrag.onActivityResult(requestCode,
                    resultCode, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page view that onPageEnd in onPause closes.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

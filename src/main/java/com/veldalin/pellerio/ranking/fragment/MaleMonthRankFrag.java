/*
 * Shows a pager with a single page for the male rich list, with its tab indicator shown above it.
 * initData builds the adapter on the child fragment manager, binds it to the ViewPager, and sets
 * the indicator to one tab. The adapter keeps a reference to the first page's fragment. Through
 * that reference, page changes refresh that page's list and activity results are passed on to it.
 * onResume and onPause report the start and end of the page to the analytics agent.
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

/**
 * 排行榜 富豪榜 控制器 这个是男用户版 就一个财富榜
 */
@EFragment(R.layout.fragment_ranking)
public class MaleMonthRankFrag extends BaseFragment {
    /**
     * Page name passed to the analytics start and end calls, so both report under the same key.
     */
    private static final String TAG = MaleMonthRankFrag.class.getSimpleName();
    @ViewById
    TabPageIndicator tab_page;
    @ViewById
    LinearLayout ll_tab_page;
    @ViewById
    ViewPager viewpager;
    MyPagerAdapter myPagerAdapter;

    @AfterViews
    public void initData() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the host activity.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(myPagerAdapter);
        tab_page.setOnPageChangeListener(pageListener);
        tab_page.setTabNumber(1);
        tab_page.setViewPager(viewpager);
        // The tab strip container is shown only once the pager and indicator have been wired
        // together.
        ll_tab_page.setVisibility(View.VISIBLE);
    }

    /**
     * Both callbacks re-notify the first page's list adapter. richListFrag stays null until the
     * adapter has created or restored that page, so the null check is needed. onPageScrolled fires
     * repeatedly during a drag, so the notify can run many times per swipe.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {            //富豪榜
                if (myPagerAdapter.richListFrag != null){
                    myPagerAdapter.richListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == 0) {        //富豪榜
                if (myPagerAdapter.richListFrag != null){
                    myPagerAdapter.richListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount returns the length of this array, so its single entry means the pager has
         * exactly one page.
         */
        private final String[] TITLES = {getResources().getString(R.string.male_rich_list)};

        /**
         * Public so the enclosing fragment can reach the page for list refreshes and activity
         * results.
         */
        public MMRankCategoryFrag richListFrag;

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
            // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, for
            // example after a state restore, without calling getItem. Capturing the result here
            // keeps richListFrag pointing at the fragment actually on screen.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                richListFrag = (MMRankCategoryFrag) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment = null;
            switch (position) {
                case 0:   //富豪榜 只有这一项
                    // Reuses an existing instance instead of creating a second page fragment.
                    if (richListFrag == null) {
                        richListFrag = MMRankCategoryFrag.newInstance(position);
                    }
                    mFragment = richListFrag;
                    break;
            }
            // Stays null for any position other than 0, which getCount never allows.
            return mFragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the first page. If that page has not been created yet, the result is
        // dropped.
        if (myPagerAdapter.richListFrag != null) {
            myPagerAdapter.richListFrag.onActivityResult(requestCode, resultCode, data);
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
        // Paired with onPageStart in onResume, so each visible period is closed.
        MobclickAgent.onPageEnd(TAG);
    }
}

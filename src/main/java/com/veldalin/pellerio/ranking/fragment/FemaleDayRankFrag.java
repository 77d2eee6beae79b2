/*
 * Hosts the female daily ranking as four swipeable pages, each an FDRankCategoryFrag created for
 * its page index, under a TabPageIndicator labelled with four title strings. MyPagerAdapter keeps
 * each page in a field, so onActivityResult can forward results to every page that exists. The
 * same fields let pageListener refresh the list adapter of the page being scrolled or selected.
 * onResume and onPause bracket this fragment with Umeng analytics start and end events under TAG.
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

/*
 * 女生日榜
 */
@EFragment(R.layout.fragment_ranking)
public class FemaleDayRankFrag extends BaseFragment {

    /**
     * Page name reported to MobclickAgent.
     */
    private static final String TAG = FemaleDayRankFrag.class.getSimpleName();

    @ViewById
    ViewPager viewpager;
    @ViewById
    TabPageIndicator tab_page;
    @ViewById
    LinearLayout ll_tab_page;

    MyPagerAdapter myPagerAdapter;

    /**
     * An offscreen limit of 3 keeps all four pages alive, because no page is more than three away
     * from another. setTabNumber(4) matches the four entries in TITLES.
     */
    @AfterViews
    public void initData() {
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOffscreenPageLimit(3);
        tab_page.setOnPageChangeListener(pageListener);
        tab_page.setTabNumber(4);
        tab_page.setViewPager(viewpager);
        ll_tab_page.setVisibility(View.VISIBLE);
    }

    /**
     * Every cached page receives every result, with no routing by request code; pages not yet
     * created are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (myPagerAdapter.charmingListFrag != null){
            myPagerAdapter.charmingListFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (myPagerAdapter.rookiesListFrag != null){
            myPagerAdapter.rookiesListFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (myPagerAdapter.crowdfundingListFrag != null){
            myPagerAdapter.crowdfundingListFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (myPagerAdapter.flowersListFrag != null){
            myPagerAdapter.flowersListFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Positions 0 to 2 map to the charming, rookies and crowdfunding pages; any other position
     * falls through to the flowers page.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        // Fires repeatedly during a swipe, so the adapter of the page at the reported position is
        // notified on every call.
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (position == 0){
                if (myPagerAdapter.charmingListFrag != null){
                    myPagerAdapter.charmingListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else if (position == 1){
                if (myPagerAdapter.rookiesListFrag != null){
                    myPagerAdapter.rookiesListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else if (position == 2){
                if (myPagerAdapter.crowdfundingListFrag != null){
                    myPagerAdapter.crowdfundingListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else{
                if (myPagerAdapter.flowersListFrag != null){
                    myPagerAdapter.flowersListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }

        }

        public void onPageScrollStateChanged(int arg0) {

        }

        // Runs when a page becomes current and notifies that page's list adapter in the same way.
        public void onPageSelected(int arg0) {
            if (arg0 == 0){
                if (myPagerAdapter.charmingListFrag != null){
                    myPagerAdapter.charmingListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else if (arg0 == 1){
                if (myPagerAdapter.rookiesListFrag != null){
                    myPagerAdapter.rookiesListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else if (arg0 == 2){
                if (myPagerAdapter.crowdfundingListFrag != null){
                    myPagerAdapter.crowdfundingListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }else{
                if (myPagerAdapter.flowersListFrag != null){
                    myPagerAdapter.flowersListFrag.rankingListAdapt.notifyDataSetChanged();
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the tracked interval matches the time this fragment
        // is resumed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * TITLES is built when the adapter is constructed, so getResources() needs the fragment to be
     * attached; initData creates the adapter only after the views exist.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String TITLES[] = {getResources().getString(R.string.charming_list), getResources()
                .getString(R.string.rookies_list), getResources().getString(R.string.crowdfunding_list), getResources
                ().getString(R.string.flowers_list)};

        /**
         * Set in getItem and in instantiateItem, so pages restored by the fragment manager are
         * captured too. They stay null until a page exists. Every use checks for that.
         */
        public FDRankCategoryFrag charmingListFrag;
        public FDRankCategoryFrag rookiesListFrag;
        public FDRankCategoryFrag crowdfundingListFrag;
        public FDRankCategoryFrag flowersListFrag;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * The page count follows TITLES, so adding a title also needs a matching case in getItem
         * and instantiateItem.
         */
        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * The instanceof check guards the cast. Positions outside 0 to 3 are returned without
         * being cached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof FDRankCategoryFrag) {
                FDRankCategoryFrag frag = (FDRankCategoryFrag) item;
                switch (position) {
                    case 0: charmingListFrag = frag; break;
                    case 1: rookiesListFrag = frag; break;
                    case 2: crowdfundingListFrag = frag; break;
                    case 3: flowersListFrag = frag; break;
                }
            }
            return item;
        }

        /**
         * Creates each page once and passes its index, from which FDRankCategoryFrag picks its
         * category. An index outside 0 to 3 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            FDRankCategoryFrag fragment = null;

            switch (position) {
                case 0:
                    if (charmingListFrag == null){
                        charmingListFrag = FDRankCategoryFrag.newInstance(position);
                    }
                    fragment = charmingListFrag;
                    break;
                case 1:
                    if (rookiesListFrag == null){
                        rookiesListFrag = FDRankCategoryFrag.newInstance(position);
                    }
                    fragment = rookiesListFrag;
                    break;
                case 2:
                    if (crowdfundingListFrag == null){
                        crowdfundingListFrag = FDRankCategoryFrag.newInstance(position);
                    }
                    fragment = crowdfundingListFrag;
                    break;
                case 3:
                    if (flowersListFrag == null){
                        flowersListFrag = FDRankCategoryFrag.newInstance(position);
                    }
                    fragment = flowersListFrag;
                    break;
            }

            return fragment;
        }
    }

}

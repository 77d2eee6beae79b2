/*
 * Hosts a monthly ranking screen of three pages, each a MonthRankFrag, under a top bar of three
 * text tabs. On the first onCreateView it inflates and binds the layout, reads type from its
 * arguments and builds the pager; the inflated view is kept in mView, and later calls return that
 * same view after detaching it from any old parent. Swiping reaches setState through the
 * page-change listener, while tapping a tab goes through onClick, which moves the pager and calls
 * setState; both paths keep the selected tab white and swap the bar's background.
 */
package com.pellerio.ranking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;

public class FemaleMonthRankFrag extends Fragment {

    @BindView(R.id.tv_flower)
    TextView mTvFlower;
    @BindView(R.id.tv_charm)
    TextView mTvCharm;
    @BindView(R.id.tv_rich)
    TextView mTvRich;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    MyPagerAdapter myPagerAdapter;
    /**
     * Captured in onAttach; setState resolves its colours and drawables through it.
     */
    private Activity activity;
    private View mView;

    /**
     * Copied into every page's arguments; it is 0 unless the arguments carry a type.
     */
    int type = 0;
    /**
     * Log tag used by getItem.
     */
    String Tag = "FemaleMonthRankFrag";
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    /**
     * Pages are created lazily in getItem and kept here, one per position.
     */
    MonthRankFrag flowerFragment;
    MonthRankFrag charmFragment;
    MonthRankFrag richFragment;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same view object, keeping the built
        // pager and its pages.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_rank, null);
            ButterKnife.bind(this, mView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                type = bundle.getInt("type");
            }
            // Placed after binding and after reading type, since it uses mViewPager and the pages
            // it leads to read type.
            initAdapter();
        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initAdapter() {
        // The child fragment manager ties the pages to this fragment's lifecycle.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // A limit of 3 exceeds the two neighbours any page can have among three, so all pages stay
        // alive once created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setState(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks only for a position it has no fragment for; for example, i=2
         * creates richFragment if needed and sets its arguments to POSITION 2 and the current
         * type.
         */
        @Override
        public Fragment getItem(int i) {
            Log.e(Tag, "i===" + i);
            Fragment fragament = null;
            switch (i){
                case 0:
                    if(flowerFragment == null){
                        flowerFragment = new MonthRankFrag();
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("POSITION",i);
                    bundle1.putInt("type",type);
                    flowerFragment.setArguments(bundle1);
                    fragament = flowerFragment;
                    break;
                case 1:
                    if(charmFragment == null){
                        charmFragment = new MonthRankFrag();
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("POSITION",i);
                    bundle2.putInt("type",type);
                    charmFragment.setArguments(bundle2);
                    fragament = charmFragment;
                    break;
                case 2:
                    if(richFragment == null){
                        richFragment = new MonthRankFrag();
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("POSITION",i);
                    bundle3.putInt("type",type);
                    richFragment.setArguments(bundle3);
                    fragament = richFragment;
                    break;
            }
            return fragament;
        }

        @Override
        public int getCount() {
            // Fixes the page count at three, matching the three cases in getItem and setState.
            return 3;
        }
    }

    /**
     * Maps a page index to tab styling: for 0, mTvFlower turns white, the other labels turn
     * five_ten_write, and the bar shows tabs_new_one; other indexes leave everything as it is.
     */
    public void setState(int position) {
        switch (position) {
            case 0:
                mTvFlower.setTextColor(activity.getResources().getColor(R.color.white));
                mTvCharm.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mTvRich.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mLlTop.setBackground(activity.getResources().getDrawable(R.drawable.tabs_new_one));
                break;
            case 1:
                mTvFlower.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mTvCharm.setTextColor(activity.getResources().getColor(R.color.white));
                mTvRich.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mLlTop.setBackground(activity.getResources().getDrawable(R.drawable.tabs_new_two));
                break;
            case 2:
                mTvFlower.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mTvCharm.setTextColor(activity.getResources().getColor(R.color.five_ten_write));
                mTvRich.setTextColor(activity.getResources().getColor(R.color.white));
                mLlTop.setBackground(activity.getResources().getDrawable(R.drawable.tabs_new_three));
                break;
        }
    }

    /**
     * setState is called directly as well, since ViewPager does not fire onPageSelected when the
     * tapped tab's page is already current.
     */
    @OnClick({R.id.tv_flower, R.id.tv_charm, R.id.tv_rich})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_flower:
                mViewPager.setCurrentItem(0);
                setState(0);
                break;
            case R.id.tv_charm:
                mViewPager.setCurrentItem(1);
                setState(1);
                break;
            case R.id.tv_rich:
                mViewPager.setCurrentItem(2);
                setState(2);
                break;
        }
    }
}

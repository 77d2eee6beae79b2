/*
 * Hosts a three-page ViewPager: page 0 is a MallGiftFrag, and pages 1 and 2 are FemaleMallFrag
 * instances created with the arguments "0" and "1". onCreateView inflates the layout only on its
 * first call and keeps it in mView. Each call then rebinds the annotated fields and builds a new
 * adapter on the child fragment manager.
 */
package com.pellerio.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.find.fragment.MallGiftFrag;

/**
 * mall新的女神分页
 */

public class NewFemaleMallFrag extends Fragment {
    /**
     * Root view cached across onCreateView calls, so the layout is inflated once per fragment
     * instance.
     */
    private View mView;

    @BindView(R.id.tv_virtual_gifts)
    TextView mTvVirtualGifts;
    @BindView(R.id.tv_good_foods)
    TextView mTvGoodFoods;
    @BindView(R.id.tv_all_send)
    TextView mTvAllSend;
    @BindView(R.id.ll_tab_page)
    LinearLayout mLlTabPage;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    MyPagerAdapter myPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated with no parent and without attaching, because the fragment framework adds
            // the returned view to its container.
            mView = inflater.inflate(R.layout.fragment_ranking, null, false);
        }
        // Binding must come before initAdapter, which reads mViewpager.
        ButterKnife.bind(this, mView);
        initAdapter();
        return mView;
    }

    public void initAdapter() {
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(myPagerAdapter);
        // With three pages, a limit of 2 keeps the pages within two positions of the current one,
        // which is every page, so none is destroyed while swiping.
        mViewpager.setOffscreenPageLimit(2);
    }


    /**
     * Caches one fragment per page in its public fields; getItem creates each fragment on first
     * request and afterwards returns the same instance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MallGiftFrag giftFrag;
        public FemaleMallFrag goodsFrag;
        public FemaleMallFrag countryFrag;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment curFrag = null;
            // Only positions 0 to 2 produce a fragment; any other position returns null, and
            // getCount keeps the pager inside that range.
            switch (position) {
                case 0:
                    if (giftFrag == null) {
                        giftFrag = new MallGiftFrag();
                    }
                    curFrag = giftFrag;
                    break;
                case 1:
                    if (goodsFrag == null) {
                        goodsFrag = FemaleMallFrag.newInstance("0");
                    }
                    curFrag = goodsFrag;
                    break;
                case 2:
                    if (countryFrag == null) {
                        countryFrag = FemaleMallFrag.newInstance("1");
                    }
                    curFrag = countryFrag;
                    break;
                default:
                    break;
            }
            return curFrag;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem.
            return 3;
        }
    }
}

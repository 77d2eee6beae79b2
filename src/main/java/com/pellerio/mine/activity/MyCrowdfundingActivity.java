/*
 * Shows two pages, MySendCrowdfundingFragment and MyAddCrowdfundingFragment, in a ViewPager, with
 * tvPublish and tvAdd as tabs and viewBack as a sliding indicator. currentTabIndex is shared state
 * that changes from two directions: onTabClicked updates it and then moves the pager, while swipes
 * arrive through onPageSelected and selectNavSelection. showSelect recolours the tabs and animates
 * the indicator based on currentTabIndex, so it must run after the index changes.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.fragment.MyAddCrowdfundingFragment;
import com.pellerio.mine.fragment.MySendCrowdfundingFragment;
import com.pellerio.tool.Helper;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：我的众筹
 */
public class MyCrowdfundingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.vi_back)
    View viewBack;

    @BindView(R.id.vp_crowdfunding)
    ViewPager viewpager;

    MyPagerAdapter myPagerAdapter;

    /**
     * currentTabIndex starts at 0 to match the pager's first page, and index holds the tab that
     * was just tapped.
     */
    private int currentTabIndex = 0;
    private int index;

    private Fragment myCrowFragment;
    private Fragment addCrowFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crowdfunding);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        // Registering the listener lets swipes update the tab colours and the indicator.
        viewpager.setOnPageChangeListener(this);
    }

    /**
     * 两个tab的点击事件
     */
    @OnClick({R.id.tv_publish, R.id.tv_add})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                index = 0;
                break;
            case R.id.tv_add:
                index = 1;
                break;
        }

        // Tapping the current tab does nothing. Tapping the other tab, for example tab 1, sets the
        // index to 1 and animates first. setCurrentItem(1) then fires onPageSelected(1), where
        // selectNavSelection sees the index already equal to 1 and returns, so the animation runs
        // only once.
        if (currentTabIndex != index) {
            currentTabIndex = index;
            showSelect();
            viewpager.setCurrentItem(currentTabIndex);
        }
    }

    private void showSelect() {
        if (currentTabIndex == 0) {
            tvPublish.setTextColor(getResources().getColor(R.color.white));
            tvAdd.setTextColor(getResources().getColor(R.color.three_white));

            // The start offset is fixed, so the indicator always slides from the 100dp position
            // back to 0. fillAfter keeps it at the end position, because the animation does not
            // move the view's layout.
            TranslateAnimation animation = new TranslateAnimation(Helper.dpToPx(100), 0, 0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(350);
            animation.setFillAfter(true);
            viewBack.startAnimation(animation);
        } else {
            tvAdd.setTextColor(getResources().getColor(R.color.white));
            tvPublish.setTextColor(getResources().getColor(R.color.three_white));

            // This branch is the mirror of the one above: the indicator slides from 0 to 100dp and
            // stays under the second tab.
            TranslateAnimation animation = new TranslateAnimation(0, Helper.dpToPx(100), 0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(350);
            animation.setFillAfter(true);
            viewBack.startAnimation(animation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 occur, because getCount returns 2.
        switch (position) {
            case 0:
                selectNavSelection(0);
                break;
            case 1:
                selectNavSelection(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once and cached in an activity field, so repeated getItem
            // calls for a position return the same instance; any other position returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (myCrowFragment == null) {
                        myCrowFragment = MySendCrowdfundingFragment.newInstance(AccountModel.getAccount().getUser_id());
                    }
                    fragment = myCrowFragment;
                    break;

                case 1:
                    if (addCrowFragment == null) {
                        addCrowFragment = MyAddCrowdfundingFragment.newInstance(AccountModel.getAccount().getUser_id());
                    }
                    fragment = addCrowFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void selectNavSelection(int index) {
        // This guard stops a second animation when a tab tap has already set the index before the
        // pager reported the page.
        if (index == currentTabIndex) {
            return;
        }
        currentTabIndex = index;
        showSelect();
    }

    /**
     * Static helper that launches this screen from any activity without extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCrowdfundingActivity.class);
        activity.startActivity(intent);
    }
}

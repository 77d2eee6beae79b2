/*
 * Shows a three-tab crowdfunding goods screen: a ViewPager holding a mall gift list and two
 * HighCrowFrag lists, with tab headers that restyle to mark the current page. Tab clicks and
 * swipes both end in setState with the page index 0 to 2. Clicking the back arrow finishes the
 * screen. The activity registers itself with ActivityTaskManager under its class name in onCreate
 * and removes that entry in onDestroy. The adapter creates the fragments lazily and caches them in
 * fields.
 */
package com.pellerio.find.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.find.fragment.HighCrowFrag;
import com.pellerio.find.fragment.MallGiftFrag;
import com.pellerio.uikit.ActivityTaskManager;

/**
 * 众筹物品页面
 */
public class CrowndGoodsActivity extends FragmentActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.tv_Virtual)
    TextView mTvVirtual;
    @BindView(R.id.tv_good)
    TextView mTvGood;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_virtual)
    RelativeLayout mRlVirtual;
    @BindView(R.id.rl_good)
    RelativeLayout mLlGood;
    @BindView(R.id.rl_send)
    RelativeLayout mLlSend;

    /**
     * Cached pages: allSendFrag is page 2 and mHighCrowFrag is page 1, both HighCrowFrag;
     * mMallGiftFrag is page 0.
     */
    HighCrowFrag allSendFrag;
    MallGiftFrag mMallGiftFrag;
    HighCrowFrag mHighCrowFrag;
    MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().putActivity(this.getClass().getName(), this);
        setContentView(R.layout.activity_cround_goods);
        // Binding must follow setContentView, because views are looked up in the inflated layout.
        // It must precede initView and initAdapter, which use the bound fields.
        ButterKnife.bind(this);

        initView();
        // setState is not called here, so the tabs' look before any swipe or click comes from the
        // layout itself.
        initAdapter();
    }
    public void initView(){
        mTvTitle.setText("众筹物品");
    }
    public void initAdapter(){
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // Only onPageSelected acts, so a swipe restyles the tabs when the new page is selected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                setState(position);
            }
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    // 标签变色
    public void setState(int i){
        switch (i){
            case 0:
                // The outer tabs use rounded-corner drawables matching their left or right edge,
                // while the middle tab uses a plain color resource.
                mRlVirtual.setBackground(getResources().getDrawable(R.drawable.shape_rounded_white_top_left_r5));
                mLlSend.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_top_right_r5));
                mLlGood.setBackgroundResource(R.color.pale_grey);
                mTvVirtual.setTextSize(15);
                mTvGood.setTextSize(12);
                mTvSend.setTextSize(12);
                mTvVirtual.setTextColor(getResources().getColor(R.color.eight_seven_color));
                mTvGood.setTextColor(getResources().getColor(R.color.five_four_color));
                mTvSend.setTextColor(getResources().getColor(R.color.five_four_color));
                break;
            case 1:
                mRlVirtual.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_top_left_r5));
                mLlGood.setBackgroundResource(R.color.white);
                mLlSend.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_top_right_r5));
                mTvVirtual.setTextSize(12);
                mTvGood.setTextSize(15);
                mTvSend.setTextSize(12);
                mTvVirtual.setTextColor(getResources().getColor(R.color.five_four_color));
                mTvGood.setTextColor(getResources().getColor(R.color.eight_seven_color));
                mTvSend.setTextColor(getResources().getColor(R.color.five_four_color));
                break;
            case 2:
                mRlVirtual.setBackground(getResources().getDrawable(R.drawable.shape_rounded_gray_top_left_r5));
                mLlGood.setBackgroundResource(R.color.pale_grey);
                mLlSend.setBackground(getResources().getDrawable(R.drawable.shape_rounded_white_top_right_r5));
                mTvVirtual.setTextSize(12);
                mTvGood.setTextSize(12);
                mTvSend.setTextSize(15);
                mTvVirtual.setTextColor(getResources().getColor(R.color.five_four_color));
                mTvGood.setTextColor(getResources().getColor(R.color.five_four_color));
                mTvSend.setTextColor(getResources().getColor(R.color.eight_seven_color));
                break;
        }
    }


    @OnClick({R.id.rl_virtual, R.id.rl_good,R.id.rl_send,R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_virtual:
                // setState is called directly as well as through onPageSelected, so the styling
                // does not depend on the page-change callback. When both run, the same styles are
                // simply set twice.
                mViewPager.setCurrentItem(0);
                setState(0);
                break;
            case R.id.rl_good:
                mViewPager.setCurrentItem(1);
                setState(1);
                break;
            case R.id.rl_send:
                mViewPager.setCurrentItem(2);
                setState(2);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry registered in onCreate under the same class-name key.
        ActivityTaskManager.getInstance().removeActivity(this.getClass().getName());
    }
    // 3个fragment
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mMallGiftFrag == null) {
                        mMallGiftFrag = new MallGiftFrag();
                    }
                    Bundle value = new Bundle();
                    // A fresh, empty Bundle is set on each call.
                    mMallGiftFrag.setArguments(value);
                    fragment = mMallGiftFrag;
                    break;
                case 1:
                    if (mHighCrowFrag== null) {
                        mHighCrowFrag = new HighCrowFrag();
                    }
                    Bundle b = new Bundle();
                    // Pages 1 and 2 are the same fragment class, told apart only by the cityId
                    // argument "0" or "1".
                    b.putString("cityId","0");
                    mHighCrowFrag.setArguments(b);
                    fragment = mHighCrowFrag;
                    break;
                case 2:
                    if (allSendFrag== null) {
                        allSendFrag = new HighCrowFrag();
                    }
                    Bundle b1 = new Bundle();
                    b1.putString("cityId","1");
                    allSendFrag.setArguments(b1);
                    fragment = allSendFrag;
                    break;
            }
            // A position outside 0 to 2 returns null.
            return fragment;
        }
        public int getCount() {
            // Three pages, matching the three tab headers and the setState cases.
            return 3;
        }
    }

}

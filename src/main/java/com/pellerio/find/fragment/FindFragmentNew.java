/*
 * Shows a banner carousel above a recommendation list held in a replaceable frame. onCreateView
 * inflates the layout once, binds the views and adds a CrowdfundingRecommendFragment the first
 * time. initData hides the banner card for a null or empty list. Otherwise it copies the banners
 * into mBannerList, builds the pager and dots through addhead and showHead on the first call, and
 * only refreshes the adapter on later calls. startCarousel schedules a one-shot timer that posts
 * message 1 to mHandler, which moves the pager on one page. Each page change moves the highlighted
 * dot and restarts the timer, so pages advance every three seconds.
 */
package com.pellerio.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseFragment;
import com.pellerio.find.activity.RankingActivity;
import com.pellerio.find.presenter.FindFragNewPresent;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.trend.browseTrend.adapter.TrendBrannerAdapter;
import com.pellerio.trend.browseTrend.modle.Banner;
import com.pellerio.trend.browseTrend.widge.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RequiresPresenter(FindFragNewPresent.class)
public class FindFragmentNew extends BaseFragment<FindFragNewPresent> {
    View mView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_sign)
    LinearLayout sign;
    @BindView(R.id.cv_head)
    CardView bannerHead;
    @BindView(R.id.rank)
    CardView rankHead;
    @BindView(R.id.framelayout_replace)
    FrameLayout mFramelayout;
    CrowdfundingRecommendFragment mCrowdfundingRecommendFragment;
    private TrendBrannerAdapter mTrendBrannerAdapter;
    List<View> dotViewsList = new ArrayList<>();
    public int currentPosition = 0;
    public Timer mTimer;
    List<Banner> mBannerList;
    private boolean isFrist = true;
    private boolean isFristLoad = true;
    private int time = 3000;
    ViewPagerScroller scroller;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if the view is created again, so the layout is
        // inflated once per fragment instance.
        if(mView==null){
            mView = inflater.inflate(R.layout.item_trend_branner, null);
        }
        ButterKnife.bind(this, mView);
        // The child list is added to the activity's fragment manager only while
        // mCrowdfundingRecommendFragment is still null.
        if (mCrowdfundingRecommendFragment == null) {
            mCrowdfundingRecommendFragment = new CrowdfundingRecommendFragment();
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framelayout_replace, mCrowdfundingRecommendFragment).commit();
        }
        return mView;
    }

    public void addhead(List<Banner> branners) {
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPager);
         scroller = new ViewPagerScroller(getActivity());
        // The adapter is given mBannerList itself, so initData's later copies show up after
        // notifyDataSetChanged.
        mTrendBrannerAdapter = new TrendBrannerAdapter(getChildFragmentManager(), mBannerList);
        mViewPager.setAdapter(mTrendBrannerAdapter);
        // Dots are built only on the first load, because showHead adds views to sign without
        // removing earlier ones.
        if (isFristLoad) {
            showHead(branners);
            isFristLoad=false;
        }
        startCarousel();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                for (int i = 0; i < dotViewsList.size(); i++) {
                    ImageView each = (ImageView) dotViewsList.get(i);
                    // The dot index is the page position modulo 3; for example, page 4 lights dot
                    // 1.
                    if (i == position % 3) {
                        each.setBackgroundResource(R.drawable.ic_banner_choose);
                    } else {
                        each.setBackgroundResource(R.drawable.ic_banner_no_choose);
                    }
                }
                // Cancelling and rescheduling restarts the delay, so a page reached by swiping
                // also stays a full three seconds.
                mTimer.cancel();
                startCarousel();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData(List<Banner> banners) {
        if (banners == null || banners.size() == 0) {
            bannerHead.setVisibility(View.GONE);
        } else {
            bannerHead.setVisibility(View.VISIBLE);
            if (mBannerList == null) {
                mBannerList = new ArrayList<>();
            }
            mBannerList.clear();
            mBannerList.addAll(banners);

        // addhead must run first, because mTrendBrannerAdapter is only created there and the else
        // branch uses it.
        if (isFrist) {
            addhead(mBannerList);
                isFrist =false;
        } else {
            mTrendBrannerAdapter.notifyDataSetChanged();
        }
        }

    }

    private void showHead(List<Banner> brannerList) {
        dotViewsList.clear();
        int plength = brannerList.size();
        for (int i = 0; i < plength; i++) {
            // Only the first dot starts highlighted; every other dot uses the unselected drawable.
            if (i == 0) {
                ImageView dotView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixel values, not converted from dp.
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            } else {
                ImageView dotView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.rightMargin = 10;
                dotView.setBackgroundResource(R.drawable.ic_banner_no_choose);
                sign.addView(dotView, params);
                dotViewsList.add(dotView);
            }
        }
        mTrendBrannerAdapter.notifyDataSetChanged();
    }

    public void startCarousel() {
        mTimer = new Timer();
        // A single delayed run, not a repeating one; onPageSelected schedules the next tick after
        // each page change.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer task runs on the Timer's own thread, so the page change is posted to
                // mHandler and runs on the looper of the thread that created it.
                mHandler.sendEmptyMessage(1);
            }
        }, time);// 设定指定的时间单位为毫秒
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // One page after the last selected page; for example, from page 2 to page 3.
                    int position = currentPosition + 1;
                    // 重新设定mViewPager的切换时间
                    try {
                        scroller.initViewPagerScroll(mViewPager);
                        mViewPager.setCurrentItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.rank)
    public void onClick() {
        Intent intent=new Intent(getActivity(), RankingActivity.class);
        getActivity().startActivity(intent);

    }

    @Override
    public void onDestroy() {
        // Stops any pending tick and drops queued messages, so the pager is not moved after the
        // fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Hosts a two-page swipe view: page 0 is a TrendListFrag and page 1 a FollowingTrendFrag, with a
 * tab label for each and an indicator image below them. Tapping a label sets the pager's current
 * page, and each page change recolors the labels and moves the indicator through onPageSelected
 * and selectNavSelection. The adapter stores the page fragments it creates or restores in fields,
 * so addVideo and action_photo can pass work to page 0. From onStart to onStop the fragment is
 * registered with EventBus, and any Trend event received in that time returns the pager to page 0.
 */
package com.veldalin.pellerio.trend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.trend.TrendAddActivity_;
import com.umeng.analytics.MobclickAgent;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 状态的主界面
 */
@EFragment(R.layout.fragment_trend)
public class TrendFrag extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Key passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end of the page
     * visit are reported under the same name.
     */
    static final String TAG = TrendListFrag.class.getSimpleName();

    @ViewById TextView trend, follow;
    @ViewById ViewPager myviewpager;

    @ViewById ImageView main_switch;
    int indicatorWidth;

    private TrendListFrag trendFragment = null;
    private FollowingTrendFrag followFragment = null;

    MyPagerAdapter myPagerAdapter;

    ArrayList<NewPublishCrowdfundingFirstActivity.PhotoDataSerializable> photoDatas = new ArrayList<>();

    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity reference used by initView and the action methods, taking
        // getActivity() when it is set and the passed activity otherwise.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @AfterViews
    void init() {
        // initView must run first because it sets indicatorWidth, which the offset for page 1 in
        // selectNavSelection depends on.
        initView();
        initData();
    }

    private void initView() {
        // 测量并初始化indicator的宽度。
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The indicator covers half the screen, one tab's width; on a 1080 px wide display
        // indicatorWidth is 540.
        indicatorWidth = dm.widthPixels / 2;
        ViewGroup.LayoutParams cursor_Params = main_switch.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        main_switch.setLayoutParams(cursor_Params);
    }

    private void initData() {
        trend.setOnClickListener(this);
        follow.setOnClickListener(this);
        //初始化适配器
        myPagerAdapter=new MyPagerAdapter(getChildFragmentManager());
        myviewpager.setAdapter(myPagerAdapter);
        myviewpager.setOnPageChangeListener(this);
    }

    public void addVideo(String path, String cover) {
        // Stays null until the adapter creates or restores page 0, and the call does nothing until
        // then.
        if (trendFragment != null) {
            trendFragment.addVideo(path, cover);
        }
    }

    public void action_photo() {
        if (trendFragment != null) {
            trendFragment.startPhotoPickActivity();
        }
    }

    public void action_video() {
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        // Tells the recorder screen which caller started it.
        intent.putExtra("sign", "mainTrend");
        startActivity(intent);
    }

    public void action_text() {
        TrendAddActivity_
                .intent(activity)
                .extra("photo_data", photoDatas)
                .startForResult(101);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter{
        public MyPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment that already exists in the
            // FragmentManager without calling getItem, so the fields are also set here to keep
            // them pointing at the live pages.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof TrendListFrag) {
                trendFragment = (TrendListFrag) item;
            } else if (position == 1 && item instanceof FollowingTrendFrag) {
                followFragment = (FollowingTrendFrag) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    // Highlights the first tab when page 0's fragment is built.
                    trend.setTextColor(getResources().getColor(R.color.pink));
                    // Reuses the cached instance so each page holds at most one fragment.
                    if (trendFragment == null) {
                        trendFragment = new TrendListFrag_();
                    }
                    fragment = trendFragment;
                    break;
                case 1:
                    if (followFragment == null) {
                        followFragment = new FollowingTrendFrag_();
                    }
                    fragment = followFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * 根据点击到的View选择状态。
     * @param i tab的下标。
     */
    private void selectNavSelection(int i) {
        // Resets both labels to grey before one is made pink, so only one tab is highlighted at a
        // time.
        clearSelection();
        switch (i) {
            case 0:
                trend.setTextColor(getResources().getColor(R.color.pink));
                // The start and end offsets are the same, so the indicator jumps instead of
                // sliding. Over the 100 ms it goes to offset 0, and setFillAfter keeps it there
                // afterwards.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                animation.setFillAfter(true);
                main_switch.startAnimation(animation);
                break;
            case 1:
                follow.setTextColor(getResources().getColor(R.color.pink));
                // Places the indicator one indicator width to the right, for example 540 px on a
                // 1080 px display, under the second tab.
                TranslateAnimation animation1 = new TranslateAnimation(indicatorWidth, indicatorWidth, 0, 0);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setDuration(100);
                animation1.setFillAfter(true);
                main_switch.startAnimation(animation1);
                break;
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        trend.setTextColor(getResources().getColor(R.color.charcoal_grey));
        follow.setTextColor(getResources().getColor(R.color.charcoal_grey));
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 当前页面被滑动时调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trend:
                // Changing the current item fires onPageSelected, which then updates colors and
                // the indicator, so this handler does not need to.
                myviewpager.setCurrentItem(0);
                break;
            case R.id.follow:
                myviewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 exist (getCount returns 2), and any other position is ignored.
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
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // onStart calls from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering when stopped means no Trend events are delivered while the fragment is not
        // visible.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Trend, so the pager can be changed
     * directly. The parameter hides the trend TextView field inside this method.
     */
    public void onEventMainThread(Trend trend) {
        myviewpager.setCurrentItem(0);
    }

    /*友盟统计*/
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

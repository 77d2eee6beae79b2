/*
 * Hosts a two-page ViewPager that switches between a recommendation fragment and the crowdfunding
 * list, with two tab labels and a sliding indicator under them. Label taps and swipes both end in
 * onPageSelected, which recolours the labels, moves the indicator and may show a one-time guide
 * dialog chosen by the stored login sex. The action_* methods start the publishing flows. They
 * check permission flags on BaseApplication.sAccountObject that CrowdfundingListFrag fills from
 * its server response. While started, the fragment listens on EventBus for SendCrowdfunding and
 * jumps to the list page.
 */
package com.veldalin.pellerio.crowdfunding.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.crowdfunding.ChooseFlowerActivity_;
import com.veldalin.pellerio.crowdfunding.NewPublishCrowdfundingFirstActivity_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.newRecommend.NewRecommendFragment_;
import com.veldalin.pellerio.userinfo.ModifyDataActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_crowdfunding)
public class CrowdfundingFrag extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Used as the page name for the MobclickAgent start and end calls in onResume and onPause.
     */
    private final static String TAG = CrowdfundingFrag.class.getSimpleName();
    @ViewById
    ViewPager viewpager;
    @ViewById
    TextView recommend, crowdfunding;
    @ViewById
    ImageView main_switch;
    MyPagerAdapter myPagerAdapter;
    /**
     * Cached so getItem hands back the same instance if the adapter asks for a page again.
     */
    private Fragment recommendFragment = null;
    private Fragment crowdfundingFragment = null;
    Activity activity;
    /**
     * Half the screen width in pixels, set in initView; it sizes the indicator and is the x offset
     * the indicator moves to for page 1.
     */
    int indicatorWidth;
    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is preferred once it is non-null; otherwise the activity passed in is kept
        // for later use as a context.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @AfterViews
    void init() {
        initView();
        initData();
    }

    private void initView() {
        // Set here because showCrowdfundingGuide inflates its dialog layouts with it.
        mInflater = LayoutInflater.from(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Two tabs share the width, so the indicator spans half the screen. Example: a
        // 1080-pixel-wide display gives indicatorWidth 540, so the bar covers the left half, and
        // for page 1 it is shifted 540 pixels to cover the right half.
        indicatorWidth = dm.widthPixels / 2;
        ViewGroup.LayoutParams cursor_Params = main_switch.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动条宽度
        main_switch.setLayoutParams(cursor_Params);
    }

    /**
     * The pager uses this fragment's child FragmentManager. The page listener keeps tab colours
     * and the indicator in step with swipes as well as taps.
     */
    private void initData() {
        recommend.setOnClickListener(this);
        crowdfunding.setOnClickListener(this);
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    private MenuItem menuItem;

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }


    /**
     * Starts a cash crowdfunding only when both cash and more_cash are true. Without cash, a
     * dialog offers to open the profile editor. With cash but not more_cash, a toast is shown.
     * Otherwise the first publishing screen opens with type 3.
     */
    public void action_money() {

        if (!BaseApplication.sAccountObject.cash) {
            DialogUtil.showAlertDialog(activity, null, getResources().getString(R.string.hint),
                    getResources().getString(R.string.money_crow_hint),getResources().getString(R.string.cancel),
                    getResources().getString(R.string.go_identify), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The profile editor opens only when BaseActivity.onceClick() returns
                            // false; the stored sex string is parsed and passed as an Integer
                            // extra.
                            if (!BaseActivity.onceClick()) {
                                Intent intent = new Intent(activity, ModifyDataActivity_.class);
                                intent.putExtra("sex", Integer.valueOf(AccountInfo.loadLastLoginSex(activity)));
                                startActivity(intent);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //不跳转
                        }
                    },new DialogInterface.OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    }, true);

        } else if (!BaseApplication.sAccountObject.more_cash) {
            showBottomToast(getResources().getString(R.string.has_two));
        } else {
            Intent intent = new Intent(activity,NewPublishCrowdfundingFirstActivity_.class);
            intent.putExtra("type",3);
            startActivity(intent);
        }
    }

    public void action_goods() {
        // Goods crowdfunding has no permission check here; it only opens the mall screen.
        MallAct_.intent(activity).start();
    }

    public void action_virual() {
        // Same two-level check as action_money, using virtual and more_virtual; only when both are
        // true does the flower chooser open.
        if (!BaseApplication.sAccountObject.virtual) {

            showBottomToast("您不能发布鲜花众筹了");

        } else if (!BaseApplication.sAccountObject.more_virtual) {

            showBottomToast("已经有一个鲜花众筹在线上了，不能发布更多了");

        } else {
            startActivity(new Intent(activity, ChooseFlowerActivity_.class));
        }

    }


    /**
     * 选中切换动画
     */
    private void selectNavSelection(int i) {
        // Both labels are reset first, so only the selected one ends up pink.
        clearSelection();
        switch (i) {
            case 0:
                recommend.setTextColor(getResources().getColor(R.color.pink));
                // A zero-distance move with fillAfter pins the indicator at x offset 0, under the
                // left tab.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                main_switch.startAnimation(animation);
                break;
            case 1:
                crowdfunding.setTextColor(getResources().getColor(R.color.pink));
                // From and to are both indicatorWidth, so the indicator jumps straight to the
                // right half and fillAfter keeps it there; there is no visible slide.
                TranslateAnimation animation1 = new TranslateAnimation(indicatorWidth, indicatorWidth, 0, 0);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setDuration(100);
                animation1.setFillAfter(true);// True:图片停在动画结束位置
                main_switch.startAnimation(animation1);
                // The guide can be requested from here and from onClick for the same tap. The
                // preference flag is cleared before the dialog is built, so a later call finds it
                // false and does nothing.
                showCrowdfundingGuide();
                break;

        }
    }

    //所有文字设为非选中状态
    private void clearSelection() {

        recommend.setTextColor(getResources().getColor(R.color.charcoal_grey));
        crowdfunding.setTextColor(getResources().getColor(R.color.charcoal_grey));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend:
                // setCurrentItem leads to onPageSelected when the page changes, and that does the
                // recolouring and the indicator move.
                viewpager.setCurrentItem(0);
                break;
            case R.id.crowdfunding:
                viewpager.setCurrentItem(1);
                showCrowdfundingGuide();
                break;
        }
    }


    /**
     * Supplies the two pages through the child FragmentManager; getCount fixes the count at 2, so
     * positions are only 0 and 1.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The page shown first gets no onPageSelected call, so the recommend label is
                    // coloured here when page 0 is created.
                    recommend.setTextColor(getResources().getColor(R.color.pink));
                    if (recommendFragment == null) {
                        recommendFragment = new NewRecommendFragment_();
                    }
                    fragment = recommendFragment;
                    break;
                case 1:
                    if (crowdfundingFragment == null) {
                        crowdfundingFragment = new CrowdfundingListFrag_();
                    }
                    fragment = crowdfundingFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 map straight to selectNavSelection; no other position exists with a
        // count of 2.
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

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard prevents a double registration. Paired with onStop, it limits
        // event delivery to the started period.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread after a crowdfunding is published. Switching to page 1 shows
     * the list, which also refreshes on this event while it is started.
     */
    public void onEventMainThread(SendCrowdfunding crow) {
        viewpager.setCurrentItem(1);
    }


    private void showCrowdfundingGuide(){
        // The stored login sex is parsed as an integer. 0 shows the four-rule guide, 1 shows the
        // male layout, and any other value shows nothing. Each branch shows its dialog only while
        // its preference flag is still true.
        if (Integer.valueOf(AccountInfo.loadLastLoginSex( activity)) == 0) {
            if (CommonSharedPreference.getGuideCrowdfunding()){
                //女生展示的引导页
                CommonSharedPreference.setGuideCrowdfunding(false);

                View contentView = mInflater.inflate(R.layout.guide_dialog_crowdfunding, null);

                TextView rules_desc= (TextView) contentView.findViewById(R.id.rules_desc);
                TextView rules_flower= (TextView) contentView.findViewById(R.id.rules_flower);
                TextView rules_goods= (TextView) contentView.findViewById(R.id.rules_goods);
                TextView rules_cash= (TextView) contentView.findViewById(R.id.rules_cash);


                TextView dismiss= (TextView) contentView.findViewById(R.id.dismiss);
                // Each line is HTML, so one part is drawn in #fa0096 and the rest in the default
                // colour. In rules_desc the coloured part comes last; in the other three it comes
                // first.
                rules_desc.setText(Html.fromHtml(getResources().getString(R.string.guide_cf_rules_desc)+"<font color=\"#fa0096\"> "+getResources().getString(R.string.guide_cf_rights)+"</font>"));
                rules_flower.setText(Html.fromHtml("<font color=\"#fa0096\"> "+getResources().getString(R.string.guide_cf_flower)+"</font>"+getResources().getString(R.string.crowdfunding_flower)));
                rules_goods.setText(Html.fromHtml("<font color=\"#fa0096\"> "+getResources().getString(R.string.guide_cf_goods)+"</font>"+getResources().getString(R.string.crowdfunding_goods)));
                rules_cash.setText(Html.fromHtml("<font color=\"#fa0096\"> "+getResources().getString(R.string.guide_cf_cash)+"</font>"+getResources().getString(R.string.crowdfunding_cash)));



                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setContentView(contentView);

                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Anchored at the top-left and offset 12 dp right and 60 dp down, converted to
                // pixels by Helper.dpToPx.
                params.gravity = Gravity.LEFT|Gravity.TOP;
                params.x = Helper.dpToPx(12);
                params.y = Helper.dpToPx(60);
                dialog.getWindow().setAttributes(params);

                // Outside touches are ignored; the dismiss label's click handler calls cancel.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }

        } else if (Integer.valueOf(AccountInfo.loadLastLoginSex( activity)) == 1) {
            if (CommonSharedPreference.getGuideCrowdfundingMale()){
                CommonSharedPreference.setGuideCrowdfundingMale(false);
                View contentView = mInflater.inflate(R.layout.guide_dialog_crowdfunding_male, null);
                TextView dismiss= (TextView) contentView.findViewById(R.id.dismiss);

                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setContentView(contentView);

                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.LEFT|Gravity.TOP;
                params.x = Helper.dpToPx(12);
                params.y = Helper.dpToPx(60);

                dialog.getWindow().setAttributes(params);

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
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
        MobclickAgent.onPageEnd(TAG);
    }
}

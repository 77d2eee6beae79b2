/*
 * Hosts the main screen: a view pager of tab fragments driven by a bottom navigation bar whose
 * middle button opens a publish popup. onCreate binds the views, connects messaging, uploads
 * location, requests the daily login reward and checks for updates. The reward flow goes through
 * the presenter and back into afterLoginReward and afterRewardOk, which share the dialog and the
 * diamond and flower fields. A polling service runs from onCreate to onDestroy, and its broadcasts
 * are received between onResume and onPause to set unread flags and the red dot.
 */
package com.pellerio.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.widget.swipeback.SwipeBackHelper;
import com.pellerio.main.presenter.MainPresenter;
import com.pellerio.message.RongIMContext;
import com.pellerio.message.sysmessage.observer.SysMsgObserver;
import com.pellerio.message.sysmessage.polling.PollingService;
import com.pellerio.message.sysmessage.polling.PollingUtils;
import com.pellerio.mine.model.RewardLoginDay;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.tool.DateUtils;
import com.pellerio.tool.LocationUtil;
import com.pellerio.tool.dialog.DialogUtil;
import com.pellerio.trend.browseTrend.fragment.TrendFrag;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.DimenUtils;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.OfficialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> {

    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;

    public SimpleTabAdapter adapter;


    private OfficialDialog officialDialog;


    UpadteReceiver upadteReceiver;

    /**
     * The three tab arrays are read in parallel by index; index 2 is the publish button, so it has
     * the same icon in both states and an empty title.
     */
    int[] imageInActive = {R.drawable.tabbar_dynamic_outline, R.drawable.tabbar_discover_outline, R.drawable.tabbar_publish, R.drawable.tabbar_message_outline, R.drawable.tabbar_person_outline};
    int[] imageActive = {R.drawable.tabbar_dynamic_fill, R.drawable.tabbar_discover_fill, R.drawable.tabbar_publish, R.drawable.tabbar_message_fill, R.drawable.tabbar_person_fill};
    String[] tabtitle = {"动态", "发现", "", "消息", "我的"};


    /**
     * Reward amounts from the last claim click, kept until afterRewardOk adds them to the stored
     * totals.
     */
    private int diamond;
    private int flower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the class name, the same key onDestroy uses to remove it.
        ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        adapter = new SimpleTabAdapter(getSupportFragmentManager());
        setContentView(R.layout.main_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
         bottomNavigation.isWithText(true);
        viewPager.setAdapter(adapter);
        // With a limit of 4 and an adapter of 4 pages, no page is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the UsersListFragment page in SimpleTabAdapter, so opening it
                // hides the red dot that UpadteReceiver shows.
                if (position == 2) {
                    bottomNavigation.hiddenRed();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The last argument is the callback that opens the publish popup instead of moving to a
        // page.
        bottomNavigation.setUpWithViewPager(viewPager, tabtitle, imageInActive, imageActive,() -> showPublishPopWindow());


        // Connects only when a logged-in account with a messaging token exists.
        if (AccountModel.getAccount() != null && AccountModel.getAccount().getRong_token() != null) {
            RongIMContext.getInstance().connect(AccountModel.getAccount().getRong_token());
        }

        LocationUtil.UploadLoaction loaction = LocationUtil.uploadLocation(this);
        // Location is sent only when city, latitude and longitude are all non-empty.
        if (!TextUtils.isEmpty(loaction.city) && !TextUtils.isEmpty(loaction.latitude) && !TextUtils.isEmpty(loaction.longitude))
            getPresenter().updateLoaction(loaction.latitude, loaction.longitude, loaction.city);

        // 如果是本天第一次登陆, 开始请求登陆奖励信息
        if (!DateUtils.isSameDay()) {
            // The dialog is created only in this branch, and afterLoginReward and afterRewardOk
            // both use it.
            officialDialog = new OfficialDialog(this);
            loginReward();
        }

        // 检查版本更新
        showUpdateDialog();

        // Started with 60 and the same action string that onDestroy passes to stop it and that the
        // receiver in onResume filters on.
        PollingUtils.startPollingService(this, 60, PollingService.class, "com.pellerio.message.sysmessage.polling.PollingService");

    }

    public BottomNavigationView getBottomNavigation() {
        return bottomNavigation;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The count is read and then incremented. A first press (0) warns and arms a 3000 ms
            // reset, and a second press before the reset (1) finishes and ends the process. For
            // example, presses at 0 s and 2 s exit, while presses at 0 s and 4 s only warn twice.
            switch (keyBackClickCount++) {
                case 0:
                    Toast.makeText(this, getResources().getString(R.string.exit),
                            Toast.LENGTH_SHORT).show();
                    Timer timer = new Timer();
                    // The timer runs on its own thread and only puts the count back to 0.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    finish();
                    System.exit(0);
                default:
                    break;
            }
            // Back is consumed here, so the default back handling does not run for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int keyBackClickCount = 0;

    public void loginReward() {
        // The presenter's result comes back through afterLoginReward.
        getPresenter().getRewardLoginDay();
    }

    // 登陆奖励请求完成
    public void afterLoginReward(RewardLoginDay rewardLoginDay) {
        // Fills the dialog and arms its claim button. The clicked amounts are saved before the
        // presenter call so afterRewardOk can credit them once the claim succeeds.
        officialDialog.setData(rewardLoginDay);
        officialDialog.setClickGetMoney((diamond, flower) -> {

            this.diamond = diamond;
            this.flower = flower;

            getPresenter().rewardLoginDay();
        });
    }


    // 领取登陆奖励 成功
    public void afterRewardOk() {
        ToastUtils.showToast(this, "领取成功");
        // Recording the time makes the day check in a later onCreate today skip the reward
        // request.
        DateUtils.setNewTime();
        officialDialog.dismiss();

        // Adds the claimed amounts to the stored totals, e.g. 5 stored diamonds plus 10 claimed
        // gives 15.
        CommonSharedPreference.setDiamondNumber(CommonSharedPreference.getDiamondNumber() + diamond);
        CommonSharedPreference.setFlowerNumber(CommonSharedPreference.getFlowerNumber() + flower);

    }


    private void showUpdateDialog() {
        // 检查App更新
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, final UpdateResponse updateResponse) {
                switch (updateStatus) {
                    // Any status other than 0 is ignored and no dialog is shown.
                    case 0: // has update
                        int targetSize = 0;
                        if (!TextUtils.isEmpty(updateResponse.target_size)) {
                            // The size string is divided twice by 1024 with integer division, e.g.
                            // "5242880" gives 5 and anything under 1048576 gives 0.
                            targetSize = Integer.parseInt(updateResponse.target_size) / 1024 / 1024;
                        }
                        // Only the download button acts; the other button and cancel have empty
                        // handlers.
                        DialogUtil.showAlertDialog(
                                MainActivity.this,
                                null,
                                getResources().getString(R.string.version_update)
                                        + updateResponse.version, updateResponse.updateLog,
                                getResources().getString(R.string.cancel),
                                getResources().getString(R.string.download) + "（"
                                        + targetSize + "MB）", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        updateVersion(updateResponse);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                }, true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Called after the listener is set so the check result reaches it.
        UmengUpdateAgent.update(MainActivity.this);
    }

    public void updateVersion(final UpdateResponse updateResponse) {
        // If a file for this response is already downloaded it is installed at once; otherwise a
        // download starts and install happens when it ends.
        File file = UmengUpdateAgent.downloadedFile(getApplicationContext(),
                updateResponse);
        if (file != null) {
            UmengUpdateAgent.startInstall(getApplicationContext(), file);
        } else {
            UmengUpdateAgent.startDownload(getApplicationContext(),
                    updateResponse);
            UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

                @Override
                public void OnDownloadStart() {
                }

                @Override
                public void OnDownloadUpdate(int progress) {
                }

                @Override
                public void OnDownloadEnd(int result, String filePath) {
                    // Cleared first so this listener handles only one download end. Result 0 is a
                    // failed download and 1 a finished one; other values are ignored.
                    UmengUpdateAgent.setDownloadListener(null);
                    if (result == 0) {
                        Toast.makeText(
                                MainActivity.this,
                                getResources().getString(
                                        R.string.version_update_failed),
                                Toast.LENGTH_SHORT).show();
                    } else if (result == 1) {
                        File file = UmengUpdateAgent.downloadedFile(
                                getApplicationContext(), updateResponse);
                        UmengUpdateAgent.startInstall(
                                getApplicationContext(), file);
                        Toast.makeText(
                                MainActivity.this,
                                getResources().getString(
                                        R.string.version_update_success),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The null check pairs registration with the unregister in onPause, so at most one
        // receiver is registered while resumed.
        if (upadteReceiver == null) {
            upadteReceiver = new UpadteReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pellerio.message.sysmessage.polling.PollingService");
            registerReceiver(upadteReceiver, filter);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (upadteReceiver != null) {
            unregisterReceiver(upadteReceiver);
            // Cleared so the next onResume registers a fresh receiver.
            upadteReceiver = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service with the same class and action string used to start it in onCreate.
        PollingUtils.stopPollingService(this, PollingService.class, "com.pellerio.message.sysmessage.polling.PollingService");
        ActivityTaskManager.getInstance().removeActivity(getClass().getName());

    }

    /**
     * Handles polling broadcasts. Each extra counts only when it is exactly "1"; a missing or
     * other value leaves the flags unchanged.
     */
    public class UpadteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String following_post = intent.getStringExtra("following_post");
                String sys_msg = intent.getStringExtra("sys_msg");
                if (!TextUtils.isEmpty(following_post) && following_post.equals("1")) {
                    CommonSharedPreference.setNewFollow(true);
                }

                // A new system message sets the stored flag, shows the red dot and notifies
                // observers, while a new follow only sets its stored flag.
                if (!TextUtils.isEmpty(sys_msg) && sys_msg.equals("1")) {
                    CommonSharedPreference.setSysMsg(true);
                    bottomNavigation.showRed();
                    SysMsgObserver.getInstance().notifyObserver();
                }
            }
        }

    }

    /**
     * 发布按钮点击回调
     */
    public interface PublishCallBack {
        void clickPublish();
    }

    public void showPublishPopWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // Inflated against mRlAll without attaching, so layout params resolve without adding the
        // view to the layout.
        View popView = inflater.inflate(R.layout.activity_publish_trend_view, mRlAll, false);
        // A focusable popup spanning the full width with a set background, the usual way to let
        // outside touches and back dismiss it.
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());

        final LinearLayout content = (LinearLayout) popView.findViewById(R.id.action_area);
        LinearLayout textLl = (LinearLayout) popView.findViewById(R.id.ll_text);
        LinearLayout pictureLl = (LinearLayout) popView.findViewById(R.id.ll_picture);
        LinearLayout videoLl = (LinearLayout) popView.findViewById(R.id.ll_video);

        // Slides the action area up by 220 dp over 500 ms as the popup opens.
        content.animate().translationY(-DimenUtils.dip2px(220)).setDuration(500).setInterpolator(new DecelerateInterpolator(2)).start();
        popView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the area down by 220 dp plus its height, and dismisses after 600 ms so
                // the 500 ms animation finishes first.
                content.animate().translationY((DimenUtils.dip2px(220)) + content.getHeight()).setDuration(500).setInterpolator(new AccelerateInterpolator(2)).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pop.dismiss();
                    }
                }, 600);
            }
        });
        // 发布文字
        textLl.setOnClickListener(v -> {
            // Each option asks the fragment that the adapter returns for position 0 to publish
            // with code 0, 1 or 2, then closes the popup.
            if (adapter != null && adapter.getItem(0) instanceof TrendFrag) {
                ((TrendFrag) adapter.getItem(0)).publish(0);
            }
            pop.dismiss();
        });
        // 发布图片
        pictureLl.setOnClickListener(v -> {
            if (adapter != null && adapter.getItem(0) instanceof TrendFrag) {
                ((TrendFrag) adapter.getItem(0)).publish(1);
            }
            pop.dismiss();
        });
        // 发布小视频
        videoLl.setOnClickListener(v -> {
            if (adapter != null && adapter.getItem(0) instanceof TrendFrag) {
                ((TrendFrag) adapter.getItem(0)).publish(2);
            }
            pop.dismiss();
        });

        // Centered on the root layout and shifted down by the status bar height.
        pop.showAtLocation(mRlAll, Gravity.CENTER, 0, getStatusBarHeight());


    }

    public int getStatusBarHeight() {
        // Reads the platform status_bar_height dimension and returns 0 when that identifier is not
        // found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}

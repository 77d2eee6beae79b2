/*
 * Runs the settings screen. On creation it binds the layout, shows the stored push-notification
 * choice, hides the password row when the account has no cell number, and starts an asynchronous
 * cache-size calculation. Row taps toggle push, open the feedback, about or password screens,
 * clear the cache, or log out. Clearing the cache shows a progress bar until the clear task ends,
 * then recalculates the size, which makes the size text visible again. The analytics page session
 * is opened in onResume and closed in onPause.
 */
package com.pellerio.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.gift.RealmDataService;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.message.RongIMContext;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.uikit.BorderLayout;
import com.pellerio.uikit.cache.AsyncHelper;
import com.pellerio.uikit.cache.CacheManager;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.cb_notify)
    CheckBox cbNotify;
    @BindView(R.id.bl_push)
    BorderLayout blPush;
    @BindView(R.id.bl_opinion)
    BorderLayout blOpinion;
    @BindView(R.id.bl_about)
    BorderLayout blAbout;
    @BindView(R.id.bl_password)
    BorderLayout blPassword;
    @BindView(R.id.tv_setting_logout)
    TextView tvSettingLogout;
    @BindView(R.id.pb_cache)
    ProgressBar pbCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.bl_cache)
    BorderLayout blCache;
    /**
     * One manager per screen; both cache tasks are inner-class instances created from it.
     */
    private CacheManager cacheManager = new CacheManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the ids exist, and must come before init, which
        // reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        boolean mLastNotifySetting = CommonSharedPreference.getPush();
        cbNotify.setChecked(mLastNotifySetting);
        // TextUtils.isEmpty is true for both null and an empty string, so either case hides the
        // password row.
        if (TextUtils.isEmpty(AccountModel.getAccount().getCell())) {
            blPassword.setVisibility(View.GONE);
        }
        setCacheSize();
    }

    @OnClick(R.id.cb_notify)
    void allNotify() {
        // The CheckBox toggles itself before this handler runs, so isChecked already gives the new
        // state to store and apply.
        CommonSharedPreference.setPush(cbNotify.isChecked());
        if (cbNotify.isChecked()) {
            PushAgent.getInstance(this).enable();
        } else {
            // 禁用push通知
            PushAgent.getInstance(this).disable();
        }
    }

    @OnClick(R.id.bl_push)
    void setting_push() {
        // performClick toggles the checkbox, so the reads below see the flipped value; tapping the
        // row thus works like tapping the box.
        cbNotify.performClick();
        CommonSharedPreference.setPush(cbNotify.isChecked());
        if (cbNotify.isChecked()) {
            PushAgent.getInstance(this).enable();
        } else {
            // 禁用push通知
            PushAgent.getInstance(this).disable();
        }
    }

    @OnClick(R.id.bl_opinion)
    void setting_opinion() {
        startActivity(new Intent(this, MyFeedBackActivity.class));
    }

    @OnClick(R.id.bl_about)
    void setting_about() {
        AboutActivity.startActivity(this);
    }

    @OnClick(R.id.bl_password)
    void setting_password() {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    @OnClick(R.id.tv_setting_logout)
    void tv_setting_logout() {
        // 清空sharedpreference
        CommonSharedPreference.cleanSharedPreference(this);
        // Stored local data and the messaging session are cleared before the account state, and
        // only then are the screens closed.
        RealmDataService.delete();
        RongIMContext.getRongIMClient().logout();
        AccountModel.logout();
        // finish only schedules this activity to close, so the lines below still run and can start
        // the next screen.
        finish();
        // MainActivity is looked up by its class name in the task manager and closed as well, so
        // going back after logout cannot return to it.
        ActivityTaskManager.getInstance().getActivity("com.pellerio.main.MainActivity").finish();
        startActivity(new Intent(this, PreviewActivity.class));
    }

    @OnClick(R.id.bl_cache)
    void setting_cache() {
        clearCacheSize();
    }

    public void setCacheSize() {
        // A new CalculateTask is made on each call, created through cacheManager so it works on
        // that manager.
        final CacheManager.CalculateTask asyncHelper = cacheManager.new CalculateTask();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {

            @Override
            public void onAsyncStart() {
            }

            @Override
            public void onAsyncFinish() {
                // Runs after the calculation. The text is made visible here because clearCacheSize
                // hides it while clearing.
                tvCacheSize.setText(asyncHelper.getCacheSize());
                tvCacheSize.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAsyncDoInBackground() {

            }
        });
        asyncHelper.execute();
    }

    public void clearCacheSize() {
        final CacheManager.ClearTask asyncHelper = cacheManager.new ClearTask();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {

            @Override
            public void onAsyncStart() {
                // Hides the old size and shows the progress bar while the clear runs.
                tvCacheSize.setVisibility(View.GONE);
                pbCache.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAsyncFinish() {
                pbCache.setVisibility(View.GONE);
                ToastUtils.showToast(SettingActivity.this, R.string.clear_successfull);
                // Recalculating brings back the size text that onAsyncStart hid.
                setCacheSize();
            }

            @Override
            public void onAsyncDoInBackground() {

            }
        });
        asyncHelper.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can measure this page's
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back icon closes the screen; it is bound by id only and has no field.
        finish();
    }
}

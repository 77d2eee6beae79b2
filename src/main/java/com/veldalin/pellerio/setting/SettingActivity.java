/*
 * Settings screen that keeps the push preference and the push service in step with a checkbox, and
 * shows and clears the cache size through CacheManager background tasks. It also opens the
 * password, help, feedback and about screens and logs the user out. init reads the saved push flag
 * into the checkbox and starts the size calculation. Clearing the cache chains back into
 * recalculating the size.
 */
package com.veldalin.pellerio.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.LoginActivity_;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.AsyncHelper;
import com.veldalin.pellerio.utils.CacheManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting) public class SettingActivity extends BackActivity {
    @ViewById View setting_push, setting_cache;
    @ViewById CheckBox allNotify;
    @ViewById TextView cache_size;
    @ViewById TextView tv_setting_logout;
    @ViewById View setting_password, setting_help, setting_opinion, setting_about;
    @ViewById ProgressBar progressBar;
    private CacheManager cacheManager = new CacheManager();

    @AfterViews void init() {
        boolean mLastNotifySetting = AccountInfo.getNeedPush(this);
        allNotify.setChecked(mLastNotifySetting);
        setCacheSize();
    }

    @Click void allNotify() {
        // The flag is saved from the checkbox state the click has already toggled, and the push
        // service then follows that state.
        AccountInfo.setNeedPush(this, allNotify.isChecked());
        if (allNotify.isChecked()) {
            PushAgent.getInstance(this).enable();
        } else {
            PushAgent.getInstance(this).disable();
        }
    }

    @Click void setting_push() {
        // performClick flips the checkbox and runs allNotify(), which saves the flag; the push
        // service then follows the new checked state.
        allNotify.performClick();
        if (allNotify.isChecked()) {
            PushAgent.getInstance(this).enable();
        } else {
            PushAgent.getInstance(this).disable();
        }
    }

    @Click void setting_opinion() {
        startActivity(new Intent(this, MyFeedBackActivity_.class));
    }

    @Click void setting_about() {
        AboutActivity_.intent(this).start();
    }

    @Click void setting_password() {
        SetPasswordActivity_.intent(this).start();
    }

    @Click void tv_setting_logout() {
        // Clears the stored account first, then disconnects chat (only if a RongIM instance
        // exists), opens login, broadcasts BROADCAST_MAIN_ACTIVITY and closes this screen.
        AccountInfo.logoutAccount(this);
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }
        LoginActivity_.intent(this).start();
        sendBroadcast(new Intent("BROADCAST_MAIN_ACTIVITY"));
        finish();
    }

    @Click void setting_help() {
        startActivity(new Intent(this, HelpActivity_.class));
    }

    @Click void setting_cache() {
        clearCacheSize();
    }

    public void setCacheSize() {
        // CalculateTask is an inner class of the shared cacheManager; the label is filled in and
        // made visible only when the task finishes.
        CacheManager.CalculateTask asyncHelper = cacheManager.new CalculateTask();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {
            @Override public void onAsyncStart() {}

            @Override public void onAsyncFinish() {
                cache_size.setText(asyncHelper.getCacheSize());
                cache_size.setVisibility(View.VISIBLE);
            }

            @Override public void onAsyncDoInBackground() {}
        });
        asyncHelper.execute();
    }

    public void clearCacheSize() {
        CacheManager.ClearTask asyncHelper = cacheManager.new ClearTask();
        asyncHelper.setOnAsyncListener(new AsyncHelper.OnAsyncListener() {
            @Override public void onAsyncStart() {
                // The old size is hidden and the spinner shown while clearing runs.
                cache_size.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override public void onAsyncFinish() {
                progressBar.setVisibility(View.GONE);
                showBottomToast(R.string.clear_successfull);
                // Recalculates, so the label reappears showing the size left after clearing.
                setCacheSize();
            }

            @Override public void onAsyncDoInBackground() {}
        });
        asyncHelper.execute();
    }

    @Override protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

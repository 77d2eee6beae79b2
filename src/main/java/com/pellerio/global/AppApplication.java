/*
 * Runs app-wide setup once per process, choosing the work by the current process name. The process
 * named com.veldalin.pellerio gets the full setup: MVP delegate providers, default list and view
 * layouts, logging, cache and preference contexts, Umeng push with a click router, the video
 * camera cache path, the default Realm and Rong IM. The io.rong.push process initializes only Rong
 * IM. getCurProcessName finds the name by matching this process id among the running app
 * processes.
 */
package com.pellerio.global;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.base.ListConfig;
import com.pellerio.cache.DualCacheContextUtils;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.message.RongIMContext;
import com.pellerio.mvp.EActivity;
import com.pellerio.mvp.EConfig;
import com.pellerio.mvp.ViewConfig;
import com.pellerio.mvp.ViewExpansionDelegate;
import com.pellerio.mvp.ViewExpansionDelegateProvider;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.utils.PreferenceContextUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.yixia.camera.demo.service.AssertService;
import com.yixia.weibo.sdk.VCamera;
import com.yixia.weibo.sdk.util.DeviceUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Map;

public class AppApplication extends BaseApplication {
    /**
     * Set only in the main process, so getInstance returns null in io.rong.push or any other
     * process.
     */
    private static AppApplication instance = null;
    private final int READ_EXTERNAL_STORAGE = 101;

    public static AppApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs in every process of the app, so this branch keeps the heavy
        // setup to one process; with the literal first, a null process name simply fails the test.
        if ("com.veldalin.pellerio".equals(getCurProcessName(getApplicationContext()))) {
            instance = this;
            // Each provider call builds a new delegate for the activity it is given, so activities
            // never share delegate state.
            EConfig.setActivityLifeCycleDelegateProvider(activity -> new ActivityDelegate(activity));
            EConfig.setViewExpansionDelegateProvider(new ViewExpansionDelegateProvider() {
                @Override
                public ViewExpansionDelegate createViewExpansionDelegate(EActivity activity) {
                    return new PaddingTopViewExpansion(activity);
                }
            });
            // Defaults for list screens are a refreshable container with a loading layout and
            // navigation bar padding; other views get shared progress and error layouts.
            ListConfig.setDefaultListConfig(new ListConfig()
                    .setRefreshAble(true)
                    .setContainerLayoutRes(R.layout.global_activity_recyclerview)
                    .setContainerProgressRes(R.layout.layout_include_loading)
                    .setPaddingNavigationBarAble(true));
            ViewConfig.setDefaultViewConfig(new ViewConfig()
                    .setProgressRes(R.layout.global_activity_progress)
                    .setErrorRes(R.layout.global_activity_error));
            com.pellerio.log.Log.init();
            DualCacheContextUtils.setContext(this);
            PreferenceContextUtils.setContext(this);
            // The click is tracked first either way. A custom value of detail_post opens the post
            // detail, carrying author_id and post_id from the extras as userId and postId. Any
            // other value opens PreviewActivity.
            UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(android.content.Context context, UMessage msg) {
                    UTrack.getInstance(context).trackMsgClick(msg);
                    String custom = msg.custom;
                    Map<String, String> maps = msg.extra;
                    if (custom.equals("detail_post")) {
                        Intent intent = new Intent(context, TrendDetialActivity.class);
                        // NEW_TASK is required because the intent starts from the application;
                        // CLEAR_TOP closes any activities above an existing detail screen in that
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        String userId = maps.get("author_id");
                        String postId = maps.get("post_id");
                        intent.putExtra("userId", userId);
                        intent.putExtra("postId", postId);
                        // This is the Application's own startActivity; the handler's context is
                        // used only to build the intent.
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PreviewActivity.class);
                        // started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            };
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.setNotificationClickHandler(notificationClickHandler);
            // The click handler is attached to the same PushAgent singleton before push is
            // enabled.
            PushAgent.getInstance(this).enable();

            File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // On ZTE devices, if the public Movies directory is missing, the cache path moves to
            // the external card. For example, "/sdcard/Movies" becomes
            // "/sdcard-ext/Movies/pellerio/".
            if (DeviceUtils.isZte()) {
                if (dcim.exists()) {
                    VCamera.setVideoCachePath(dcim + "/pellerio/");
                } else {
                    // replace changes the path only where it contains /sdcard/; any other path
                    // passes through unchanged.
                    VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/pellerio/");
                }
            } else {
                // Joining a File with a string uses its path, so a Movies directory at
                // /storage/emulated/0/Movies yields /storage/emulated/0/Movies/pellerio/.
                VCamera.setVideoCachePath(dcim + "/pellerio/");
            }
            VCamera.setDebugMode(false);
            VCamera.initialize(this);
            startService(new Intent(this, AssertService.class));

            // Schema version 2. When stored data needs a migration, the Realm file is deleted and
            // rebuilt instead, so local Realm data is lost on such an upgrade.
            RealmConfiguration config = new RealmConfiguration
                    .Builder(this)
                    .name("veldalin.pellerio")
                    .schemaVersion(2)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(config);
            RongIMClient.init(this);
            RongIMContext.init(this);
        }


        // This is a separate check rather than an else, so any other process name, or a null one,
        // skips both branches.
        if ("io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            RongIMClient.init(this);
            RongIMContext.init(this);
        }
    }

    /**
     * Returns null when no running entry has this process id; both callers in onCreate compare
     * against a literal, so null matches neither branch.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}

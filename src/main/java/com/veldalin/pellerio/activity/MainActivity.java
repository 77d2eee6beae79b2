package com.veldalin.pellerio.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.pellerio.IM.activity.MessageListActivity;
import com.veldalin.pellerio.IM.fragment.MessageFrag;
import com.veldalin.pellerio.IM.fragment.MessageFrag_;
import com.veldalin.pellerio.IM.utils.MainSysObserver;
import com.veldalin.pellerio.IM.utils.SysMsgObserver;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.common.NetworkCallback;
import com.veldalin.pellerio.common.NetworkImpl;
import com.veldalin.pellerio.crowdfunding.fragment.CrowdfundingFrag;
import com.veldalin.pellerio.crowdfunding.fragment.CrowdfundingFrag_;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.SendCrowdfunding;
import com.veldalin.pellerio.polling.PollingService;
import com.veldalin.pellerio.polling.PollingUtils;
import com.veldalin.pellerio.trend.FindFragment;
import com.veldalin.pellerio.trend.FindFragment_;
import com.veldalin.pellerio.trend.fragment.TrendFrag;
import com.veldalin.pellerio.trend.fragment.TrendFrag_;
import com.veldalin.pellerio.trend.fragment.TrendListFrag;
import com.veldalin.pellerio.trend.utils.NewFollowObserver;
import com.veldalin.pellerio.userinfo.MyFragment;
import com.veldalin.pellerio.userinfo.MyFragment_;
import com.veldalin.pellerio.utils.DateUtils;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.view.OfficialDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity implements NetworkCallback, MainSysObserver.IUpdateObserver {
    public static final String BROADCAST_MAIN_ACTIVITY = "BROADCAST_MAIN_ACTIVITY";

    public static final String HOME_FRAGMENT = CrowdfundingFrag.class.getSimpleName();
    public static final String TREND_FRAGMENT = TrendListFrag.class.getSimpleName();
    public static final String CONTACT_FRAGMENT = MessageFrag.class.getSimpleName();
    public static final String MY_FRAGMENT = MyFragment.class.getSimpleName();
    public static final String FIND_FRAGMENT = FindFragment.class.getSimpleName();
    public static final String FROM_PAGE = "from_page";
    public static final String PUSH = "push";
    protected static final String TAG = "MainActivity";
    @ViewById
    TextView unread_msg_num;

    UpadteReceiver upadteReceiver;


    private ImageView[] imagebuttons;
    private TextView[] textviews;
    private int index;
    private int currentTabIndex;
    private ActionBar actionBar;
    private MenuItem postTrend;
    private MenuItem postCrow;
    private MenuItem search;
    private MenuItem allRead;
    private boolean canShowAllRead = false;
    private CrowdfundingFrag homefragment;
    private TrendFrag trendfragment;
    private FindFragment findfragment;
    private MessageFrag contactlistfragment;
    private MyFragment profilefragment;
    private Fragment[] fragments;
    private MenuItem virtual;

    private OfficialDialog officialDialog;
    private int diamond;
    private int flower;
    private String activityName;

    private NetworkImpl networkImpl;
    private ImageView new_msg;
    private ImageView new_follow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_MAIN_ACTIVITY);
        registerReceiver(receiver, filter);


        if ((homefragment == null && trendfragment == null && contactlistfragment == null
                && findfragment == null && profilefragment == null) && savedInstanceState != null) {
            homefragment = (CrowdfundingFrag) getSupportFragmentManager().findFragmentByTag(HOME_FRAGMENT);
            trendfragment = (TrendFrag) getSupportFragmentManager().findFragmentByTag(TREND_FRAGMENT);
            contactlistfragment = (MessageFrag) getSupportFragmentManager().findFragmentByTag(CONTACT_FRAGMENT);
            findfragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(FIND_FRAGMENT);
            profilefragment = (MyFragment) getSupportFragmentManager().findFragmentByTag(MY_FRAGMENT);
        } else{
            homefragment = new CrowdfundingFrag_();
            trendfragment = new TrendFrag_();
            contactlistfragment = new MessageFrag_();
            findfragment = new FindFragment_();
            profilefragment = new MyFragment_();

            MobclickAgent.openActivityDurationTrack(false);
            PushAgent mPushAgent = PushAgent.getInstance(this);
            boolean isPushEnabled = AccountInfo.getNeedPush(this);
            if(isPushEnabled){
                mPushAgent.enable();
            }else {
                mPushAgent.disable();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();

            PollingUtils.startPollingService(this, 60, PollingService.class, "com.veldalin.pellerio.service.PollingService");

            MainSysObserver.getInstance().registorObserver(this);
        }

    }

    @AfterViews
    public void init() {


        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.crow));

        new_msg = (ImageView) findViewById(R.id.new_msg);
        new_follow = (ImageView) findViewById(R.id.new_follow);


        networkImpl = new NetworkImpl(this, this);

        fragments = new Fragment[]{homefragment, trendfragment, contactlistfragment, findfragment, profilefragment};

        imagebuttons = new ImageView[5];
        imagebuttons[0] = (ImageView) findViewById(R.id.ib_weixin);
        imagebuttons[1] = (ImageView) findViewById(R.id.ib_trend);
        imagebuttons[2] = (ImageView) findViewById(R.id.ib_contact_list);
        imagebuttons[3] = (ImageView) findViewById(R.id.ib_find);
        imagebuttons[4] = (ImageView) findViewById(R.id.ib_profile);

        textviews = new TextView[5];
        textviews[0] = (TextView) findViewById(R.id.tv_weixin);
        textviews[1] = (TextView) findViewById(R.id.tv_trend);
        textviews[2] = (TextView) findViewById(R.id.tv_contact_list);
        textviews[3] = (TextView) findViewById(R.id.tv_find);
        textviews[4] = (TextView) findViewById(R.id.tv_profile);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (!homefragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, homefragment, HOME_FRAGMENT);
        }
        if (!trendfragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, trendfragment, TREND_FRAGMENT);
        }

        if (!contactlistfragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, contactlistfragment, CONTACT_FRAGMENT);
        }
        if (!profilefragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, profilefragment, MY_FRAGMENT);
        }
        if (!findfragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, findfragment, FIND_FRAGMENT);
        }

        getConversationPush();

        if (!TextUtils.isEmpty(activityName) && activityName.equals(MessageListActivity.TAG)) {
            fragmentTransaction.hide(homefragment).hide(profilefragment).hide(findfragment).hide(trendfragment).show(contactlistfragment).commit();
            imagebuttons[2].setSelected(true);
            textviews[2].setTextColor(getResources().getColor(R.color.pb_left));
            currentTabIndex = 2;
        } else {
            fragmentTransaction.hide(contactlistfragment).hide(profilefragment).hide(findfragment).hide(trendfragment).show(homefragment).commit();
            imagebuttons[0].setSelected(true);
            textviews[0].setTextColor(getResources().getColor(R.color.pb_left));
            currentTabIndex = 0;
        }


        showUpdateDialog();

        connect(CommonSharedPreference.getAppToken());

        final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);

            }
        }, 500);

        if (AccountInfo.loadLastLoginSex(this).equals("1") && !DateUtils.isSameDay()) {
            getNetwork(API.GETTASKS, API.GETTASKS);
            officialDialog = new OfficialDialog(this);

        }
    }


    private void connect(String token) {
        if (getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, null);
        }
    }


    private void getConversationPush() {
        if (getIntent() != null && getIntent().hasExtra("PUSH_CONVERSATIONTYPE") && getIntent().hasExtra("PUSH_TARGETID")&& getIntent().hasExtra("ACTIVITY_NAME")) {
            final String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
            final String targetId = getIntent().getStringExtra("PUSH_TARGETID");
            activityName = getIntent().getStringExtra("ACTIVITY_NAME");
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null)
                return;

            RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.valueOf(conversationType), targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(conversationType)
                                .appendQueryParameter("targetId", targetId).build();
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(final int count) {
            if (count == 0) {
                unread_msg_num.setVisibility(View.GONE);
            } else if (count > 0 && count < 100) {
                unread_msg_num.setVisibility(View.VISIBLE);
                unread_msg_num.setText(count + "");
                new_msg.setVisibility(View.INVISIBLE);
            } else {
                new_msg.setVisibility(View.INVISIBLE);
                unread_msg_num.setVisibility(View.VISIBLE);
                unread_msg_num.setText(R.string.no_read_message);
            }

        }
    };


    private void showUpdateDialog() {
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(final int updateStatus, final UpdateResponse updateResponse) {
                switch (updateStatus) {
                    case 0: // has update
                        int targetSize = 0;
                        if (!TextUtils.isEmpty(updateResponse.target_size)) {
                            targetSize = Integer.parseInt(updateResponse.target_size) / 1024 / 1024;
                        }
                        DialogUtil.showAlertDialog(MainActivity.this, null, getResources().getString(R.string.version_update) + updateResponse.version, updateResponse.updateLog, getResources().getString(R.string.cancel), getResources().getString(R.string.download) + "（" + targetSize + "MB）", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                updateVersion(updateResponse);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        UmengUpdateAgent.update(this);
    }

    public void updateVersion(final UpdateResponse updateResponse) {
        File file = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateResponse);
        if (file != null) {
            UmengUpdateAgent.startInstall(getApplicationContext(), file);
        } else {
            UmengUpdateAgent.startDownload(getApplicationContext(), updateResponse);
            UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

                @Override
                public void OnDownloadStart() {
                }

                @Override
                public void OnDownloadUpdate(int progress) {
                }

                @Override
                public void OnDownloadEnd(int resultCode, String file) {
                    UmengUpdateAgent.setDownloadListener(null);
                    if (resultCode == 0) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.version_update_failed), Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 1) {
                        File file1 = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateResponse);
                        UmengUpdateAgent.startInstall(getApplicationContext(), file1);
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.version_update_success), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_weixin:
                index = 0;
                actionBar.setTitle(getResources().getString(R.string.crow));
                postTrend.setVisible(false);
                search.setVisible(false);
                allRead.setVisible(false);
                if (AccountInfo.loadLastLoginSex(this).equals("0")) {
                    postCrow.setVisible(true);
                } else {
                    postCrow.setVisible(false);
                }
                break;

            case R.id.re_trend:
                index = 1;
                actionBar.setTitle(getResources().getString(R.string.home_trend));
                postTrend.setVisible(true);
                postCrow.setVisible(false);
                allRead.setVisible(false);
                search.setVisible(false);


                break;
            case R.id.re_contact_list:

                index = 2;
                actionBar.setTitle(getResources().getString(R.string.title_chat));
                postTrend.setVisible(false);
                postCrow.setVisible(false);
                search.setVisible(false);
                allRead.setVisible(canShowAllRead);
                break;
            case R.id.re_find:

                index = 3;
                actionBar.setTitle(getResources().getString(R.string.title_discover));
                postTrend.setVisible(false);
                postCrow.setVisible(false);
                search.setVisible(false);
                allRead.setVisible(false);
                break;

            case R.id.re_profile:

                index = 4;
                actionBar.setTitle(getResources().getString(R.string.title_individual));
                postTrend.setVisible(false);
                postCrow.setVisible(false);
                search.setVisible(false);
                allRead.setVisible(false);
                break;

        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        textviews[currentTabIndex].setTextColor(getResources().getColor(R.color.secondaryTextColor));
        textviews[index].setTextColor(getResources().getColor(R.color.pb_left));
        currentTabIndex = index;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_add, menu);
        postTrend = menu.findItem(R.id.action_more);
        postCrow = menu.findItem(R.id.action_crow);
        search = menu.findItem(R.id.action_search);
        allRead = menu.findItem(R.id.action_all_has_read);
        virtual = menu.findItem(R.id.action_virual);

        postTrend.setVisible(false);
        allRead.setVisible(false);
        if (AccountInfo.loadLastLoginSex(this).equals("1")) {
            postCrow.setVisible(false);
        } else {
            postCrow.setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }



    @OptionsItem
    void action_all_has_read() {
        if (!BaseActivity.onceClick() && contactlistfragment != null) {
            contactlistfragment.allRead();
        }
    }

    @OptionsItem
    void action_search() {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    public void onEventMainThread(SendCrowdfunding crow) {
    }

    public void onEventMainThread(Boolean visi) {
        canShowAllRead = visi;
        allRead.setVisible(visi);
    }

    public void onEventMainThread(Integer visi) {

        if (visi == 0) {
            virtual.setVisible(false);
        } else {
            virtual.setVisible(true);
        }
    }

    @OptionsItem
    void action_photo() {
        if (!BaseActivity.onceClick() && trendfragment != null) {
            trendfragment.action_photo();
        }
    }

    @OptionsItem
    void action_video() {
        if (!BaseActivity.onceClick() && trendfragment != null) {
            trendfragment.action_video();
        }
    }

    @OptionsItem
    void action_text() {
        if (!BaseActivity.onceClick() && trendfragment != null) {
            trendfragment.action_text();
        }
    }

    @OptionsItem
    void action_money() {
        if (!BaseActivity.onceClick() && homefragment != null) {
            homefragment.action_money();
        }
    }

    @OptionsItem
    void action_goods() {
        if (!BaseActivity.onceClick() && homefragment != null) {
            homefragment.action_goods();
        }
    }

    @OptionsItem
    void action_virual() {
        if (!BaseActivity.onceClick() && homefragment != null) {
            homefragment.action_virual();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String path = intent.getStringExtra("path");
        String cover = intent.getStringExtra("capture");


        if (trendfragment != null) {
            trendfragment.addVideo(path, cover);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        MobclickAgent.onResume(this);

        if (upadteReceiver == null) {
            upadteReceiver = new UpadteReceiver();
            IntentFilter intentFilter = new IntentFilter("com.veldalin.pellerio.service.PollingService");
            registerReceiver(upadteReceiver, intentFilter);
        }
        if (CommonSharedPreference.getSysMsg()) {
            if (unread_msg_num.getVisibility() == View.VISIBLE) {
                new_msg.setVisibility(View.INVISIBLE);
            } else {
                new_msg.setVisibility(View.VISIBLE);
            }
        } else {
            new_msg.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        MobclickAgent.onPause(this);

        if (upadteReceiver != null) {
            unregisterReceiver(upadteReceiver);
            upadteReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        PollingUtils.stopPollingService(this, PollingService.class, "com.veldalin.pellerio.service.PollingService");
        MainSysObserver.getInstance().unRegistorObserver(this);
    }


    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            switch (keyBackClickCount++) {
                case 0:
                    Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().disconnect();
                        try {
                            Thread.sleep(100);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void disableABCShowHideAnimation(ActionBar actionBar) {
        try {
            Method setShowHideAnimationEnabled = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
            setShowHideAnimationEnabled.invoke(actionBar, false);
        } catch (Exception x) {
            // fall back to switching off the animation fields of the wrapped action bar
            try {
                Field mActionBarField = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
                mActionBarField.setAccessible(true);
                Object icsActionBar = mActionBarField.get(actionBar);
                Field mShowHideAnimationEnabledField = icsActionBar.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);

                Field mCurrentShowAnimField = icsActionBar.getClass().getDeclaredField("mCurrentShowAnim");
                mCurrentShowAnimField.setAccessible(true);
                mCurrentShowAnimField.set(icsActionBar, null);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {

        if (tag.equals(API.GETTASKS)) {
            if (code == 0) {
                JSONObject obj = response.optJSONObject("data");
                if (!obj.optString("result").equals("same_day")) {

                    officialDialog.setData(obj.optJSONObject("reward"), obj.optInt("login_days"));
                    officialDialog.setClickGetMoney(new OfficialDialog.ClickGetMoney() {
                        @Override
                        public void getMoney(int diamond, int flower) {
                            MainActivity.this.diamond = diamond;
                            MainActivity.this.flower = flower;
                            getNetwork(API.TASKS, API.TASKS);

                        }
                    });

                }
            }
        } else if (tag.equals(API.TASKS)) {
            if (code == 0) {
                Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
                DateUtils.setNewTime();
                officialDialog.dismiss();
                AccountInfo.saveLastLoginDiamond(this, (Integer.valueOf(AccountInfo.loadLastLoginDiamond(this)) + diamond) + "");
                AccountInfo.saveLastLoginFlowers(this, (Integer.valueOf(AccountInfo.loadLastLoginFlowers(this)) + flower) + "");

            } else {
                Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void getNetwork(String url, String tag) {
        networkImpl.loadData(url, null, (Map) null, tag, null, NetworkImpl.Method.GET);
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void notifyUpdate() {
        if (CommonSharedPreference.getSysMsg()) {
            if (unread_msg_num.getVisibility() == View.VISIBLE) {
                new_msg.setVisibility(View.INVISIBLE);
            } else {
                new_msg.setVisibility(View.VISIBLE);
            }
        } else {
            new_msg.setVisibility(View.INVISIBLE);
        }
    }


    public class UpadteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String following_post = intent.getStringExtra("following_post");
                String sys_msg = intent.getStringExtra("sys_msg");
                if (!TextUtils.isEmpty(following_post) && following_post.equals("1")) {
                    CommonSharedPreference.setNewFollow(true);
                    NewFollowObserver.getInstance().notifyObserver();
                }

                if (!TextUtils.isEmpty(sys_msg) && sys_msg.equals("1")) {
                    CommonSharedPreference.setSysMsg(true);
                    SysMsgObserver.getInstance().notifyObserver();
                }

            }
            if (CommonSharedPreference.getSysMsg()) {
                if (unread_msg_num.getVisibility() == View.VISIBLE) {
                    new_msg.setVisibility(View.INVISIBLE);
                } else {
                    new_msg.setVisibility(View.VISIBLE);
                }
            } else {
                new_msg.setVisibility(View.INVISIBLE);
            }

        }

    }


}

/*
 * Registers itself in ActivityTaskManager under its class name on create and removes that entry on
 * destroy, and turns swipe-back off for this screen. The buttons route to WeChat auth,
 * LoginActivity or SignupActivity. The WeChat path stores mode 0, registers the app and sends a
 * SendAuth request. MobclickAgent is told about resume and pause in pairs.
 */
package com.pellerio.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.widget.swipeback.SwipeBackHelper;
import com.pellerio.login.presenter.PreviewPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.uikit.ActivityTaskManager;
import com.pellerio.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 未登录时的首页：微信登录、手机号登录、注册。微信授权码经 onNewIntent 的 "code" 送回，
 * 交给 PreviewPresenter 登录。登录页按类名通过 ActivityTaskManager 关闭本页。
 */
@RequiresPresenter(PreviewPresenter.class)
public class PreviewActivity extends BaseActivity<PreviewPresenter> implements View.OnClickListener {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().putActivity(getClass().getName(), this);
        // getCurrentPage creates the page if needed, so this works before the content is wrapped.
        // The stored flag is applied when SwipeBackHelper.onPostCreate builds the layout.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setContentView(R.layout.login_activity_preview);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        // The third argument, true, asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wechat_login:
                wechatLogin();
                break;
            case R.id.btn_phone_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_signup:
                startActivity(new Intent(this, SignupActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 向微信请求授权码；0 表示这次的授权码用于登录（提现绑定时为 1）。
     */
    private void wechatLogin() {
        CommonSharedPreference.setWchar(0);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for a code that can be exchanged for the user's profile, not only
        // for the openid.
        req.scope = "snsapi_userinfo";
        // state is returned with the response, so the reply can be matched to this request.
        req.state = "pellerio_login";
        // sendReq returns false when the request could not be handed to WeChat, for example when
        // the app isn't installed.
        if (!api.sendReq(req)) {
            ToastUtils.showToast(this, R.string.preview_wechat_unavailable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        // Any other relaunch of this activity carries no code and is ignored, so no login starts.
        if (!TextUtils.isEmpty(code)) {
            getPresenter().login(code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics SDK needs these onResume and onPause calls in pairs for each activity to
        // measure time on screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(getClass().getName());
    }
}

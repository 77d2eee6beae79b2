/*
 * Withdrawal screen: shows the balance passed in the "allMoney" extra, asks the presenter for
 * withdrawal permission, and enables the withdraw button only when the account is both bound to
 * WeChat and subscribed to the public account. The presenter reports back through the three
 * success overloads: permission status, bind result, and completed withdrawal. Tapping the WeChat
 * row while unbound sends a WeChat SendAuth request. The returned code arrives through onNewIntent
 * and goes to the presenter's appBind, whose answer lands in success(AppBind). The fields bound
 * and subscribed hold the state that showView renders.
 */
package com.pellerio.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.mine.bean.AppBind;
import com.pellerio.mine.bean.Withdrawals;
import com.pellerio.mine.presenter.WithdrawalsPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现页面
 *
 */
@RequiresPresenter(WithdrawalsPresenter.class)
public class WithdrawalsActivity extends BaseActivity<WithdrawalsPresenter>{

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    @BindView(R.id.iv_wchar) ImageView wchar;
    @BindView(R.id.tv_wchar_tit) TextView title;
    @BindView(R.id.iv_arrow) ImageView arrow;
    @BindView(R.id.tv_wchar_number) TextView number;
    @BindView(R.id.tv_withdrawals) TextView withdrawals;
    @BindView(R.id.tv_all_money) TextView allMoney;
    //是否绑定了微信号
    private boolean bound;
    //是否关注了微信公众号
    private boolean subscribed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        init();
    }

    protected void init(){
        // getStringExtra returns null when the extra is absent, and string concatenation then
        // shows "￥null".
        allMoney.setText("￥"+getIntent().getStringExtra("allMoney"));
        getPresenter().getWithdrawals();
        // The WeChat API object must exist before the WeChat row can be tapped, because click uses
        // it to register and send the auth request.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
    }

    public void success(Withdrawals withdrawals){

        // Only the value 1 counts as bound; 0 or any other number yields false. The subscription
        // flag below follows the same rule.
        if(withdrawals.getDraw_permit().getBound() == 1){
            bound =true;
        }else {
            bound =false;
        }
        if(withdrawals.getDraw_permit().getSubscribed() == 1){
            subscribed =true;
        }else {
            subscribed =false;
        }
        showView();
    }

    /**
     * Only the subscription flag comes from the bind response; a successful bind sets bound.
     */
    public void success(AppBind appBind){
        bound =true;

        if(appBind.getSubscribed() == 1){
            subscribed =true;
        }else {
            subscribed =false;
        }
        showView();
    }

    /**
     * Called when the withdrawal request completes: shows a confirmation toast and closes the
     * screen.
     */
    public void success(){
        ToastUtils.showToast(this,"恭喜已经提现成功，请到微信账户查看");
        // Lets the caller refresh its balance.
        setResult(RESULT_OK,null);
        finish();
    }

    private void showView(){
        if(bound){
            wchar.setImageResource(R.drawable.wechat_withdrawals);
            title.setText(getResources().getString(R.string.has_wchar));
            // The arrow is hidden only in this branch and never made visible again, so once it is
            // hidden it stays hidden for this activity instance.
            arrow.setVisibility(View.GONE);
        }else {
            wchar.setImageResource(R.drawable.wchat_withdrawals_no);
            title.setText(getResources().getString(R.string.no_wchar));
        }
        if(!subscribed){
            // The reminder toast repeats on every showView call while unsubscribed, both after the
            // status load and after a bind.
            ToastUtils.showToast(this,"您还未关注“救无聊”公众号");
        }
        // Both flags are required. For example, bound=true and subscribed=false gives the greyed
        // background and a non-clickable button.
        if(bound && subscribed){
            withdrawals.setBackgroundResource(R.drawable.shape_rounded_pink_bottom_right_r5);
            withdrawals.setClickable(true);
        }else {
            withdrawals.setBackgroundResource(R.drawable.shape_rounded_pinknot_bottom_right_r5);
            // Disabling clickability keeps taps from reaching click(), so draws() is only
            // requested in the enabled state.
            withdrawals.setClickable(false);
        }
    }

    @OnClick({R.id.tv_withdrawals,R.id.rl_wchar,R.id.iv_back})
    public void click(View view){
        switch (view.getId()){
            //返回
            case R.id.iv_back:
                finish();
                break;
            //提现
            case R.id.tv_withdrawals:
                getPresenter().draws();
                break;
            //绑定微信号
            case R.id.rl_wchar:
                // When already bound, tapping the row does nothing.
                if(!bound){
                    CommonSharedPreference.setWchar(1);
                    // The app is registered with WeChat before sendReq, which gives the request an
                    // app to be sent from.
                    api.registerApp(APP_ID);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }

                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The auth code is read from the new intent; if it is absent, null is passed on to appBind
        // unchanged.
        String code = intent.getStringExtra("code");
        getPresenter().appBind(code);

    }

//友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired, so each visible period of this screen is
        // timed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Screen for withdrawing the user's balance to WeChat. init shows the amount and asks the server
 * for two flags: whether WeChat is bound and whether the user follows the official account.
 * parseJson routes every server reply by its request tag, and showView redraws the WeChat row and
 * enables the withdraw button only when both flags are set. Tapping the row while unbound starts a
 * WeChat login through ShareSDK. Its callbacks go through the Handler to handleMessage, which
 * posts the profile to the bind endpoint, and that reply updates the subscribed flag. A successful
 * withdrawal returns RESULT_OK and closes the screen.
 */
package com.veldalin.pellerio.userinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BackActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Message codes that tell handleMessage which of the three authorization outcomes arrived.
     */
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    @ViewById(R.id.tv_all_money)
    TextView allMoney;
    @ViewById(R.id.tv_wchar_number)
    TextView number;
    @ViewById(R.id.iv_wchar)
    ImageView wchar;
    @ViewById(R.id.tv_wchar_tit)
    TextView title;
    private boolean bound;
    private boolean subscribed;
    private Handler handler;
    @ViewById(R.id.iv_arrow)
    ImageView arrow;
    @ViewById(R.id.tv_withdrawals)
    TextView withdrawals;

    @AfterViews
    protected void init() {
        // ShareSDK must be initialised before authorize creates a Wechat platform.
        ShareSDK.initSDK(this);
        allMoney.setText("￥" + getIntent().getStringExtra("allMoney"));
        // 查询微信提现状态
        getNetwork(API.WITHDRAWALS, API.WITHDRAWALS);
        // The Handler is bound to the thread running init, so authorization callbacks are replayed
        // there; it is only used after a user tap, by which time it exists.
        handler = new Handler(this);
    }

    @Override
    public void parseJson(int statusCode, JSONObject jsonObject, String s, Object o) throws JSONException {
        super.parseJson(statusCode, jsonObject, s, o);
        if (s.equals(API.WITHDRAWALS)) {
            if (statusCode == 0) {
                // optInt yields 0 for an absent key, so a missing flag counts as false; only the
                // value 1 sets it.
                if (jsonObject.optJSONObject("data").optJSONObject("draw_permit").optInt("bound") == 1) {
                    bound = true;
                } else {
                    bound = false;
                }
                if (jsonObject.optJSONObject("data").optJSONObject("draw_permit").optInt("subscribed") == 1) {
                    subscribed = true;
                } else {
                    subscribed = false;
                }
                showView();
            } else {
                showErrorMsg(statusCode, jsonObject);
            }
        } else if (s.equals(API.DRAWS)) { // 提现
            if (statusCode == 0) {
                showBottomToast("恭喜已经提现成功，请到微信账户查看");
                // Tells the calling screen that money was withdrawn, so it can refresh.
                setResult(RESULT_OK, null);
                finish();
            } else {
                showErrorMsg(statusCode, jsonObject);
            }
        } else if (s.equals(API.APPBIND)) { // 微信授权
            if (statusCode == 0) {
                if (jsonObject.optJSONObject("data").optInt("subscribed") == 1) {
                    subscribed = true;
                } else {
                    subscribed = false;
                }
                showView();
            } else {
                showErrorMsg(statusCode, jsonObject);
            }
        }
    }

    private void showView() {
        if (bound) {
            wchar.setImageResource(R.drawable.wechat_withdrawals);
            title.setText(getResources().getString(R.string.has_wchar));
            // The arrow is hidden once WeChat is bound, because click then ignores taps on the
            // row.
            arrow.setVisibility(View.GONE);
        } else {
            wchar.setImageResource(R.drawable.wechat_withdrawals_no);
            title.setText(getResources().getString(R.string.no_wchar));
        }
        // This warning appears on every refresh while subscribed is false, including after a bind
        // reply.
        if (!subscribed) {
            showBottomToast("您还未关注“救无聊”公众号");
        }

        if (bound && subscribed) {
            withdrawals.setBackgroundColor(getResources().getColor(R.color.pb_left));
            withdrawals.setClickable(true);
        } else {
            withdrawals.setBackgroundColor(getResources().getColor(R.color.my_yard));
            // Disabling clicks keeps the withdraw request from being sent unless both flags are
            // true.
            withdrawals.setClickable(false);
        }
    }

    @Click(value = {R.id.tv_withdrawals, R.id.rl_wchar})
    public void click(View view) {
        // Taps are ignored entirely while the account's identify value is "0".
        if (!BaseApplication.sAccountObject.identify.equals("0")) {
            switch (view.getId()) {
                case R.id.tv_withdrawals:
                    // The withdrawal request carries no body; its reply is handled in parseJson
                    // under the DRAWS tag.
                    postNetwork(API.DRAWS, (Map) null, API.DRAWS);
                    break;
                case R.id.rl_wchar:
                    if (!bound) {
                        authorize(new Wechat(this));
                    }
                    break;

            }
        }
    }

    private void authorize(Platform plat) {
        // Removing any stored account forces a fresh authorization instead of reusing a cached
        // login.
        plat.removeAccount();
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // Requesting the user's own profile starts the login; the result arrives in onComplete,
        // onError or onCancel.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // The profile map is wrapped in a message so it is handled on the Handler's thread.
        Message msg = new Message();
        msg.what = MSG_AUTH_COMPLETE;
        msg.obj = stringObjectHashMap;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        handler.sendEmptyMessage(MSG_AUTH_ERROR);
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(MSG_AUTH_CANCEL);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTH_COMPLETE:
                // WeChat profile keys are copied into the field names the bind endpoint expects,
                // for example headimgurl into avatar.
                HashMap<String, Object> uid = (HashMap<String, Object>) message.obj;
                JSONObject paratar = new JSONObject();
                try {
                    paratar.put("open_id", uid.get("openid"));
                    paratar.put("union_id", uid.get("unionid"));
                    paratar.put("sex", uid.get("sex"));
                    paratar.put("nickname", uid.get("nickname"));
                    paratar.put("avatar", uid.get("headimgurl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showBottomToast("授权成功");
                postNetwork(API.APPBIND, paratar, API.APPBIND);
                break;
            case MSG_AUTH_ERROR:
                showBottomToast("授权失败");
                break;
            case MSG_AUTH_CANCEL:
                showBottomToast("取消授权");
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page statistics need onResume and onPause to be reported in pairs, matching the
        // activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

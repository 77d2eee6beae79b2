/*
 * Second registration step: it confirms the code sent by SMS before moving on. init shows the
 * number, attaches a watcher that enables the button only for a non-empty code, and registers an
 * SMS receiver whose listener copies a six-digit code from incoming messages into the field. The
 * resend link posts API.REGISTER_CODE again, and the button sends a GET to API.VERIFY_CODE.
 * parseJson reads both replies by hint and, when verification succeeds, opens
 * RegisterThirdActivity_ with sex, cell and the code. The receiver stays registered from init
 * until onDestroy unregisters it.
 */
package com.veldalin.pellerio.activity;

import android.content.IntentFilter;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.NetworkCallback;
import com.veldalin.pellerio.utils.NetworkUtils;
import com.veldalin.pellerio.utils.SMSBroadcastReceiver;
import com.veldalin.pellerio.utils.SimpleTextWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register_second)
public class RegisterSecondActivity extends BaseActivity implements NetworkCallback {

    /**
     * The formatted number from the first step, spaces included; it is displayed as is and
     * stripped before each request.
     */
    @Extra
    String cell;
    @Extra
    int sex;

    @ViewById(R.id.tv_send_again)
    TextView sendAgain;

    @ViewById(R.id.tv_phone)
    TextView tvPhone;

    @Click(R.id.register_btn_back)
    void goBack() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @ViewById
    EditText editVerifycode;
    @ViewById
    Button signupBtn;

    @Override
    public void parseJson(int status, JSONObject response, String hint, Object extraParams) throws JSONException {
        if (hint.equals(API.REGISTER_CODE)) {
            if (status == 0) {
                // A successful resend only shows a confirming toast; the code field is left as it
                // is.
                showBottomToast("发送成功");
            } else {
                if (status == 406) {
                    showBottomToast(getResources().getString(R.string.user_exist));
                } else if (status == 411) {
                    showBottomToast(getResources().getString(R.string.user_invalid_operation));
                } else {
                    showErrorMsg(status, response);
                }
            }
        } else if (hint.equals(API.VERIFY_CODE)) {
            if (status == 0) {
                // The code is read from the field at reply time, so any edit made while the
                // request was pending is what gets passed on.
                RegisterThirdActivity_.intent(this).sex(sex).cell(cell).verifycode(editVerifycode.getText().toString()).start();
            } else {
                if (status == 402) {
                    showBottomToast("验证码错误");
                } else if (status == 475) {
                    showBottomToast("验证码过期");
                } else if (status == 476) {
                    showBottomToast("频繁操作");
                } else {
                    showErrorMsg(status, response);
                }
            }
        }
    }

    @Click({R.id.tv_send_again, R.id.signup_btn})
    public void send(View view) {
        // Both views share this handler and are told apart by id. For the button, cell "138 1234
        // 5678" and code 123456 produce "?cell=13812345678&vcode=123456" appended to
        // API.VERIFY_CODE.
        if (view.getId() == R.id.tv_send_again) {
            //重新发送验证码
            getNewCode();
        } else {
            //立即注册
            getNetwork(String.format(API.VERIFY_CODE + "?cell=%s&vcode=%s", cell.replace(" ", ""), editVerifycode.getText()
                    .toString()), API.VERIFY_CODE);
        }

    }

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    private void verify() {
        // 注册广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Integer.MAX_VALUE requests the highest priority among ordered receivers of the SMS
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Empty messages are ignored. A message with no six-digit run sets the field to an
                // empty string, which the watcher turns into a disabled button.
                if (!TextUtils.isEmpty(message))
                    editVerifycode.setText(RegisterSecondActivity.getDynamicPassword(message));
            }
        });

    }

    private void getNewCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, List<String>> params = new HashMap<>();
            List<String> cellNo = new ArrayList<>();
            cellNo.add(cell.replace(" ", ""));
            params.put("cell", cellNo);
            postNetwork(API.REGISTER_CODE, params, API.REGISTER_CODE);
        } else {
            showBottomToast(getResources().getString(R.string.network_not_available));
        }
    }

    /**
     * 从字符串中截取连续6位数字 用于从短信中获取动态密码
     *
     * @param str 短信内容
     * @return 截取得到的6位动态密码
     */
    public static String getDynamicPassword(String str) {
        // Each maximal run of digits is checked, and the last run of exactly six wins. In "code
        // 123456, valid for 10 minutes" the runs are 123456 and 10, giving 123456. A seven-digit
        // run is skipped, and with no match the result is an empty string.
        Pattern continuousNumberPattern = Pattern.compile("[0-9]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver exists only after init has run verify; setting the field to null afterwards
        // prevents a second unregister.
        if (mSMSBroadcastReceiver != null) {
            this.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }


    @AfterViews
    void init() {
        tvPhone.setText(cell);
        editVerifycode.addTextChangedListener(cellWatcher);
        sendAgain.setText(Html.fromHtml("如果你没有收到验证码，请点击<font color=\"#fa0096\"> 再次发送</font>"));
        verify();
    }

    TextWatcher cellWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            updateSignButton();
        }

    };

    private void updateSignButton() {
        // Only emptiness is checked; the length and content of the code are left to the server.
        if (editVerifycode.getText().length() == 0) {
            signupBtn.setEnabled(false);
        } else {
            signupBtn.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        // Umeng page statistics, paired with the onPause call below.
        super.onResume();
        //重置页面统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计代码
        MobclickAgent.onPause(this);
    }
}

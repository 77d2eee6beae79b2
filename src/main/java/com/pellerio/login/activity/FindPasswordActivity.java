/*
 * Password-reset screen where the user enters a phone number, requests an SMS verification code,
 * types a new password and submits all three through FindPasswordPresenter. A text watcher keeps
 * the submit button enabled only while a phone number is present and the code is exactly six
 * characters. Requesting a code starts a 60-second countdown on the request button and registers
 * an SMS receiver that fills the code field from the incoming message. successPwd hands the phone
 * number back to the caller.
 */
package com.pellerio.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.helper.SMSBroadcastReceiver;
import com.pellerio.login.presenter.FindPasswordPresenter;
import com.pellerio.login.view.PasswordEditText;
import com.pellerio.login.view.TelEditText;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.utils.ToastUtils;
import com.yixia.camera.demo.utils.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RequiresPresenter(FindPasswordPresenter.class)
public class FindPasswordActivity extends BaseActivity<FindPasswordPresenter> {

    @BindView(R.id.edit_cell)
    TelEditText mEditCell;
    @BindView(R.id.edit_verify_code)
    EditText mEditVerifyCode;
    @BindView(R.id.tv_verify)
    Button mTvVerify;
    @BindView(R.id.edit_password)
    PasswordEditText mEditPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.img_close)
    ImageButton mImgClose;

    /**
     * Only the most recent receiver is held; verify unregisters the previous one before replacing
     * it.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_find_password);
        ButterKnife.bind(this);

        mEditCell.addTextChangedListener(textWatcher);
        mEditPassword.addTextChangedListener(textWatcher);
        mEditVerifyCode.addTextChangedListener(textWatcher);
        updateOKButton();


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getLine1Number may return nothing, so the field is prefilled only when a number is
        // available.
        String nativePhoneNumber = telephonyManager.getLine1Number();

        if (!TextUtils.isEmpty(nativePhoneNumber)) {
            if (nativePhoneNumber.startsWith("+86")) {
                nativePhoneNumber = nativePhoneNumber.substring(3);
            }

            // Numbers of 11 or more characters are grouped 3-4-4 and cut to 11: "+8613812345678"
            // becomes "13812345678" and then "138 1234 5678". Shorter numbers are kept as they
            // are.
            String cellPhone = nativePhoneNumber.length() < 11 ? nativePhoneNumber
                    : nativePhoneNumber.substring(0, 3) + " "
                    + nativePhoneNumber.substring(3, 7) + " "
                    + nativePhoneNumber.substring(7, 11);

            mEditCell.setText(cellPhone);
            mEditCell.setSelection(cellPhone.length());
        }

    }

    @OnClick({R.id.tv_verify, R.id.btn_login, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:
                verify();
                break;
            case R.id.btn_login:
                okButton();
                break;
            case R.id.img_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void okButton() {

        // Spaces from the 3-4-4 display format are stripped; nothing beyond the button's enabled
        // state is checked here.
        String cellPhone = mEditCell.getText().toString().replace(" ", "");
        String pwd = mEditPassword.getText().toString();
        String vcode = mEditVerifyCode.getText().toString();
        getPresenter().password(cellPhone, pwd, vcode);

    }

    private void verify() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            String cell = mEditCell.getText().toString();
            String cellPhone = cell.replace(" ", "");

            // Emptiness is tested on the raw text, but validation uses the space-free form, so
            // "138 1234 5678" passes as "13812345678".
            if (TextUtils.isEmpty(cell)) {

                ToastUtils.showToast(this, R.string.empty_phone_no);
            } else if (!isValidPhoneNo(cellPhone)) {

                ToastUtils.showToast(this, R.string.invalid_phone_no);
            } else {

                getPresenter().getVerifyCode(cellPhone);

                // The countdown starts as soon as the request is made, without waiting for the
                // presenter's response.
                TimeCountUtil timeCountUtil = new TimeCountUtil(60 * 1000, 1000, mTvVerify);
                timeCountUtil.start();

                // a receiver from an earlier request must not be leaked
                if (mSMSBroadcastReceiver != null) {
                    unregisterReceiver(mSMSBroadcastReceiver);
                }
                mSMSBroadcastReceiver = new SMSBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                // Maximum priority asks the system to deliver the SMS broadcast to this receiver
                // ahead of lower-priority ones.
                intentFilter.setPriority(Integer.MAX_VALUE);
                registerReceiver(mSMSBroadcastReceiver, intentFilter);

                mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
                    @Override
                    public void onReceived(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            // A message with no six-digit run sets the field to an empty string.
                            mEditVerifyCode.setText(getDynamicPassword(message));
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToast(this, R.string.network_not_available);
        }
    }

    /**
     * 匹配短信中的6位数字（验证码等）
     *
     * @param patternContent 短信内容
     */
    public static String getDynamicPassword(String patternContent) {
        // Returns the last run of exactly six digits, or "" if there is none. Runs are maximal, so
        // longer numbers never match in part. For "code 123456, ref 1234567, 654321" the runs are
        // 123456, 1234567 and 654321, and 654321 is returned.
        String dynamicPassword = "";
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(patternContent);
        while (m.find()) {
            if (m.group().length() == 6) {
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    public static boolean isValidPhoneNo(String number) {

        // Eleven digits, starting with 1 then 3 to 9, e.g. "13812345678"; the whole string must
        // match.
        String telRegex = "1[3-9]\\d{9}";
        return TextUtils.isEmpty(number) ? false : number.matches(telRegex);
    }

    /**
     * Counts down on the given button. Each tick disables it and shows the whole seconds left, and
     * on finish it is re-enabled with the regain text. With 60000 ms and a 1000 ms interval, a
     * tick at 59500 ms left shows 59 followed by the countdown suffix.
     */
    public class TimeCountUtil extends CountDownTimer {
        private Button mCountDownBtn;

        public TimeCountUtil(long millisInFuture, long countDownInterval, Button countDownBtn) {
            super(millisInFuture, countDownInterval);
            mCountDownBtn = countDownBtn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownBtn.setClickable(false);
            mCountDownBtn.setTextColor(getResources().getColor(R.color.tipsTextColor));
            mCountDownBtn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.resend_count_down));
        }

        @Override
        public void onFinish() {
            mCountDownBtn.setText(getResources().getText(R.string.regain_verification_code));
            mCountDownBtn.setTextColor(getResources().getColor(R.color.aquamarine));
            mCountDownBtn.setClickable(true);
        }
    }

    private void updateOKButton() {
        // Password length is not part of the check; the button needs a non-empty phone field and a
        // code of exactly six characters.
        if (mEditCell.getText().length() == 0) {

            mBtnLogin.setEnabled(false);
        } else if (mEditVerifyCode.getText().length() != 6) {

            mBtnLogin.setEnabled(false);
        } else {

            mBtnLogin.setEnabled(true);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            updateOKButton();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMS delivery to a destroyed activity, and clearing the field
        // prevents a second release.
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }

    public void successPwd() {
        // The number is returned without spaces under the "cell" extra with RESULT_OK before the
        // screen closes.
        String cellPhone = mEditCell.getText().toString().replace(" ", "");
        Intent intent = new Intent();
        intent.putExtra("cell", cellPhone);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}

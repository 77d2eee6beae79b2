/*
 * A sign-up step that shows the phone number carried in the stepper's extras, requests an SMS
 * verification code for it, and checks the code the user types or that arrives by SMS. When the
 * step becomes visible, onStepVisible reads and formats the number and calls sendVCode; resend
 * cancels the pending request and sends again. A receiver registered in onCreateView watches
 * incoming SMS and puts a six-digit run from the text into the input, where a text watcher enables
 * the OK button. onClick verifies the code, stores it in the extras under VCODE and advances the
 * stepper; onDestroyView cancels the send request and unregisters the receiver.
 */
package com.pellerio.login.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ProgressSubscriber;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.helper.SMSBroadcastReceiver;
import com.pellerio.login.view.AbstractStep;
import com.pellerio.utils.KeyboardUtils;
import com.pellerio.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

public class ValidatePhoneFragment extends AbstractStep {
    /**
     * Extras key under which the verified code is handed to later steps.
     */
    public static final String VCODE = "vcode";
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.edit_validate)
    EditText mEditValidate;
    @BindView(R.id.tv_resend)
    TextView mTvResend;
    /**
     * Registered in verify during onCreateView and unregistered in onDestroyView; nulling it there
     * keeps unregister from running twice.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Used for toasts, receiver registration and colour lookup, so it must be set in onAttach
     * before onCreateView runs.
     */
    private Activity activity;
    private String phoneNum;
    /**
     * Holds only the latest registerCode request so unsubscribe can cancel it; the verifyCode
     * request in onClick is not stored here.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending code request so its callbacks no longer run after the view is gone.
        unsubscribe();
        if (mSMSBroadcastReceiver != null) {
            activity.unregisterReceiver(mSMSBroadcastReceiver);
            mSMSBroadcastReceiver = null;
        }
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_validate_phone, container, false);
        // Binding must come before verify and the text watcher, since both use mEditValidate.
        ButterKnife.bind(this, view);
        verify();
        mEditValidate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables OK and any other length enables it, so the button does not
                // require six characters; reaching exactly six, as when typing the last digit of
                // 123456, also hides the keyboard.
                if (mEditValidate.getText().length() == 0) {
                    setOkBtnDisable();
                } else {
                    if (mEditValidate.getText().length() == 6) {
                        KeyboardUtils.closeSoftKeyboard(mEditValidate);
                    }
                    setOkBtnEnable();
                }
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Sends the stored phone number with the typed code; ProgressSubscriber receives the
        // activity along with the response handler.
        AccountModel.verifyCode(phoneNum, mEditValidate.getText().toString()).subscribe(new ProgressSubscriber(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                // mStepper comes from AbstractStep; when it is null a successful check goes no
                // further.
                if (mStepper != null) {
                    // The code is saved to the extras before the step is marked done and the
                    // stepper moves on, so later steps can read it.
                    mStepper.getExtras().putString(VCODE, mEditValidate.getText().toString());
                    mStepper.setCurrentDone(2);
                    mStepper.onNext();
                }
            }

            @Override
            protected void onServiceError(ApiException err) {
                super.onServiceError(err);
                // Codes 402, 475 and 476 map to wrong-code, expired-code and too-frequent
                // messages; any other service error shows a generic try-again message.
                if (err.getCode() == 402) {
                    ToastUtils.showToast(activity, "验证码错误");
                } else if (err.getCode() == 475) {
                    ToastUtils.showToast(activity, "验证码过期");
                } else if (err.getCode() == 476) {
                    ToastUtils.showToast(activity, "频繁操作");
                } else {
                    ToastUtils.showToast(activity, "未知错误，请稍后重试");
                }
            }
        }, activity));
    }

    @OnClick(R.id.btn_back)
    public void onPreview() {
        if (mStepper != null) {
            mStepper.onPrevious();
        }
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
        if (mStepper != null) {
            // The phone extra must be exactly 11 characters; it is shown in 3-4-4 groups, so
            // 13812345678 becomes 138-1234-5678, and only then is a code requested. Otherwise a
            // toast asks the user to go back and re-enter it.
            phoneNum = mStepper.getExtras().getString("phone");
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                mTvPhoneNum.setText(phoneNum.substring(0, 3) + "-" + phoneNum.substring(3, 7) + "-" + phoneNum.substring(7, 11));
                sendVCode();
            } else {
                if (activity != null) {
                    ToastUtils.showToast(activity, "手机号码有误，请返回重新填写");
                }
            }
        }
    }

    private void sendVCode() {
        // Keeps the request so resend and onDestroyView can cancel it.
        subscription = AccountModel.registerCode(phoneNum).subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);

                ToastUtils.showToast(activity, "验证码已成功下发");
            }

            @Override
            protected void onServiceError(ApiException err) {
                super.onServiceError(err);
                // 411 means codes were requested too often and 406 that the number is already
                // registered; other errors get only the base handling.
                if (err.getCode() == 411) {
                    ToastUtils.showToast(activity, "频繁获取验证码,请稍后再试");
                } else if (err.getCode() == 406) {
                    ToastUtils.showToast(activity, "您已经注册，请返回登录");
                }
            }
        });
    }

    @OnClick(R.id.tv_resend)
    public void resend() {
        // Cancels the in-flight request first, so only the newest request reports back.
        unsubscribe();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            sendVCode();
        } else {
            ToastUtils.showToast(activity, "手机号码有误，请返回重新填写");
        }

    }


    /**
     * 注册短信验证监听
     */
    private void verify() {
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority places this receiver ahead of others for the ordered SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        activity.registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                if (!TextUtils.isEmpty(message)) {
                    // Writes the extracted code, or an empty string when none is found, which
                    // fires the text watcher to enable or disable OK.
                    mEditValidate.setText(getDynamicPassword(message));
                }
            }
        });
    }

    /**
     * 提取短信验证码
     *
     * @param str 短信内容
     * @return dynamic_password 验证码
     */
    private static String getDynamicPassword(String str) {
        // Scans every run of digits and keeps the last run that is exactly six long, ignoring runs
        // of other lengths. For example, "code 123456, valid 10 min" gives 123456, while "order
        // 1234567" has one seven-digit run and gives an empty string.
        Pattern continuousNumberPattern = Pattern.compile("[0-9]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamic_password = "";
        while (m.find()) {
            if (m.group().length() == 6)

                dynamic_password = m.group();
        }
        return dynamic_password;
    }

    private void setOkBtnEnable() {
        mBtnOk.setEnabled(true);
        // An enabled button gets white text.
        mBtnOk.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }

    private void setOkBtnDisable() {
        mBtnOk.setEnabled(false);
        // A disabled button gets half-transparent white text.
        mBtnOk.setTextColor(Color.parseColor("#80ffffff"));
    }
}

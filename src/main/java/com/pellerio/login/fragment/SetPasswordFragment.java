/*
 * Signup step that collects a password and an optional invitation code, then submits the
 * registration. onStepVisible copies the phone number, sex and verification code from the
 * stepper's extras into fields. onClick sends them, with the typed password and invitation code,
 * through AccountModel.signup, wrapped in a ProgressSubscriber. On success the password is stored
 * in extras under PASSWORD, step 3 is marked done and the stepper advances. Service errors are
 * mapped to toasts by code, and the password watcher keeps OK enabled only while that field has
 * text.
 */
package com.pellerio.login.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ProgressSubscriber;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.view.AbstractStep;
import com.pellerio.utils.ToastUtils;

public class SetPasswordFragment extends AbstractStep {

    public static final String PASSWORD = "password";
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.edit_number)
    EditText mEditNumber;
    @BindView(R.id.btn_invitation)
    Button mBtnInvitation;
    /**
     * Filled by onStepVisible. onClick uses whatever these hold when it runs.
     */
    private String phoneNum;
    private int sex;
    private String vcode;
    /**
     * Re-read from mEditNumber on every click, so an empty field sends an empty string.
     */
    private String inviteCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.signup_password, container, false);
        ButterKnife.bind(this, v);
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the field's current length. Empty text disables OK, and any typed
                // character enables it.
                if (mEditPassword.getText().length() == 0) {
                    setOkBtnDisable();
                } else {
                    setOkBtnEnable();
                }
            }
        });
        return v;
    }


    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Declared final so the success callback can store the same password that was submitted.
        final String password = mEditPassword.getText().toString();
        inviteCode = mEditNumber.getText().toString();
        // If the phone number, code or password is empty, nothing is sent and no message is shown.
        // The invitation code is not checked, so it may be empty.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(vcode) && !TextUtils.isEmpty(password)) {
            AccountModel.signup(phoneNum, vcode, sex, password, inviteCode)
                    .subscribe(new ProgressSubscriber(new ServiceResponse<Object>() {

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    if (mStepper != null) {
                        mStepper.getExtras().putString(PASSWORD, password);
                        // Index 3 is this step's done mark in the stepper.
                        mStepper.setCurrentDone(3);
                        mStepper.onNext();
                    }
                }

                @Override
                protected void onServiceError(ApiException e) {
                    super.onServiceError(e);
                    // Codes 402, 408 and 406 each have their own message, and any other code gets
                    // the generic one.
                    if (e.getCode() == 402) {
                        ToastUtils.showToast(getContext(), "验证码错误");
                    } else if (e.getCode() == 408) {
                        ToastUtils.showToast(getContext(), "请重新输入密码");
                    } else if (e.getCode() == 406) {
                        ToastUtils.showToast(getContext(), "用户已存在");
                    } else {
                        ToastUtils.showToast(getContext(), "未知错误，请稍后重试");
                    }
                }

            }, getContext()));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
        if (mStepper != null) {
            // Keys must match what the earlier steps wrote: PHONE from PhoneFragment and SEX from
            // SexFragment. "vcode" is read by its literal name.
            phoneNum = mStepper.getExtras().getString(PhoneFragment.PHONE);
            // Bundle.getInt returns 0 when SEX is absent, and 0 equals SexFragment.FEMALE.
            sex = mStepper.getExtras().getInt(SexFragment.SEX);
            vcode = mStepper.getExtras().getString("vcode");
        }
    }


    private void setOkBtnEnable() {
        mBtnOk.setEnabled(true);
        mBtnOk.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void setOkBtnDisable() {
        mBtnOk.setEnabled(false);
        // Uses a literal ARGB color, while the enabled state uses a color resource.
        mBtnOk.setTextColor(Color.parseColor("#80ffffff"));
    }

    @OnClick(R.id.btn_invitation)
    public void onClickInvitation() {
        mEditNumber.setVisibility(View.VISIBLE);
        mBtnOk.setText("进入");
    }

}

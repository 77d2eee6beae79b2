/*
 * First signup step, where the user enters a phone number. A text watcher closes the keyboard once
 * the spaced field is full and switches the OK button on or off for non-empty or empty text. OK
 * strips the spaces and checks the result with isValidPhoneNo. On success it stores the number in
 * the stepper's extras under PHONE, marks step 1 done and advances; otherwise it shakes the field
 * and shows a toast. When the step becomes visible it refills the field from the stored number,
 * and back unmarks step 1 and returns to the previous step.
 */
package com.pellerio.login.fragment;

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
import com.pellerio.login.view.AbstractStep;
import com.pellerio.uikit.ShakeAnimator;
import com.pellerio.utils.KeyboardUtils;
import com.pellerio.utils.ToastUtils;

public class PhoneFragment extends AbstractStep {

    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    /**
     * Extras key for the 11 digits without spaces. SetPasswordFragment reads it back in
     * onStepVisible.
     */
    public static final String PHONE = "phone";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.signup_phone, container, false);
        // Must run before the watcher is added, because the watcher code uses mEditPhone, which is
        // bound here.
        ButterKnife.bind(this, v);
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 11 digits plus two separating spaces
                if(s.length()==13){
                    KeyboardUtils.closeSoftKeyboard(mEditPhone);
                }
                updateOkButton();
            }
        });
        return v;
    }


    /**
     * Enables OK for any non-empty text. Digit count and format are checked only in onClick, so a
     * short or malformed entry still enables the button.
     */
    private void updateOkButton() {
        if(mEditPhone.getText().length()==0){
            mBtnOk.setEnabled(false);
            mBtnOk.setTextColor(ContextCompat.getColor(getContext(), R.color.signup_btn_disable));
        }else{
            mBtnOk.setEnabled(true);
            mBtnOk.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Removes the grouping spaces. A 13-character entry in 3+4+4 form becomes the 11 digits
        // the regex expects.
        String number = mEditPhone.getText().toString().replace(" ", "");
        if(isValidPhoneNo(number)){
            // Without a stepper, a valid number is neither stored nor advanced.
            if(mStepper!=null){
                mStepper.getExtras().putString(PHONE, number);
                // Index 1 is this step's done mark. SexFragment uses 0 and SetPasswordFragment
                // uses 3.
                mStepper.setCurrentDone(1);
                mStepper.onNext();
            }
        }else {
            ShakeAnimator.doShake(mEditPhone);
            ToastUtils.showToast(getContext(),"请输入正确的手机号码");
        }
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
        if(mStepper!=null){
            String phone = mStepper.getExtras().getString(PHONE);
            // Only an 11-character stored value is reformatted: 3, 4 and 4 characters joined by
            // two spaces give 13. setText fires the watcher, so the refilled text closes the
            // keyboard and enables OK.
            if(!TextUtils.isEmpty(phone)&& phone.length()==11){
                mEditPhone.setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11));
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onPreview() {
        if(mStepper!=null){
            // Clears step 1's done mark before going back, undoing what onClick set.
            mStepper.setCurrentUnDone(1);
            mStepper.onPrevious();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Requires exactly 11 digits: a 1, then 3 to 9, then nine more. matches() tests the
     * whole string, so spaces or extra digits fail. Null or empty input returns false.
     */
    public static boolean isValidPhoneNo(String phoneNum) {
        String str = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        return phoneNum.matches(str);
    }

}

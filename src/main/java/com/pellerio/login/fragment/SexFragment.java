/*
 * First signup step, where the user chooses male or female. A click on either radio button that
 * leaves it checked records the choice, swaps both buttons' icons and text colors, and enables OK.
 * OK writes the choice to the stepper's extras under SEX, marks step 0 done and advances. Back
 * finishes the stepper.
 */
package com.pellerio.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.login.view.AbstractStep;

public class SexFragment extends AbstractStep {

    @BindView(R.id.radio_male)
    RadioButton mRadioMale;
    @BindView(R.id.radio_female)
    RadioButton mRadioFemale;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.btn_back)
    Button mBtnBack;

    /**
     * Starts at 0, which equals FEMALE, so if onNext runs before any radio click the stored value
     * is FEMALE.
     */
    private int choice;
    public static final int FEMALE = 0;
    public static final int MALE = 1;
    /**
     * Extras key that SetPasswordFragment reads back with getInt.
     */
    public static final String SEX = "sex";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.signup_sex, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @OnClick(R.id.btn_ok)
    public void onNext() {
        if(mStepper!=null){
            mStepper.getExtras().putInt(SEX, choice);
            mStepper.setCurrentDone(0);
            mStepper.onNext();
        }
    }

    @OnClick(R.id.btn_back)
    public void onPreview() {
        if(mStepper!=null){
            // Back here finishes the whole stepper instead of moving to a previous step.
            mStepper.finish();
        }
    }

    @OnClick({R.id.radio_male, R.id.radio_female})
    public void onRadioButtonClicked(View view) {
        // The checked state is read after the click. If the button ends up unchecked, the choice
        // and visuals stay as they were.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_male:
                if (checked) {
                    setChoiceMale();
                }
                break;
            case R.id.radio_female:
                if (checked) {
                    setChoiceFemale();
                }
                break;
            default:
                break;
        }
    }

    private void setChoiceMale() {
        choice = MALE;
        // The drawable goes in the top slot (second argument). A 0 in the other slots removes any
        // drawable there.
        mRadioMale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_male_checked, 0, 0);
        mRadioFemale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_female_normal, 0, 0);
        mRadioMale.setTextColor(ContextCompat.getColor(getContext(), R.color.aquamarine));
        mRadioFemale.setTextColor(ContextCompat.getColor(getContext(), R.color.signup_sex_choice_unchecked));
        // OK is enabled only by making a choice, and nothing in this class disables it again.
        setOkBtnEnable();
    }

    private void setChoiceFemale() {
        choice = FEMALE;
        mRadioMale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_male_normal, 0, 0);
        mRadioFemale.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_female_checked, 0, 0);
        mRadioMale.setTextColor(ContextCompat.getColor(getContext(), R.color.signup_sex_choice_unchecked));
        mRadioFemale.setTextColor(ContextCompat.getColor(getContext(), R.color.reddishPink));
        setOkBtnEnable();
    }

    private void setOkBtnEnable() {
        mBtnOk.setEnabled(true);
        mBtnOk.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }
}

/*
 * Lets the user edit one profile value chosen by the "type" extra: 1 nickname, 3 occupation, 5 car
 * or 7 hobbies, with the current value passed in "info". onCreate binds the views and calls
 * initType. initType fills the input or, for hobbies, builds removable tag views from info, and
 * attaches a watcher that enables the confirm button only for a real change. clickSure sends the
 * value to the presenter method for the type. setData returns the edited text to the caller with
 * the type as result code and closes the screen. mVals and uploadStr are shared between the hobby
 * tags, clickSure and setData.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.presenter.ModifyNamePresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.Helper;
import com.pellerio.view.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 设置 修改昵称等 activity
 * 1 修改昵称 3 修改职业 5 修改车 7 兴趣爱好
 */
@RequiresPresenter(ModifyNamePresenter.class)
public class ModifyNameActvity extends BaseActivity<ModifyNamePresenter> {
    @BindView(R.id.et_input_modify)
    EditText input;
    @BindView(R.id.fl_hobby)
    FlowLayout hobby;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView sure;
    /**
     * Current value from the "info" extra; null or empty means there was no starting value.
     */
    private String info;
    /**
     * Selects the field being edited; any value other than 1, 3, 5 or 7 leaves the title unset and
     * makes clickSure do nothing.
     */
    private int type;
    /**
     * Hobby string built by clickSure for type 7 and handed back by setData; stays null for the
     * other types.
     */
    private String uploadStr;
    /**
     * Hobby tags parsed from info for type 7; removing a tag view also removes its entry here, so
     * clickSure uploads only the tags that remain.
     */
    private List<String> mVals;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        // Must run before initType, which reads the bound input, title, sure and hobby fields.
        ButterKnife.bind(this);
        initType();

    }

    @OnClick({R.id.tv_sure})
    void clickSure() {
        switch (type) {
            case 1:
                getPresenter().modifyNickname(AccountModel.getAccount().getUser_id(), input.getText().toString());
                break;
            case 3:
                getPresenter().modifyOccupation(AccountModel.getAccount().getUser_id(), input.getText().toString());
                break;
            case 5:
                getPresenter().modifyCar(AccountModel.getAccount().getUser_id(), input.getText().toString());
                break;
            case 7:
                // With no starting hobbies, only the typed text is sent.
                if (TextUtils.isEmpty(info))
                    uploadStr=input.getText().toString();
                else {
                    StringBuffer upHobby = new StringBuffer();
                    // Each remaining hobby is followed by the "&;" separator and the typed text
                    // goes last, so ["a","b"] plus "c" gives "a&;b&;c", and empty input gives
                    // "a&;b&;".
                    for (String each : mVals) {
                        upHobby.append(each);
                        upHobby.append("&;");
                    }
                    upHobby.append(input.getText().toString());
                    uploadStr=upHobby.toString();
                }
                getPresenter().modifyHobby(AccountModel.getAccount().getUser_id(), uploadStr);
                break;
            default:
                break;
        }
    }


    private void initType() {
        type = getIntent().getIntExtra("type", 0);
        info = getIntent().getStringExtra("info");
        // For hobbies the value is shown as tags rather than as editable text, so the input starts
        // empty.
        if (!TextUtils.isEmpty(info)){
            if(type!=7){
                input.setText(info);
                // Puts the cursor after the existing text.
                input.setSelection(info.length());
            }
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a starting value the button is enabled for any non-empty text; with one,
                // it is enabled only while the text differs from info, so saving the unchanged
                // value is blocked.
                if (info == null || info .equals("")) {
                    if (input.getText().toString().length() > 0) {
                        sure.setClickable(true);
                        sure
                                .setBackground(getResources().getDrawable(
                                        R.drawable.pink_btn_backgound));
                    } else {
                        sure.setClickable(false);
                        sure.setBackground(getResources().getDrawable(
                                R.drawable.pink_btn_not_click_backgound));
                    }


                } else {
                    if (!info.equals(input.getText().toString())) {
                        if (type==1) {
                            sure.setClickable(true);
                            sure.setBackground(getResources().getDrawable(
                                    R.drawable.pink_btn_backgound));
                        } else {
                            sure.setClickable(true);
                            sure.setBackground(getResources().getDrawable(
                                    R.drawable.pink_btn_backgound));
                        }

                    } else {
                        sure.setClickable(false);
                        sure.setBackground(getResources().getDrawable(
                                R.drawable.pink_btn_not_click_backgound));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        switch (type) {
            case 1:
                title.setText(getResources().getString(R.string.modify_nickname));
                input.setHint(getResources().getString(R.string.modify_nickname_hint));
                // Focuses the input, and the pan mode set in showKeyStore keeps it visible when
                // the keyboard opens.
                showKeyStore();
                break;
            case 3:
                title.setText(getResources().getString(R.string.modify_occupation));
                input.setHint(getResources().getString(R.string.modify_nickname_hint));
                showKeyStore();
                break;
            case 5:
                title.setText(getResources().getString(R.string.modify_car));
                input.setHint(getResources().getString(R.string.modify_car));
                showKeyStore();
                break;
            case 7:
                title.setText(getResources().getString(R.string.modify_hobby));
                // Each parsed hobby becomes a tag view that carries its text as the view tag, so a
                // click on it can remove the matching entry from mVals.
                mVals = Helper.StringToHobby(info);
                RelativeLayout rl;
                LayoutInflater mInflater = LayoutInflater.from(this);
                for (int i = 0; i < mVals.size(); i++) {
                    rl = (RelativeLayout) mInflater.inflate(R.layout.tv,
                            hobby, false);
                    rl.setTag(mVals.get(i));
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal from mVals is by value, so with duplicate hobbies only the
                            // first matching entry is removed.
                            String tag = (String) v.getTag();
                            hobby.removeView(v);
                            mVals.remove(tag);
                            // Any tag removal counts as a change, so the button is enabled even
                            // when the input is empty.
                            sure.setClickable(true);
                            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
                        }
                    });
                    TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
                    tv.setText(mVals.get(i));
                    ImageView clear = (ImageView) rl.findViewById(R.id.iv_clear);
                    clear.setVisibility(View.VISIBLE);
                    hobby.addView(rl);
                }


                break;
        }

    }

    /**
     * The "text" extra carries the input for types 1, 3 and 5 and uploadStr for type 7; other
     * types send an intent without it. The result code is the type itself, so the caller can tell
     * which field changed.
     */
    public void setData() {
        Intent intent = new Intent();
        if (type == 1)
            intent.putExtra("text", input.getText().toString());
        else if (type == 3) {
            intent.putExtra("text", input.getText().toString());
        } else if (type == 5) {
            intent.putExtra("text", input.getText().toString());
        } else if (type == 7)
            intent.putExtra("text",uploadStr);
        setResult(type, intent);
        hidenKeyStore();
        finish();
    }

    @Override
    public void onBackPressed() {
        hidenKeyStore();
        super.onBackPressed();
    }

    private void showKeyStore() {
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // SOFT_INPUT_ADJUST_PAN pans the window to keep the focused input visible instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void hidenKeyStore() {

        InputMethodManager m = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the editor without expecting a result; type selects the field as described for the
     * type field.
     */
    public static void startActivity(Activity activity, String info, int type) {
        Intent intent = new Intent(activity, ModifyNameActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * tag becomes the request code; the result code that comes back is the type.
     */
    public static void startActivityForResult(Activity activity, String info, int type, int tag) {
        Intent intent = new Intent(activity, ModifyNameActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, tag);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Closes without setting a result, unlike setData.
        finish();
    }
}

/*
 * Login screen that prefills the last account's phone and avatar, checks the entered phone and
 * password, and passes them to LoginPresenter. onCreate binds views after setContentView, onClick
 * dispatches the three bound clicks by id, and onActivityResult copies a phone value back from the
 * password recovery screen. onResume and onPause report to MobclickAgent.
 */
package com.pellerio.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.Constants;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountPreferences;
import com.pellerio.global.widget.swipeback.SwipeBackHelper;
import com.pellerio.login.presenter.LoginPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.uikit.CropCircleTransformation;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {

    /**
     * onActivityResult only acts on results carrying this request code.
     */
    private static final int REQ_FORGET_PWD_CODE = 20;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.edit_cell)
    EditText editCell;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.main_panel)
    RelativeLayout mainPanel;
    @BindView(R.id.img_close)
    ImageButton imgClose;
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        setContentView(R.layout.login_activity);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        Account account = AccountPreferences.getLastAccount();
        if (account != null) {
            // The avatar loads from the account URL, and a random default image (index 0 to 8)
            // shows while it loads or if it fails; placeholder and error each draw their own
            // index, so they may differ.
            Glide.with(this).load(account.getAvatar()).placeholder(Constants.default_avatars[new Random().nextInt(9)]).error(Constants.default_avatars[new Random().nextInt(9)]).bitmapTransform(new CropCircleTransformation(this)).crossFade().into(imgUserAvatar);

            editCell.setText(account.getCell());
        } else {
            // Without a saved account there is no avatar URL, so a random default image is loaded
            // directly and the phone field stays empty.
            Glide.with(this).load(Constants.default_avatars[(new Random()).nextInt(9)]).bitmapTransform(new CropCircleTransformation(this)).crossFade().into(imgUserAvatar);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the recovery screen is handled; its "cell" extra then
        // replaces the phone field.
        if (requestCode == REQ_FORGET_PWD_CODE && resultCode == Activity.RESULT_OK) {
            String cell = data.getStringExtra("cell");
            editCell.setText(cell);
        }
    }

    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.img_close})
    public void onClick(View view) {
        // Every id listed in @OnClick reaches this switch through the binder's listeners, so each
        // needs a case here to have any effect.
        switch (view.getId()) {
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, FindPasswordActivity.class);
                startActivityForResult(intent, REQ_FORGET_PWD_CODE);
                break;
            case R.id.btn_login:
                checkInput();
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    private void checkInput() {
        // Phone text that is not exactly 11 characters, such as 10 or 12, gets a toast and stops
        // here; the empty password check runs only after that, so one tap shows at most one toast,
        // and the presenter is called only when both checks pass.
        if (editCell.getText().toString().length() != 11) {
            ToastUtils.showToast(LoginActivity.this, "请输入正确手机号");
        } else if (editPassword.getText().toString().length() == 0) {
            ToastUtils.showToast(LoginActivity.this, "请输入密码");
        } else {
            getPresenter().login(editCell.getText().toString(), editPassword.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

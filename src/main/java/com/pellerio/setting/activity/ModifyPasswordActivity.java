/*
 * Screen where the user changes a password. The confirm button runs submit, which reads all three
 * fields and validates them with passwordFormatError. Only when no error is reported does
 * popDialog ask for confirmation, and confirming hands the old and new passwords to
 * ModifyPasswordPresenter.modifyPassword. success closes this screen and opens PreviewActivity,
 * and the back button just finishes. Resume and pause are reported to MobclickAgent.
 */
package com.pellerio.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.setting.presenter.ModifyPasswordPresenter;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码界面
 */
@RequiresPresenter(ModifyPasswordPresenter.class)
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> {
    
    /**
     * The view binder assigns these three fields during ButterKnife.bind in onCreate; they are
     * null before that and after unbinding.
     */
    @BindView(R.id.et_old_password)
    EditText oldPassword;
    @BindView(R.id.et_new_password)
    EditText newPassword;
    @BindView(R.id.et_repeat_password)
    EditText repeatPassword;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Must come after setContentView, because binding looks the views up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }
    
    @OnClick(R.id.rl_sure)
    public void submit(View view) {
        String oldPWD = oldPassword.getText().toString();
        String newPWD = newPassword.getText().toString();
        String repeatPWD = repeatPassword.getText().toString();
        // true means a check failed and a toast has already been shown, so nothing more happens.
        boolean error = passwordFormatError(oldPWD, newPWD, repeatPWD);
        if (!error) {
            popDialog();
        }
    }
    
    /**
     * 密码修改成功后
     **/
    public void success() {
        // Finishing first means that leaving PreviewActivity does not return to this screen.
        finish();
        startActivity(new Intent(this, PreviewActivity.class));
    }
    
    /**
     * 检查密码格式
     *
     * @param oldPWD 旧密码
     * @param newPWD 新密码
     * @param repeatPWD 重复密码
     * @return 是否有误
     */
    boolean passwordFormatError(String oldPWD, String newPWD, String repeatPWD) {
        // Starts as true, so every branch except the last else reports an error. The checks run in
        // order and stop at the first failure, showing one toast. For example, old "abc" with new
        // and repeat both "12345" passes the empty and match checks and then fails at length 5 <
        // 6. A matching new password of 6 to 64 chars inclusive passes, while the old password is
        // only checked for being non-empty.
        boolean result = true;
        if (TextUtils.isEmpty(oldPWD)) {
            ToastUtils.showToast(this, "当前密码不能为空");
        } else if (TextUtils.isEmpty(newPWD)) {
            ToastUtils.showToast(this, "新密码不能为空");
        } else if (TextUtils.isEmpty(repeatPWD)) {
            ToastUtils.showToast(this, "确认密码不能为空");
        } else if (!newPWD.equals(repeatPWD)) {
            ToastUtils.showToast(this, "两次密码输入不一致");
        } else if (newPWD.length() < 6) {
            ToastUtils.showToast(this, "密码不能少于6位");
        } else if (newPWD.length() > 64) {
            ToastUtils.showToast(this, "密码不能大于64位");
        } else {
            result = false;
        }
        return result;
    }
    
    /**
     * 弹出提示框
     **/
    private void popDialog() {
        // Only the confirm listener does any work; the other button's listener and the cancel
        // listener are empty, so backing out leaves the fields as they were typed.
        DialogUtil.showAlertDialog(this,
                null,
                getResources().getString(R.string.hint),
                "修改密码后需要重新登录",
                getResources().getString(R.string.cancel),
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter gets the text read at the moment of confirming, not the
                        // strings that submit validated.
                        dialog.dismiss();
                        //确定修改密码
                        getPresenter().modifyPassword(oldPassword.getText().toString(), newPassword.getText().toString());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                new DialogInterface.OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    
                    }
                }, true);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so MobclickAgent sees when this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}

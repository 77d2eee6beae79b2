/*
 * Drives the password-recovery screen: getVerifyCode requests an SMS code for a phone number, and
 * password submits the number, new password and code to reset the password. Both calls report
 * known service errors as toasts on the view. password also shows a progress dialog while the
 * request runs and calls successPwd on the view when the reset succeeds.
 */
package com.pellerio.login.presenter;

import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.FindPasswordActivity;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

public class FindPasswordPresenter extends Presenter<FindPasswordActivity> {
    public void password(String cell, String pwd, String vcode) {
        getView().getExpansion().showProgressDialog("正在找回密码中...");
        AccountModel
                .forgetPassword(cell, pwd, vcode)
                .doAfterTerminate(() -> {
                    getView().getExpansion().dismissProgressDialog();
                })
                .subscribe(new ServiceResponse<Object>() {

                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        getView().successPwd();
                    }

                    @Override
                    protected void onServiceError(ApiException err) {
                        super.onServiceError(err);
                        // 402 means a wrong code and 407 an unknown user; other codes get only the
                        // base ServiceResponse handling.
                        if (err.getCode() == 402) {
                            ToastUtils.showToast(getView(), "验证码错误，请重新输入");
                        } else if (err.getCode() == 407) {
                            ToastUtils.showToast(getView(), "用户不存在，请重新注册...");
                        }
                    }
                });
    }


    public void getVerifyCode(String phone) {
        AccountModel.getVerifyCode(phone).subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object s) {
                super.onNext(s);
                ToastUtils.showToast(getView(), "验证码已成功下发");
            }

            @Override
            protected void onServiceError(ApiException err) {
                super.onServiceError(err);
                // 411 means codes were requested too often; 407 again means the user does not
                // exist.
                if (err.getCode() == 411) {
                    ToastUtils.showToast(getView(), "频繁获取验证码,请稍后再试");
                } else if (err.getCode() == 407) {
                    ToastUtils.showToast(getView(), "用户不存在，请重新注册...");
                }
            }
        });
    }

}

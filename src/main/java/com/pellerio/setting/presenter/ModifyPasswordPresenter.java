/*
 * Sends a password change for the attached activity, showing a progress dialog while the request
 * runs and calling the view's success callback when a result arrives.
 */
package com.pellerio.setting.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.setting.activity.ModifyPasswordActivity;

public class ModifyPasswordPresenter extends Presenter<ModifyPasswordActivity>{
    public void modifyPassword(String password, String newpwd) {
    	getView().getExpansion().showProgressDialog("修改密码...");
    	
    	MineModel.modifyPassword(password, newpwd)
		.doAfterTerminate(() -> getView().getExpansion().dismissProgressDialog())
		.unsafeSubscribe(new ServiceResponse<Object>() {
			@Override
			public void onNext(Object object) {
			    getView().success();
			}
		});
	}
}

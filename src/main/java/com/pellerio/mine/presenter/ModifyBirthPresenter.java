/*
 * Sends a user's new birthday. On success it shows a "modified successfully" toast and tells
 * ModifyBirthdayActvity to update through setData.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyBirthdayActvity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ModifyBirthPresenter extends Presenter<ModifyBirthdayActvity> {

    private Subscriber<Object> modifySubscriber = new ServiceResponse<Object>(){
        @Override
        public void onNext(Object object) {
            // The activity itself is the Context for the toast.
            ToastUtils.showToast(ModifyBirthPresenter.this.getView(), "修改成功");
            ModifyBirthPresenter.this.getView().setData();
        }
    };

    public void modifyBirth(String uid, String birth){
        MineModel.modifyBirth(uid, birth).unsafeSubscribe(modifySubscriber);
    }

}

/*
 * Sends single-field profile edits (nickname, occupation, hobby, car) for ModifyNameActvity. Each
 * of the four methods forwards uid and the new value to the matching MineModel call. All of them
 * share one subscriber, which on success shows a "modified successfully" toast and calls setData
 * on the activity, so the callback does not say which field was saved.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyNameActvity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ModifyNamePresenter extends Presenter<ModifyNameActvity> {
    private Subscriber<Object> modifySubscriber = new ServiceResponse<Object>(){
        @Override
        public void onNext(Object object) {
            ToastUtils.showToast(ModifyNamePresenter.this.getView(), "修改成功");
            ModifyNamePresenter.this.getView().setData();
        }
    };

    public void modifyNickname(String uid, String name){
        MineModel.modifyNickname(uid, name).unsafeSubscribe(modifySubscriber);
    }

    public void modifyOccupation(String uid, String occupation){
        MineModel.modifyOccupation(uid, occupation).unsafeSubscribe(modifySubscriber);
    }

    public void modifyHobby(String uid, String hobby){
        MineModel.modifyHobby(uid, hobby).unsafeSubscribe(modifySubscriber);
    }

    public void modifyCar(String uid, String car){
        MineModel.modifyCar(uid, car).unsafeSubscribe(modifySubscriber);
    }
}

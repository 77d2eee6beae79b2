/*
 * Sends new bust, waist and hip values for a user. On success it shows a "modified successfully"
 * toast and calls setData on ModifyBwhActvity.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyBwhActvity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ModifyBwhPresenter extends Presenter<ModifyBwhActvity> {

    private Subscriber<Object> modifySubscriber = new ServiceResponse<Object>(){
        @Override
        public void onNext(Object object) {
            ToastUtils.showToast(ModifyBwhPresenter.this.getView(), "修改成功");
            ModifyBwhPresenter.this.getView().setData();
        }
    };

    public void modifyBust(String uid, String b, String w, String h){
        // The three measurements go to MineModel.modifyBust in b, w, h order, unchanged.
        MineModel.modifyBust(uid, b,w,h).unsafeSubscribe(modifySubscriber);
    }

}

/*
 * Sends a user's new height and weight together in one request. On success it shows a "modified
 * successfully" toast and calls setData on ModifyHeightActvity.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyHeightActvity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ModifyWightPresenter extends Presenter<ModifyHeightActvity>{
    private Subscriber<Object> modifySubscriber = new ServiceResponse<Object>(){
        @Override
        public void onNext(Object object) {
            ToastUtils.showToast(ModifyWightPresenter.this.getView(), "修改成功");
            ModifyWightPresenter.this.getView().setData();
        }
    };

    public void modifyHeight(String uid, String height,String weight){
        // Height and weight are passed on as strings without being parsed.
        MineModel.modifyHeight(uid, height,weight).unsafeSubscribe(modifySubscriber);
    }
}

/*
 * Updates a user's income or marital status for ModifyIncomeActvity. Both requests share one
 * subscriber that shows a "modified successfully" toast and calls setData, so the activity gets
 * the same callback whichever field changed.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ModifyIncomeActvity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mine.model.UserMarried;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ModifyIncomePresenter extends Presenter<ModifyIncomeActvity> {

    private Subscriber<Object> modifySubscriber = new ServiceResponse<Object>(){
        @Override
        public void onNext(Object object) {
            ToastUtils.showToast(ModifyIncomePresenter.this.getView(), "修改成功");
            ModifyIncomePresenter.this.getView().setData();
        }
    };

    public void modifyIncome(String uid, String income){
        MineModel.modifyIncome(uid, income).unsafeSubscribe(modifySubscriber);
    }

    /**
     * The UserMarried object is passed on to MineModel as received.
     */
    public void modifyMarried(String uid, UserMarried married){
        MineModel.modifyMarried(uid, married).unsafeSubscribe(modifySubscriber);
    }

}

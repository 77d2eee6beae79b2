/*
 * Sends three requests for the withdrawals activity, and each one has its own subscriber field.
 * getWithdrawals and appBind hand the returned object to the matching success overload on the
 * view. draws calls the no-argument success once a value arrives. The subscribers are fields, so
 * every call reuses the same instance instead of creating a new one.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.WithdrawalsActivity;
import com.pellerio.mine.bean.AppBind;
import com.pellerio.mine.bean.Withdrawals;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class WithdrawalsPresenter extends Presenter<WithdrawalsActivity> {
    Subscriber<Withdrawals> withdrawalsSubscriber = new ServiceResponse<Withdrawals>() {
        @Override
        public void onNext(Withdrawals withdrawals) {
            getView().success(withdrawals);
        }
    };
    Subscriber<AppBind> appBindSubscriber = new ServiceResponse<AppBind>() {
        @Override
        public void onNext(AppBind appBind) {
            getView().success(appBind);
        }
    };

    public void getWithdrawals() {
        MineModel.getWithdrawals().unsafeSubscribe(withdrawalsSubscriber);
    }


    /**
     * The emitted value is ignored, and only its arrival is reported to the view.
     */
    Subscriber<Object> drawsSubscriber = new ServiceResponse<Object>() {
        @Override
        public void onNext(Object object) {
            getView().success();
        }
    };

    public void appBind(String unionid) {
        MineModel.appBind(unionid).unsafeSubscribe(appBindSubscriber);
    }

    public void draws() {
        MineModel.draws().unsafeSubscribe(drawsSubscriber);

    }
}

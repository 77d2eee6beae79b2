/*
 * Fetches the user's income through MineModel and passes the Income result to
 * MyIncomeActivity.setData. Failures get ServiceResponse's handling.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.MyIncomeActivity;
import com.pellerio.mine.bean.Income;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

/**
 * 我的收入
 *
 */
public class IncomePresenter extends Presenter<MyIncomeActivity> {
    private Subscriber<Income> IncomeSubscriber = new ServiceResponse<Income>() {
        @Override
        public void onNext(Income income) {
            getView().setData(income);
        }
    };

    public void getIncome() {
        MineModel.getIncome().unsafeSubscribe(IncomeSubscriber);
    }
}

/*
 * Sends three MineModel requests for the main screen and hands the results to the attached
 * MainActivity. Each method subscribes a ServiceResponse callback to a MineModel call, and results
 * reach the view through getView(). Only the login-reward query logs errors. The location update
 * ignores the response.
 */
package com.pellerio.main.presenter;

import android.os.Bundle;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.main.MainActivity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mine.model.RewardLoginDay;
import com.pellerio.mvp.Presenter;

public class MainPresenter extends Presenter<MainActivity> {

    @Override
    protected void onCreate(MainActivity view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    public void getRewardLoginDay() {
        MineModel.getRewardLoginDay().subscribe(new ServiceResponse<RewardLoginDay>() {
            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }

            @Override
            public void onNext(RewardLoginDay object) {
                // The fetched reward-day data goes straight to the view; the view decides what to
                // show.
                getView().afterLoginReward(object);
            }
        });
    }

    public void rewardLoginDay() {
        MineModel.rewardLoginDay().subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object o) {
                // The view is told only on success; without an onError override here, failures
                // never reach it.
                getView().afterRewardOk();
            }
        });
    }

    public void updateLoaction(String latitude, String longitude, String city) {
        MineModel.updateLoaction(latitude, longitude, city).subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object o) {

            }
        });
    }
}

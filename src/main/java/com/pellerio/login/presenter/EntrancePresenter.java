/*
 * Presenter for the entrance screen that reports a device id to the server through
 * AccountModel.first and, on success, asks the activity to run parseJson.
 */
package com.pellerio.login.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.EntranceActivity;
import com.pellerio.mvp.Presenter;

public class EntrancePresenter extends Presenter<EntranceActivity> {

    public EntrancePresenter(EntranceActivity view) {
        super.onCreateView(view);
    }

    public void first(String device_id) {
        AccountModel.first(device_id).subscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object o) {
                getView().parseJson();
            }
        });
    }
}

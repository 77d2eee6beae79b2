/*
 * Submits a real-name authentication bean through the mine model and calls the view's success
 * callback when the server answers.
 */
package com.pellerio.setting.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.setting.model.AuthenticationsBean;

import rx.Subscriber;

public class NameAuthenticationPresenter extends Presenter<NameAuthenticationActivity> {

    /**
     * Built once in the constructor and passed to every authentication call, so all requests share
     * this one subscriber.
     */
    private Subscriber<Object> AuthentSubscriber;

    public NameAuthenticationPresenter(NameAuthenticationActivity view) {
        AuthentSubscriber = new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                getView().success();
            }
        };
        // The subscriber is created before the view is attached; its onNext reads the view only
        // when a response arrives.
        super.onCreateView(view);
    }

    public void authentication(AuthenticationsBean authenticationsBean) {
        MineModel.authentications( authenticationsBean).unsafeSubscribe(AuthentSubscriber);
    }

}

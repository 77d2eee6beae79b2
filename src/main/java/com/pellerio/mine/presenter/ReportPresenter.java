/*
 * Sends a report about a target for ReportActivity and calls reportSuccess when the request
 * succeeds.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

public class ReportPresenter extends Presenter<ReportActivity> {
    /**
     * Binds the activity as the view at construction, so getView returns it in the callback.
     */
    public ReportPresenter(ReportActivity activity){
        super.onCreateView(activity);
    }

    public void report(String targetId, String uid, int type, String reason){
        MineModel.report(targetId, uid,type,reason).unsafeSubscribe(new ServiceResponse<Object>(){
            @Override
            public void onNext(Object object) {
                getView().reportSuccess();
            }
        });
    }
}

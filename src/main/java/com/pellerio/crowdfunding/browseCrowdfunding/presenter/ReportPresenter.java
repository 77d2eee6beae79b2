/*
 * Sends one report to the server for a target with a numeric type and a reason, and calls the
 * activity's reportSuccess once the response arrives.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.activity.ReportActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mvp.Presenter;

public class ReportPresenter extends Presenter<ReportActivity> {

    public ReportPresenter(ReportActivity activity){
        // The constructor binds the activity as this presenter's view through onCreateView, so
        // getView() works inside the callback.
        super.onCreateView(activity);
    }

    public void report(String targetId, String uid, int targetType, String reportReason) {
        // Only onNext is overridden, so errors fall to ServiceResponse's own handling.
        CrowdfundingModel.report(targetId, uid, targetType, reportReason).unsafeSubscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                getView().reportSuccess();
            }
        });
    }
}

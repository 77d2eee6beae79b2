/*
 * Sends a support request of a number of stocks through a payment channel for a crowdfunding. A
 * progress dialog is shown while the request runs, and the parsed SupportSomebody result is passed
 * to the activity's parseJson.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.activity.SupportSomebodyActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.SupportSomebody;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mvp.Presenter;

public class SupportSomebodyPresenter extends Presenter<SupportSomebodyActivity> {
    public SupportSomebodyPresenter(SupportSomebodyActivity activity){
        // Binds the activity as the view at construction, so getView() is usable before support is
        // called.
        super.onCreateView(activity);
    }

    public void support(String uid, String crowdfundingId, int stock, String channel) {
        getView().getExpansion().showProgressDialog("支持中");
        // doAfterTerminate closes the progress dialog after either success or error, so a failed
        // request does not leave the dialog on screen.
        CrowdfundingModel.support(uid, crowdfundingId, stock, channel).doAfterTerminate(() -> getView().getExpansion().dismissProgressDialog()).subscribe(new ServiceResponse<SupportSomebody>() {
            @Override
            public void onNext(SupportSomebody object) {
                getView().parseJson(object);
            }
        });
    }
}

/*
 * Loads the detail of one of the user's own crowdfundings for CompleteCrowdfundingActivity and
 * hands it to the activity's parseJson. The constructor binds the activity as the view by calling
 * onCreateView, so getView works inside the callback.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.activity.CompleteCrowdfundingActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.MyCrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mvp.Presenter;

public class CompleteCrowdfundingPresenter extends Presenter<CompleteCrowdfundingActivity> {

  public CompleteCrowdfundingPresenter(CompleteCrowdfundingActivity activity) {
    super.onCreateView(activity);

  }

  public void getDetail(String uid,String crowid){
    // Uses subscribe, while the sibling presenters use unsafeSubscribe; only onNext is overridden,
    // so errors and completion are left to ServiceResponse.
    CrowdfundingModel.getMyCrowdfundingDetail(uid,crowid).subscribe(new ServiceResponse<MyCrowdfundingDetail>() {
      @Override
      public void onNext(MyCrowdfundingDetail detail) {
        getView().parseJson(detail);
      }
    });
  }
}

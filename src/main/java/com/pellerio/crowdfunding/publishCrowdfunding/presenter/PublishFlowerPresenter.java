/*
 * Sends a tip payment publish request through CrowdfundingModel and turns its outcome into
 * publishSuccess or publishError on PublishCrowdfundingForFlowerActivity. One Subscriber instance,
 * created with the presenter, handles the result of every publishFlower call.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForFlowerActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

/**
 * 控制层--打赏款项上传
 */
public class PublishFlowerPresenter extends Presenter<PublishCrowdfundingForFlowerActivity> {
    public PublishFlowerPresenter(PublishCrowdfundingForFlowerActivity activity) {
        super.onCreateView(activity);
    }
    //接受数据--打赏款项
    private Subscriber<Object> flowerSubscriber = new Subscriber<Object>() {
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
            Log.e(e);
            getView().publishError();
        }
        @Override
        public void onNext(Object object) {
            // Any emitted value, whatever its content, counts as success.
            getView().publishSuccess();
        }
    };
    // 发布打赏款项，结果回调给界面
    public void publishFlower(String uid, PublishCrowBean parameters){
        // unsafeSubscribe adds no SafeSubscriber, which would unsubscribe the shared flowerSubscriber
        // after the first result and leave a second publish without a callback.
        CrowdfundingModel.publicFlower(uid,parameters).unsafeSubscribe(flowerSubscriber);
    }
}

/*
 * Serves the goods charity-sale and crowdfunding publish screen. It loads the user's address by
 * uid for the activity and submits the publish request. Address results go to setAddress. Publish
 * results go through one shared GoodsSubscriber to publishSuccess or publishError.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyImageActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingAddress;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.PublishCrowBean;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

/**
 * 控制层--商品义卖/众筹上传
 */
public class PublishGoodsPresenter extends Presenter<PublishCrowdfundingForGoodsAndMoneyImageActivity>{
    public PublishGoodsPresenter(PublishCrowdfundingForGoodsAndMoneyImageActivity activity) {
        super.onCreateView(activity);
    }
    //返回回调--地址
    public void getAddress(String uid){
        CrowdfundingModel.getAddress(uid).unsafeSubscribe(new Subscriber<CrowdfundingAddress>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An address failure is only logged, and setAddress is not called.
                Log.e(e);

            }

            @Override
            public void onNext(CrowdfundingAddress address) {
                getView().setAddress(address);
            }
        });
    }
    //返回回调并监听--商品
    private Subscriber<Object> GoodsSubscriber = new Subscriber<Object>() {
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
            getView().publishSuccess();
        }
    };
    //返回回调并监听--商品义卖/众筹上传
    public void publishGoods(String uid, PublishCrowBean parameters){
        // Submits through CrowdfundingModel.publicFlower, the same model call
        // PublishFlowerPresenter uses. unsafeSubscribe keeps GoodsSubscriber attached across
        // repeated publishes.
        CrowdfundingModel.publicFlower(uid,parameters).unsafeSubscribe(GoodsSubscriber);
    }
}

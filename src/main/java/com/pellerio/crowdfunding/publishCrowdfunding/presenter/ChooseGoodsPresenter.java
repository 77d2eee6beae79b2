/*
 * Fetches a product's summary, detail and sub-product data by id through CrowdfundingModel, plus
 * the user's identity status through MineModel, and hands each result to ChooseGoodsActivity. The
 * four requests are independent and may be issued in any order. Each reply reaches the activity
 * that the constructor registered, through getView().
 */
package com.pellerio.crowdfunding.publishCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoods;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsSon;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.bean.MineIndetify;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

/**
 * 控制层--选择商品
 */
public class ChooseGoodsPresenter extends Presenter<ChooseGoodsActivity> {
    public ChooseGoodsPresenter(ChooseGoodsActivity activity) {
        super.onCreateView(activity);
    }
    //  获取认证信息
    public void getIdentify() {
        // Only the status field of the identity reply reaches the view.
        MineModel.getIdentify().unsafeSubscribe(new ServiceResponse<MineIndetify>() {
            @Override
            public void onNext(MineIndetify mine) {
                getView().setIdentify(mine.getStatus());

            }
        });
    }
    // 获取商品信息
    public void getGoodsMessage(String pid){
        // subscribe wraps the new ServiceResponse in an RxJava SafeSubscriber, so an exception
        // thrown inside setMessage is routed to its onError.
        CrowdfundingModel.getGoodsMessage(pid).subscribe(new ServiceResponse<CrowdfundingGoods>() {
            @Override
            public void onNext(CrowdfundingGoods object) {
                getView().setMessage(object);
            }
        });
    }
    // 获取商品详情信息
    public void getGoodsDetailMessage(String pid){
        // The pid string is passed through unchanged, and each method hands its own bean type to
        // setMessage.
        CrowdfundingModel.getGoodsDetailMessage(pid).subscribe(new ServiceResponse<CrowdfundingGoodsDetail>() {
            @Override
            public void onNext(CrowdfundingGoodsDetail object) {
                getView().setMessage(object);
            }
        });
    }
    // 获取子商品信息
    public void getGoodsSonMessage(String pid){
        CrowdfundingModel.getGoodsSonMessage(pid).subscribe(new ServiceResponse<CrowdfundingGoodsSon>() {
            @Override
            public void onNext(CrowdfundingGoodsSon object) {
                getView().setMessage(object);
            }
        });
    }
}

/*
 * Loads a gift from local storage, and the user's identity status, for ChooseGiftActivity. Both
 * results reach the activity through getView(). The gift lookup runs on an IO thread and reports
 * on the main thread. The identity request goes through MineModel and forwards only its status.
 * The constructor must register the activity first, because every callback reads getView().
 */
package com.pellerio.crowdfunding.publishCrowdfunding.presenter;

import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGiftActivity;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mine.bean.MineIndetify;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 控制层--选择礼物
 */
public class ChooseGiftPresenter extends Presenter<ChooseGiftActivity> {
    private DataService dataService;
    private CompositeSubscription compositeSubscription;

    public ChooseGiftPresenter(ChooseGiftActivity activity) {
        super.onCreateView(activity);
    }
    // 按id获取礼物详情
    public void getGiftById(long gid){
        // Each call builds a new data service from the activity and a new subscription container,
        // replacing those from any earlier call.
        dataService = new RealmDataService(getView());
        compositeSubscription = new CompositeSubscription();

        // subscribeOn(io) keeps the lookup off the UI thread, and observeOn(mainThread) lets
        // setGiftDetail touch views.
        Subscription tSubscription =  dataService.findGift(gid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GiftDB>() {
                    @Override
                    public void call(GiftDB giftDB) {
                        getView().setGiftDetail(giftDB);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the activity receives no call.
                        Log.e("gift","Request issues by user error",throwable);
                    }
                });
        compositeSubscription.add(tSubscription);
    }
    //  获取认证信息
    public void getIdentify() {
        MineModel.getIdentify().unsafeSubscribe(new ServiceResponse<MineIndetify>() {
            @Override
            public void onNext(MineIndetify mine) {
                getView().setIdentify(mine.getStatus());
            }
        });
    }
}

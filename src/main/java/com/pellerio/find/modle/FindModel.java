/*
 * Wraps the find-section server calls as RxJava Observables. Each method builds a FindService
 * carrying the current account token and runs the request on the io scheduler. It then unwraps the
 * response through HttpResultFunc, pulls the list field out of the wrapper for list calls, and
 * delivers the result on the Android main thread. Paging is keyed by content: the first page of
 * recommendations or gifts sends the fixed value 1, and each later page sends the id of the last
 * item the caller already holds.
 */
package com.pellerio.find.modle;

import com.pellerio.global.http.FindService;
import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mall.model.MaleMall;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindModel {

    /**
     * The token is read from AccountModel on every call, so each request carries whatever token
     * the account holds at that moment.
     */
    public static FindService getService() {
        return ServiceClient.createService(FindService.class, AccountModel.getAccount().getToken());
    }

    public static Observable<MaleMall> getMallmale() {
        return getService().getMallShelf()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> buy(String tid, String channel) {
        return getService().buy(tid, channel)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<RecommendList.Recommend>> getOnePageRecommend(String uid) {
        // Page one passes the literal 1, and the returned wrapper is reduced to its user list
        // before it reaches the main thread.
        return getService().getOnePageRecommend(uid, 1).subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .map(recommendList -> recommendList.getUser_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<RecommendList.Recommend>> getOtherPageRecommend(String uid, String lastId) {
        return getService().getOtherRecommend(uid, lastId).subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .map(recommendList -> recommendList.getUser_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * First page of the products a crowdfunding can be raised for in the city ("1" means every
     * city).
     */
    public static Observable<List<Gift>> getGiftFirst(String cityId) {
        return getService().getGiftFirst(cityId, 1).subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<GiftList>())
                .map(giftList -> giftList.getProduct_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * lastId is the id of the last product already in the list.
     */
    public static Observable<List<Gift>> getGiftOther(String cityId, String lastId) {
        return getService().getGiftOther(cityId, lastId).subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<GiftList>())
                .map(giftList -> giftList.getProduct_list())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

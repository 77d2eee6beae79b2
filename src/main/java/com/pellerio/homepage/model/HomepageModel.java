/*
 * Wraps the homepage endpoints as RxJava streams: the page summary, paged flower and gift lists,
 * and sending a flower or gifts. Every method has the same shape. It calls the service on the io
 * scheduler, converts the response with HttpResultFunc, unwraps the list where needed, and
 * delivers on the Android main thread so subscribers may update views.
 */
package com.pellerio.homepage.model;

import com.pellerio.global.http.HomepageService;
import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.trend.model.TrendFlower;
import com.pellerio.trend.model.TrendFlowerList;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomepageModel {

    /**
     * A new service is built on each call with the account token read at that moment, so requests
     * made after a login change carry the new token.
     */
    private static HomepageService getService() {
        return ServiceClient.createService(HomepageService.class,
                AccountModel.getAccount().getToken());
    }

    public static Observable<Homepage> getHomepageDataAll(String userId) {
        return getService().getHomePageData(userId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Homepage>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The first page is requested with the literal page 1, while later pages pass the id of the
     * last loaded flower instead.
     */
    public static Observable<List<TrendFlower>> getFirstPageTrendFlowerList(String userid) {
        return getService().getFirstPageFlowerList(userid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendFlowerList>())
                .map(trendFlowerList -> trendFlowerList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<TrendFlower>> getOtherPageTrendFlowerList(String userid, String last_flower) {
        return getService().getOtherPageFlowerList(userid, last_flower)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<TrendFlowerList>())
                .map(trendFlowerList -> trendFlowerList.getFlower_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gift paging mirrors flower paging: page 1 here, and the last gift id in
     * getOtherPageTrendGiftList.
     */
    public static Observable<List<GirlReceviedGift>> getFirstPageTrendGiftList(String userid) {
        return getService().getFirstPageTrendGiftList(userid, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<HomeGiftList>())
                .map(homeGiftList -> homeGiftList.getGift_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<GirlReceviedGift>> getOtherPageTrendGiftList(String userid, String last_gift) {
        return getService().getOtherPageTrendGiftList(userid, last_gift)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<HomeGiftList>())
                .map(homeGiftList -> homeGiftList.getGift_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SendFlower> sendFlower(String userId){
        return getService().sendFlower(userId, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SendFlower>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The amount goes to the service alongside the same fixed 1 that sendFlower passes. Both
     * replies are read as SendFlower.
     */
    public static Observable<SendFlower> sendGift(String userId, int amount){
        return getService().sendGifts(userId,amount, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<SendFlower>())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

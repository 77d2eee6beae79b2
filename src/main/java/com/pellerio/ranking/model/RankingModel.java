/*
 * Builds the two ranking requests as RxJava observables. Each call creates a service carrying the
 * current account token. The request runs on the io scheduler, the response is mapped through
 * HttpResultFunc to a RankingList and then to its rank list, and the result is delivered on the
 * Android main thread.
 */
package com.pellerio.ranking.model;

import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.RankingService;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingModel {
    private static RankingService getService() {
        // The service is built on every call, so each request uses whatever token the account
        // holds at that moment.
        return ServiceClient.createService(RankingService.class, AccountModel.getAccount().getToken());
    }

    /**
     * 获取排行
     */
    public static Observable<List<Ranking>> getRanking(String rankingsys) {
        // The first page always passes 1 as the second argument, while getOtherRanking passes
        // lastId instead.
        return getService().getRankingFlower(rankingsys, 1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<RankingList>())
                .map(rankingList -> rankingList.getRank_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取更多排行
     */
    public static Observable<List<Ranking>> getOtherRanking(String rankingsys,String lastId) {
        return getService().getOtherRankingFlower(rankingsys,lastId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<RankingList>())
                .map(rankingList -> rankingList.getRank_list())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

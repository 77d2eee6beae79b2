/*
 * Static RxJava wrappers for follower and followee lists and for follow and unfollow calls. Each
 * method makes a fresh MineService with the current account token and moves the request onto the
 * io scheduler. It unwraps the response through HttpResultFunc and delivers the result on the
 * Android main thread. The first page is always asked for with page 1, and later pages pass the
 * seq_id cursor given by the caller.
 */
package com.pellerio.mine.model;

import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.bean.Fans;
import com.pellerio.mine.bean.FansWatch;
import com.pellerio.mine.service.MineService;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FansModel {

    /**
     * Called per request, so the token is read at call time; getAccount() must return non-null or
     * getToken() throws NullPointerException.
     */
    private static MineService getService() {
        return ServiceClient.createService(MineService.class, AccountModel.getAccount().getToken());
    }

    public static Observable<List<Fans>> getOnePageFans(String id){
        // The first page is a literal 1; the follow-up pages go through getOtherPageFans with a
        // seq_id.
        return getService().getOnePageFans(id,1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<FansWatch>())
                .map(fansWatch -> fansWatch.getFollowers())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public static Observable<List<Fans>> getOtherPageFans(String id,String seq_id){
        return getService().getOtherPageFans(id,seq_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<FansWatch>())
                .map(fansWatch -> fansWatch.getFollowers())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Reads the same FansWatch response shape, but returns its followees instead of its followers.
     */
    public static Observable<List<Fans>> getOnePageWatch(String id){
        return getService().getOnePageWatch(id,1)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<FansWatch>())
                .map(new Func1<FansWatch, List<Fans>>() {
                    @Override
                    public List<Fans> call(FansWatch fansWatch) {
                        return fansWatch.getFollowees();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
    public static Observable<List<Fans>> getOtherPageWatch(String id,String seq_id){
        return getService().getOtherPageWatch(id,seq_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<FansWatch>())
                .map(fansWatch -> fansWatch.getFollowees())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The unwrapped response body is passed on untyped as Object, so callers only learn success or
     * error.
     */
    public static Observable<Object> cancelFollow(String target_user_id){
        return getService().cancelFollow(target_user_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public static Observable<Object> getFollow(String target_user_id){
        return getService().getFollow(target_user_id)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

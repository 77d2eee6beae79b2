/*
 * Manages the current session and wraps the user API calls as RxJava Observables. The current
 * Account lives in memory in a BehaviorSubject and is mirrored into AccountPreferences; getAccount
 * reads the subject first and falls back to the stored copy. Each request builds a fresh
 * UserService through getService, runs on the io scheduler, passes the response through
 * HttpResultFunc, and delivers on the Android main thread. Both login calls save the session as a
 * side effect before the caller receives the account.
 */
package com.pellerio.global.model;

import android.os.Build;

import com.pellerio.gift.model.GiftDB;
import com.pellerio.gift.model.GiftList;
import com.pellerio.global.http.HttpResultFunc;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.http.UserService;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.utils.DimenUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class AccountModel {
    private static UserService mService;

    /**
     * A new service is created on every call, so a token saved by createSession is used by the
     * next request with no reset step. With no account or no token, the service is created with
     * null.
     */
    public static UserService getService() {
        if(getAccount() != null && getAccount().getToken() != null ){
            mService = ServiceClient.createService(UserService.class,getAccount().getToken());
        }else{
            mService = ServiceClient.createService(UserService.class,null);
        }

        return mService;
    }

    /**
     * Starts empty and keeps the last value passed to onNext, including null after logout.
     */
    private static BehaviorSubject<Account> userAccountDataBehaviorSubject = BehaviorSubject.create();
    private static final String SHARED_ACCOUNT = "SHARED_ACCOUNT";
    private static final String SHARED_ACCOUNT_KEY = "SHARED_ACCOUNT_KEY";


    public static Account getAccount() {
        // When the subject is empty or holds null, this parses the stored JSON on every call
        // without caching it in the subject. After a cold start, each read goes to preferences
        // until createSession runs.
        Account account = userAccountDataBehaviorSubject.getValue() != null ? userAccountDataBehaviorSubject.getValue() : AccountPreferences.getAccount();
        return account;
    }

    public boolean isLogin() {
        return getAccount() != null;
    }

    /**
     * Memory is updated before disk so getAccount sees the new account at once; the account's own
     * cell is overwritten with the given value.
     */
    public static void createSession(Account account, String cell) {
        account.setCell(cell);
        userAccountDataBehaviorSubject.onNext(account);
        AccountPreferences.setAccount(account);
    }

    /**
     * Clears the in-memory account and overwrites the stored one with the serialized form of null.
     */
    public static void logout() {
        userAccountDataBehaviorSubject.onNext(null);
        AccountPreferences.setAccount(null);
    }

    public static Observable<Account> login(String cell, String password, String device_id, String um_device_token) {
        // For example, brand "Google" and model "Pixel 7" give "Google Pixel 7". Screen sizes are
        // sent as decimal strings such as "1080".
        String device_model = Build.BRAND + " " + Build.MODEL;
        String device = Build.MANUFACTURER;
        String screen_width = DimenUtils.getScreenWidth() + "";
        String screen_height = DimenUtils.getScreenHeight() + "";
        // createSession runs in doOnNext on the io thread, ahead of observeOn, so the session is
        // saved before the main-thread subscriber receives the account.
        return getService().login(cell, password, "Android", device_id,um_device_token, device_model, screen_width, screen_height, device)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Account>())
                .doOnNext(account -> createSession(account, cell))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Account> loginWchat(String code, String device_id, String um_device_token) {
        String device_model = Build.BRAND + " " + Build.MODEL;
        String device = Build.MANUFACTURER;
        String screen_width = DimenUtils.getScreenWidth() + "";
        String screen_height = DimenUtils.getScreenHeight() + "";
        // Same flow as login, except the stored cell is an empty string.
        return getService().loginWchat(code, "Android", device_id,um_device_token, device_model, screen_width, screen_height, device)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Account>())
                .doOnNext(account -> createSession(account, ""))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This call and the ones after it emit only the unwrapped result and store nothing; they
     * depend on getService for the token.
     */
    public static Observable<Object> registerCode(String cell) {
        return getService().registerCode(cell)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> first(String deviceId) {
        return getService().first(deviceId)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> verifyCode(String cell, String code) {
        return getService().verifyCode(cell, code)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> signup(String cell, String vcode, int sex, String password, String invite_code) {
        return getService().signup(cell, vcode, sex, password, invite_code)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> forgetPassword(String cell, String password, String vcode) {
        return getService().forgetPassword(cell, password, vcode)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> getVerifyCode(String cell) {
        return getService().findCode(cell)
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<Object>())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Emits only the shelf gift list; the user part of the response feeds only the counts saved
     * below.
     */
    public static Observable<List<GiftDB>> getGift() {
        return getService().getGift()
                .subscribeOn(Schedulers.io())
                .map(new HttpResultFunc<GiftList>())
                .map(new Func1<GiftList, GiftList>() {
                    @Override
                    public GiftList call(GiftList giftList) {
                        // Runs on the io thread as a side effect: the flower and diamond counts
                        // are narrowed to int and saved before the list is extracted.
                        CommonSharedPreference.setFlowerNumber((int) giftList.getUser().getFlowers());
                        CommonSharedPreference.setDiamondNumber((int) giftList.getUser().getDiamond());
                        return giftList;
                    }
                })
                .map(giftList -> giftList.getShelf_gift().getList())
                .observeOn(AndroidSchedulers.mainThread());
    }


}

/*
 * Logs the user in with a login code and the phone's device id, then makes sure gifts are stored
 * locally before opening MainActivity. A progress dialog covers only the login request. After a
 * successful login the local store is queried on an IO thread. If that query returns an empty
 * list, the gift list is fetched over the network and each gift is written back one at a time.
 * Store subscriptions go into one CompositeSubscription created together with the data service
 * after login, so getAllGift and addNewGift depend on getGift having run first.
 */
package com.pellerio.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.main.MainActivity;
import com.pellerio.mvp.Presenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PreviewPresenter extends Presenter<PreviewActivity> {

    private DataService dataService;
    private CompositeSubscription compositeSubscription;

    /**
     * The device id comes from TelephonyManager, which needs the phone-state permission.
     * doAfterTerminate dismisses the dialog whether the request completes or fails, and only an
     * emitted Account goes on to getGift.
     */
    public void login(String code){
        getView().getExpansion().showProgressDialog("登录中");
        TelephonyManager tm = (TelephonyManager) getView().getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        AccountModel.loginWchat(code, device_id, "0")
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        getView().getExpansion().dismissProgressDialog();
                    }
                })
                .subscribe(new ServiceResponse<Account>() {
                    @Override
                    public void onNext(Account account) {
                        getGift();
                    }
                });
    }

    /**
     * Creates the data service and the subscription container on each successful login; calling it
     * again replaces both.
     */
    private void getGift() {
        dataService = new RealmDataService(getView());
        compositeSubscription = new CompositeSubscription();
        getAllGift();
    }

    private void getAllGift() {
        Subscription subscription = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> issues) {
                        // An empty store means the gifts were never cached, so they are pulled
                        // from the network; otherwise the cached list is kept and the screen moves
                        // on.
                        if(issues.size() == 0){
                            getAllGiftForNet();
                        }else {
                            getView().startActivity(new Intent(getView(), MainActivity.class));
                            getView().finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        compositeSubscription.add(subscription);
    }

    private void getAllGiftForNet(){
        AccountModel.getGift().subscribe(new ServiceResponse<List<GiftDB>>() {
            @Override
            public void onNext(List<GiftDB> gift) {
                for (GiftDB each: gift){
                    addNewGift(each);

                }
                // Navigation starts right after the writes are scheduled, not after they finish,
                // because each addNewGift only starts an asynchronous store.
                getView().startActivity(new Intent(getView(), MainActivity.class));
                getView().finish();
            }
        });
    }

    private void addNewGift(GiftDB giftDB) {
        // The null check skips the write when getGift has not yet set up the container.
        if (compositeSubscription != null) {
            Subscription subscription = dataService.newGift(giftDB)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GiftDB>() {
                        @Override
                        public void call(GiftDB issue) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("gift", "Add new issue error", throwable);
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }
}

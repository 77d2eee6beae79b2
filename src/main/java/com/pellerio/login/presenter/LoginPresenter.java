/*
 * Logs a user in and, on success, makes sure gift data is stored locally before opening the main
 * screen. login sends the phone, the password, the device id and the Umeng push registration id,
 * then saves the returned account. getGift then creates the data service and a
 * CompositeSubscription, which getAllGift and addNewGift share. getAllGift reads stored gifts off
 * the main thread; if there are none, getAllGiftForNet fetches them from the server and saves each
 * one. Either path ends by starting MainActivity, finishing the login activity and finishing the
 * tracked PreviewActivity.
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
import com.pellerio.global.model.AccountPreferences;
import com.pellerio.login.activity.LoginActivity;
import com.pellerio.main.MainActivity;
import com.pellerio.mvp.Presenter;
import com.pellerio.uikit.ActivityTaskManager;
import com.umeng.message.UmengRegistrar;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends Presenter<LoginActivity> {
    /**
     * Both fields are created in getGift after a successful login; addNewGift does nothing while
     * compositeSubscription is still null.
     */
    private DataService dataService;
    private CompositeSubscription compositeSubscription;


    public void login(String phone, String pwd) {
        getView().getExpansion().showProgressDialog("登录中");
        TelephonyManager tm = (TelephonyManager) getView().getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        String deviceToken = UmengRegistrar.getRegistrationId(getView());
        AccountModel.login(phone, pwd, device_id, deviceToken)
                .doAfterTerminate(() -> {
                    getView().getExpansion().dismissProgressDialog();
                })
                .subscribe(new ServiceResponse<Account>() {
                    @Override
                    public void onNext(Account account) {
                        // The account is saved before the gift lookup starts, so it stays stored
                        // whatever the gift steps do.
                        AccountPreferences.setLastAccount(account);
                        getGift();
                    }

                });
    }

    private void getGift() {
        dataService = new RealmDataService(getView());
        compositeSubscription = new CompositeSubscription();
        getAllGift();
    }

    private void getAllGift() {
        // The read runs on an io thread and the result arrives on the main thread, where the
        // activity calls in the callback need to run.
        Subscription subscription = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread()) // Uses Android's main thread
                .subscribeOn(Schedulers.io()) // Read issues from Data layer in an i/o thread
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> gifts) {
                        // An empty local list triggers a server fetch; any stored gift skips the
                        // fetch and goes straight to the main screen.
                        if (gifts.size() == 0) {
                            getAllGiftForNet();
                        } else {
                            getView().startActivity(new Intent(getView(), MainActivity.class));
                            getView().finish();
                            // PreviewActivity is looked up by its class name in
                            // ActivityTaskManager and finished as well.
                            ActivityTaskManager.getInstance().getActivity("com.pellerio.login.activity.PreviewActivity").finish();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Tracked in the shared CompositeSubscription alongside the gift inserts.
        compositeSubscription.add(subscription);

    }


    private void getAllGiftForNet() {
        AccountModel.getGift().subscribe(new ServiceResponse<List<GiftDB>>() {

            @Override
            public void onNext(List<GiftDB> giftDBList) {
                // Each insert starts asynchronously, and the screen switch below does not wait for
                // the inserts to finish.
                for (GiftDB giftDB : giftDBList) {
                    addNewGift(giftDB);
                }

                getView().startActivity(new Intent(getView(), MainActivity.class));
                getView().finish();
                ActivityTaskManager.getInstance().getActivity("com.pellerio.login.activity.PreviewActivity").finish();
            }
        });
    }

    private void addNewGift(GiftDB giftDB) {
        if (compositeSubscription != null) {

            // Same threading as the read: the insert runs on io and the result arrives on the main
            // thread; failures are only logged.
            Subscription subscription = dataService.newGift(giftDB)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GiftDB>() {
                        @Override
                        public void call(GiftDB giftDB) {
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

/*
 * Sign-up flow on a tab stepper: four step fragments collect sex, phone, verification and
 * password, and onComplete logs in with the collected phone and password. After a successful login
 * the gift list is read from the RealmDataService store; when it is empty it is fetched over the
 * network and each gift written locally. Either path then opens MainActivity and finishes. Local
 * queries and writes are tracked in one CompositeSubscription.
 */
package com.pellerio.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ProgressSubscriber;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.widget.swipeback.SwipeBackHelper;
import com.pellerio.login.fragment.PhoneFragment;
import com.pellerio.login.fragment.SetPasswordFragment;
import com.pellerio.login.fragment.SexFragment;
import com.pellerio.login.fragment.ValidatePhoneFragment;
import com.pellerio.login.view.AbstractStep;
import com.pellerio.login.view.style.TabStepper;
import com.pellerio.main.MainActivity;
import com.pellerio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignupActivity extends TabStepper {

    /**
     * Created in getGift, not onCreate, so it stays null until a login succeeds.
     */
    private DataService dataService;
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps are registered before super.onCreate and shown in this order: sex, phone, phone
        // validation, password.
        addSteps(Arrays.asList(new AbstractStep[]{new SexFragment(), new PhoneFragment(), new
                ValidatePhoneFragment(), new SetPasswordFragment()}));
        super.onCreate(savedInstanceState);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void onComplete() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // Phone and password are read from the stepper's extras under the keys "phone" and
        // "password".
        String pwd = getExtras().getString("password");
        String cell = getExtras().getString("phone");
        String deviceToken = UmengRegistrar.getRegistrationId(this);
        // The device id and the UmengRegistrar id go along with the credentials.
        AccountModel.login(cell, pwd, deviceId, deviceToken).subscribe(new
                ProgressSubscriber<Account>(new ServiceResponse<Account>() {
                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // Gift loading starts only after the base handler has processed a
                        // successful login.
                        getGift();
                    }

                    @Override
                    protected void onServiceError(ApiException e) {
                        super.onServiceError(e);
                        // Only a toast follows the base error handling; no navigation happens, so
                        // the user stays on this screen.
                        ToastUtils.showToast(SignupActivity.this, "未知错误，请稍后重试");
                    }
                }, this));
    }

    // 先从本地数据库获取礼物列表，本地为空时从网络获取并存入本地
    private void getGift() {
        // The store and the subscription holder are set here before getAllGift runs, which is what
        // lets addNewGift pass its null check.
        dataService = new RealmDataService(this);
        compositeSubscription = new CompositeSubscription();
        getAllGift();
    }

    private void getAllGift() {
        // The query runs on an io thread and its result arrives on the main thread, so the
        // callback can start an activity.
        Subscription subscription = dataService.issuesList().observeOn(AndroidSchedulers.mainThread
                ()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<GiftDB>>() {
            @Override
            public void call(List<GiftDB> giftDBs) {
                // An empty local list triggers the network fetch; any stored gift goes straight to
                // MainActivity.
                if (giftDBs.size() == 0) {
                    getAllGiftForNet();
                } else {
                    Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        compositeSubscription.add(subscription);
    }

    private void getAllGiftForNet() {
        AccountModel.getGift().subscribe(new ServiceResponse<List<GiftDB>>() {
            @Override
            public void onNext(List<GiftDB> giftDBList) {
                // Each gift starts its own asynchronous write, and the navigation below runs once
                // they are started, not once they finish.
                for (GiftDB gift : giftDBList) {
                    addNewGift(gift);
                }
                Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void addNewGift(GiftDB gift) {
        if (compositeSubscription != null) {
            Subscription subscription = dataService.newGift(gift).observeOn(AndroidSchedulers
                    .mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<GiftDB>() {
                @Override
                public void call(GiftDB GiftDB) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed write is only logged; the other writes and the navigation go ahead.
                    Log.e("gift", "Add new issue error", throwable);
                }

            });
            compositeSubscription.add(subscription);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}

/*
 * Loads gift data for FindFragment in two ways. initData requests the first gift page twice, for
 * the fragment's cityID and for its ALlcityid, and routes each result to its own subscriber, which
 * calls setData or setALLData. getGift reads stored GiftDB records through a RealmDataService and
 * passes any non-empty list to afterGift on the main thread. The fragment is taken in the
 * constructor and read through that field, not through getView. getAllGift depends on getGift
 * having first created dataService and compositeSubscription.
 */
package com.pellerio.find.presenter;

import android.os.Bundle;

import com.pellerio.find.fragment.FindFragment;
import com.pellerio.find.modle.FindModel;
import com.pellerio.find.modle.Gift;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindFragPresent extends Presenter<FindFragment> {
    /**
     * Set only by the constructor; both initData and getGift dereference it.
     */
    FindFragment mFindFragment;
    private   DataService           dataService;
    private CompositeSubscription compositeSubscription;

    public FindFragPresent(FindFragment findFragment) {
        this.mFindFragment = findFragment;
    }

    @Override
    protected void onCreate(FindFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(FindFragment view) {
        super.onCreateView(view);

    }

    public void initData() {

        // The two requests run independently, so setData and setALLData may be called in either
        // order.
        FindModel.getGiftFirst(mFindFragment.cityID)
                .subscribe(mRefreshSubscriber);
        FindModel.getGiftFirst(mFindFragment.ALlcityid)
                .subscribe(mSubscriberAllSend);
    }


    /**
     * Errors are only logged and completion does nothing, so a failed refresh leaves the
     * fragment's current data as it is.
     */
    Subscriber<List<Gift>> mRefreshSubscriber = new ServiceResponse<List<Gift>>() {
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
            Log.e(e);
        }

        @Override
        public void onNext(List<Gift> giftList) {
            mFindFragment.setData(giftList);
        }


    };

    /**
     * Only onNext is overridden; error and completion handling come from ServiceResponse.
     */
    Subscriber<List<Gift>> mSubscriberAllSend = new ServiceResponse<List<Gift>>() {
        @Override
        public void onNext(List<Gift> giftList) {
            mFindFragment.setALLData(giftList);
        }
    };

    public void getGift() {
        // Without an activity, nothing is created or queried, and dataService stays as it was.
        if (mFindFragment.activity != null) {
            dataService = new RealmDataService(mFindFragment.activity);
            compositeSubscription = new CompositeSubscription();
            getAllGift();
        }
    }
    private void getAllGift() {
        // subscribeOn moves the query onto the io scheduler, and observeOn delivers the list on
        // the main thread, where the fragment can touch its views.
        Subscription subscription = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> giftDBs) {
                        // An empty result is dropped, so afterGift only ever receives at least one
                        // record.
                        if (giftDBs.size() != 0) {
                            mFindFragment.afterGift(giftDBs);
                        }
                    }
                }, new Action1<Throwable>() {
                    // The error callback does nothing, so a failed read leaves the fragment
                    // unchanged.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Each getGift call builds a new CompositeSubscription, so the holder only tracks
        // subscriptions made since the last getGift.
        compositeSubscription.add(subscription);
    }
}

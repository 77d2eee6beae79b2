/*
 * Shows locally stored gifts in MallGiftFrag. getGift creates a RealmDataService from the view's
 * activity, together with a fresh CompositeSubscription, and then runs getAllGift. getAllGift
 * queries issuesList on the io scheduler and passes any non-empty list to obtainGifts on the main
 * thread. getAllGift relies on getGift having set dataService first.
 */
package com.pellerio.find.presenter;

import android.os.Bundle;

import com.pellerio.find.fragment.MallGiftFrag;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.mvp.Presenter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MallGiftFragPresenter extends Presenter<MallGiftFrag> {
    private   DataService           dataService;
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(MallGiftFrag view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(MallGiftFrag view) {
        super.onCreateView(view);

    }

    public void getGift() {
        // No activity means no data service can be built, so the call does nothing.
        if (getView().getActivity() != null) {
            dataService = new RealmDataService(getView().getActivity());
            compositeSubscription = new CompositeSubscription();
            getAllGift();
        }
    }
    private void getAllGift() {
        // The query runs on the io scheduler, and the list is observed on the main thread so
        // obtainGifts can update views.
        Subscription subscription = dataService.issuesList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<GiftDB>>() {
                    @Override
                    public void call(List<GiftDB> giftDBs) {
                        // An empty list is ignored, so the view keeps what it already shows.
                        if (giftDBs.size() != 0) {
                            getView().obtainGifts(giftDBs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // The holder is replaced on every getGift call and only tracks this subscription.
        compositeSubscription.add(subscription);
    }

}

/*
 * Fetches the gift window data for GiftWindowActivity and hands the list to the activity through
 * afterData.
 */
package com.pellerio.mine.presenter;

import android.os.Bundle;

import com.pellerio.log.Log;
import com.pellerio.mine.activity.GiftWindowActivity;
import com.pellerio.mine.model.GiftWindowList;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mvp.Presenter;

import rx.Subscriber;

public class GiftWindowPresenter extends Presenter<GiftWindowActivity> {

    @Override
    protected void onCreate(GiftWindowActivity view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    public void getGiftwindow(){
        // A plain Subscriber is used rather than ServiceResponse, so a failure is only logged and
        // the view gets no callback; the subscription is not kept.
        MineModel.getGiftWindow().subscribe(new Subscriber<GiftWindowList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }

            @Override
            public void onNext(GiftWindowList giftWindowList) {
                getView().afterData(giftWindowList);
            }
        });
    }

}

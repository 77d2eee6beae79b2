/*
 * Same publish flow for TrendVideoAddActivity: publishTrend subscribes to TrendModel's publish
 * request, logs failures and reports them through errorafterpublish, and passes each TrendPublish
 * result to afterPublish.
 */
package com.pellerio.trend.publicTrend.presenter;

import android.os.Bundle;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.trend.publicTrend.activity.TrendVideoAddActivity;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;

public class TrendVideoAddPresenter extends Presenter<TrendVideoAddActivity> {
    @Override
    protected void onCreate(TrendVideoAddActivity view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    public void publishTrend(String uid, TrendPublishbean trendPublishbean) {
        TrendModel.publishTrend(uid, trendPublishbean).subscribe(new ServiceResponse<TrendPublish>() {

            // Completion needs no action; the view is told only about results and errors.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);
                getView().errorafterpublish();
            }

            @Override
            public void onNext(TrendPublish o) {
                // Logs the default Object form of the result, since TrendPublish has no toString
                // of its own.
                android.util.Log.i("===", o.toString());
                getView().afterPublish(o);
            }
        });
    }

}

/*
 * Sends a trend publish request for the attached TrendAddActivity and reports the outcome back to
 * it. publishTrend subscribes to the request from TrendModel; a failure is logged and
 * errorafterpublish is called, while each result is logged and handed to afterPublish.
 */
package com.pellerio.trend.publicTrend.presenter;

import android.os.Bundle;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.trend.publicTrend.activity.TrendAddActivity;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;

public class TrendAddPresenter extends Presenter<TrendAddActivity> {
    @Override
    protected void onCreate(TrendAddActivity view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    public void publishTrend(String uid, TrendPublishbean trendPublishbean) {
        TrendModel.publishTrend(uid,trendPublishbean).subscribe(new ServiceResponse<TrendPublish>() {
            @Override
            public void onError(Throwable e) {
                Log.e(e);
                getView().errorafterpublish();
            }

            @Override
            public void onNext(TrendPublish o) {
                // TrendPublish does not override toString, so this logs the class name and hash
                // rather than the ids.
                android.util.Log.i("===",o.toString());
                getView().afterPublish(o);
            }
        });
    }
}

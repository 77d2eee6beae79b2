/*
 * Each time the fragment's view is created, calls TrendModel.getBranner() and passes the banners
 * to initData; a failure is only logged.
 */
package com.pellerio.find.presenter;

import com.pellerio.find.fragment.FindFragmentNew;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;
import com.pellerio.trend.browseTrend.modle.Banner;
import com.pellerio.trend.model.TrendModel;

import java.util.List;

import rx.Subscriber;

/**
 * Loads the banners of the discover tab once its view exists and hands them to the fragment.
 */
public class FindFragNewPresent extends Presenter<FindFragmentNew> {

    @Override
    protected void onCreateView(FindFragmentNew view) {
        super.onCreateView(view);
        // Runs on every view creation, so the request repeats whenever the view is rebuilt.
        getBranner();
    }

    public void getBranner() {
        TrendModel.getBranner().subscribe(new Subscriber<List<Banner>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the fragment is not told, so it keeps whatever it already showed.
                Log.e(e);
            }

            @Override
            public void onNext(List<Banner> banners) {
                // The view may be gone by the time the answer arrives.
                if (getView() != null && getView().isAdded()) {
                    getView().initData(banners);
                }
            }
        });
    }
}

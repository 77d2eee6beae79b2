/*
 * Drives the recommendation list in CrowdfundingRecommendFragment. Creating the view triggers a
 * refresh, which fetches the first page and replaces the adapter contents. Load-more fetches the
 * page after the last shown user and appends it. Both kinds of request deliver into two long-lived
 * subscriber fields, and each resulting subscription is passed to add().
 */
package com.pellerio.find.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.find.fragment.CrowdfundingRecommendFragment;
import com.pellerio.find.modle.FindModel;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.global.model.AccountModel;
import com.pellerio.log.Log;

import java.util.List;

import rx.Subscriber;

public class CrowdfundingRecommendPresenter extends BaseListFragmentPresenter<CrowdfundingRecommendFragment, RecommendList.Recommend> {

    @Override
    protected void onCreate(CrowdfundingRecommendFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(CrowdfundingRecommendFragment view) {
        super.onCreateView(view);
        // The list is fetched as soon as the view exists, without waiting for a pull-to-refresh.
        onRefresh();
    }

    Subscriber<List<RecommendList.Recommend>> mRefreshSubscriber = new Subscriber<List<RecommendList.Recommend>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On failure the refresh indicator stops and the error is shown, but the adapter keeps
            // the rows it already had.
            Log.e(e);
            getView().stopRefresh();
            getView().showError(e);
        }

        @Override
        public void onNext(List<RecommendList.Recommend> recommend) {
            // Clearing before adding makes a refresh replace the list instead of appending to it.
            getAdapter().clear();
            getView().stopRefresh();
            getAdapter().addAll(recommend);
        }
    };

    Subscriber<List<RecommendList.Recommend>> mMoreSubscriber = new Subscriber<List<RecommendList.Recommend>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A failed next page appends nothing and pauses load-more.
            getAdapter().pauseMore();
        }

        @Override
        public void onNext(List<RecommendList.Recommend> recommends) {
            getAdapter().addAll(recommends);
        }
    };

    public Subscriber<List<RecommendList.Recommend>> getmRefreshSubscriber() {
        return mRefreshSubscriber;
    }

    public Subscriber<List<RecommendList.Recommend>> getmMoreSubscriber() {
        return mMoreSubscriber;
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // An empty adapter has no last item to key the next page on, so load-more does nothing
        // until a refresh has filled the list.
        if (getAdapter().getAllData().size() > 0) {
            // The next page is requested with the user id of the last row shown.
            add(FindModel.getOtherPageRecommend(AccountModel.getAccount().getUser_id(),
                    getAdapter().getLastItem().getUser_id()).unsafeSubscribe(getmMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(FindModel.getOnePageRecommend(AccountModel.getAccount().getUser_id()).unsafeSubscribe(getmRefreshSubscriber()));
    }

}

/*
 * Keeps the recommended-users list for the signed-in account in sync with a list fragment. When
 * the view is created, onRefresh fetches the first page, and mRefreshSubscriber replaces the
 * adapter contents with it. onLoadMore asks for the next page, using the last shown user's id as
 * the cursor, and mMoreSubscriber appends that page. Both requests are handed to add(...), the
 * base presenter's method.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.CrowdfundingRecommendFragment;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.model.AccountModel;
import com.pellerio.log.Log;

import java.util.List;

import rx.Subscriber;

public class CrowdfundingRecommendPresenter extends BaseListFragmentPresenter<CrowdfundingRecommendFragment,RecommendList.Recommend> {
    @Override
    protected void onCreate(CrowdfundingRecommendFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(CrowdfundingRecommendFragment view) {
        super.onCreateView(view);
        // Refreshing here means the first page starts loading as soon as the fragment's view
        // exists, with no user action.
        onRefresh();
    }

    Subscriber<List<RecommendList.Recommend>> mRefreshSubscriber = new Subscriber<List<RecommendList.Recommend>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Log.e(e);
            // On a failed refresh the spinner is stopped before the error is shown, so the view
            // does not stay in a loading state.
            getView().stopRefresh();
            getView().showError(e);
        }

        @Override
        public void onNext(List<RecommendList.Recommend> recommend) {
            // The adapter is cleared before the new page is added, so a refresh replaces the list
            // instead of appending to it.
            getAdapter().clear();
            getView().stopRefresh();
            getAdapter().addAll(recommend);
        }
    };

    public Subscriber<List<RecommendList.Recommend>> getmRefreshSubscriber() {
        return mRefreshSubscriber;
    }

    public Subscriber<List<RecommendList.Recommend>> getmMoreSubscriber() {
        return mMoreSubscriber;
    }

    Subscriber<List<RecommendList.Recommend>> mMoreSubscriber = new Subscriber<List<RecommendList.Recommend>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed next-page load only pauses the load-more footer and shows no error, unlike
            // a failed refresh.
            getAdapter().pauseMore();
        }

        @Override
        public void onNext(List<RecommendList.Recommend> recommend) {
            getAdapter().addAll(recommend);
        }
    };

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
        // With an empty list there is no last item to use as the paging cursor, so load-more does
        // nothing until a refresh has filled the list.
        if(getAdapter().getAllData().size()>0){
            // The last item's user_id is the "since" cursor, so each load-more continues after the
            // user shown at the bottom.
            add(CrowdfundingModel.getOtherPageRecommend(AccountModel.getAccount().getUser_id(),getAdapter().getLastItem().getUser_id()).unsafeSubscribe(getmMoreSubscriber()));
        }
    }

    @Override
    public void onRefresh() {
        add(CrowdfundingModel.getOnePageRecommend(AccountModel.getAccount().getUser_id()).unsafeSubscribe(getmRefreshSubscriber()));
    }
}

/*
 * Holds the adapter and the Rx subscriptions of one list screen. The fragment reads the adapter in
 * its onCreateView, so the adapter must already exist from onCreate. Subscriptions passed to add()
 * are cancelled together in onDestroy, the only cancellation in this class.
 */
package com.pellerio.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.pellerio.mvp.Presenter;
import com.pellerio.superrecycleview.adapter.BaseViewHolder;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a list screen: owns the adapter (its rows come from the fragment's
 * getViewHolder), refreshes on a pull and loads the next page when the list reaches its end.
 * Subclasses request pages in onRefresh/onLoadMore and hand the results to getRefreshSubscriber()
 * and getMoreSubscriber(); an empty next page ends loading more.
 */
public class BaseListFragmentPresenter<V extends BaseListFragment, M> extends Presenter<V>
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private RecyclerArrayAdapter<M> adapter;
    /**
     * After unsubscribe(), an RxJava CompositeSubscription unsubscribes anything added later at
     * once, so a request added after onDestroy is cancelled immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(V view, Bundle savedState) {
        super.onCreate(view, savedState);
        adapter = new RecyclerArrayAdapter<M>(view.getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Asks the fragment for a view holder at the moment a row is created, not when the
                // adapter is built.
                return getView().getViewHolder(parent, viewType);
            }
        };
    }

    public RecyclerArrayAdapter<M> getAdapter() {
        return adapter;
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    public Subscriber<List<M>> getRefreshSubscriber() {
        // A new Subscriber on each call, because an RxJava Subscriber is single-use and stays
        // unsubscribed after its first completion or error.
        return new Subscriber<List<M>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getView().stopRefresh();
                getView().showError(e);
            }

            @Override
            public void onNext(List<M> list) {
                // Clearing before adding replaces the list with the fresh page instead of
                // appending it to the old rows.
                getAdapter().clear();
                getView().stopRefresh();
                getAdapter().addAll(list);
            }
        };
    }

    public Subscriber<List<M>> getMoreSubscriber() {
        return new Subscriber<List<M>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getAdapter().pauseMore();
            }

            @Override
            public void onNext(List<M> list) {
                getAdapter().addAll(list);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }
}

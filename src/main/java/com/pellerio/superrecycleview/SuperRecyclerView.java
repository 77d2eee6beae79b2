/*
 * Builds its children in code: a SwipeRefreshLayout holding the RecyclerView, a centered error
 * TextView and, optionally, a progress layout added last so it draws on top. Only one state shows
 * at a time: show() makes either the list or the error visible and hides the progress view for
 * good. Any data change the adapter reports switches to the list, so the first notification
 * replaces the progress view or an earlier error.
 */
package com.pellerio.superrecycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The list view of list screens: a RecyclerView inside a pull-to-refresh layout, with a progress
 * view shown until the first result, and an error view that replaces the list after a failure.
 */
public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView errorView;
    private View progressView;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays disabled until setRefreshListener enables it, so a list without a
        // listener cannot be pulled.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // RecyclerArrayAdapter only ever calls notifyDataSetChanged, which arrives here as
        // onChanged; onItemRangeInserted covers adapters that report inserts instead.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showRecycler();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showRecycler();
            }
        });
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Shows the given layout over the list until the list or the error is shown.
     */
    public void setProgressView(int layoutRes) {
        // A 0 resource means no progress view: the list area shows directly, and show() has
        // nothing extra to hide.
        if (layoutRes != 0) {
            progressView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
            addView(progressView);
        }
    }

    public void showRecycler() {
        show(refreshLayout);
    }

    public void showError(String message) {
        errorView.setText(message);
        show(errorView);
    }

    private void show(View view) {
        // Both branches hide the progress view, and nothing in this class makes it visible again.
        refreshLayout.setVisibility(view == refreshLayout ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }
}

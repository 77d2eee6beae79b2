/*
 * Starts the app's main screen under Robolectric and reaches into the trend fragment's lists.
 * list() takes the RecyclerView out of a list fragment's view, row() lays that list out on a tall
 * frame and finds a bound row by its text, and close() takes the activity down at the end of a
 * test.
 */
package com.pellerio.trend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellerio.main.MainActivity;
import com.pellerio.superrecycleview.SuperRecyclerView;
import com.pellerio.trend.browseTrend.fragment.TrendFrag;
import com.veldalin.pellerio.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Finds the trend feeds inside the app's main screen and their rows.
 */
public class FeedViews {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final TrendFrag trendFrag;

    public FeedViews() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // TrendFrag keeps one instance in a static field, so after the activity's setup this is
        // the fragment the screen already shows.
        trendFrag = TrendFrag.newInstance();
    }

    public static RecyclerView list(android.support.v4.app.Fragment listFragment) {
        return ((SuperRecyclerView) listFragment.getView().findViewById(R.id.recycler)).getRecyclerView();
    }

    /** Lays the list out tall enough to show many rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
    }

    /** The shown row whose text is words, or null. */
    public static View row(RecyclerView rv, String words) {
        // Only rows bound after this layout are searched, so a post not yet loaded, or one below
        // the 20000-pixel frame, gives null; the first child whose R.id.content text equals words
        // wins.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            View content = child.findViewById(R.id.content);
            if (content instanceof TextView && words.contentEquals(((TextView) content).getText())) {
                return child;
            }
        }
        return null;
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}

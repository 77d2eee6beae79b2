/*
 * Opens the trend detail screen with the author and post ids as extras and fully sets it up. It
 * then waits until the fragment holds a loaded post and a list adapter, so callers can use list,
 * find and the gift helper right away. find lays out the fragment's view before every lookup. The
 * gift helper waits for the dialog, then for a page holding the gift grid. close takes the
 * controller through pause, stop and destroy, and is meant to be called once a test is done.
 */
package com.pellerio.trend;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.browseTrend.fragment.TrendDetialFragment;
import com.veldalin.pellerio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The trend detail screen, opened the way a push message opens it (author id + post id).
 */
public class DetailViews {
    public final ActivityController<TrendDetialActivity> controller;
    public final TrendDetialActivity activity;
    /**
     * The fragment placed in R.id.rl_tread; every helper looks up views through it.
     */
    public final TrendDetialFragment fragment;

    public DetailViews(String authorId, String postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendDetialActivity.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("postId", postId);
        controller = Robolectric.buildActivity(TrendDetialActivity.class, intent).setup();
        activity = controller.get();
        fragment = (TrendDetialFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_tread);
        // Both conditions are needed: the post must have arrived and the list must have its
        // adapter before list() or rows() can be used.
        TrendTestSupport.waitUntil("detail", () -> fragment.mTrendObject != null && list().getAdapter() != null);
    }

    public ListView list() {
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    /** Rows of the list: three headers, then the comments. */
    public int rows() {
        // With three header rows, a post with no comments gives 3, and each comment adds one.
        return list().getAdapter().getCount();
    }

    public View find(int id) {
        // Layout runs first so that views which appear only after measuring can be found.
        FeedViews.layout(fragment.getView());
        return fragment.getView().findViewById(id);
    }

    /** Opens the comment box, types text and sends it. */
    public void send(String text) {
        ((EditText) find(R.id.comment)).setText(text);
        // Clicking send posts whatever text was just set in the comment field.
        find(R.id.send).performClick();
    }

    /** Opens the gift dialog and taps its first gift. */
    public void pickFirstGift() throws Exception {
        find(R.id.tv_send_gift).performClick();
        TrendTestSupport.waitUntil("gift dialog", () -> {
            // The dialog is found by its tag, ChooseGiftDialog; its view must exist before its
            // pages can be searched.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("ChooseGiftDialog");
            return f != null && f.getView() != null;
        });
        final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseGiftDialog");
        // A one-element array lets the lambda hand back the grid it finds.
        final GridView[] grid = new GridView[1];
        TrendTestSupport.waitUntil("gift page", () -> {
            FeedViews.layout(dialog.getView());
            // Pages are child fragments of the dialog; the grid comes from whichever page's view
            // holds gv_gift, the last such page if several do.
            for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.gv_gift) != null) {
                    grid[0] = (GridView) page.getView().findViewById(R.id.gv_gift);
                }
            }
            return grid[0] != null;
        });
        // An item click with a null view at position 0 picks the first gift.
        grid[0].performItemClick(null, 0, 0);
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}

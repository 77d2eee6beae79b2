/*
 * Covers feed actions against TrendTestSupport's server in a single test. The app user and a
 * second user each post once, and the square list shows both. The test follows and then unfollows
 * the other author, deletes its own post through the post menu, and taps share on the other post.
 * Each action is checked by waiting on server rows, on the list or on toasts, since the requests
 * finish asynchronously. tearDown closes the feed views if they were built, then stops the server.
 */
package com.pellerio.trend;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pellerio.trend.browseTrend.view.TrendListFragment;
import com.pellerio.view.PublicTrendDialog;
import com.pellerio.view.ShareDialog;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Follow and unfollow from the feed, delete my own post, share a post. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {
    private TrendTestSupport t;
    private FeedViews feed;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        // The feed is null if the test failed before building it, so close is skipped in that
        // case.
        if (feed != null) {
            feed.close();
        }
        t.stop();
    }

    @Test
    public void followUnfollowDeleteAndShare() throws Exception {
        // loginApp and user return arrays whose element 0 is the user id used in the row queries
        // below.
        String[] me = t.loginApp("13800000021", 0, 0);
        String[] a = t.user("13800000022", 0);
        t.post(a, "a1");
        // Only the id of my own post is kept, because the delete check needs it.
        String mine = t.post(me, "mine");

        feed = new FeedViews();
        TrendListFragment square = feed.trendFrag.mTreadListFrag;
        // Both posts, a1 and mine, must load before rows are found by their text.
        TrendTestSupport.waitUntil("square", () -> square.getPresenter().getAdapter().getCount() == 2);
        RecyclerView rv = FeedViews.list(square);

        // follow, then unfollow: the server's follow state changes both ways
        FeedViews.row(rv, "a1").findViewById(R.id.followed).performClick();
        // One follows row for me, pointing at a, confirms the follow.
        TrendTestSupport.waitUntil("followed", () -> t.rows("follows", "follower_id", me[0]).size() == 1);
        assertEquals(a[0], t.rows("follows", "follower_id", me[0]).get(0).get("followee_id"));
        // The same button toggles, so a second click removes the row.
        FeedViews.row(rv, "a1").findViewById(R.id.followed).performClick();
        TrendTestSupport.waitUntil("unfollowed", () -> t.rows("follows", "follower_id", me[0]).isEmpty());

        // delete my own post from its menu
        FeedViews.row(rv, "mine").findViewById(R.id.iv_bottom_rect).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof PublicTrendDialog);
        ((ViewGroup) menu.findViewById(R.id.ll_dialog_add)).getChildAt(0).performClick();
        // The deletion must show both on the server and in the list, which is left with one post.
        TrendTestSupport.waitUntil("deleted", () -> t.rows("posts", "post_id", mine).isEmpty()
                && square.getPresenter().getAdapter().getCount() == 1);

        // share: the ShareSDK stand-in sends nothing and answers "cancelled"
        FeedViews.row(rv, "a1").findViewById(R.id.rl_share_item_trend).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
        // The share answer arrives as a toast, so the check waits for that toast.
        share.findViewById(R.id.ll_share_wchar).performClick();
        TrendTestSupport.waitUntil("share answered", () -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Checks the following feed end to end against the stub server: it keeps only followed authors,
 * lists them newest first and drops a blocked author after a refresh. tearDown closes the screen
 * before stopping the server, and skips the close when the test failed before building it.
 */
package com.pellerio.trend;

import com.pellerio.trend.browseTrend.view.TrendListFollowFragment;
import com.pellerio.trend.model.Trend;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The feed of the people I follow, and blocking one of them. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {
    private TrendTestSupport t;
    private FeedViews feed;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        if (feed != null) {
            feed.close();
        }
        t.stop();
    }

    @Test
    public void showsOnlyFollowedAuthorsAndDropsABlockedOne() throws Exception {
        String[] me = t.loginApp("13800000011", 0, 0);
        String[] a = t.user("13800000012", 0);
        String[] b = t.user("13800000013", 0);
        String[] c = t.user("13800000014", 0);
        // me follows a and b but not c, so of the four posts a1, b1 and a2 belong in the feed, and
        // a2, made last, comes first.
        t.follow(me, a[0]);
        t.follow(me, b[0]);
        t.post(a, "a1");
        t.post(c, "c1");
        t.post(b, "b1");
        t.post(a, "a2");

        feed = new FeedViews();
        feed.trendFrag.getView().findViewById(R.id.follow).performClick();
        TrendListFollowFragment following = feed.trendFrag.mTreadFollowingFrag;
        TrendTestSupport.waitUntil("following feed", () -> following.getPresenter().getAdapter().getCount() == 3);
        assertEquals("a2", following.getPresenter().getAdapter().getItem(0).words);
        for (Trend trend : following.getPresenter().getAdapter().getAllData()) {
            assertEquals(false, trend.author_id.equals(c[0]));
        }

        // blocking b (presenter's blackUser; no menu of the app calls it) hides b's posts
        following.getPresenter().blackUser(b[0]);
        // Waiting for the success toast before refreshing makes sure the block is stored on the
        // server before the feed is reloaded.
        TrendTestSupport.waitUntil("block stored", () -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        following.getPresenter().onRefresh();
        // With b blocked only a1 and a2 remain, hence a count of two.
        TrendTestSupport.waitUntil("refresh", () -> following.getPresenter().getAdapter().getCount() == 2);
        for (Trend trend : following.getPresenter().getAdapter().getAllData()) {
            assertEquals(a[0], trend.author_id);
        }
    }
}

/*
 * Robolectric tests of the trend square list and its banner header, run against a test server that
 * each test first fills with users, posts and placards. The first test seeds 22 posts and one
 * placard and follows one feed through its first page, avatar rebinding, the second page, the
 * banner link and the row and avatar links. Each started intent is read back from the host
 * activity's shadow in start order. The second test checks that rebinding the banner header does
 * not make its pager turn twice per tick. tearDown closes the views before stopping the support
 * object.
 */
package com.pellerio.trend;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pellerio.TestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.trend.browseTrend.activity.BannerDetialActivity;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.browseTrend.fragment.BrannerFragment;
import com.pellerio.trend.browseTrend.view.TrendListFragment;
import com.pellerio.trend.model.Trend;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The trend square with its banner. */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {
    private TrendTestSupport t;
    /**
     * Built inside each test, so it stays null when a test fails before building it, which is why
     * tearDown checks it.
     */
    private FeedViews feed;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        // Views are closed first and t.stop() runs after, even when the test body threw.
        if (feed != null) {
            feed.close();
        }
        t.stop();
    }

    @Test
    public void squareShowsNewestFirstPagesBannerAndOpensDetailAndAuthor() throws Exception {
        t.loginApp("13800000001", 0, 0);
        String[] a = t.user("13800000002", 0);
        String[] b = t.user("13800000003", 1);
        // Only a's user gets an avatar URL, built from the server's own base URL; b's rows must
        // show the default picture instead.
        TestSupport.call(t.server, "PUT", "users/" + a[0], a[1],
                "avatar=" + URLEncoder.encode(t.server.baseUrl() + "files/placeholder.png", "UTF-8"));
        // Even i goes to a and odd i to b, so "post 21" (newest) is b's, while "post 20" and "post
        // 0" (oldest) are a's, matching the later author and homepage checks.
        for (int i = 0; i < 22; i++) {
            t.post(i % 2 == 0 ? a : b, "post " + i);
        }
        t.placard("p1", "http://img.example/p1.png", "http://web.example/p1");

        feed = new FeedViews();
        TrendListFragment square = feed.trendFrag.mTreadListFrag;
        // Twenty of the 22 posts make the first page; the other two arrive only after scrolling.
        TrendTestSupport.waitUntil("first page", () -> square.getPresenter().getAdapter().getCount() == 20);
        assertEquals("post 21", square.getPresenter().getAdapter().getItem(0).words);
        assertEquals(b[0], square.getPresenter().getAdapter().getItem(0).author_id);
        // a's avatar, once loaded, stays on her rows when they are bound again from memory
        RecyclerView shown = FeedViews.list(square);
        TrendTestSupport.waitUntil("avatars", () -> avatarsShown(shown));
        // Forces every visible row to be bound again, so the second wait checks avatars restored
        // from memory rather than the first load.
        shown.getAdapter().notifyDataSetChanged();
        TrendTestSupport.waitUntil("avatars bound again", () -> avatarsShown(shown));
        // the header's discover-only frame takes no room above the feed
        assertEquals(0, FeedViews.list(square).getChildAt(0).findViewById(R.id.framelayout_replace).getHeight());

        // scrolling to the end asks for the page after the last post shown
        RecyclerView rv = FeedViews.list(square);
        // Scrolls to the last adapter position so the list reaches its end and asks for more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TrendTestSupport.waitUntil("second page", () -> {
            // Lays the list out on each poll, so the pending scroll and any newly added rows
            // actually take effect before the count is read.
            FeedViews.layout(rv);
            return square.getPresenter().getAdapter().getCount() == 22;
        });
        // The oldest post is last once both pages are in: 22 newest-first items end with "post 0".
        assertEquals("post 0", square.getPresenter().getAdapter().getLastItem().words);

        // the banner shows the server's placard and opens its page
        rv.scrollToPosition(0);
        // The banner fragment only has a view after the header row is laid out, so the poll lays
        // out the list and looks for a fragment with a non-null view.
        TrendTestSupport.waitUntil("banner", () -> {
            FeedViews.layout(rv);
            for (Fragment f : square.getChildFragmentManager().getFragments()) {
                if (f instanceof BrannerFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : square.getChildFragmentManager().getFragments()) {
            if (f instanceof BrannerFragment && f.getView() != null) {
                f.getView().findViewById(R.id.iv_head_image).performClick();
                break;
            }
        }
        // getNextStartedActivity removes the intent it returns, so each later call reads the next
        // activity started.
        Intent web = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(BannerDetialActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/p1", web.getStringExtra(BannerDetialActivity.WEBhtmlURL));

        // a post opens its detail, its author's avatar opens the homepage
        View row = FeedViews.row(rv, "post 20");
        assertNotNull(row);
        row.performClick();
        Intent detail = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(TrendDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("post 20", ((Trend) detail.getSerializableExtra("trend")).words);
        // The same row is reused: its icon click must start a's homepage, since "post 20" is a's.
        row.findViewById(R.id.icon).performClick();
        Intent home = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(a[0], home.getStringExtra("userId"));
    }

    /** Whether every shown row has a picture in its avatar (the default one for users without). */
    private static boolean avatarsShown(RecyclerView rv) {
        FeedViews.layout(rv);
        int rows = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView icon = (ImageView) rv.getChildAt(i).findViewById(R.id.icon);
            if (icon != null) {
                rows++;
                if (icon.getDrawable() == null) {
                    return false;
                }
            }
        }
        return rows > 0;
    }

    @Test
    public void bannerTurnsOnePagePerTickAfterTheHeaderIsBoundAgain() throws Exception {
        t.loginApp("13800000004", 0, 0);
        t.placard("p1", "http://img.example/p1.png", "http://web.example/p1");
        t.placard("p2", "http://img.example/p2.png", "http://web.example/p2");
        feed = new FeedViews();
        TrendListFragment square = feed.trendFrag.mTreadListFrag;
        RecyclerView rv = FeedViews.list(square);
        TrendTestSupport.waitUntil("banner", () -> {
            FeedViews.layout(rv);
            return rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.viewPager) != null;
        });
        ViewPager pager = (ViewPager) rv.getChildAt(0).findViewById(R.id.viewPager);
        // A one-element array lets the lambda read a value that is reassigned later, which a plain
        // local could not be.
        int[] page = {pager.getCurrentItem()};
        // Waits for the first automatic turn, so the next step starts right after a tick.
        TrendTestSupport.waitUntil("a tick", () -> pager.getCurrentItem() != page[0]);

        // the header bound again right after a tick: the next tick turns one page, not two
        page[0] = pager.getCurrentItem();
        rv.getAdapter().notifyItemChanged(0);
        FeedViews.layout(rv);
        // The pager is fetched again after rebinding, because the header row's view may be a
        // different one.
        ViewPager bound = (ViewPager) rv.getChildAt(0).findViewById(R.id.viewPager);
        // A real 4000 ms wait, then idling the main looper runs the callbacks that came due;
        // exactly one turn past the remembered page must have happened.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page[0] + 1, bound.getCurrentItem());
    }
}

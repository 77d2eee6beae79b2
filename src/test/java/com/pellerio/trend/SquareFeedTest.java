/*
 * Checks the trend square on the main screen against 22 posts and one placard on the stub server.
 * The first page holds 20 posts newest first, scrolling to the bottom loads the remaining two, the
 * banner fragment opens the placard's page, and a row opens the post detail while its avatar opens
 * the author's homepage. Every started intent is read back through the activity's shadow and
 * consumed in order, so each check reads the intent its own click started.
 */
package com.pellerio.trend;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The trend square with its banner. */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {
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
    public void squareShowsNewestFirstPagesBannerAndOpensDetailAndAuthor() throws Exception {
        t.loginApp("13800000001", 0, 0);
        String[] a = t.user("13800000002", 0);
        String[] b = t.user("13800000003", 1);
        // Even-numbered posts are a's and odd ones b's, so the newest, post 21, is b's and post 20
        // is a's.
        for (int i = 0; i < 22; i++) {
            t.post(i % 2 == 0 ? a : b, "post " + i);
        }
        t.placard("p1", "http://img.example/p1.png", "http://web.example/p1");

        feed = new FeedViews();
        TrendListFragment square = feed.trendFrag.mTreadListFrag;
        // Twenty is the first page here; the other two posts only arrive with the next page.
        TrendTestSupport.waitUntil("first page", () -> square.getPresenter().getAdapter().getCount() == 20);
        assertEquals("post 21", square.getPresenter().getAdapter().getItem(0).words);
        assertEquals(b[0], square.getPresenter().getAdapter().getItem(0).author_id);
        // the header's discover-only frame takes no room above the feed
        assertEquals(0, FeedViews.list(square).getChildAt(0).findViewById(R.id.framelayout_replace).getHeight());

        // scrolling to the end asks for the page after the last post shown
        RecyclerView rv = FeedViews.list(square);
        // The scroll only takes effect at the next layout, so each wait step lays the list out
        // again; that binds the bottom rows, the feed asks for the page after the last post shown,
        // and the new rows arrive.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TrendTestSupport.waitUntil("second page", () -> {
            FeedViews.layout(rv);
            return square.getPresenter().getAdapter().getCount() == 22;
        });
        // The last of the 22 is post 0, the oldest.
        assertEquals("post 0", square.getPresenter().getAdapter().getLastItem().words);

        // the banner shows the server's placard and opens its page
        rv.scrollToPosition(0);
        // The banner child fragment may not have a view yet; laying the list out again on every
        // step lets the header row at the top bind it.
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
        // Clicking the banner image started BannerDetialActivity with the placard's page address
        // as its WEBhtmlURL extra.
        Intent web = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(BannerDetialActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/p1", web.getStringExtra(BannerDetialActivity.WEBhtmlURL));

        // a post opens its detail, its author's avatar opens the homepage
        View row = FeedViews.row(rv, "post 20");
        // After scrolling back to the top, post 20 is near the top, so its row is bound and found.
        assertNotNull(row);
        row.performClick();
        Intent detail = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(TrendDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("post 20", ((Trend) detail.getSerializableExtra("trend")).words);
        // Clicking the row consumed the detail intent above, so the next started intent is the
        // homepage one for a, the author of post 20.
        row.findViewById(R.id.icon).performClick();
        Intent home = shadowOf(feed.activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(a[0], home.getStringExtra("userId"));
    }
}

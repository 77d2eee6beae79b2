/*
 * Drives the crowdfunding list screens end to end against the stub server that CrowdTestSupport
 * runs: the "sent" and "joined" tabs of my crowdfundings, another user's crowdfundings, and the
 * square list. Each test first builds users, crowdfundings, fundings and flowers through the
 * support object and the server. It then builds the real activity or fragment with Robolectric and
 * waits until the adapter holds the expected rows. Finally it taps rows and checks the intent each
 * tap started. The support object `t` is shared by the setup steps and the list helpers, and it
 * must be stopped after every test.
 */
package com.pellerio.crowdfunding;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.base.BaseListFragment;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CompleteCrowdfundingActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.CrowdfundingListFragment;
import com.pellerio.homepage.activity.CrowdfundingActivity;
import com.pellerio.mine.activity.MyCrowdfundingActivity;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My crowdfundings (sent / joined), a user's crowdfundings, the square. */
@RunWith(RobolectricTestRunner.class)
public class MyCrowdfundingTest {
    /**
     * JUnit makes a new test instance per test method, so every test gets its own support object
     * and stub server data.
     */
    private final CrowdTestSupport t = new CrowdTestSupport();

    @After
    public void tearDown() {
        // Stops whatever the support object started, so the next test begins from an empty server.
        t.stop();
    }

    private static RecyclerView list(BaseListFragment<?> f) {
        return f.getListView().getRecyclerView();
    }

    private static int count(BaseListFragment<?> f) {
        // The count comes from the adapter's data rather than from laid-out children, so it covers
        // rows that are not yet on screen.
        return ((RecyclerArrayAdapter<?>) list(f).getAdapter()).getCount();
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // callers may only tap rows the list has already measured.
        CrowdTestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void sentAndJoinedTabsListMineAndOpenDetailOrSummary() throws Exception {
        // Only authors of type 4 and type 3 crowdfundings are marked verified in these tests;
        // `third` publishes a type 1 crowdfunding without it.
        String[] me = t.loginApp("13900000011", 0, 1, 10);
        t.server.setVerified(me[0]);
        String[] fan = t.user("13900000012", 1);
        // The fan gets a balance so the funding below can go through.
        t.server.setBalance(fan[0], 0, 10);
        String done = t.publish(me, 4, 2, "已完成");
        // The fan funds `done`, so of my two crowdfundings this is the one that later opens the
        // summary screen rather than the detail.
        t.fund(fan, me[0], done, 2);
        t.publish(me, 1, 10, "进行中");
        String[] other = t.user("13900000013", 0);
        t.server.setVerified(other[0]);
        String[] third = t.user("13900000014", 0);
        String flowered = t.publish(third, 1, 10, "送我花");
        TestSupport.call(t.server, "POST", "/users/" + third[0] + "/crowdfundings/" + flowered + "/flowers", me[1], "flower_count=1");
        String joined = t.publish(other, 4, 5, "别人的");
        t.fund(me, other[0], joined, 1);

        MyCrowdfundingActivity screen = Robolectric.buildActivity(MyCrowdfundingActivity.class).setup().get();
        // The first fragment of the screen is the "sent" tab; the second is added only after
        // tv_add is tapped below.
        BaseListFragment<?> sent = (BaseListFragment<?>) screen.getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitFor(() -> count(sent) == 2);
        // The list is newest first, so row 0 is the in-progress crowdfunding and opens the detail
        // screen.
        tap(list(sent), 0);
        assertEquals(CrowdfundingDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        tap(list(sent), 1);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteCrowdfundingActivity.class.getName(), summary.getComponent().getClassName());
        // Building the summary screen from the captured intent checks that it sets up without
        // failing on that intent's extras.
        Robolectric.buildActivity(CompleteCrowdfundingActivity.class, summary).setup();

        CrowdTestSupport.tap(screen.findViewById(R.id.tv_add));
        // The "joined" fragment is created lazily, so the test waits until the manager holds two
        // fragments before casting index 1.
        TestSupport.waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        BaseListFragment<?> added = (BaseListFragment<?>) screen.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor(() -> count(added) == 2);
        // my flower counts me among the flower crowdfunding's supporters (a tall screen shows both rows)
        screen.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Without this tall layout only the first row may get a view holder, and
        // findViewHolderForAdapterPosition(1) would return null.
        screen.getWindow().getDecorView().layout(0, 0, 480, 4000);
        assertEquals("支持人数 1", ((TextView) list(added).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cf_number)).getText().toString());
        tap(list(added), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(joined, detail.getStringExtra("crowdfundingId"));
        assertEquals(other[0], detail.getStringExtra("userId"));
    }

    @Test
    public void aUsersCrowdfundingsListTheirsAndOpenTheDetail() throws Exception {
        String[] her = t.user("13900000021", 0);
        String crowId = t.publish(her, 1, 10, "送我花");
        // A different user logs in, so the list shows `her` crowdfundings as seen by someone else.
        t.loginApp("13900000022", 1, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrowdfundingActivity.class).putExtra("userId", her[0]);
        CrowdfundingActivity screen = Robolectric.buildActivity(CrowdfundingActivity.class, intent).setup().get();
        // The user's list fragment is looked up in the framelayout container by id, not by
        // position in the manager.
        BaseListFragment<?> f = (BaseListFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        TestSupport.waitFor(() -> count(f) == 1);
        tap(list(f), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(crowId, detail.getStringExtra("crowdfundingId"));
    }

    /** The square has no host in the app; it is shown here in a bare activity. */
    @Test
    public void squareListsNewestFirst() throws Exception {
        String[] her = t.user("13900000031", 0);
        t.server.setVerified(her[0]);
        // Types 4 and 3 are published in that order, so a newest-first list puts the type 3 one at
        // row 0.
        t.publish(her, 4, 10, "第一个");
        t.publish(her, 3, 100, "第二个");
        t.loginApp("13900000032", 1, 0, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CrowdfundingListFragment f = CrowdfundingListFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its list exists before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestSupport.waitFor(() -> count(f) == 2);
        tap(list(f), 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The default 0 would also fail the check, so the assertion proves the type was carried in
        // the intent.
        assertEquals(3, detail.getIntExtra("crowType", 0));
    }
}

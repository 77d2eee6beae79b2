/*
 * Checks the discover tab against the stub server: the recommended users' list pages through every
 * other registered user, the banner pager holds the server's banners and turns by itself, and a
 * recommended user's image opens that user's homepage. setUp registers one page plus one extra
 * users, then logs in a separate user and adds two banners, so the list must load a second page
 * and must exclude the logged-in user. tearDown stops the server started in setUp.
 */
package com.pellerio.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pellerio.find.fragment.CrowdfundingRecommendFragment;
import com.pellerio.find.fragment.FindFragmentNew;
import com.pellerio.find.modle.RecommendList;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.login.AppTestHelper;
import com.pellerio.main.MainActivity;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab's banner and recommended users. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private StubServer server;
    /**
     * Ids of every user except the logged-in one; the recommended list is compared against this
     * set.
     */
    private final Set<String> others = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        // A fresh stub server per test, stopped in tearDown.
        server = AppTestHelper.startServer();
        // one more than a page, so the list has a second page
        for (int i = 0; i < StubServer.PAGE_SIZE + 1; i++) {
            // "1370000" plus four padded digits gives eleven-digit cells such as 13700000000 to
            // 1370000xxxx; the last argument alternates between 0 and 1.
            others.add(server.register("1370000" + String.format("%04d", i), "secret", i % 2));
        }
        // The logged-in user is registered after the loop and is not in `others`, so it must not
        // appear in the list.
        AppTestHelper.registerAndLogin(server, "13900000016", "secret16");
        FindTestSupport.placard(server, "p1");
        FindTestSupport.placard(server, "p2");
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void bannerTurnsAndRecommendedUsersOpenTheirHomepage() throws Exception {
        // Bottom item 1 is the discover tab here.
        MainActivity main = FindTestSupport.openMain(1);
        FindFragmentNew find = FindTestSupport.fragment(main, FindFragmentNew.class);
        CrowdfundingRecommendFragment recommend = FindTestSupport.fragment(main, CrowdfundingRecommendFragment.class);
        RecyclerArrayAdapter<RecommendList.Recommend> adapter = recommend.getPresenter().getAdapter();

        // the server's users except me, a page and then the rest when the list end shows
        AppTestHelper.waitFor(() -> adapter.getCount() > 0);
        RecyclerView list = recommend.getListView().getRecyclerView();
        // Scrolling to the last loaded row makes the list show its end, which fetches the next
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // PAGE_SIZE + 1 rows means both pages arrived; with a single page the wait would never
        // end.
        AppTestHelper.waitFor(() -> adapter.getCount() == others.size());
        Set<String> shown = new HashSet<>();
        for (RecommendList.Recommend r : adapter.getAllData()) {
            shown.add(r.getUser_id());
        }
        // Set equality shows that no other user is missing and that the logged-in user is not
        // listed.
        assertEquals(others, shown);

        // two banners from the server; the pager moves on by itself
        assertEquals(2, ((android.view.ViewGroup) find.getView().findViewById(R.id.ll_sign)).getChildCount());
        // currentPosition reaching 1 without any input shows that the pager advances on its own.
        AppTestHelper.waitFor(() -> find.currentPosition >= 1);

        list.scrollToPosition(0);
        // Idling the main looper lets the scroll lay out row 0, so its view holder is not null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        AppTestHelper.click(first.itemView.findViewById(R.id.iv_image1));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(adapter.getItem(0).getUser_id(), home.getStringExtra("userId"));
        // Along with the check against the adapter, this shows the opened homepage belongs to one
        // of the registered users and not to the logged-in one.
        assertTrue(others.contains(home.getStringExtra("userId")));
    }
}

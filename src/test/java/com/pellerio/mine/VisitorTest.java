/*
 * Checks the visitors list: two users open the logged-in user's homepage through the API, and the
 * list must show them newest first and open a visitor's homepage on tap. The fragment is hosted in
 * a bare activity, and its RecyclerView is measured and laid out by hand so rows exist to be
 * tapped.
 */
package com.pellerio.mine;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.bean.Visitor;
import com.pellerio.mine.fragment.VisitorFragment;
import com.pellerio.superrecycleview.SuperRecyclerView;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.next;
import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

/** The users who opened my homepage, newest first; a tap opens their homepage. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void listsVisitorsNewestFirstAndOpensTheirHomepage() throws Exception {
        String me = MineTestSupport.loginApp(server, "13900004501", 0);
        String[] cells = {"13900004502", "13900004503"};
        for (String cell : cells) {
            server.register(cell, MineTestSupport.PASSWORD, 1);
            // Fetching the homepage with another user's token records that user as a visitor.
            MineTestSupport.call(server, "GET", "users/" + me + "/homepage", server.login(cell, MineTestSupport.PASSWORD), null);
            // The pause keeps visit times distinct, so the newest-first order is fixed.
            Thread.sleep(2);
        }

        VisitorFragment visitors = VisitorFragment.newInstance();
        FragmentActivity host = MineTestSupport.host(visitors);
        AppTestHelper.waitFor(() -> visitors.getPresenter().getAdapter().getCount() == 2);
        Visitor newest = visitors.getPresenter().getAdapter().getItem(0);
        // The later visitor, 4503, comes first.
        assertEquals(server.userIdByCell("13900004503"), newest.getUser_id());
        assertEquals(server.userIdByCell("13900004502"), visitors.getPresenter().getAdapter().getItem(1).getUser_id());

        RecyclerView rv = ((SuperRecyclerView) visitors.getView().findViewById(R.id.recycler)).getRecyclerView();
        // Without a window nothing measures the list, so it is given a 480 by 4000 size here to
        // create its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Child 0 is the first row, the newest visitor.
        View row = rv.getChildAt(0);
        assertEquals("用户4503", text(row, R.id.tv_name));
        AppTestHelper.click(row.findViewById(R.id.civ_avatar));
        // Tapping the avatar passes that visitor's id as the userId extra.
        assertEquals(newest.getUser_id(), next(host, HomePageActivity.class).getStringExtra("userId"));
    }
}

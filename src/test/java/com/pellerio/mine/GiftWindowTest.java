/*
 * Checks the gift window against gifts another user sends me through the server API. The giver
 * gets a large diamond balance and sends three gifts of two templates, 2 + 1 + 1 = 4 in all. The
 * total shown must therefore read 4, and the cell for template 400001 must show 2 + 1 = 3.
 */
package com.pellerio.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.GiftWindowActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

/** The gift window counts the gifts I received, per gift, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class GiftWindowTest {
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
    public void countsReceivedGiftsPerGift() throws Exception {
        String me = MineTestSupport.loginApp(server, "13900002701", 0);
        String giver = server.register("13900002702", MineTestSupport.PASSWORD, 1);
        // The balance is set well above what the three gifts need.
        server.setBalance(giver, 0, 100000);
        String token = server.login("13900002702", MineTestSupport.PASSWORD);
        MineTestSupport.call(server, "POST", "users/" + me + "/gifts", token, "template_id=400001&gift_count=2");
        MineTestSupport.call(server, "POST", "users/" + me + "/gifts", token, "template_id=400002&gift_count=1");
        MineTestSupport.call(server, "POST", "users/" + me + "/gifts", token, "template_id=400001&gift_count=1");

        GiftWindowActivity screen = Robolectric.buildActivity(GiftWindowActivity.class).setup().get();
        // Polls until the total reads 4, which shows the received gifts have loaded.
        AppTestHelper.waitFor(() -> "4".equals(text(screen.getWindow().getDecorView(), R.id.tv_number_gift_window)));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_gift_window);
        assertEquals(4, pager.getAdapter().getCount());

        // the first page shows gifts 400001..400006: 3 of the first, 1 of the second, none of the others
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.rv_fragment_gift_channel);
        // A height of 4000 lets every cell of the grid be laid out as a child, so the cells can be
        // read with getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("3", text(grid.getChildAt(0), R.id.tv_number_item_gift_window));
        assertEquals("1", text(grid.getChildAt(1), R.id.tv_number_item_gift_window));
    }
}

/*
 * Checks the logged-in user's trend list against 22 posts made through the API: the first page
 * shows 20, scrolling to the end loads the remaining 2, and deleting the newest from its row's
 * menu removes it both from the list and from the server. Rows exist only after the RecyclerView
 * is measured and laid out, so the test lays it out by hand after every scroll.
 */
package com.pellerio.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.MyTrendActivity;
import com.pellerio.mine.fragment.MyTrendListFragment;
import com.pellerio.superrecycleview.SuperRecyclerView;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** My trends, paged; deleting one removes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyTrendTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    private static void layout(View v) {
        // A fixed 480 by 20000 size with no window around it; the height lets the rows of a page
        // be bound at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 20000);
    }

    @Test
    public void listsMyPostsPagedAndDeletesOne() throws Exception {
        String me = MineTestSupport.loginApp(server, "13900002601", 1);
        String token = server.login("13900002601", MineTestSupport.PASSWORD);
        for (int i = 0; i < 22; i++) {
            // Posts are sent as JSON bodies, each with a distinct text so list order can be
            // checked.
            MineTestSupport.call(server, "POST", "users/" + me + "/posts", token, "{\"words\":\"post " + i + "\"}");
            // A short pause keeps the posts' creation times distinct, so newest-first order is
            // fixed.
            Thread.sleep(2);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTrendActivity.class);
        intent.putExtra("userId", me);
        MyTrendActivity screen = Robolectric.buildActivity(MyTrendActivity.class, intent).setup().get();
        MyTrendListFragment list = (MyTrendListFragment) screen.getSupportFragmentManager().findFragmentByTag(MyTrendActivity.MYTREND);
        // 20 of the 22 posts arrive on the first page.
        AppTestHelper.waitFor(() -> list.getPresenter().getAdapter().getCount() == 20);
        assertEquals("post 21", list.getPresenter().getAdapter().getItem(0).words);

        RecyclerView rv = ((SuperRecyclerView) list.getView().findViewById(R.id.recycler)).getRecyclerView();
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppTestHelper.waitFor(() -> {
            // Laying out again inside the wait lets the scroll to the last row reach the view, so
            // the list asks for the next page.
            layout(rv);
            return list.getPresenter().getAdapter().getCount() == 22;
        });
        // 20 plus the last 2 gives 22, with the oldest post at the end.
        assertEquals("post 0", list.getPresenter().getAdapter().getLastItem().words);

        // the newest post's "…" → 删除
        rv.scrollToPosition(0);
        layout(rv);
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View content = rv.getChildAt(i).findViewById(R.id.content);
            // Child views need not follow adapter order, so the row is found by its text instead
            // of by index.
            if (content instanceof TextView && "post 21".contentEquals(((TextView) content).getText())) {
                row = rv.getChildAt(i);
            }
        }
        // The id is read before deleting so the server's rows can be checked against it.
        String deleted = list.getPresenter().getAdapter().getItem(0).post_id;
        AppTestHelper.click(row.findViewById(R.id.iv_bottom_rect));
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add);
        // Child 0 of the dialog list is the delete entry.
        AppTestHelper.click(items.getChildAt(0));
        AppTestHelper.waitFor(() -> list.getPresenter().getAdapter().getCount() == 21);
        assertEquals("post 20", list.getPresenter().getAdapter().getItem(0).words);
        // Only this user's 22 posts exist on the server, so one deletion leaves 21.
        assertEquals(21, server.rows("posts").size());
        for (Map<String, Object> post : server.rows("posts")) {
            assertNotEquals(deleted, post.get("post_id"));
        }
    }
}

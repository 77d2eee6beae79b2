/*
 * Checks the ranking screens against a stub server seeded with four receivers and one giver. setUp
 * registers them, funds the giver, posts a different flower count to each receiver, then logs the
 * app in as a separate account. The test opens the ranking from the Find tab's card, reads the day
 * podium and list, and follows the first-place avatar to a home page intent. It then switches to
 * the month list through the ranking-type dialog. Checks on server-fed text wait first because the
 * lists load asynchronously.
 */
package com.pellerio.ranking;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerio.find.FindTestSupport;
import com.pellerio.find.activity.RankingActivity;
import com.pellerio.find.fragment.FindFragmentNew;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.login.AppTestHelper;
import com.pellerio.main.MainActivity;
import com.pellerio.ranking.fragment.DayRankFrag;
import com.pellerio.ranking.fragment.MonthRankFrag;
import com.pellerio.ranking.model.Ranking;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day and month rankings, ordered by what users received on the server. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private StubServer server;
    /**
     * One user id per receiver, indexed so that flowers[i] below goes to girls[i].
     */
    private final String[] girls = new String[4];

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        for (int i = 0; i < girls.length; i++) {
            // Cell numbers run from 13600000000 to 13600000003, one per index, all registered with
            // 0 as the last argument while the giver gets 1.
            girls[i] = server.register("1360000000" + i, "secret", 0);
        }
        String giver = server.register("13500000001", "secret", 1);
        // The giver gets a balance of 20 before sending; the counts sent below total 3+2+1+5 = 11.
        server.setBalance(giver, 20, 0);
        String token = server.login("13500000001", "secret");
        // girl 3 gets 5 flowers, girl 0 three, girl 1 two, girl 2 one
        int[] flowers = {3, 2, 1, 5};
        for (int i = 0; i < girls.length; i++) {
            // Every post goes out under the giver's token, so all flowers come from the same
            // account.
            FindTestSupport.call(server, token, "POST", "/users/" + girls[i] + "/flowers", "flower_count=" + flowers[i]);
        }
        // The app's own account is distinct from the ranked users and the giver.
        AppTestHelper.registerAndLogin(server, "13900000017", "secret17");
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void rankCardOpensDayAndMonthLists() throws Exception {
        // Tab index 1 of MainActivity hosts FindFragmentNew, which holds the rank card.
        MainActivity main = FindTestSupport.openMain(1);
        FindFragmentNew find = FindTestSupport.fragment(main, FindFragmentNew.class);
        AppTestHelper.click(find.getView().findViewById(R.id.rank));
        RankingActivity ranking = FindTestSupport.started(main, RankingActivity.class);

        // day list, flower tab: podium 3, 0, 1, then girl 2 in the list
        DayRankFrag day = FindTestSupport.fragment(ranking, DayRankFrag.class);
        View dayView = day.getView();
        // Waiting for first place to show 5 ensures the day ranking has loaded before any other
        // field is read.
        AppTestHelper.waitFor(() -> text(dayView, R.id.tv_number_flower_first).equals("5"));
        assertEquals(nickname(girls[3]), text(dayView, R.id.tv_name_first));
        assertEquals(nickname(girls[0]), text(dayView, R.id.tv_name_second));
        // Second place is girl 0 with 3; girl 1 with 2 is third, and girl 2 with 1 drops into the
        // list.
        assertEquals("3", text(dayView, R.id.tv_number_flower_second));
        assertEquals(nickname(girls[1]), text(dayView, R.id.tv_name_three));
        assertEquals("朵", text(dayView, R.id.tv_name_flower_first));
        // the podium stands in one row: second, first, third
        View first = dayView.findViewById(R.id.rl_first);
        // Equal tops, with second's left edge smaller than first's, put the two boxes in one row
        // with second on the left.
        assertEquals(dayView.findViewById(R.id.rl_second).getTop(), first.getTop());
        assertTrue(dayView.findViewById(R.id.rl_second).getLeft() < first.getLeft());
        ListView list = (ListView) dayView.findViewById(R.id.listView);
        // Podium entries are not in the list body, so getItem at the header count is the first
        // body row; it must be the fourth-ranked user with rank 4.
        Ranking fourth = (Ranking) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(girls[2], fourth.user_id);
        assertEquals(4, fourth.rank);

        // Tapping the first-place avatar starts HomePageActivity with the winner's id as the
        // userId extra.
        AppTestHelper.click(dayView.findViewById(R.id.civ_avatar_first));
        Intent home = shadowOf(ranking).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(girls[3], home.getStringExtra("userId"));

        // month list through the 日榜/月榜 dialog
        AppTestHelper.click(ranking.findViewById(R.id.tv_rank));
        // The dialog's choices are children of ll_dialog_add; child 1 is the month option, as the
        // label check after the click confirms.
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add);
        AppTestHelper.click(rows.getChildAt(1));
        assertEquals("月榜", text(ranking.getWindow().getDecorView(), R.id.tv_rank));
        MonthRankFrag month = FindTestSupport.fragment(ranking, MonthRankFrag.class);
        // The month fragment sits inside a parent fragment whose view must be visible after the
        // switch.
        assertEquals(View.VISIBLE, month.getParentFragment().getView().getVisibility());
        // All flowers were sent in setUp, so the month totals match the day's, and first place is
        // again girl 3 with 5.
        AppTestHelper.waitFor(() -> text(month.getView(), R.id.tv_number_flower_first).equals("5"));
        assertEquals(nickname(girls[3]), text(month.getView(), R.id.tv_name_first));
    }

    private String nickname(String userId) {
        // String.valueOf turns a missing nickname into "null" instead of throwing.
        return String.valueOf(server.user(userId).get("nickname"));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

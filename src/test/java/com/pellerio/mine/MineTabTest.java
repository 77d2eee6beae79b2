/*
 * Checks the Mine tab of the main screen: the profile and counters come from the stub server, and
 * each menu row or counter opens its screen with the expected extras. Two other users follow the
 * logged-in user through the API before the main screen opens, so the fan count is known. Every
 * tap is followed by next, which consumes the started intent, so taps and checks must stay paired
 * in order.
 */
package com.pellerio.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pellerio.find.FindTestSupport;
import com.pellerio.login.AppTestHelper;
import com.pellerio.main.MainActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.mine.activity.FansAttentionActivity;
import com.pellerio.mine.activity.GiftWindowActivity;
import com.pellerio.mine.activity.HeroicAndCharmActivity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.activity.MyTrendActivity;
import com.pellerio.mine.fragment.MineFragment;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.setting.activity.SettingActivity;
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

/** The Mine tab shows my profile as the server holds it, and its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
    public void showsProfileCountsAndOpensEachEntry() throws Exception {
        // Registered with sex 0, which the edit intent must carry back at the end.
        String me = MineTestSupport.loginApp(server, "13900002101", 0);
        for (String cell : new String[]{"13900002102", "13900002103"}) {
            server.register(cell, MineTestSupport.PASSWORD, 1);
            // Each follower uses its own token, so both follow the same user and the fan count
            // reaches 2 while the follow count stays 0.
            MineTestSupport.call(server, "PUT", "users/" + me + "/follow", server.login(cell, MineTestSupport.PASSWORD), null);
        }

        // the main screen's bottom item 我的 shows the tab
        MainActivity host = FindTestSupport.openMain(4);
        MineFragment mine = FindTestSupport.fragment(host, MineFragment.class);
        View v = mine.getView();
        // The default name pairs 用户 with the cell's last four digits, here 2101; waiting on both
        // the name and the verify text makes sure the profile reply is shown.
        AppTestHelper.waitFor(() -> "用户2101".equals(text(v, R.id.tv_name))
                && host.getString(R.string.verify).equals(text(v, R.id.tv_identif)));
        // All whitespace is removed, so the count and its label compare equal whether the layout
        // separates them with a space, a line break or nothing.
        assertEquals("2粉丝", text(v, R.id.tv_fans).replaceAll("\\s", ""));
        assertEquals("0关注", text(v, R.id.tv_watch).replaceAll("\\s", ""));
        assertEquals("0魅力值", text(v, R.id.tv_charm).replaceAll("\\s", ""));
        assertEquals("0豪气值", text(v, R.id.tv_heroic).replaceAll("\\s", ""));
        assertEquals("Lv.1", text(v, R.id.tv_level));
        assertEquals("灰姑娘", text(v, R.id.tv_nickname));

        LinearLayout menu = (LinearLayout) v.findViewById(R.id.ll_mine);
        // Child i of ll_mine is expected to open rows[i]; the order of this array must follow the
        // order of the rows in the layout.
        Class<?>[] rows = {MyTrendActivity.class, GiftWindowActivity.class, MallActActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            AppTestHelper.click(menu.getChildAt(i));
            Intent intent = next(host, rows[i]);
            // Only the first row, the trends screen, is checked for the userId extra.
            if (i == 0) {
                assertEquals(me, intent.getStringExtra("userId"));
            }
        }
        AppTestHelper.click(v.findViewById(R.id.tv_fans));
        // Fans and follows open the same screen and differ only in the type extra: 2 for fans, 3
        // for follows.
        assertEquals(2, next(host, FansAttentionActivity.class).getIntExtra("type", -1));
        AppTestHelper.click(v.findViewById(R.id.tv_watch));
        assertEquals(3, next(host, FansAttentionActivity.class).getIntExtra("type", -1));
        AppTestHelper.click(v.findViewById(R.id.tv_heroic));
        next(host, HeroicAndCharmActivity.class);
        AppTestHelper.click(v.findViewById(R.id.tv_identif));
        next(host, NameAuthenticationActivity.class);
        AppTestHelper.click(v.findViewById(R.id.tv_edit));
        Intent edit = next(host, ModifyDataActivity.class);
        assertEquals(me, edit.getStringExtra("uid"));
        // The sex extra must match the sex given at registration, 0 here.
        assertEquals(0, edit.getIntExtra("sex", -1));
    }
}

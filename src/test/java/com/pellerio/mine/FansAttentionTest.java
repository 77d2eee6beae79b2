/*
 * Checks the fans and following lists reached from my homepage. A second user follows me on the
 * server, and my homepage's fans count opens the fans list. Following her back from her row
 * changes the button to mutual at once and stores the follow on the server. Her avatar opens her
 * homepage, and the following list then shows her as mutual too. firstRow checks the started
 * intent and opens the list it names.
 */
package com.pellerio.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellerio.homepage.HomeTestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.activity.FansAttentionActivity;
import com.pellerio.mine.bean.Fans;
import com.pellerio.mine.model.FansModel;
import com.pellerio.trend.TrendTestSupport;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.pellerio.homepage.HomeTestSupport.header;
import static com.pellerio.homepage.HomeTestSupport.text;
import static com.pellerio.trend.TrendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Fans and following lists, following back, opening a homepage. */
@RunWith(RobolectricTestRunner.class)
public class FansAttentionTest {
    private TrendTestSupport t;
    private ActivityController<HomePageActivity> home;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        // home is only set once a homepage was opened, so the null check lets teardown run after
        // an earlier failure.
        if (home != null) {
            home.pause().stop().destroy();
        }
        t.stop();
    }

    /** Follows the intent a homepage count started and returns the list's first row. */
    private View firstRow(Intent intent, int type, String nickname) throws Exception {
        assertEquals(FansAttentionActivity.class.getName(), intent.getComponent().getClassName());
        // A missing type extra reads as 0, which matches neither list type.
        assertEquals(type, intent.getIntExtra("type", 0));
        FansAttentionActivity list = Robolectric.buildActivity(FansAttentionActivity.class, intent).setup().get();
        // The title depends on the type: 粉丝 for fans, 关注 otherwise.
        assertEquals(type == FansAttentionActivity.TYPEFANS ? "粉丝" : "关注", text(list.getWindow().getDecorView(), R.id.tv_title));
        android.support.v4.app.Fragment f = list.getSupportFragmentManager()
                .findFragmentByTag(FansAttentionActivity.FANSATTENTION);
        // Rows load asynchronously, so this polls until the first child shows the expected name.
        waitUntil("row of " + nickname, () -> {
            RecyclerView rv = HomeTestSupport.list(f);
            return rv.getChildCount() > 0 && nickname.equals(text(rv.getChildAt(0), R.id.tv_name));
        });
        return HomeTestSupport.list(f).getChildAt(0);
    }

    @Test
    public void followingBackAFanMakesItMutualAndTheRowOpensTheirHomepage() throws Exception {
        // The first element of the returned array is used as the user id.
        String[] me = t.loginApp("13900000101", 0, 0);
        String[] fan = t.user("13900000102", 0);
        // The fan follows me on the server before my homepage opens, so its fans count already
        // includes her.
        HomeTestSupport.follow(t.server, fan, me[0]);
        home = HomeTestSupport.open(me[0]);
        HomePageActivity page = home.get();
        waitUntil("my homepage", () -> "用户0101".equals(text(header(page), R.id.tv_person_name)));

        // my fans: she follows me, I don't follow her yet (101)
        header(page).findViewById(R.id.tv_fans).performClick();
        View row = firstRow(shadowOf(page).getNextStartedActivity(), FansAttentionActivity.TYPEFANS, "用户0102");
        assertEquals(page.getString(R.string.attention), text(row, R.id.tv_attention));
        row.findViewById(R.id.tv_attention).performClick();
        // The button text changes straight after the click; the server write is awaited just
        // below.
        assertEquals(page.getString(R.string.attention_each), text(row, R.id.tv_attention));
        // The follow back is stored as a follows row with me as follower_id.
        waitUntil("follow back stored", () -> !t.rows("follows", "follower_id", me[0]).isEmpty());
        List<Fans> fans = new ArrayList<>();
        FansModel.getOnePageFans(me[0]).subscribe(fans::addAll);
        waitUntil("fans reloaded", () -> !fans.isEmpty());
        // After the follow back, the fans fetched again report 111 for her.
        assertEquals(111, fans.get(0).getFollowed());

        // the avatar opens her homepage
        row.findViewById(R.id.civ_avatar).performClick();
        Intent hers = shadowOf(page).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), hers.getComponent().getClassName());
        // The avatar opens her homepage, identified by her id in the userId extra.
        assertEquals(fan[0], hers.getStringExtra("userId"));

        // the people I follow now list her as mutual
        header(page).findViewById(R.id.tv_watch).performClick();
        View followee = firstRow(shadowOf(page).getNextStartedActivity(), FansAttentionActivity.TYPEWATCHER, "用户0102");
        assertEquals(page.getString(R.string.attention_each), text(followee, R.id.tv_attention));
    }
}

/*
 * Checks the heroism and charm screens opened from a homepage. One user sends the logged-in user
 * 60 flowers, which earns the giver heroism. The giver's homepage then opens both tables, and each
 * started intent is checked by follow before its screen is built.
 */
package com.pellerio.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pellerio.homepage.HomeTestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mine.activity.HeroicAndCharmActivity;
import com.pellerio.trend.TrendTestSupport;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.pellerio.homepage.HomeTestSupport.header;
import static com.pellerio.homepage.HomeTestSupport.text;
import static com.pellerio.trend.TrendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The heroism and charm level tables opened from a homepage. */
@RunWith(RobolectricTestRunner.class)
public class HeroicAndCharmTest {
    private TrendTestSupport t;
    private ActivityController<HomePageActivity> home;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        t.stop();
    }

    private HeroicAndCharmActivity follow(Intent intent, int type) {
        assertEquals(HeroicAndCharmActivity.class.getName(), intent.getComponent().getClassName());
        // A missing type reads as -1, so a started intent without the extra fails the check.
        assertEquals(type, intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(HeroicAndCharmActivity.class, intent).setup().get();
    }

    @Test
    public void tablesShowTheUserWithLevelAndHeroismProgress() throws Exception {
        String[] me = t.loginApp("13900000201", 0, 0);
        String[] giver = t.user("13900000202", 1);
        // The first balance value is set to exactly the 60 flowers sent next.
        t.server.setBalance(giver[0], 60, 0);
        HomeTestSupport.send(t.server, giver, me[0], "flowers", "flower_count=60");
        // The giver's homepage is opened, since the heroism from sending belongs to the giver.
        home = HomeTestSupport.open(giver[0]);
        HomePageActivity page = home.get();
        waitUntil("homepage", () -> "用户0202".equals(text(header(page), R.id.tv_person_name)));

        // 60 heroism falls in the table row [50, 500): a man at Lv.2, and the next step is 500
        header(page).findViewById(R.id.tv_heroic).performClick();
        HeroicAndCharmActivity heroic = follow(shadowOf(page).getNextStartedActivity(), 1);
        View screen = heroic.getWindow().getDecorView();
        assertEquals(heroic.getString(R.string.heroism), text(screen, R.id.tv_title));
        // The progress reads current value over the next step, so it shows 60 of 500.
        assertEquals("豪气值(60/500)", text(screen, R.id.tv_num));
        assertEquals("用户0202", text(screen, R.id.tv_name));
        assertEquals("Lv.2", text(screen, R.id.tv_level));
        // The level table lists 11 rows.
        assertEquals(11, ((ListView) screen.findViewById(R.id.lv_level)).getAdapter().getCount());

        header(page).findViewById(R.id.tv_charm).performClick();
        HeroicAndCharmActivity charm = follow(shadowOf(page).getNextStartedActivity(), 0);
        View charmScreen = charm.getWindow().getDecorView();
        assertEquals(charm.getString(R.string.popularity), text(charmScreen, R.id.tv_title));
        // The charm screen hides the heroism progress block.
        assertEquals(View.GONE, charmScreen.findViewById(R.id.rl_heroic).getVisibility());
        // The charm level is written without the dot that the heroism level uses.
        assertEquals("Lv2", text(charmScreen, R.id.tv_level));
        assertEquals(11, ((ListView) charmScreen.findViewById(R.id.lv_level)).getAdapter().getCount());
    }
}

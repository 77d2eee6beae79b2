/*
 * Drives MainActivity end to end against a stub server; a fresh user is registered and logged in
 * before each test, and the server is stopped after it. One test walks the bottom navigation, the
 * publish popup and the two-step back exit. Another checks that the daily reward dialog pays out
 * flowers on the first start of a day and does not come back on a second start. The last feeds a
 * fake last-known location and geocoder address and waits for both to reach the user's server
 * record; replies arrive asynchronously, hence the polling with AppTestHelper.waitFor.
 */
package com.pellerio.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellerio.login.AppTestHelper;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.trend.publicTrend.activity.TrendAddActivity;
import com.pellerio.view.OfficialDialog;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main shell, the daily login reward and the location report. */
@RunWith(ExitTrappingRunner.class)
@Config(shadows = TestGeocoder.class)
public class MainActivityTest {
    /**
     * Recreated for every test. userId is the id the server returned for the registered account
     * and is used to read its record.
     */
    private StubServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        userId = AppTestHelper.registerAndLogin(server, "13900000006", "secret6");
        // ADDRESSES is static and shared by every Geocoder, so it is emptied here to keep one
        // test's address out of the next.
        TestGeocoder.ADDRESSES.clear();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void tabsPublishMenuAndBackTwice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.getBottomNavigation();
        // Four pages behind five bottom items, because one item is the publish button and has no
        // page.
        assertEquals(4, main.adapter.getCount());
        // bottom items 0, 1, 3, 4 show pages 0..3; item 2 is the publish button
        int[][] itemToPage = {{1, 1}, {3, 2}, {4, 3}, {0, 0}};
        // Each pair is {bottom item index, expected page}. For example, clicking child 3 must show
        // page 2, because the publish item at index 2 shifts the later items down by one.
        for (int[] pair : itemToPage) {
            AppTestHelper.click(nav.getChildAt(pair[0]));
            assertEquals(pair[1], main.viewPager.getCurrentItem());
        }

        // Drops the activity starts recorded so far, so getNextStartedActivity below returns the
        // one the popup entry launches.
        shadowOf(main).clearNextStartedActivities();
        AppTestHelper.click(nav.getChildAt(2));
        // The popup is found through the application's shadow, which records the latest popup
        // window shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        AppTestHelper.click(pop.getContentView().findViewById(R.id.ll_text));
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendAddActivity.class.getName(), text.getComponent().getClassName());

        AppTestHelper.click(nav.getChildAt(2));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestHelper.click(pop.getContentView().findViewById(R.id.ll_video));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("com.veldalin.shortvideo.ui.record.MediaRecorderActivity", video.getComponent().getClassName());

        // The same ACTION_DOWN event is used for both presses. The first only shows the exit toast
        // and leaves the activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the second press finishes and calls System.exit(0), which the runner turns into an exception
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if onKeyDown returned normally, which means no System.exit call was
            // made.
            fail("the second back press must exit");
        } catch (SecurityException expected) {
            assertEquals("System.exit(0)", expected.getMessage());
        }
        // isFinishing is already true after the exception, so the activity was finished before the
        // exit call cut the press short.
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyReward_claimedOncePerDay() throws Exception {
        // Baselines from both sides, the local count in shared preferences and the server's count.
        // The reward is measured as a difference, so the starting balance does not matter.
        int flowersBefore = CommonSharedPreference.getFlowerNumber();
        int serverFlowersBefore = ((Number) server.user(userId).get("flowers")).intValue();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Setup returns before the reward request completes, so the test polls until an
        // OfficialDialog exists and is showing.
        AppTestHelper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OfficialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // day 1 of the server's box: flowers only, in the single slot
        String shown = ((TextView) dialog.findViewById(R.id.tv_only_one)).getText().toString();

        AppTestHelper.click(dialog.findViewById(R.id.tv_get_money));
        AppTestHelper.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The gain comes from the server. For example, 5 before and 15 after gives 10, so the
        // dialog text must end with "+10" and the local count must also rise by exactly 10.
        int gained = ((Number) server.user(userId).get("flowers")).intValue() - serverFlowersBefore;
        assertTrue(gained > 0);
        assertTrue(shown, shown.endsWith("+" + gained));
        assertEquals(flowersBefore + gained, CommonSharedPreference.getFlowerNumber());

        // a second start the same day asks for no reward (decided on start from the stored claim
        // day), so no reward dialog comes
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the queued main-looper tasks, so any dialog the second start would post has been
        // shown before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if the latest dialog is not a reward dialog, or is still the one from the first
        // start.
        assertTrue(!(latest instanceof OfficialDialog) || latest == dialog);
    }

    @Test
    public void location_reachesServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled and given a last known location of 31.23, 121.47, which
        // the activity reads when it starts.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        address.setSubLocality("浦东新区");
        // This is the single address the shadow geocoder will return. Its locality and
        // sub-locality are expected joined by ";" in the server's city field.
        TestGeocoder.ADDRESSES.add(address);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Latitude is awaited as the sign that the report arrived. The server keeps the
        // coordinates as strings, so "31.23" is compared rather than a double.
        AppTestHelper.waitFor(() -> "31.23".equals(server.user(userId).get("latitude")));
        Map<String, Object> user = server.user(userId);
        assertEquals("121.47", user.get("longitude"));
        assertEquals("上海市;浦东新区", user.get("city"));
    }
}

/*
 * Checks two jobs that run outside a screen: polling for system messages and handling push
 * notification clicks. The polling test fires the alarm that MainActivity's setup schedules and
 * starts PollingService with the resulting intent. It then watches the red dot on the message tab
 * appear, clear on tap, and the alarm go away when the activity is destroyed. The push test calls
 * the registered click handler directly with two custom actions.
 */
package com.pellerio.main;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pellerio.login.AppTestHelper;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.message.sysmessage.polling.PollingService;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1 badge polling and B3 push clicks. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private StubServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        // Both tests run with this user logged in and use its id.
        userId = AppTestHelper.registerAndLogin(server, "13900000007", "secret7");
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void polling_newSystemMessagePutsRedDotOnMessageTab() throws Exception {
        server.setVerified(userId); // the server now holds an unread system message for this user
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Application app = RuntimeEnvironment.getApplication();

        // PollingUtils set a repeating alarm for PollingService; fire it as the alarm would
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // Peeking leaves the alarm scheduled, which lets the final check see that destroying the
        // activity removed it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Clearing first makes sure the next started service is the one this alarm triggers.
        shadowOf(app).clearStartedServices();
        // Sending the PendingIntent does what the alarm would do when it goes off.
        alarm.operation.send();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PollingService.class.getName(), start.getComponent().getClassName());
        assertEquals(PollingService.ACTION, start.getAction());
        // Robolectric does not run started services by itself, so the service is created and given
        // its start command by hand.
        Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);

        // The message tab is child 3 of the bottom navigation, and its red dot is the second child
        // of the tab's first child. A change to that layout moves these indexes.
        ViewGroup messageTab = (ViewGroup) main.getBottomNavigation().getChildAt(3);
        View redDot = ((ViewGroup) messageTab.getChildAt(0)).getChildAt(1);
        AppTestHelper.waitFor(() -> redDot.getVisibility() == View.VISIBLE);
        // The unread flag is also kept in CommonSharedPreference, not just shown on screen.
        assertTrue(CommonSharedPreference.getSysMsg());

        AppTestHelper.click(messageTab);
        // Tapping the tab hides the dot straight away, with no wait needed.
        assertEquals(View.GONE, redDot.getVisibility());

        controller.pause().stop().destroy();
        // Pausing, stopping and destroying MainActivity leaves no polling alarm scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void pushClick_opensTrendDetailOrPreview() {
        Application app = RuntimeEnvironment.getApplication();
        UmengNotificationClickHandler handler = PushAgent.getInstance(app).getNotificationClickHandler();
        assertNotNull(handler);
        // Clearing leftovers lets each getNextStartedActivity below return only what this handler
        // started.
        shadowOf(app).clearNextStartedActivities();

        UMessage msg = new UMessage();
        msg.custom = "detail_post";
        Map<String, String> extra = new HashMap<>();
        extra.put("author_id", userId);
        extra.put("post_id", "1");
        msg.extra = extra;
        // detail_post with author and post ids opens TrendDetialActivity and passes them on as
        // userId and postId.
        handler.dealWithCustomAction(app, msg);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TrendDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(userId, detail.getStringExtra("userId"));
        assertEquals("1", detail.getStringExtra("postId"));

        UMessage other = new UMessage();
        other.custom = "open_app";
        other.extra = new HashMap<>();
        // Any other custom action, here open_app, opens PreviewActivity. It is started from the
        // application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK must be
        // set.
        handler.dealWithCustomAction(app, other);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue((preview.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

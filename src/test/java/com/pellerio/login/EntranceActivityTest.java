/*
 * Checks where the splash screen goes with and without a stored session. Each test launches
 * EntranceActivity against the stub server and advances the main looper by 1700 ms so that delayed
 * navigation has run. It then reads the next started activity.
 */
package com.pellerio.login;

import android.content.Intent;
import android.os.Looper;

import com.pellerio.login.activity.EntranceActivity;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.main.MainActivity;
import com.pellerio.tool.CommonSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash routes by the stored account; the first launch reports the device id. */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {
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
    public void noAccount_reportsDeviceAndOpensPreview() throws Exception {
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // POST /user_device_info answered: the app marks the first launch done
        AppTestHelper.waitFor(() -> !CommonSharedPreference.getFirst());
        // idleFor moves Robolectric's clock forward, so work posted with a delay of up to 1700 ms
        // runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedAccount_opensMain() throws Exception {
        // Logging in first stores the account, which sends the splash to MainActivity instead of
        // PreviewActivity.
        AppTestHelper.registerAndLogin(server, "13800000001", "secret1");
        EntranceActivity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Checks how BorderLayout handles its attributes, and runs the settings screen opened from the
 * Mine tab against a StubServer with a registered, logged-in account. The long test works through
 * four parts in order on one SettingActivity: the push switch stored in CommonSharedPreference,
 * the cache size and clearing of the external cache folder, the about screen's update check, and
 * logout. Logout must come last, because it removes the account and finishes the main screen the
 * other parts rely on. A new EntranceActivity then confirms the logged-out start.
 */
package com.pellerio.setting;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellerio.find.FindTestSupport;
import com.pellerio.global.model.AccountModel;
import com.pellerio.login.AppTestHelper;
import com.pellerio.login.activity.EntranceActivity;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.main.MainActivity;
import com.pellerio.setting.activity.AboutActivity;
import com.pellerio.setting.activity.SettingActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.uikit.BorderLayout;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (push switch, cache, about, logout), opened from Mine → 设置. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        // Runs before each test, so the Mine tab and the settings screen see an account that is
        // logged in.
        AppTestHelper.registerAndLogin(server, "13900000029", "secret29");
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void rowBorderIsDrawnAndItsViewAlphaApplies() {
        // Sets both the standard view alpha and the layout's own strokeOrientation attribute.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.alpha, "0.5")
                .addAttribute(R.attr.strokeOrientation, "bottom").build();
        BorderLayout row = new BorderLayout(RuntimeEnvironment.getApplication(), attrs);
        // willNotDraw false means the layout's draw pass runs, so the border can be drawn.
        assertFalse(row.willNotDraw());
        // A delta of 0 requires exactly 0.5; the layout's own attributes must not drop the view's
        // alpha.
        assertEquals(0.5f, row.getAlpha(), 0f);
    }

    @Test
    public void pushCacheAboutAndLogout() throws Exception {
        // Marks external storage as mounted before the screen measures the external cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(androidCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 4096-byte file makes the folder non-empty, so the size shown differs from "0M".
            out.write(new byte[4096]);
        }
        MainActivity main = FindTestSupport.openMain(4);
        SettingActivity settings = FindTestSupport.openFromMine(main, "设置", SettingActivity.class);

        // push: off through the switch, remembered by the next settings screen
        CheckBox push = (CheckBox) settings.findViewById(R.id.cb_notify);
        // Push starts on, so this single click turns it off.
        assertTrue(push.isChecked());
        AppTestHelper.click(push);
        assertFalse(CommonSharedPreference.getPush());
        // A separate screen instance reads the stored value, which shows that the switch persisted
        // it.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_notify)).isChecked());
        // A tap on the whole bl_push row also toggles the setting, turning push back on.
        AppTestHelper.click(again.findViewById(R.id.bl_push));
        assertTrue(CommonSharedPreference.getPush());

        // cache: the size shows; clearing empties the cache folder
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        // The size is computed asynchronously and the text is visible only once that is done.
        AppTestHelper.waitFor(() -> size.getVisibility() == View.VISIBLE);
        assertFalse("0M".equals(size.getText().toString()));
        AppTestHelper.click(settings.findViewById(R.id.bl_cache));
        AppTestHelper.waitFor(() -> settings.getString(R.string.clear_successfull).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing deletes the file written at the start.
        assertFalse(cached.exists());

        // about: the update check goes to the update stand-in, which has no update
        AppTestHelper.click(settings.findViewById(R.id.bl_about));
        AboutActivity about = FindTestSupport.started(settings, AboutActivity.class);
        AppTestHelper.click(about.findViewById(R.id.checkUpdate));
        AppTestHelper.waitFor(() -> about.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // logout: IM disconnects, the account is gone, PreviewActivity comes up, and stays on the next start
        List<RongIMClient.ConnectionStatusListener.ConnectionStatus> im = new ArrayList<>();
        // Records every IM connection status change, so the disconnect caused by logout can be
        // checked.
        RongIMClient.setConnectionStatusListener(im::add);
        AppTestHelper.click(settings.findViewById(R.id.tv_setting_logout));
        assertTrue(im.contains(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
        assertNull(AccountModel.getAccount());
        assertTrue(main.isFinishing());
        assertEquals(PreviewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // Advances the main looper by 1700 ms so that EntranceActivity's delayed navigation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent next = shadowOf(entrance).getNextStartedActivity();
        // With no account stored, the entrance screen goes to PreviewActivity again.
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The cache the settings screen measures and clears: the external one. */
    private static File androidCacheDir() {
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getExternalCacheDir();
        // The folder may not exist yet, and the file written into it needs it.
        dir.mkdirs();
        return dir;
    }
}

/*
 * Checks the change-password screen opened from settings against the stub server. submit fills the
 * old, new and repeated fields, taps confirm, and accepts the dialog that follows. With the right
 * old password the screen finishes to PreviewActivity, and afterwards only the new password logs
 * in. With a wrong one it stays open, shows the message built for error 405, and the old password
 * keeps working.
 */
package com.pellerio.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.pellerio.find.FindTestSupport;
import com.pellerio.global.http.ApiException;
import com.pellerio.login.AppTestHelper;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.setting.activity.ModifyPasswordActivity;
import com.pellerio.setting.activity.SettingActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
    /**
     * The cell number used for registering and for every later login check.
     */
    private static final String CELL = "13900000030";
    private StubServer server;
    private ModifyPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        AppTestHelper.registerAndLogin(server, CELL, "secret30");
        SettingActivity settings = FindTestSupport.openFromMine(FindTestSupport.openMain(4), "设置", SettingActivity.class);
        AppTestHelper.click(settings.findViewById(R.id.bl_password));
        screen = FindTestSupport.started(settings, ModifyPasswordActivity.class);
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void newPasswordStoredThenLoginAgain() throws Exception {
        submit("secret30", "newsecret30");
        // The change completes asynchronously; the screen finishing is the signal that it
        // succeeded.
        AppTestHelper.waitFor(screen::isFinishing);
        assertEquals(PreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The app logs in again with the new password.
        AppTestHelper.login(CELL, "newsecret30");
        try {
            // The server login with the old password must throw; if it returns, fail ends the
            // test.
            server.login(CELL, "secret30");
            fail("the old password still works");
        } catch (RuntimeException expected) {
            // 405 wrong password
        }
    }

    @Test
    public void wrongOldPasswordGetsTheServersMessage() throws Exception {
        submit("wrong-old", "newsecret30");
        // The expected text comes from ApiException for code 405, so the check follows whatever
        // message that class builds.
        String wrong = new ApiException(405).getMessage();
        AppTestHelper.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // This login throws, and so fails the test, if the old password stopped working.
        server.login(CELL, "secret30");
    }

    private void submit(String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_repeat_password)).setText(newPassword);
        AppTestHelper.click(screen.findViewById(R.id.rl_sure));
        // Confirm brings up an AlertDialog, which is accepted through its positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppTestHelper.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}

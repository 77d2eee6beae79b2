/*
 * Exercises the entry screens: PreviewActivity's WeChat and phone buttons, then LoginActivity with
 * a registered account, a wrong password and a short phone number. setUp registers one account and
 * opens PreviewActivity. openLogin follows the phone button into LoginActivity, and type fills
 * both fields and taps login.
 */
package com.pellerio.login;

import android.content.Intent;
import android.widget.EditText;

import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.LoginActivity;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.main.MainActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PreviewActivity's WeChat button; PreviewActivity → LoginActivity → MainActivity, and the screen's own rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private PreviewActivity preview;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        // The account is registered but not logged in, so each test starts with no session.
        server.register("13800000002", "secret2", 0);
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    private LoginActivity openLogin() {
        AppTestHelper.click(preview.findViewById(R.id.btn_phone_login));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps any extras PreviewActivity put into it.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void type(LoginActivity login, String cell, String password) {
        ((EditText) login.findViewById(R.id.edit_cell)).setText(cell);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        AppTestHelper.click(login.findViewById(R.id.btn_login));
    }

    /** The WeChat button asks the WeChat stand-in, which has no WeChat app: nobody logs in. */
    @Test
    public void wechatButton_asksTheStandInAndNobodyLogsIn() {
        AppTestHelper.click(preview.findViewById(R.id.btn_wechat_login));
        assertEquals(preview.getString(R.string.preview_wechat_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
        assertNull(AccountModel.getAccount());
    }

    @Test
    public void phoneAndPassword_logsInAndOpensMain() throws Exception {
        // Emptying local gifts first means the count checked at the end can only come from what
        // this login fetched.
        AppTestHelper.clearLocalGifts();
        LoginActivity login = openLogin();
        type(login, "13800000002", "secret2");
        AppTestHelper.waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login also finishes PreviewActivity, so it no longer sits behind
        // MainActivity.
        assertTrue(preview.isFinishing());
        assertEquals(server.userIdByCell("13800000002"), AccountModel.getAccount().getUser_id());
        // Gifts are saved after login, possibly after the screen has closed, so this waits instead
        // of asserting at once.
        AppTestHelper.waitFor(() -> AppTestHelper.localGiftCount() > 0);
    }

    @Test
    public void wrongPassword_showsServerMessage() throws Exception {
        LoginActivity login = openLogin();
        type(login, "13800000002", "wrong");
        // The toast carries the server's own message for a wrong password.
        AppTestHelper.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(AccountModel.getAccount());
    }

    @Test
    public void phoneNotElevenDigits_isRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, "1380000", "secret2");
        // Asserted without any wait, so the check happens on the click itself; 1380000 has seven
        // digits, not eleven.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}

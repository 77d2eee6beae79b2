/*
 * Covers password reset from LoginActivity's forgot-password link to FindPasswordActivity. The
 * stub server sends a verification code, which comes back as an SMS broadcast. The result returns
 * to LoginActivity, and afterward the server accepts only the new password. A second test submits
 * a code that cannot match, and a third checks how a line number is put into the phone field.
 */
package com.pellerio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.FindPasswordActivity;
import com.pellerio.login.activity.LoginActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity → FindPasswordActivity (code filled from the SMS) → back with the phone. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private static final String CELL = "13800000003";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        // The account must exist before the reset can ask for a code for it.
        server.register(CELL, "oldpass", 1);
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void resetWithSmsCode_thenNewPasswordWorks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestHelper.click(login.findViewById(R.id.tv_forget_password));
        // The same started intent builds FindPasswordActivity and is later passed to
        // receiveResult, so the result is matched to this request.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();

        ((EditText) find.findViewById(R.id.edit_cell)).setText(CELL);
        AppTestHelper.click(find.findViewById(R.id.tv_verify));
        // The code is read from the server rather than guessed; waitFor covers the request for it
        // finishing in the background.
        AppTestHelper.waitFor(() -> server.lastSmsCode(CELL) != null);
        String code = server.lastSmsCode(CELL);

        // the SMS arrives: the receiver fills the code field
        RuntimeEnvironment.getApplication().sendBroadcast(
                AppTestHelper.smsIntent("10690000", "【Pellerio】验证码 " + code + "，5分钟内有效"));
        EditText codeField = find.findViewById(R.id.edit_verify_code);
        // The receiver may fill the field after sendBroadcast returns, so the test polls instead
        // of asserting at once.
        AppTestHelper.waitFor(() -> code.equals(codeField.getText().toString()));

        ((EditText) find.findViewById(R.id.edit_password)).setText("newpass");
        AppTestHelper.click(find.findViewById(R.id.btn_login));
        // Finishing marks the reset as done, so the result code and intent are read only
        // afterward.
        AppTestHelper.waitFor(find::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        Intent result = shadowOf(find).getResultIntent();
        assertEquals(CELL, result.getStringExtra("cell"));

        // Hands the result back as the system would, so LoginActivity's own result handling fills
        // its phone field.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(CELL, ((EditText) login.findViewById(R.id.edit_cell)).getText().toString());

        assertNotNull(AppTestHelper.login(CELL, "newpass"));
        // Logout drops the session just made, so the next attempt is a fresh login.
        AccountModel.logout();
        AssertionError refused = null;
        // login throws AssertionError when the server refuses; catching it turns that refusal into
        // the outcome this test expects.
        try {
            AppTestHelper.login(CELL, "oldpass");
        } catch (AssertionError e) {
            refused = e;
        }
        assertNotNull("the old password still works", refused);
    }

    @Test
    public void wrongCode_showsServerMessage() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.edit_cell)).setText(CELL);
        AppTestHelper.click(find.findViewById(R.id.tv_verify));
        AppTestHelper.waitFor(() -> server.lastSmsCode(CELL) != null);
        // Any code other than the one sent is wrong, and picking between two fixed values
        // guarantees the one typed differs from it.
        String wrong = server.lastSmsCode(CELL).equals("000000") ? "111111" : "000000";
        ((EditText) find.findViewById(R.id.edit_verify_code)).setText(wrong);
        ((EditText) find.findViewById(R.id.edit_password)).setText("newpass");
        AppTestHelper.click(find.findViewById(R.id.btn_login));
        AppTestHelper.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shortLineNumber_opensWithTheNumberAsIs() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The line number carries a +86 prefix and only seven further digits. The field should
        // receive those digits, 5551234, even though they are not a full phone number. replace
        // drops any spaces the field formats in.
        shadowOf(tm).setLine1Number("+865551234");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        assertEquals("5551234", ((EditText) find.findViewById(R.id.edit_cell)).getText().toString().replace(" ", ""));
    }
}

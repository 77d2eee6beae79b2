/*
 * Walks the four-step signup in SignupActivity: sex, phone number, SMS code and password. It ends
 * in MainActivity with the account both on the server and in AccountModel. step idles the main
 * looper so pending fragment transactions commit, then finds the page of the requested fragment.
 * upToCode drives the first two steps and waits until the server has sent a code, after which
 * tests enter a right or a wrong code.
 */
package com.pellerio.login;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.PreviewActivity;
import com.pellerio.login.activity.SignupActivity;
import com.pellerio.login.fragment.PhoneFragment;
import com.pellerio.login.fragment.SetPasswordFragment;
import com.pellerio.login.fragment.SexFragment;
import com.pellerio.login.fragment.ValidatePhoneFragment;
import com.pellerio.main.MainActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** PreviewActivity → SignupActivity: sex → phone → SMS code → password → MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {
    private static final String CELL = "15800000004";
    private StubServer server;
    private SignupActivity signup;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        AppTestHelper.click(preview.findViewById(R.id.btn_signup));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), intent.getComponent().getClassName());
        signup = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    private View step(Class<? extends Fragment> type) {
        // Fragment transactions commit through the main looper; without idling, the new step's
        // fragment may not be in the manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : signup.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // No fragment of that type means the flow never reached this step.
        throw new AssertionError("no step " + type.getSimpleName());
    }

    /** Sex and phone steps; returns the page of the SMS-code step, once the code is sent. */
    private View upToCode() throws Exception {
        return upToCode(CELL);
    }

    private View upToCode(String cell) throws Exception {
        View sex = step(SexFragment.class);
        AppTestHelper.click(sex.findViewById(R.id.radio_male));
        AppTestHelper.click(sex.findViewById(R.id.btn_ok));
        View phone = step(PhoneFragment.class);
        ((EditText) phone.findViewById(R.id.edit_phone)).setText(cell);
        AppTestHelper.click(phone.findViewById(R.id.btn_ok));
        // The server's record of a code proves the phone step sent its request for this number.
        AppTestHelper.waitFor(() -> server.lastSmsCode(cell) != null);
        return step(ValidatePhoneFragment.class);
    }

    @Test
    public void fourSteps_createAccountAndOpenMain() throws Exception {
        View code = upToCode();
        ((EditText) code.findViewById(R.id.edit_validate)).setText(server.lastSmsCode(CELL));
        AppTestHelper.click(code.findViewById(R.id.btn_ok));
        View password = step(SetPasswordFragment.class);
        // The password step relies on the accepted code kept in the activity's extras, so the test
        // waits for vcode before submitting.
        AppTestHelper.waitFor(() -> signup.getExtras().getString("vcode") != null);
        ((EditText) password.findViewById(R.id.edit_password)).setText("mypass");
        AppTestHelper.click(password.findViewById(R.id.btn_ok));

        AppTestHelper.waitFor(signup::isFinishing);
        Intent main = shadowOf(signup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        String id = server.userIdByCell(CELL);
        assertNotNull(id);
        Map<String, Object> user = server.user(id);
        // radio_male was picked in the first step, and the server records it as sex 1.
        assertEquals(1, ((Number) user.get("sex")).intValue());
        assertEquals(id, AccountModel.getAccount().getUser_id());
    }

    @Test
    public void phoneStep_sendsTheCodeToA19Number() throws Exception {
        // A number starting with 19 must pass the phone step's check. Reaching the code step, with
        // the server holding a code, is the whole assertion.
        upToCode("19900000004");
    }

    @Test
    public void wrongSmsCode_showsServerMessage() throws Exception {
        View code = upToCode();
        String wrong = server.lastSmsCode(CELL).equals("000000") ? "111111" : "000000";
        ((EditText) code.findViewById(R.id.edit_validate)).setText(wrong);
        AppTestHelper.click(code.findViewById(R.id.btn_ok));
        AppTestHelper.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves vcode unset, so nothing carries into the password step.
        assertNull(signup.getExtras().getString("vcode"));
    }
}

/*
 * Checks that the invite screen shows the invite code the stub server holds for the logged-in
 * user, and that the share entry ends in the expected toast. The expected code is read from the
 * server's user record, not hard-coded.
 */
package com.pellerio.mine;

import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.InviteFriendActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

/** Invite friends shows my invite code from the server; sharing goes through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {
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
    public void showsInviteCodeAndSharesThroughTheStandIn() throws Exception {
        String me = MineTestSupport.loginApp(server, "13900004301", 1);
        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The code is read from the server after the screen is built; the wait below then polls
        // until the view shows the same string.
        String code = (String) server.user(me).get("invite_code");
        AppTestHelper.waitFor(() -> code.equals(text(screen.getWindow().getDecorView(), R.id.tv_num)));

        AppTestHelper.click(screen.findViewById(R.id.ll_share_wchar));
        // The latest toast is read without a reset, so any toast shown after this tap would take
        // its place.
        assertEquals("取消邀请", ShadowToast.getTextOfLatestToast());
    }
}

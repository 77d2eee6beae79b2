/*
 * Checks the income and withdrawal screens against a stub server whose state the setup builds:
 * another user sends gifts to the logged-in user, so the income screen has a known balance to
 * show. Each test builds a screen with Robolectric, waits for the server's reply to reach its
 * views, and then asserts on text, started intents and toasts. The help screen is built from the
 * intent the income screen started, so the two are checked in that order.
 */
package com.pellerio.mine;

import android.content.Intent;
import android.view.View;

import com.pellerio.global.http.ApiException;
import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.MyIncomeActivity;
import com.pellerio.mine.activity.WithdrawalsActivity;
import com.pellerio.setting.activity.HelpDetailActivity;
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

import static com.pellerio.mine.MineTestSupport.next;
import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My income from /wealth_home; WeChat binding gets no code back; a withdrawal under the minimum is refused (460). */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private StubServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        // The app is logged in as this user, the receiver; the giver below acts only through the
        // HTTP API with its own token.
        me = MineTestSupport.loginApp(server, "13900004401", 0);
        String giver = server.register("13900004402", MineTestSupport.PASSWORD, 1);
        // The giver's account is funded before the gift call, which fails the test on a non-zero
        // code.
        server.setBalance(giver, 0, 1000);
        // five purses of 88 diamonds: 440 diamonds, 44 yuan
        MineTestSupport.call(server, "POST", "users/" + me + "/gifts", server.login("13900004402", MineTestSupport.PASSWORD),
                "template_id=400010&gift_count=5");
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void incomeShowsWealthAndRuleOpensHelp() throws Exception {
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        View root = income.getWindow().getDecorView();
        // the diamonds' value and the cash (none) add up to what /draws would pay: 44 yuan
        AppTestHelper.waitFor(() -> !text(root, R.id.tv_rmb_num).isEmpty());
        assertEquals("44.0", text(root, R.id.tv_diamonds_num));
        assertEquals("0.0", text(root, R.id.tv_rmb_num));
        // The two parts use one decimal and the total two: 440 diamonds give 44.0, plus 0.0 cash,
        // shown as 44.00.
        assertEquals("44.00", text(root, R.id.tv_money));
        AppTestHelper.click(income.findViewById(R.id.tv_see_rule));
        // next consumes the intent the tap started and checks its target; the help screen is then
        // built from that same intent, so it sees the type extra of 1.
        Intent rule = next(income, HelpDetailActivity.class);
        assertEquals(1, rule.getIntExtra("type", 0));
        HelpDetailActivity help = Robolectric.buildActivity(HelpDetailActivity.class, rule).setup().get();
        assertEquals(help.getString(R.string.money_rule), help.getSupportActionBar().getTitle());
        assertEquals(help.getString(R.string.withdrawals), text(help.getWindow().getDecorView(), R.id.tv_withdrawals));
    }

    @Test
    public void bindingGetsNoCodeAndWithdrawalUnderMinimumIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class);
        intent.putExtra("allMoney", "44.00");
        WithdrawalsActivity screen = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waiting for the unbound title shows the binding state has loaded before anything is
        // tapped.
        AppTestHelper.waitFor(() -> screen.getString(R.string.no_wchar).equals(text(root, R.id.tv_wchar_tit)));
        // The allMoney extra is shown as passed in, with a ￥ prefix added.
        assertEquals("￥44.00", text(root, R.id.tv_all_money));

        // the WeChat sign-in stand-in never sends a code back, so nothing gets bound
        AppTestHelper.click(screen.findViewById(R.id.rl_wchar));
        assertEquals(screen.getString(R.string.no_wchar), text(root, R.id.tv_wchar_tit));
        assertFalse(screen.findViewById(R.id.tv_withdrawals).isClickable());

        // the greyed button still sends its request when pressed: the server refuses 44 yuan
        ShadowToast.reset();
        AppTestHelper.click(screen.findViewById(R.id.tv_withdrawals));
        String expected = new ApiException(460).getMessage();
        AppTestHelper.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}

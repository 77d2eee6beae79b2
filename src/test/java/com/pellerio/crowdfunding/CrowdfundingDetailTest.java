/*
 * Exercises the crowdfunding detail screen against the stub server. Each test publishes a
 * crowdfunding as a verified author, logs the app in as another cell with a chosen diamond
 * balance, builds the detail screen with its ids and type, and waits until the progress text shows
 * the server's data. From there it drives the comment dialog, the report screen, the support
 * screen with diamonds or money, and the supporters list. It checks both the screen and the rows
 * the server stored. Screens started by the detail are built by hand from the intents it started,
 * and their results are handed back with receiveResult.
 */
package com.pellerio.crowdfunding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.ReportActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.SupportActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.activity.SupportSomebodyActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.fragment.SupportFragment;
import com.pellerio.global.http.ApiException;
import com.pellerio.mall.activity.MallActActivity;
import com.pingplusplus.android.PaymentActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A crowdfunding's detail, comments, report, supporting it and its supporters. */
@RunWith(RobolectricTestRunner.class)
public class CrowdfundingDetailTest {
    /**
     * A new support object is made per test method, which means a fresh server and cleared static
     * state each time.
     */
    private final CrowdTestSupport t = new CrowdTestSupport();
    /**
     * Set by crowdfunding and read by detail, so crowdfunding must run first.
     */
    private String[] author;

    @After
    public void tearDown() {
        t.stop();
    }

    /** A verified woman's crowdfunding of the given type; returns its id. */
    private String crowdfunding(int type, int goal) throws Exception {
        // The author's cell is the same in every test, which works because each test has its own
        // server.
        author = t.user("13900000001", 0);
        t.server.setVerified(author[0]);
        return t.publish(author, type, goal, "想要礼物");
    }

    private CrowdfundingDetailActivity detail(String crowId, int type) {
        // The type passed here must be the one published, since the progress label changes with
        // it: 钻石 for type 4 and ￥ for type 3.
        Intent intent = new Intent().putExtra("userId", author[0]).putExtra("crowdfundingId", crowId).putExtra("crowType", type);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CrowdfundingDetailActivity.class);
        return Robolectric.buildActivity(CrowdfundingDetailActivity.class, intent).setup().get();
    }

    /** A view's text; null until the detail has arrived and its block is shown. */
    private static String text(Activity a, int id) {
        TextView v = (TextView) a.findViewById(id);
        // Returning null lets waitFor poll before the block exists without throwing.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void detailShowsProgressTakesACommentAndAReportOnce() throws Exception {
        String crowId = crowdfunding(4, 10);
        String[] other = t.user("13900000002", 1);
        // 50 diamonds covers the 2 stocks funded next.
        t.server.setBalance(other[0], 0, 50);
        t.fund(other, author[0], crowId, 2);
        String[] me = t.loginApp("13900000003", 1, 0, 5);
        CrowdfundingDetailActivity screen = detail(crowId, 4);
        // Two of ten stocks funded give 钻石2/10, and 2 / 10 gives the 20% checked below.
        TestSupport.waitFor(() -> "钻石2/10".equals(text(screen, R.id.tv_progress_money)));
        assertEquals("20%", text(screen, R.id.tv_progress));

        CrowdTestSupport.tap(screen.findViewById(R.id.tv_comment));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment)).setText("加油");
        CrowdTestSupport.tap(input.findViewById(R.id.send));
        // The server is checked first, so the list check below runs only after the comment is
        // stored.
        TestSupport.waitFor(() -> t.rows("comments", "author_id", me[0]).size() == 1);
        ListView comments = (ListView) screen.findViewById(R.id.lv_crowdfunding_detail_list);
        // The list count rises to 2 once the new comment has been loaded.
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);

        CrowdTestSupport.tap(screen.findViewById(R.id.tv_more));
        // The first entry of the more dialog starts the report screen.
        CrowdTestSupport.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add)).getChildAt(0));
        Intent reportIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        report(reportIntent);
        TestSupport.waitFor(() -> t.rows("reports", "target_id", crowId).size() == 1);
        // Reporting the same crowdfunding again with the same intent must be refused. The toast
        // carries ApiException's message for code 430, and the server still holds one report.
        report(reportIntent);
        String refused = new ApiException(430).getMessage();
        TestSupport.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, t.rows("reports", "target_id", crowId).size());
    }

    @Test
    public void aNonSupporterTappingACommentGetsNoReplyBox() throws Exception {
        String crowId = crowdfunding(4, 10);
        t.loginApp("13900000007", 1, 0, 5);
        CrowdfundingDetailActivity screen = detail(crowId, 4);
        // No stocks have been funded yet, so once loaded the label reads 钻石0/10.
        TestSupport.waitFor(() -> "钻石0/10".equals(text(screen, R.id.tv_progress_money)));
        CrowdTestSupport.tap(screen.findViewById(R.id.tv_comment));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment)).setText("加油");
        CrowdTestSupport.tap(input.findViewById(R.id.send));
        ListView comments = (ListView) screen.findViewById(R.id.lv_crowdfunding_detail_list);
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);
        // The input dialog is dismissed before the list tap, so isShowing below tells whether the
        // tap reopened it.
        input.dismiss();

        // Position 1 is the comment just posted. A user who has not supported gets a toast instead
        // of a reply box.
        comments.performItemClick(null, 1, 1);
        assertFalse(input.isShowing());
        assertEquals(screen.getString(R.string.no_support_hint), ShadowToast.getTextOfLatestToast());
    }

    private static void report(Intent intent) {
        // Position 1 of the report reasons is chosen, and the report button then sends it.
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((ListView) screen.findViewById(R.id.lv_report)).performItemClick(null, 1, 1);
        CrowdTestSupport.tap(screen.findViewById(R.id.tv_report));
    }

    @Test
    public void supportWithDiamondsIsRecordedAndShownOnTheDetail() throws Exception {
        String crowId = crowdfunding(4, 10);
        String[] me = t.loginApp("13900000004", 1, 0, 5);
        CrowdfundingDetailActivity screen = detail(crowId, 4);
        TestSupport.waitFor(() -> "钻石0/10".equals(text(screen, R.id.tv_progress_money)));

        CrowdTestSupport.tap(screen.findViewById(R.id.tv_support));
        Intent supportIntent = shadowOf(screen).getNextStartedActivity();
        SupportSomebodyActivity support = Robolectric.buildActivity(SupportSomebodyActivity.class, supportIntent).setup().get();
        CrowdTestSupport.tap(support.findViewById(R.id.tv_support_diamond));
        // The support screen finishes once its request has been answered.
        TestSupport.waitFor(support::isFinishing);
        assertEquals(1, t.rows("supports", "user_id", me[0]).size());
        // One diamond was spent: the balance drops from 5 to 4, and the progress becomes 1/10.
        assertEquals(4, ((Number) t.server.user(me[0]).get("diamond")).intValue());

        // Handing the support screen's result back makes the detail show the new total at once, so
        // no wait is needed.
        shadowOf(screen).receiveResult(supportIntent, shadowOf(support).getResultCode(), shadowOf(support).getResultIntent());
        assertEquals("钻石1/10", text(screen, R.id.tv_progress_money));

        // the supporters list (SupportActivity) shows me
        CrowdTestSupport.tap(screen.findViewById(R.id.tv_cdf_support_more));
        Intent supporters = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), supporters.getComponent().getClassName());
        SupportActivity list = Robolectric.buildActivity(SupportActivity.class, supporters).setup().get();
        // The list lives in a fragment found by the activity's tag constant, and its adapter fills
        // asynchronously.
        SupportFragment f = (SupportFragment) list.getSupportFragmentManager().findFragmentByTag(SupportActivity.FANSATTENTION);
        TestSupport.waitFor(() -> f.getPresenter().getAdapter().getCount() == 1);
        assertEquals(me[0], f.getPresenter().getAdapter().getItem(0).getUser_id());
    }

    @Test
    public void tooFewDiamondsOffersTheMallAndRecordsNothing() throws Exception {
        String crowId = crowdfunding(4, 10);
        // With zero diamonds, the diamond support cannot be paid.
        String[] me = t.loginApp("13900000005", 1, 0, 0);
        CrowdfundingDetailActivity screen = detail(crowId, 4);
        TestSupport.waitFor(() -> "钻石0/10".equals(text(screen, R.id.tv_progress_money)));
        CrowdTestSupport.tap(screen.findViewById(R.id.tv_support));
        SupportSomebodyActivity support = Robolectric.buildActivity(SupportSomebodyActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        CrowdTestSupport.tap(support.findViewById(R.id.tv_support_diamond));
        // Confirming the alert leads to the mall instead of recording a support.
        CrowdTestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MallActActivity.class.getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.rows("supports", "user_id", me[0]).isEmpty());
    }

    @Test
    public void moneySupportIsAnsweredUnpaidAndRecordsNothing() throws Exception {
        // Type 3 is raised in money, shown with ￥, with a goal of 100.
        String crowId = crowdfunding(3, 100);
        String[] me = t.loginApp("13900000006", 1, 0, 0);
        CrowdfundingDetailActivity screen = detail(crowId, 3);
        TestSupport.waitFor(() -> "￥0/100".equals(text(screen, R.id.tv_progress_money)));
        CrowdTestSupport.tap(screen.findViewById(R.id.tv_support));
        // Here the support screen is started for a result, so its intent is read from the
        // for-result queue.
        SupportSomebodyActivity support = Robolectric.buildActivity(SupportSomebodyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();

        CrowdTestSupport.tap(support.findViewById(R.id.rl_pay_wchar));
        // The payment screen is started only after a round trip, so the test waits for it.
        TestSupport.waitFor(() -> shadowOf(support).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(support).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Whatever result the payment screen finishes with goes back to the support screen through
        // the shadow.
        shadowOf(support).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());

        assertEquals("支付失败,这里连不上任何支付渠道请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());
        assertTrue(t.rows("supports", "user_id", me[0]).isEmpty());
        // The failed payment stores no support, but the trading made for the attempt stays on the
        // server.
        assertEquals(1, t.rows("tradings", "user_id", me[0]).size());
    }
}

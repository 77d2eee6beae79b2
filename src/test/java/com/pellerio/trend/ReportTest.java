/*
 * Drives the report screen from a trend detail: the post's menu opens it, a reason is picked and
 * submitted, and the stub server's stored report rows are checked. A second report of the same
 * post, sent with the same intent, is refused with error 430, shown as a toast while the screen
 * stays open. The comment row's menu then opens the same screen with the comment type, and that
 * report is stored against the comment's id.
 */
package com.pellerio.trend;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellerio.global.http.ApiException;
import com.pellerio.mine.activity.ReportActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a post or a comment; a second report of the same target is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private TrendTestSupport t;
    private DetailViews detail;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        if (detail != null) {
            detail.close();
        }
        t.stop();
    }

    /** Picks reason row 2 and submits; returns the report screen. */
    private ReportActivity report(Intent intent) {
        // Reason row 2 is the third reason, whose text the stored row must match
        // (R.string.report3).
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((ListView) screen.findViewById(R.id.lv_report)).performItemClick(null, 2, 2);
        screen.findViewById(R.id.tv_report).performClick();
        return screen;
    }

    @Test
    public void reportPostThenDuplicateGets430AndReportComment() throws Exception {
        String[] me = t.loginApp("13800000051", 0, 0);
        String[] a = t.user("13800000052", 0);
        String postId = t.post(a, "bad post");
        t.comment(a, a[0], postId, "0", "bad words");
        detail = new DetailViews(a[0], postId);

        // "…" menu of someone else's post: 举报, 分享
        detail.find(R.id.more).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add)).getChildAt(0).performClick();
        // The first entry of the post's menu started the report screen; getNextStartedActivity
        // consumes that intent, and it is reused for the second attempt.
        Intent intent = shadowOf(detail.activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());

        ReportActivity first = report(intent);
        TrendTestSupport.waitUntil("report stored", () -> t.rows("reports", "reporter_id", me[0]).size() == 1);
        Map<String, Object> row = t.rows("reports", "reporter_id", me[0]).get(0);
        assertEquals(postId, row.get("target_id"));
        assertEquals(a[0], row.get("owner_id"));
        // A post report is stored with type 1; the comment report below is started with
        // ReportActivity.TYPECOMMIT instead.
        assertEquals(1, ((Number) row.get("report_type")).intValue());
        assertEquals(first.getString(R.string.report3), row.get("reason"));
        TrendTestSupport.waitUntil("screen closed", first::isFinishing);

        ReportActivity second = report(intent);
        String refused = new ApiException(430).getMessage();
        TrendTestSupport.waitUntil("430 shown", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The refused screen does not finish, and the server still holds only one report from me.
        assertEquals(false, second.isFinishing());
        assertEquals(1, t.rows("reports", "reporter_id", me[0]).size());

        // a comment: its row menu offers 回复, 举报
        TrendTestSupport.waitUntil("comment", () -> detail.rows() == 4);
        detail.list().performItemClick(null, 3, 3);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add)).getChildAt(1).performClick();
        Intent commentReport = shadowOf(detail.activity).getNextStartedActivity();
        assertEquals(ReportActivity.TYPECOMMIT, commentReport.getIntExtra("type", 0));
        report(commentReport);
        TrendTestSupport.waitUntil("comment report", () -> t.rows("reports", "reporter_id", me[0]).size() == 2);
        List<Map<String, Object>> comments = t.rows("comments", "author_id", a[0]);
        // The report's target_id must equal the comment's stored comment_id; rows() compares with
        // equals, so the value is passed exactly as the comment row holds it.
        assertTrue(t.rows("reports", "target_id", comments.get(0).get("comment_id")).size() == 1);
    }
}

/*
 * Checks the feedback screen reached from settings. setUp logs in a user, stores one developer
 * reply on the stub server, and opens the screen from Mine's settings entry; both tests first wait
 * for that single reply to load in the RecyclerView. One test sends a message and checks that it
 * reaches the server's feedback rows and appears as a second item of another view type. The other
 * sends blank text and checks that nothing is sent or added.
 */
package com.pellerio.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellerio.find.FindTestSupport;
import com.pellerio.login.AppTestHelper;
import com.pellerio.setting.activity.MyFeedBackActivity;
import com.pellerio.setting.activity.SettingActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the settings, kept by the server, with the developer's reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;
    private MyFeedBackActivity screen;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        String me = AppTestHelper.registerAndLogin(server, "13900000031", "secret31");
        // This reply becomes the server's first feedback row, so the message sent later is row
        // index 1.
        server.addDevReply(me, "你好，有什么可以帮你？");
        // Tab index 4 of MainActivity holds Mine, from which the settings entry is opened.
        SettingActivity settings = FindTestSupport.openFromMine(FindTestSupport.openMain(4), "设置", SettingActivity.class);
        AppTestHelper.click(settings.findViewById(R.id.bl_opinion));
        screen = FindTestSupport.started(settings, MyFeedBackActivity.class);
        feed = (RecyclerView) screen.findViewById(R.id.recycleView);
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void messageSentStoredAndShownWithTheReply() throws Exception {
        // the reply the server holds shows on the developer's side
        AppTestHelper.waitFor(() -> feed.getAdapter().getItemCount() == 1);
        // View type 0 is the developer's row; type 1, checked below, is the row the user sent.
        assertEquals(0, feed.getAdapter().getItemViewType(0));
        assertTrue(texts(feed).contains("你好，有什么可以帮你？"));
        // The first child spans the full width of the list.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, feed.getChildAt(0).getLayoutParams().width);

        send("提现什么时候到账？");
        // A count of 2 means the reply from setUp plus the new message.
        AppTestHelper.waitFor(() -> server.rows("feedback").size() == 2);
        Map<String, Object> sent = server.rows("feedback").get(1);
        assertEquals("提现什么时候到账？", sent.get("content"));
        // The contact stored with the message is the cell number the user logged in with.
        assertEquals("13900000031", sent.get("contact"));
        // The list refreshes separately from the server write, so it needs its own wait.
        AppTestHelper.waitFor(() -> feed.getAdapter().getItemCount() == 2 && texts(feed).contains("提现什么时候到账？"));
        assertEquals(1, feed.getAdapter().getItemViewType(1));
    }

    @Test
    public void emptyMessageNotSent() throws Exception {
        AppTestHelper.waitFor(() -> feed.getAdapter().getItemCount() == 1);
        // Text made only of spaces counts as empty, so the screen shows a toast and posts nothing.
        send("   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Both counts stay at 1, the reply alone.
        assertEquals(1, server.rows("feedback").size());
        assertEquals(1, feed.getAdapter().getItemCount());
    }

    private void send(String text) {
        ((EditText) screen.findViewById(R.id.comment)).setText(text);
        AppTestHelper.click(screen.findViewById(R.id.send));
    }

    /**
     * Collects text depth-first: a TextView gives its own text, a ViewGroup gives its children's
     * text joined with newlines, and any other view gives an empty string.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }
}

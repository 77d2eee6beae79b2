package com.pellerio.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.message.sysmessage.SystemMessageActivity;
import com.pellerio.message.sysmessage.SystemMessageFragment;
import com.pellerio.message.sysmessage.SystemMessagePresenter;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.message.sysmessage.database.RealmSysMsg;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A comment on my post and a gift on my homepage by another user are listed as unread
 * system messages; opening one marks it read in the local store (kept across reopening) and goes to
 * the post's detail or my homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    private MessageTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new MessageTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void commentAndGiftAreListedUnreadAndOpenTheirTargets() throws Exception {
        String me = s.user("13830000001", 0, 0);
        String peer = s.user("13830000002", 1, 100);
        String myToken = s.server.login("13830000001", MessageTestSupport.PASSWORD);
        String peerToken = s.server.login("13830000002", MessageTestSupport.PASSWORD);
        // The post is sent as a JSON body, so the last argument is true, and its id is read from
        // the returned data.
        String postId = s.call("POST", "/users/" + me + "/posts", myToken, "{\"words\":\"今天\"}", true)
                .get("post_id").asText();
        // The comment goes as a URL-encoded form body, so the last argument is false.
        s.call("POST", "/users/" + me + "/posts/" + postId + "/comments", peerToken,
                "to_user_id=" + me + "&content=%E5%A5%BD", false);
        // Keeps the comment and the gift at least 2 ms apart, so the two server events do not
        // share a creation time.
        Thread.sleep(2);
        s.call("POST", "/users/" + me + "/gifts", peerToken, "template_id=400001&gift_count=1", false);
        // Login happens after both events exist, so the first load of the list already contains
        // them.
        s.login("13830000001");

        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        SystemMessageFragment list = waitForList(screen);
        // Positions are looked up by message type rather than fixed indexes, because the test does
        // not depend on the list order.
        int gift = position(list, SystemMessagePresenter.HOME_GIFT);
        int comment = position(list, SystemMessagePresenter.POST_COMMENT);
        assertEquals(View.VISIBLE, unreadDot(screen, list, comment));
        assertEquals(View.VISIBLE, unreadDot(screen, list, gift));

        row(screen, list, comment).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrendDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("postId"));
        // The id is read from the adapter item, because the store is queried by msg_id.
        final String commentId = list.getPresenter().getAdapter().getItem(comment).getMsg_info().getMsg_id();
        // The flag is cleared asynchronously after the click, so the test polls. A stored status
        // of false means read here, and a true one shows the unread dot.
        TestSupport.waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmSysMsg stored = realm.where(RealmSysMsg.class).equalTo("msg_id", commentId).findFirst();
            realm.close();
            return stored != null && !stored.isStatus();
        });
        // The first screen is finished so the next one loads its list afresh.
        screen.finish();

        // reopened: the read state comes from the local store
        SystemMessageActivity again = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        SystemMessageFragment list2 = waitForList(again);
        // Positions are recomputed, because the reopened list is a new adapter.
        comment = position(list2, SystemMessagePresenter.POST_COMMENT);
        gift = position(list2, SystemMessagePresenter.HOME_GIFT);
        assertEquals(View.INVISIBLE, unreadDot(again, list2, comment));
        assertEquals(View.VISIBLE, unreadDot(again, list2, gift));
        assertFalse(((TextView) row(again, list2, comment).findViewById(R.id.msg_content)).getText().toString().isEmpty());

        // The gift was sent to me, so its target is my own homepage and the userId extra is my id.
        row(again, list2, gift).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(me, home.getStringExtra("userId"));
    }

    /** The list once loaded and each message's read state looked up (welcome, comment, gift). */
    private static SystemMessageFragment waitForList(SystemMessageActivity screen) {
        final SystemMessageFragment list = (SystemMessageFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // Three items are expected: the welcome message plus the comment and the gift.
        TestSupport.waitFor(() -> list.getPresenter().getAdapter().getCount() == 3);
        TestSupport.waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            long stored = realm.where(RealmSysMsg.class).findAll().size();
            realm.close();
            // All three must also be in the local store before any read flag can be compared.
            return stored == 3;
        });
        // Waits until every listed message has a stored row with the same status. A single missing
        // row or mismatch makes the whole check false. Without this wait, the dot checks could run
        // before the list has looked up the stored flags.
        TestSupport.waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            boolean same = true;
            for (SysMsg.MsgList m : list.getPresenter().getAdapter().getAllData()) {
                RealmSysMsg stored = realm.where(RealmSysMsg.class)
                        .equalTo("msg_id", m.getMsg_info().getMsg_id()).findFirst();
                same &= stored != null && stored.isStatus() == m.getMsg_info().isStatus();
            }
            realm.close();
            return same;
        });
        return list;
    }

    /**
     * Returns the first row whose type matches, and fails the test with an AssertionError if there
     * is none.
     */
    private static int position(SystemMessageFragment list, String type) {
        for (int i = 0; i < list.getPresenter().getAdapter().getCount(); i++) {
            SysMsg.MsgList m = list.getPresenter().getAdapter().getItem(i);
            if (type.equals(m.getMsg_info().getMsg_type())) {
                return i;
            }
        }
        throw new AssertionError("no " + type + " message");
    }

    private static View row(SystemMessageActivity screen, SystemMessageFragment list, int position) {
        // The whole window is laid out again before each lookup, since the RecyclerView only has a
        // view holder for a position once it has bound that row.
        MessageTestSupport.layout(screen.getWindow().getDecorView());
        RecyclerView rv = list.getListView().getRecyclerView();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reports the visibility of the new_sys view in that row, which the test treats as the unread
     * dot.
     */
    private static int unreadDot(SystemMessageActivity screen, SystemMessageFragment list, int position) {
        return row(screen, list, position).findViewById(R.id.new_sys).getVisibility();
    }
}

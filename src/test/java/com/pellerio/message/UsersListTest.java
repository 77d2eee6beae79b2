package com.pellerio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.find.FindTestSupport;
import com.pellerio.global.model.UserObject;
import com.pellerio.main.MainActivity;
import com.pellerio.message.sysmessage.SystemMessageActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab lists the private chats with the other user's name (from /users/{id},
 * cached) and unread count; its header opens the system messages, a row the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersListTest {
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
    public void listsTheConversationAndOpensSystemMessagesAndChat() throws Exception {
        String me = s.user("13810000001", 1, 0);
        String peer = s.user("13810000002", 0, 0);
        // Both messages are sent before login, so they reach the client only when it connects.
        s.server.im().send(peer, me, "RC:TxtMsg", "{\"content\":\"你好\"}");
        s.server.im().send(peer, me, "RC:TxtMsg", "{\"content\":\"在吗\"}");
        // not yet delivered to my client, so not yet counted unread (the receive listener will add them)
        assertEquals(0, s.server.im().conversations(me).get(0).get("unread"));
        // the two messages reach the client at connect, before the tab opens (a later push adds to the count)
        final int[] received = {0};
        // Registered before login, so the deliveries made during connect are counted.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("action.message"));
        s.login("13810000001");
        // Exactly two broadcasts, one for each message sent before login.
        TestSupport.waitFor(() -> received[0] == 2);

        // the main screen's bottom item 消息 shows the tab
        MainActivity host = FindTestSupport.openMain(3);
        final UsersListFragment fragment = FindTestSupport.fragment(host, UsersListFragment.class);
        // The name comes from the profile request, so the wait covers both the conversation
        // loading and the title being filled in. Here the name matches the last four digits of the
        // peer's cell.
        TestSupport.waitFor(() -> fragment.getPresenter().getAdapter().getCount() == 1
                && "用户0002".equals(fragment.getPresenter().getAdapter().getItem(0).getConversationTitle()));

        MessageTestSupport.layout(host.getWindow().getDecorView());
        RecyclerView list = fragment.getListView().getRecyclerView();
        // Position 1, because position 0 holds the header row clicked further down.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("用户0002", ((TextView) row.itemView.findViewById(com.veldalin.pay.R.id.title)).getText().toString());
        // Both delivered messages are unread, and the preview shows the later one.
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.badge)).getText().toString());
        assertEquals("在吗", ((TextView) row.itemView.findViewById(R.id.comment)).getText().toString());
        // one more while the tab is open adds one
        s.server.im().send(peer, me, "RC:TxtMsg", "{\"content\":\"人呢\"}");
        TestSupport.waitFor(() -> received[0] == 3);
        MessageTestSupport.layout(host.getWindow().getDecorView());
        // The view holder is looked up again after the new layout, since the row may have been
        // rebound.
        row = list.findViewHolderForAdapterPosition(1);
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.badge)).getText().toString());
        // the profile fetched from /users/{id} is cached for the next refresh
        Realm realm = Realm.getDefaultInstance();
        assertEquals("用户0002", realm.where(UserObject.class).equalTo("user_id", peer).findFirst().getNickname());
        realm.close();

        // Position 0 is the header; clicking it starts the system messages screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // This is the position 1 row found after the last layout, so the click opens the chat with
        // the peer.
        row.itemView.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the peer as a serialized UserObject under ChatActivity.USEROBJECT.
        UserObject target = (UserObject) chat.getSerializableExtra(ChatActivity.USEROBJECT);
        assertNotNull(target);
        assertEquals(peer, target.getUser_id());
    }
}

/*
 * Exercises ChatActivity against the stub server and its IM store, with MessageTestSupport
 * creating users, logging in and stopping the server. The main test opens the chat from a peer's
 * homepage and sends four kinds of message, waiting after each one for the two users' server
 * history to grow. It then logs in as the peer, collects the messages carried by
 * LocalBroadcastManager broadcasts, and reopens the chat to see them as history. The second test
 * starts the sender with no diamonds and checks that a gift tap offers the mall and sends nothing.
 * Helpers read a private field, locate the gift grid and poll the history.
 */
package com.pellerio.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.pellerio.TestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.homepage.model.Homepage;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.message.gift.GiftGridView;
import com.pellerio.tool.CommonSharedPreference;
import com.veldalin.gallery.ImageSelectActivity;
import com.veldalin.keyboard.custom.CustomKeyBoard;
import com.veldalin.keyboard.custom.widget.GridViewPager;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Private chat opened from a homepage. Text with an emoji, a picked picture, a gift (paid
 * in diamonds on the server) and a voice clip reach the other user's client through its receive
 * listener, and the chat shows them as history in order. Too few diamonds offers the mall.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Created fresh for each test. Its server is used by every assertion.
     */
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
    public void messagesSentFromTheChatReachThePeerInOrder() throws Exception {
        // The third argument is the starting diamond count: the later check diamondsLeft < 100
        // relies on this user starting at 100.
        final String me = s.user("13820000001", 1, 100);
        final String peer = s.user("13820000002", 0, 0);
        s.login("13820000001");

        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userId", peer);
        final HomePageActivity homePage = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        // mHomepage is private, so it is read by reflection. waitFor polls until the homepage
        // reply has filled its user.
        final Field homepageField = HomePageActivity.class.getDeclaredField("mHomepage");
        homepageField.setAccessible(true);
        TestSupport.waitFor(() -> field(homepageField, homePage).user != null);
        // Robolectric only records started activities, so the recorded intent is used below to
        // build the chat by hand.
        homePage.findViewById(R.id.tv_girl_msg).performClick();
        Intent chatIntent = shadowOf(homePage).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        assertEquals(s.server.user(peer).get("nickname"), chat.getSupportActionBar().getTitle());
        CustomKeyBoard keyboard = (CustomKeyBoard) chat.findViewById(R.id.ek_bar);

        // The text ends in a surrogate pair, so a character outside the basic plane must survive
        // the trip; the receiving side checks the exact string.
        keyboard.getEtChat().setText("你好\uD83D\uDE00");
        keyboard.getBtnSend().performClick();
        // Each send is confirmed by the history size before the next one, which fixes the order
        // the server sees them in.
        waitForMessages(me, peer, 1);

        // The picked picture is an empty temp file; only its Uri is compared later.
        File picture = File.createTempFile("picked", ".jpg");
        keyboard.findViewById(R.id.keyboard_btn_image).performClick();
        // The picker is started for a result. Feeding back RESULT_OK with the selection list, as
        // if the picker had returned, sends the image.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(picture));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, selection));
        waitForMessages(me, peer, 2);

        keyboard.findViewById(R.id.keyboard_btn_gift).performClick();
        // Gifts load asynchronously, and firstGiftPage returns null until the pager has a first
        // page.
        TestSupport.waitFor(() -> firstGiftPage(chat) != null);
        GridView page = firstGiftPage(chat);
        // Taps position 0, the first gift of the first page, with a null view and id 0.
        page.performItemClick(null, 0, 0);
        waitForMessages(me, peer, 3);
        // The server debits the gift, and the locally cached diamond count must equal the server's
        // after the send.
        int diamondsLeft = ((Number) s.server.user(me).get("diamond")).intValue();
        assertTrue("the server takes the gift's diamonds", diamondsLeft < 100);
        assertEquals(diamondsLeft, CommonSharedPreference.getDiamondNumber());
        // The template of the first recorded send, later compared with the one the receiver's gift
        // message carries.
        String giftTemplate = String.valueOf(s.server.rows("sends").get(0).get("template_id"));

        File clip = File.createTempFile("voice", ".amr");
        chat.recordFinished(4500, clip.getPath());
        // Newest first, so get(0) to get(3) run voice, gift, image, text, the reverse of the
        // sending order.
        List<Map<String, Object>> sent = waitForMessages(me, peer, 4);
        // history(): newest first
        assertEquals("RC:VcMsg", sent.get(0).get("object_name"));
        assertEquals("GiftMessage", sent.get(1).get("object_name"));
        assertEquals("RC:ImgMsg", sent.get(2).get("object_name"));
        assertEquals("RC:TxtMsg", sent.get(3).get("object_name"));
        chat.finish();

        // the other user: its client receives the four messages through the listener
        final List<Message> received = new ArrayList<>();
        // Registered before the peer logs in, so no broadcast made during login is missed. Each
        // broadcast carries one Message under "message_content".
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((Message) intent.getParcelableExtra("message_content"));
            }
        }, new IntentFilter("action.message"));
        s.login("13820000002");
        TestSupport.waitFor(() -> received.size() == 4);
        // each message is announced once the sender's profile is known, so they may come in any order
        Map<Class<?>, Message> byType = new java.util.HashMap<>();
        // Keyed by content class, one message per type. Every message must also carry the sender's
        // name in its user info.
        for (Message m : received) {
            byType.put(m.getContent().getClass(), m);
            assertEquals("用户0001", m.getContent().getUserInfo().getName());
        }
        assertEquals("你好\uD83D\uDE00", ((TextMessage) byType.get(TextMessage.class).getContent()).getContent());
        // The image arrives with the picked file's Uri as its remote Uri.
        assertEquals(Uri.fromFile(picture), ((ImageMessage) byType.get(ImageMessage.class).getContent()).getRemoteUri());
        assertEquals(giftTemplate, ((GiftMessage) byType.get(GiftMessage.class).getContent()).getTemplateId());
        // The 4500 passed to recordFinished arrives as a duration of 4.
        assertEquals(4, ((VoiceMessage) byType.get(VoiceMessage.class).getContent()).getDuration());

        // reopening the chat with the sender (found in the local cache by its id) shows the history
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra(ChatActivity.TARGETID, me);
        // Opened this time with only TARGETID, not from a homepage intent.
        final ChatActivity again = Robolectric.buildActivity(ChatActivity.class, reopen).setup().get();
        // mData holds the history oldest first, the reverse of the server's history order, and the
        // list adapter must show all four.
        TestSupport.waitFor(() -> again.mData.size() == 4);
        assertTrue(again.mData.get(0).getContent() instanceof TextMessage);
        assertTrue(again.mData.get(1).getContent() instanceof ImageMessage);
        assertTrue(again.mData.get(2).getContent() instanceof GiftMessage);
        assertTrue(again.mData.get(3).getContent() instanceof VoiceMessage);
        assertEquals(4, ((ListView) again.findViewById(R.id.lv_chat)).getAdapter().getCount());
    }

    @Test
    public void tooFewDiamondsForAGiftOffersTheMall() {
        // The sender starts with 0 diamonds, so no gift can be paid for.
        s.user("13820000011", 1, 0);
        String peer = s.user("13820000012", 0, 0);
        s.login("13820000011");
        // Opened with a UserObject extra, so no homepage is needed; peerObject fills only the id
        // and nickname.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                        .putExtra(ChatActivity.USEROBJECT, peerObject(peer))).setup().get();

        ((CustomKeyBoard) chat.findViewById(R.id.ek_bar)).findViewById(R.id.keyboard_btn_gift).performClick();
        TestSupport.waitFor(() -> firstGiftPage(chat) != null);
        firstGiftPage(chat).performItemClick(null, 0, 0);

        // The latest alert must be showing. Pressing its positive button and idling the main
        // looper must start MallActActivity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MallActActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The IM history between the two users is still empty, so no gift message went out.
        assertTrue(s.server.im().history(peer, s.server.userIdByCell("13820000011"), -1, 20).isEmpty());
    }

    private static com.pellerio.global.model.UserObject peerObject(String id) {
        com.pellerio.global.model.UserObject u = new com.pellerio.global.model.UserObject();
        u.setUser_id(id);
        u.setNickname("用户0012");
        return u;
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError, so callers such as the
     * waitFor lambda need no throws clause.
     */
    private static Homepage field(Field f, Object o) {
        try {
            return (Homepage) f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The first page of gifts in the chat's gift panel, once the gifts are loaded. */
    private static GridView firstGiftPage(ChatActivity chat) {
        // The gift panel sits somewhere under the keyboard, so it is found by type with a tree
        // search.
        GiftGridView gifts = (GiftGridView) find(chat.findViewById(R.id.ek_bar), GiftGridView.class);
        GridViewPager pager = (GridViewPager) gifts.findViewById(R.id.gv_gifts);
        // null means the gifts have not loaded yet; callers poll on it.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        // A pager with data but no children has not been laid out, so the whole window is laid out
        // once before the method returns null.
        if (pager.getChildCount() == 0) {
            MessageTestSupport.layout(chat.getWindow().getDecorView());
        }
        return pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0);
    }

    /**
     * Depth-first and pre-order: returns the first match in child order, or null if no view in the
     * tree has the type.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls until the history holds exactly count messages, then reads it again to return it. An
     * extra message would stall the wait rather than let it pass.
     */
    private List<Map<String, Object>> waitForMessages(String me, String peer, int count) {
        TestSupport.waitFor(() -> s.server.im().history(peer, me, -1, 20).size() == count);
        return s.server.im().history(peer, me, -1, 20);
    }
}

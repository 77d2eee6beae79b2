/*
 * Exercises HomePageActivity against the stub server behind TrendTestSupport: the user's header,
 * following and unfollowing, flowers and gifts with their effect on the sender's balance, the mall
 * prompt when diamonds are short, and the screens the header entries open. Each test seeds users
 * and actions on the server, opens the page with open (which waits until the nickname is shown),
 * clicks views, and checks the server rows and the started intents. The activity controller is
 * kept in a field so tearDown can run pause, stop and destroy before stopping the server. The
 * expected nicknames pair 用户 with the cell's last four digits, for example 13900000002 shows as
 * 用户0002.
 */
package com.pellerio.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pellerio.gift.model.GiftDB;
import com.pellerio.homepage.activity.FlowerDetialActivity;
import com.pellerio.homepage.activity.GiftDetialActivity;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.message.ChatActivity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.activity.ReportActivity;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.trend.TrendTestSupport;
import com.pellerio.view.gift.ChooseGiftDialog;
import com.pellerio.view.gift.EachChooseGiftFragment;
import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.pellerio.homepage.HomeTestSupport.header;
import static com.pellerio.homepage.HomeTestSupport.send;
import static com.pellerio.homepage.HomeTestSupport.text;
import static com.pellerio.trend.TrendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's homepage, following, flowers and gifts, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private TrendTestSupport t;
    /**
     * Null until open runs, so tearDown skips the lifecycle calls for a test that failed before
     * opening the page.
     */
    private ActivityController<HomePageActivity> page;

    @Before
    public void setUp() throws Exception {
        t = new TrendTestSupport();
    }

    @After
    public void tearDown() {
        if (page != null) {
            // The page is taken down before the server stops, so no work started by the page
            // outlives the test.
            page.pause().stop().destroy();
        }
        t.stop();
    }

    private HomePageActivity open(String userId, String nickname) throws Exception {
        page = HomeTestSupport.open(userId);
        HomePageActivity a = page.get();
        // The header fills in from the server after setup; waiting for the nickname ensures the
        // page has loaded before any click.
        waitUntil("profile of " + nickname, () -> nickname.equals(text(header(a), R.id.tv_person_name)));
        return a;
    }

    private boolean follows(String from, String to) {
        // Reads the server's follows table rather than the UI, so follow state is checked as the
        // server holds it.
        for (java.util.Map<String, Object> f : t.rows("follows", "follower_id", from)) {
            if (to.equals(f.get("followee_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Picks a gift by template id in the gift picker the send-gift button opened. */
    private void pickGift(HomePageActivity a, long templateId) throws Exception {
        // A one-element array, because the lambda below can only assign to a captured
        // effectively-final variable.
        final GridView[] grid = new GridView[1];
        waitUntil("gift picker", () -> {
            ChooseGiftDialog d = (ChooseGiftDialog) a.getSupportFragmentManager().findFragmentByTag("ChooseGiftDialog");
            // The dialog and its view appear after the click is handled, so a missing one means
            // "not yet" rather than a failure.
            if (d == null || d.getView() == null) {
                return false;
            }
            for (Fragment f : d.getChildFragmentManager().getFragments()) {
                if (f instanceof EachChooseGiftFragment && f.getView() != null) {
                    grid[0] = (GridView) f.getView().findViewById(R.id.gv_gift);
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < grid[0].getAdapter().getCount(); i++) {
            if (((GiftDB) grid[0].getAdapter().getItem(i)).getItem().getTemplate_id() == templateId) {
                // Clicks the grid item at position i with id i and no view, which reaches the
                // grid's item-click listener as a tap on that gift would.
                grid[0].performItemClick(null, i, i);
                return;
            }
        }
        // Reached when the picker's list does not include the template id, for example if it is
        // loaded from another source.
        throw new AssertionError("gift " + templateId + " not offered");
    }

    @Test
    public void homepageShowsTheUserAndTakesFollowsFlowersAndGifts() throws Exception {
        // The last two numbers act as my starting flowers and diamonds: 2 flowers fall to 1 after
        // one flower, and 100 diamonds fall to 98 after a gift worth 2.
        String[] me = t.loginApp("13900000001", 2, 100);
        String[] her = t.user("13900000002", 0);
        String[] fan = t.user("13900000003", 1);
        HomeTestSupport.post(t.server, her, "她的动态");
        HomeTestSupport.follow(t.server, fan, her[0]);
        // The fan needs a balance to send the gift, which makes her received-gift count 1 before
        // the page opens.
        t.server.setBalance(fan[0], 0, 10);
        send(t.server, fan, her[0], "gifts", "template_id=400003&gift_count=1");

        HomePageActivity a = open(her[0], "用户0002");
        View head = header(a);
        waitUntil("her posts", () -> a.mData.size() == 1);
        assertEquals("她的动态", a.mData.get(0).words);
        // The fan's follow makes her fan count start with 1; trim allows for spaces around the
        // number.
        assertTrue(text(head, R.id.tv_fans).trim().startsWith("1"));
        assertEquals("收到的礼物（1)", text(head, R.id.tv_gift_title));
        assertEquals(a.getString(R.string.attention), text(head, R.id.tv_attention_girl));

        // follow and unfollow, as the server holds them
        head.findViewById(R.id.tv_attention_girl).performClick();
        // Both the server row and the button label must change, so a UI that only changes its
        // label would not pass.
        waitUntil("followed", () -> follows(me[0], her[0])
                && a.getString(R.string.has_attention).equals(text(head, R.id.tv_attention_girl)));
        head.findViewById(R.id.tv_attention_girl).performClick();
        waitUntil("unfollowed", () -> !follows(me[0], her[0])
                && a.getString(R.string.attention).equals(text(head, R.id.tv_attention_girl)));

        // a flower: her count rises, my balance falls
        a.findViewById(R.id.tv_send_flower).performClick();
        waitUntil("flower", () -> "鲜花1朵".equals(text(head, R.id.tv_flower_num)));
        // One of my two flowers is gone on the server, and the local copy in shared preferences
        // matches it.
        assertEquals(1, t.server.user(me[0]).get("flowers"));
        assertEquals(1, CommonSharedPreference.getFlowerNumber());

        // a gift chosen in the picker (巧克力, 2 diamonds)
        a.findViewById(R.id.tv_send_gift).performClick();
        pickGift(a, 400002);
        // The gift count goes from 1 to 2 because the fan's gift was already counted.
        waitUntil("gift", () -> "收到的礼物（2)".equals(text(head, R.id.tv_gift_title)));
        assertEquals(98, t.server.user(me[0]).get("diamond"));
        assertEquals(98, CommonSharedPreference.getDiamondNumber());
    }

    @Test
    public void tooFewDiamondsForAGiftOffersTheMall() throws Exception {
        // One diamond cannot pay for the 2-diamond chocolate, so choosing it shows the no_diamoned
        // prompt instead of sending.
        String[] me = t.loginApp("13900000011", 0, 1);
        String[] her = t.user("13900000012", 0);
        HomePageActivity a = open(her[0], "用户0012");

        a.findViewById(R.id.tv_send_gift).performClick();
        pickGift(a, 400002);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.no_diamoned), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] mall = new Intent[1];
        // The intent is captured inside the wait because the mall may start only after the click
        // is handled.
        waitUntil("mall", () -> (mall[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MallActActivity.class.getName(), mall[0].getComponent().getClassName());
        // No send row exists and the diamond count stays at 1, so declining to send cost nothing.
        assertEquals(0, t.rows("sends", "sender_id", me[0]).size());
        assertEquals(1, t.server.user(me[0]).get("diamond"));
    }

    @Test
    public void entriesOpenChatReportAvatarAndWhoSentGiftsAndFlowers() throws Exception {
        String[] me = t.loginApp("13900000021", 5, 100);
        String[] her = t.user("13900000022", 0);
        // Sending 2 flowers and a chocolate before opening gives the flower list "x2" and a gift
        // row named 巧克力 from me, 用户0021.
        send(t.server, me, her[0], "flowers", "flower_count=2");
        send(t.server, me, her[0], "gifts", "template_id=400002&gift_count=1");
        HomePageActivity a = open(her[0], "用户0022");
        View head = header(a);

        head.findViewById(R.id.tv_girl_msg).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.tv_more).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add)).getChildAt(0).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(her[0], report.getStringExtra("targetId"));

        head.findViewById(R.id.civ_avatar).performClick();
        assertEquals(ImageViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the gifts she received, with who sent them; a row opens the sender's homepage
        head.findViewById(R.id.tv_show_all_gift).performClick();
        Intent giftsIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(GiftDetialActivity.class.getName(), giftsIntent.getComponent().getClassName());
        GiftDetialActivity gifts = Robolectric.buildActivity(GiftDetialActivity.class, giftsIntent).setup().get();
        Fragment giftList = gifts.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // Rows arrive after a server call, so the wait needs both a child and the expected gift
        // name in it.
        waitUntil("gift rows", () -> HomeTestSupport.list(giftList).getChildCount() > 0
                && "巧克力".equals(text(HomeTestSupport.list(giftList).getChildAt(0), R.id.tv_name)));
        View giftRow = HomeTestSupport.list(giftList).getChildAt(0);
        assertEquals("用户0021", text(giftRow, R.id.tv_from_user));
        giftRow.performClick();
        Intent sender = shadowOf(gifts).getNextStartedActivity();
        // Tapping a received-gift row opens the sender's homepage, which for this gift is mine.
        assertEquals(HomePageActivity.class.getName(), sender.getComponent().getClassName());
        assertEquals(me[0], sender.getStringExtra("userId"));

        // the flowers she received
        head.findViewById(R.id.rl_flower).performClick();
        Intent flowersIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(FlowerDetialActivity.class.getName(), flowersIntent.getComponent().getClassName());
        FlowerDetialActivity flowers = Robolectric.buildActivity(FlowerDetialActivity.class, flowersIntent).setup().get();
        assertEquals("鲜花2朵", text(flowers.getWindow().getDecorView(), R.id.tv_title));
        Fragment flowerList = flowers.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        waitUntil("flower rows", () -> HomeTestSupport.list(flowerList).getChildCount() > 0);
        RecyclerView rv = HomeTestSupport.list(flowerList);
        assertTrue(text(rv.getChildAt(0), R.id.tv_get_flower).contains("用户0021"));
        assertEquals("x2", text(rv.getChildAt(0), R.id.tv_get_flower_num));
    }

    @Test
    public void ownHomepageHasNoFollowOrChatAndOpensTheProfileEditor() throws Exception {
        String[] me = t.loginApp("13900000031", 0, 0);
        HomePageActivity a = open(me[0], "用户0031");
        View head = header(a);
        // On my own homepage the more menu, follow and message entries are GONE, so none of them
        // can be tapped.
        assertEquals(View.GONE, a.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.tv_attention_girl).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.tv_girl_msg).getVisibility());

        // On my own page, sv_data opens the profile editor rather than any screen about another
        // user.
        head.findViewById(R.id.sv_data).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyDataActivity.class.getName(), edit.getComponent().getClassName());
    }
}

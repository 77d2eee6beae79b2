/*
 * Robolectric tests of the trend detail screen against a test server. The first test adds a
 * comment and a reply to another user's comment. It then sends two flowers and one gift, and
 * checks both the server rows and the flower and gift list activities opened from the detail. The
 * second test starts with zero balances and a gift shelf cut to five. It checks that both the
 * flower and the gift attempts lead through an alert to MallActActivity and leave no send rows.
 * The third checks that a gift picker open during activity recreation is gone afterwards.
 */
package com.pellerio.trend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.pellerio.TestSupport;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.trend.browseTrend.activity.TrendFlowerDetialActivity;
import com.pellerio.trend.browseTrend.activity.TrendGiftDetialActivity;
import com.pellerio.trend.browseTrend.view.TrendFlowerDetialFragment;
import com.pellerio.trend.browseTrend.view.TrendGiftDetialFragment;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trend detail with comments, replies, flowers and gifts. */
@RunWith(RobolectricTestRunner.class)
public class TrendDetailTest {
    private TrendTestSupport t;
    /**
     * Stays null when a test fails before building the detail, hence the null check in tearDown.
     */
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

    /**
     * Server values come back as some Number type; converting to int lets assertEquals compare
     * them with int literals, for example 950L becomes 950.
     */
    private static int num(Object o) {
        return ((Number) o).intValue();
    }

    @Test
    public void commentReplyFlowerGiftAndTheirLists() throws Exception {
        // The flower balance checked later counts down from the 1000 given here.
        String[] me = t.loginApp("13800000031", 1000, 1000);
        String[] a = t.user("13800000032", 0);
        String[] c = t.user("13800000033", 1);
        String postId = t.post(a, "detail post");
        t.comment(c, a[0], postId, "0", "first!");
        // 48 flowers to a herself: two more on the post reach level 2 (50 popularity)
        TestSupport.call(t.server, "POST", "users/" + a[0] + "/flowers", me[1], "flower_count=48");

        detail = new DetailViews(a[0], postId);
        assertEquals("detail post", detail.fragment.mTrendObject.words);
        // Four rows: three header rows plus c's comment at position 3.
        TrendTestSupport.waitUntil("comments", () -> detail.rows() == 4);
        // the detail fills its host's width
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.fragment.getView().getLayoutParams().width);

        // a comment
        detail.find(R.id.tv_comment).performClick();
        detail.send("好看");
        TrendTestSupport.waitUntil("comment shown", () -> detail.rows() == 5);
        List<Map<String, Object>> mine = t.rows("comments", "author_id", me[0]);
        assertEquals(1, mine.size());
        assertEquals("好看", mine.get(0).get("content"));

        // a reply to c's comment (row 4: headers 0-2, my new comment 3)
        detail.list().performItemClick(null, 4, 4);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add)).getChildAt(0).performClick();
        detail.send("谢谢");
        TrendTestSupport.waitUntil("reply", () -> t.rows("comments", "author_id", me[0]).size() == 2);
        // The reply is stored as a comment addressed to c.
        assertEquals(1, t.rows("comments", "to_user_id", c[0]).size());

        // a flower and a gift raise the post's counts and lower my balance
        detail.find(R.id.tv_send_flower).performClick();
        TrendTestSupport.waitUntil("flower", () -> detail.fragment.mTrendObject.flowers == 1);
        // a second flower, with my name already first among the senders, still raises my level
        detail.find(R.id.tv_send_flower).performClick();
        TrendTestSupport.waitUntil("second flower", () -> detail.fragment.mTrendObject.flowers == 2);
        assertEquals(2, AccountModel.getAccount().getLevel());
        // Starting from 1000, 48 went to a's user and two to the post: 1000 - 48 - 2 = 950.
        assertEquals(1000 - 48 - 2, num(t.server.user(me[0]).get("flowers")));
        detail.pickFirstGift();
        TrendTestSupport.waitUntil("gift", () -> detail.fragment.mTrendObject.gifts == 1);
        // The exact gift price is not asserted, only that diamonds dropped.
        assertTrue(num(t.server.user(me[0]).get("diamond")) < 1000);

        // the flower and gift lists show me as the sender
        detail.find(R.id.tv_all_flower_find_trend).performClick();
        Intent flowers = shadowOf(detail.activity).getNextStartedActivity();
        // The detail's own intent is used, so the list activity gets the same extras the detail
        // sent.
        TrendFlowerDetialActivity fa = Robolectric.buildActivity(TrendFlowerDetialActivity.class, flowers).setup().get();
        TrendFlowerDetialFragment ff = (TrendFlowerDetialFragment) fa.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // Each of the two flower sends is a separate list entry.
        TrendTestSupport.waitUntil("flower list", () -> ff.getPresenter().getAdapter().getCount() == 2);
        // The flower and gift list items expose the sender id through different accessors.
        assertEquals(me[0], ff.getPresenter().getAdapter().getItem(0).getUser().realmGet$user_id());

        detail.find(R.id.tv_all_gift_find_trend).performClick();
        Intent gifts = shadowOf(detail.activity).getNextStartedActivity();
        TrendGiftDetialActivity ga = Robolectric.buildActivity(TrendGiftDetialActivity.class, gifts).setup().get();
        TrendGiftDetialFragment gf = (TrendGiftDetialFragment) ga.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        TrendTestSupport.waitUntil("gift list", () -> gf.getPresenter().getAdapter().getCount() == 1);
        assertEquals(me[0], gf.getPresenter().getAdapter().getItem(0).getUser().getUser_id());
    }

    @Test
    public void tooSmallBalanceOffersTheMall() throws Exception {
        t.loginApp("13800000041", 0, 0);
        // a shelf of fewer than 21 gifts
        RealmDataService store = new RealmDataService(RuntimeEnvironment.getApplication());
        // Copies the first five gifts before deleting the store, then adds them back, leaving a
        // shelf of five; subList throws if the store held fewer than five. toBlocking().first()
        // blocks for the first emitted list.
        List<GiftDB> few = new ArrayList<>(store.issuesList().toBlocking().first().subList(0, 5));
        RealmDataService.delete();
        // Each newGift only runs once it is subscribed.
        few.forEach(g -> store.newGift(g).subscribe());
        String[] a = t.user("13800000042", 0);
        String postId = t.post(a, "poor me");
        detail = new DetailViews(a[0], postId);

        detail.find(R.id.tv_send_flower).performClick();
        AlertDialog noFlowers = ShadowAlertDialog.getLatestAlertDialog();
        noFlowers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MallActActivity.class.getName(),
                shadowOf(detail.activity).getNextStartedActivity().getComponent().getClassName());

        detail.pickFirstGift();
        // Waits for an alert other than the flower one, since the gift attempt's dialog may appear
        // later.
        TrendTestSupport.waitUntil("no diamonds", () -> ShadowAlertDialog.getLatestAlertDialog() != noFlowers);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MallActActivity.class.getName(),
                shadowOf(detail.activity).getNextStartedActivity().getComponent().getClassName());
        // Neither failed attempt left a send row for the post.
        assertEquals(0, t.rows("sends", "target_id", postId).size());
    }

    @Test
    public void giftPickerOpenWhenTheScreenIsRebuiltCloses() throws Exception {
        t.loginApp("13800000051", 0, 1000);
        String[] a = t.user("13800000052", 0);
        detail = new DetailViews(a[0], t.post(a, "turn me"));
        detail.find(R.id.tv_send_gift).performClick();
        TrendTestSupport.waitUntil("gift dialog", () -> picker(detail.activity) != null);
        // recreate() destroys and rebuilds the activity; controller.get() then returns the new
        // instance, checked below.
        detail.controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picker(detail.controller.get()));
    }

    /**
     * Looks the picker up by its fragment tag, so it is null whenever no picker fragment is
     * attached to that activity.
     */
    private static Fragment picker(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ChooseGiftDialog");
    }
}

/*
 * Tests the mall screen, opened through FindTestSupport from the main screen's Mine entry 商城,
 * against a stub server started and stopped around each test. For a man, the test checks the
 * balance header, an unpaid WeChat purchase that leaves diamonds unchanged, a diamond-for-flower
 * exchange, and the server's refusal once diamonds run short. For women it checks that the female
 * mall fragment is used and that the gift shelf is filled from the local store. Small helpers find
 * shelf rows, render row views, press the latest alert's positive button and read text views.
 */
package com.pellerio.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerio.find.FindTestSupport;
import com.pellerio.find.fragment.MallGiftFrag;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.http.ApiException;
import com.pellerio.login.AppTestHelper;
import com.pellerio.main.MainActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.mall.fragment.MaleMallFrag;
import com.pellerio.mall.fragment.NewFemaleMallFrag;
import com.pellerio.mall.model.Shop;
import com.pingplusplus.android.PaymentActivity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall, opened from Mine → 商城. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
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
    public void manBuysDiamondsUnpaidAndExchangesDiamondsForFlowers() throws Exception {
        String me = AppTestHelper.registerAndLogin(server, "13900000028", "secret28");
        // Argument order is flowers then diamonds: the assertions below expect 12 diamonds and 5
        // flowers.
        server.setBalance(me, 5, 12);
        MallActActivity mall = FindTestSupport.openFromMine(FindTestSupport.openMain(4), "商城", MallActActivity.class);
        View shop = FindTestSupport.fragment(mall, MaleMallFrag.class).getView();
        // Waits for the balance request to fill the header before reading it.
        AppTestHelper.waitFor(() -> text(shop, R.id.diamonds_hold).equals("12"));
        assertEquals("5", text(shop, R.id.flowers_hold));
        ListView list = (ListView) shop.findViewById(R.id.mall_list);
        // Row indexes of the first item of each shelf type; row() fails the test right away if
        // either shelf is missing.
        int diamondRow = row(list, 3001);
        int flowerRow = row(list, 3003);

        // money → diamonds: WeChat pay goes to Ping++, which answers "fail"; 支付失败 is shown, the balance stays
        while (shadowOf(mall).getNextStartedActivityForResult() != null) {
            // earlier starts (this screen itself) are recorded there too
        }
        // The empty loop above drains the recorded starts, so the next
        // getNextStartedActivityForResult returns only the payment start.
        AppTestHelper.click(view(list, diamondRow).findViewById(R.id.purchase));
        ViewGroup channels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add);
        // Child 0 of the channel list is the channel whose trading is recorded as "wx" below.
        AppTestHelper.click(channels.getChildAt(0));
        // Uses peek, not get, so the awaited start is still queued for the next line to take.
        AppTestHelper.waitFor(() -> shadowOf(mall).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(mall).getNextStartedActivityForResult();
        assertEquals(mall.getPackageName() + ".wxapi.WXPayEntryActivity", pay.intent.getComponent().getClassName());
        // <pkg>.wxapi.WXPayEntryActivity is the payment SDK's entry (an alias of its PaymentActivity)
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        // The payment activity is built from the same intent, and its result code and intent are
        // fed back to the mall as if it had returned. Idling the main looper then lets the result
        // handler show its toast.
        shadowOf(mall).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("12", text(shop, R.id.diamonds_hold));
        // The server still holds 12 diamonds and the first trading row stays unpaid, so a failed
        // payment changes no balance.
        assertEquals(12, server.user(me).get("diamond"));
        Map<String, Object> trading = server.rows("tradings").get(0);
        assertEquals("wx", trading.get("channel"));
        assertEquals("unpaid", trading.get("status"));

        // diamonds → flowers: 10 diamonds for 10 flowers, on the server and on screen
        Shop tenFlowers = (Shop) list.getAdapter().getItem(flowerRow);
        // The item costs 10 diamonds. Starting from 12 diamonds and 5 flowers, buying it leaves 2
        // diamonds and 15 flowers, the numbers awaited next.
        assertEquals(10, tenFlowers.price_diamond);
        AppTestHelper.click(view(list, flowerRow).findViewById(R.id.purchase));
        confirm();
        AppTestHelper.waitFor(() -> text(shop, R.id.flowers_hold).equals("15"));
        assertEquals("2", text(shop, R.id.diamonds_hold));
        assertEquals(2, server.user(me).get("diamond"));
        assertEquals(15, server.user(me).get("flowers"));

        // too few diamonds now: the server's 434 message, nothing changes
        AppTestHelper.click(view(list, flowerRow).findViewById(R.id.purchase));
        // With 2 diamonds against a price of 10, the server refuses with code 434. The expected
        // toast text is taken from ApiException(434), so the test follows that class's message for
        // the code.
        confirm();
        String tooFew = new ApiException(434).getMessage();
        AppTestHelper.waitFor(() -> tooFew.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", text(shop, R.id.diamonds_hold));
        assertEquals(15, server.user(me).get("flowers"));
    }

    @Test
    public void womanGetsHerMall() throws Exception {
        // Registered directly with 0 rather than through registerAndLogin, so this account gets
        // the female mall checked below.
        server.register("13900001028", "secret28", 0);
        AppTestHelper.login("13900001028", "secret28");
        MallActActivity mall = FindTestSupport.openFromMine(FindTestSupport.openMain(4), "商城", MallActActivity.class);
        NewFemaleMallFrag hers = FindTestSupport.fragment(mall, NewFemaleMallFrag.class);
        assertTrue(hers.isAdded());
        // Exactly one fragment is attached, so only her mall is shown.
        assertTrue(mall.getSupportFragmentManager().getFragments().size() == 1);
    }

    @Test
    public void womansGiftShelfShowsTheStoredGiftsWhenFewerThanTwentyOne() throws Exception {
        server.register("13900002028", "secret28", 0);
        AppTestHelper.login("13900002028", "secret28");
        // Local gifts are cleared first, so the shelf holds only the five stored below.
        AppTestHelper.clearLocalGifts();
        List<GiftDB> shelf = new ArrayList<>();
        // Fetches the full gift list from the server. Errors are swallowed, which leaves shelf
        // empty and keeps the wait below from passing.
        AccountModel.getGift().subscribe(shelf::addAll, e -> { });
        AppTestHelper.waitFor(() -> !shelf.isEmpty());
        RealmDataService store = new RealmDataService(RuntimeEnvironment.getApplication());
        // Stores five gifts locally; subList(0, 5) needs the server to have returned at least
        // five. Five is under twenty-one, so the shelf shows the stored gifts and its adapter
        // count must reach exactly 5.
        for (GiftDB g : shelf.subList(0, 5)) {
            store.newGift(g).subscribe();
        }
        MallActActivity mall = FindTestSupport.openFromMine(FindTestSupport.openMain(4), "商城", MallActActivity.class);
        MallGiftFrag gifts = FindTestSupport.fragment(mall, MallGiftFrag.class);
        AppTestHelper.waitFor(() -> gifts.giftListAdapt.getCount() == 5);
    }

    /** The first row of that shelf (the list also holds the shelf headers). */
    private static int row(ListView list, int shelfType) {
        // Scans from the top so the first matching row wins. Header rows are not Shop instances
        // and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Shop && ((Shop) item).shelf_type == shelfType) {
                return i;
            }
        }
        // A missing shelf fails the test at once instead of returning an index.
        throw new AssertionError("no shelf " + shelfType);
    }

    private static View view(ListView list, int row) {
        // Builds a fresh row view from the adapter with no convertView, so a row can be clicked
        // even if the ListView has no child for it.
        return list.getAdapter().getView(row, null, list);
    }

    private static void confirm() {
        // Takes the most recent alert, which is the confirmation that the purchase click just
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppTestHelper.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

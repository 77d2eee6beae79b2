/*
 * Drives the crowdfunding publishing screens under Robolectric against the server held by
 * CrowdTestSupport, then reads the stored crowdfunding row to check what was saved. Each flow
 * opens its first screen from an intent and follows started activities with next. timeTextPhotos
 * runs the shared tail: pick a duration, enter a title and description, attach a photo and a
 * reward video, and submit. The tests check crowdfunding_type 4 for gifts, 2 for goods, 3 for cash
 * and 1 for flowers. Further cases cover the redirect to verification, a picker closed on rebuild,
 * a refused second flower crowdfunding and a goods flow with no product.
 */
package com.pellerio.crowdfunding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseFlowerActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGiftActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseGoodsActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.ChooseTimeForPublishCrowdfungdingActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForFlowerActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyActivity;
import com.pellerio.crowdfunding.publishCrowdfunding.activity.PublishCrowdfundingForGoodsAndMoneyImageActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.find.FindTestSupport;
import com.pellerio.find.activity.HIghQualityCrowActivity;
import com.pellerio.find.fragment.HighCrowFrag;
import com.pellerio.find.modle.Gift;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.view.ChooseMoreGoodsDialog;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a gift, goods, cash or flowers crowdfunding. */
@RunWith(RobolectricTestRunner.class)
public class PublishCrowdfundingTest {
    /**
     * JUnit creates a new test object for each test method, so every test gets its own support
     * instance; tearDown stops it.
     */
    private final CrowdTestSupport t = new CrowdTestSupport();

    @After
    public void tearDown() {
        t.stop();
    }

    /** A verified woman logged in to the app; returns {userId, token}. */
    private String[] verifiedWoman(String cell) {
        // The account is marked verified before logging in, so the app sees a verified account
        // from its first request.
        t.server.setVerified(t.server.register(cell, CrowdTestSupport.PASSWORD, 0));
        // Callers use element 0 as the author id in row lookups and element 1 as the request
        // token.
        return t.loginApp(cell, 0, 0, 0);
    }

    /**
     * getNextStartedActivity consumes the entry it returns, so successive calls walk through the
     * started screens in order. The started screen is then built through its full lifecycle from
     * the same intent, which keeps its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Time, text (and for cash a video), photos and the reward video; returns the stored crowdfunding. */
    private Map<String, Object> timeTextPhotos(ChooseTimeForPublishCrowdfungdingActivity time, int dayView, String me,
                                               boolean video) throws Exception {
        // The day goes in first; the cash test shows that next stays off until a day is chosen
        // after the amount.
        CrowdTestSupport.tap(time.findViewById(dayView));
        CrowdTestSupport.tap(time.findViewById(R.id.tv_next));
        PublishCrowdfundingForGoodsAndMoneyActivity text = next(time, PublishCrowdfundingForGoodsAndMoneyActivity.class);
        ((EditText) text.findViewById(R.id.ev_title)).setText("帮我一下");
        ((EditText) text.findViewById(R.id.ev_descrption)).setText("谢谢大家");
        // Only the cash flow records a video on the text screen; it is stored under "videos".
        if (video) {
            CrowdTestSupport.record(text, R.id.iv_take_video);
        }
        CrowdTestSupport.tap(text.findViewById(R.id.tv_next));
        PublishCrowdfundingForGoodsAndMoneyImageActivity photos = next(text, PublishCrowdfundingForGoodsAndMoneyImageActivity.class);
        // One photo and one recorded video; these give the single entries in pictures and
        // reward_video_ids.
        CrowdTestSupport.pickPhoto(photos);
        CrowdTestSupport.record(photos, R.id.iv_take_video);
        // Checked before tapping, so a disabled button fails here instead of leaving the wait
        // below to time out.
        assertTrue(photos.findViewById(R.id.tv_sure).isClickable());
        CrowdTestSupport.tap(photos.findViewById(R.id.tv_sure));
        // Uploading and creating happen asynchronously, so the test polls until exactly one row
        // exists for this author.
        TestSupport.waitFor(() -> t.rows("crowdfundings", "author_id", me).size() == 1);
        return t.rows("crowdfundings", "author_id", me).get(0);
    }

    @Test
    public void giftCrowdfundingIsCreatedWithTheChosenDaysAndUploads() throws Exception {
        String[] me = verifiedWoman("13900000041");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseGiftActivity.class).putExtra("giftId", "400001");
        ChooseGiftActivity gift = Robolectric.buildActivity(ChooseGiftActivity.class, intent).setup().get();
        // The price text fills once the gift details load; only after that is the choose row
        // tapped.
        TestSupport.waitFor(() -> ((TextView) gift.findViewById(R.id.tv_price)).getText().length() > 0);
        CrowdTestSupport.tap(gift.findViewById(R.id.rl_choose));
        ChooseTimeForPublishCrowdfungdingActivity time = next(gift, ChooseTimeForPublishCrowdfungdingActivity.class);

        Map<String, Object> c = timeTextPhotos(time, R.id.tv_two_day, me[0], false);
        assertEquals(4, ((Number) c.get("crowdfunding_type")).intValue());
        assertEquals("400001", c.get("product_id"));
        // tv_two_day gives expires − created = 2 × 86400 = 172800, so both stored times are in
        // seconds.
        assertEquals(2 * 86400L, ((Number) c.get("expires")).longValue() - ((Number) c.get("created")).longValue());
        assertEquals(1, ((List<?>) c.get("pictures")).size());
        assertEquals(1, ((List<?>) c.get("reward_video_ids")).size());
    }

    @Test
    public void unverifiedUserIsSentToVerification() {
        // This user logs in without being marked verified, so choosing the gift brings up an alert
        // instead of the time screen.
        t.loginApp("13900000042", 0, 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseGiftActivity.class).putExtra("giftId", "400001");
        ChooseGiftActivity gift = Robolectric.buildActivity(ChooseGiftActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((TextView) gift.findViewById(R.id.tv_price)).getText().length() > 0);
        CrowdTestSupport.tap(gift.findViewById(R.id.rl_choose));
        // The alert's positive button starts NameAuthenticationActivity.
        CrowdTestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(NameAuthenticationActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsCrowdfundingIsCreatedForTheChosenProductAndDefaultAddress() throws Exception {
        String[] me = verifiedWoman("13900000043");
        // The user's only address; the stored crowdfunding is expected to carry its id as
        // address_id.
        String addressId = TestSupport.call(t.server, "POST", "/users/" + me[0] + "/addresses", me[1],
                "name=小红&cell=13900000043&details=北京市朝阳区1号").get("address_id").asText();
        List<Object> square = new ArrayList<>();    // the square's first page stores her crowdfunding permits
        // The same list takes both items and errors, so any outcome ends the wait; which one
        // arrived is not checked.
        CrowdfundingModel.getOnePageCrowdfunding("1.0").subscribe(square::add, square::add);
        TestSupport.waitFor(() -> !square.isEmpty());

        // The product list for the given city loads asynchronously, hence the wait for a non-empty
        // adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HIghQualityCrowActivity.class).putExtra("cityId", "140");
        HIghQualityCrowActivity list = Robolectric.buildActivity(HIghQualityCrowActivity.class, intent).setup().get();
        HighCrowFrag products = FindTestSupport.fragment(list, HighCrowFrag.class);
        TestSupport.waitFor(() -> products.getPresenter().getAdapter().getCount() > 0);
        Gift goods = products.getPresenter().getAdapter().getItem(0);
        CrowdTestSupport.tap(products.getListView().getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        // The controller is kept instead of the activity, so the screen can be recreated below.
        ActivityController<ChooseGoodsActivity> goodsScreen = Robolectric.buildActivity(ChooseGoodsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // the sub-product picker open when the screen is rebuilt closes; it is opened again
        assertNotNull(subProducts(goodsScreen.get(), goods));
        goodsScreen.recreate();
        // Idling the main looper runs the work posted during recreation, including the picker
        // closing itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(goodsScreen.get().getSupportFragmentManager().findFragmentByTag("ChooseGoodsDialog"));
        // After recreate, get() returns the new activity instance, and the picker is opened again
        // on it.
        ChooseGoodsActivity screen = goodsScreen.get();
        ChooseMoreGoodsDialog subProducts = subProducts(screen, goods);
        CrowdTestSupport.tap(subProducts.getView().findViewById(R.id.tv_sure));
        ChooseTimeForPublishCrowdfungdingActivity time = next(screen, ChooseTimeForPublishCrowdfungdingActivity.class);

        Map<String, Object> c = timeTextPhotos(time, R.id.tv_one_day, me[0], false);
        assertEquals(2, ((Number) c.get("crowdfunding_type")).intValue());
        assertEquals(goods.product_id, c.get("product_id"));
        // The confirmed sub-product is the one whose id is the product id followed by "01", for
        // example product "X" gives "X01".
        assertEquals(goods.product_id + "01", c.get("sub_product_id"));
        assertEquals(addressId, c.get("address_id"));
    }

    /** Waits for the product, taps choose, confirms the city and returns the sub-product picker. */
    private static ChooseMoreGoodsDialog subProducts(ChooseGoodsActivity screen, Gift goods) {
        // All three waits must pass before rl_choose is tapped: the title ends with the product
        // name, the address is filled and the row is clickable.
        TestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_gift_title)).getText().toString().endsWith(goods.name));
        TestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_gift_address)).getText().length() > 0);
        TestSupport.waitFor(() -> screen.findViewById(R.id.rl_choose).isClickable());
        CrowdTestSupport.tap(screen.findViewById(R.id.rl_choose));
        // Robolectric has no location, so the screen asks to confirm a city outside the listed ones.
        CrowdTestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Null if the picker was not shown under this tag.
        return (ChooseMoreGoodsDialog) screen.getSupportFragmentManager().findFragmentByTag("ChooseGoodsDialog");
    }

    @Test
    public void cashCrowdfundingIsCreatedFromItsIntent() throws Exception {
        String[] me = verifiedWoman("13900000044");
        // Type 3 starts the cash flow directly at the time screen, where the amount is entered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTimeForPublishCrowdfungdingActivity.class).putExtra("type", 3);
        ChooseTimeForPublishCrowdfungdingActivity time = Robolectric.buildActivity(ChooseTimeForPublishCrowdfungdingActivity.class, intent).setup().get();
        // a day tapped before the amount is not kept, so the amount alone leaves next off
        CrowdTestSupport.tap(time.findViewById(R.id.tv_two_day));
        ((EditText) time.findViewById(R.id.et_money)).setText("88");
        assertFalse(time.findViewById(R.id.tv_next).isClickable());
        // Here tv_one_day is tapped after the amount, which turns next on; true adds the
        // text-screen video.
        Map<String, Object> c = timeTextPhotos(time, R.id.tv_one_day, me[0], true);
        assertEquals(3, ((Number) c.get("crowdfunding_type")).intValue());
        // The typed amount 88 is stored as funds.
        assertEquals(88, ((Number) c.get("funds")).intValue());
        assertEquals(1, ((List<?>) c.get("videos")).size());
    }

    @Test
    public void flowerCrowdfundingIsCreatedWithTextAndPhotos() throws Exception {
        // No verification step comes before this flow.
        String[] me = t.loginApp("13900000045", 0, 0, 0);
        ChooseFlowerActivity choose = Robolectric.buildActivity(ChooseFlowerActivity.class).setup().get();
        // btn_ok accepts the flower choice as shown and opens the publish screen.
        CrowdTestSupport.tap(choose.findViewById(R.id.btn_ok));
        PublishCrowdfundingForFlowerActivity publish = next(choose, PublishCrowdfundingForFlowerActivity.class);
        ((EditText) publish.findViewById(R.id.ev_title)).setText("送我十朵花");
        CrowdTestSupport.pickPhoto(publish);
        CrowdTestSupport.tap(publish.findViewById(R.id.tv_next));
        TestSupport.waitFor(() -> t.rows("crowdfundings", "author_id", me[0]).size() == 1);
        Map<String, Object> c = t.rows("crowdfundings", "author_id", me[0]).get(0);
        assertEquals(1, ((Number) c.get("crowdfunding_type")).intValue());
        assertEquals("送我十朵花", c.get("name"));
        assertEquals(10, ((Number) c.get("stocks")).intValue());

        // a second one while the first runs is refused, and the screen says so
        ShadowToast.reset();
        // The first crowdfunding is still running, so this submit must not create a second row.
        CrowdTestSupport.tap(publish.findViewById(R.id.tv_next));
        TestSupport.waitFor(() -> "填写的内容有问题，请稍后再试...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, t.rows("crowdfundings", "author_id", me[0]).size());
    }

    @Test
    public void goodsWithoutItsProductCloses() {
        verifiedWoman("13900000046");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTimeForPublishCrowdfungdingActivity.class).putExtra("type", 2);
        // Type 2 with no product extras finishes during creation, so the activity is already
        // finishing once setup returns.
        assertTrue(Robolectric.buildActivity(ChooseTimeForPublishCrowdfungdingActivity.class, intent).setup().get().isFinishing());
    }
}

/*
 * Drives the app in Robolectric from the launcher through sign-up, login, the reward dialog, the
 * publish popup, a feed item and a user's home page with its gift and flower panels. It goes on to
 * the ranking, system messages, settings and profile editing, all by synthetic touches. Each hop
 * pairs tap, which checks that the control is usable and dispatches a down/up pair at its centre,
 * with open, which consumes the started intent, builds that activity visible and sweeps its views
 * with assertScreenUsable. Screens already built stay alive, so later hops can start again from
 * earlier ones such as the preview or main screen.
 */
package com.pellerio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellerio.find.FindTestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.find.activity.RankingActivity;
import com.pellerio.login.AppTestHelper;
import com.pellerio.login.activity.EntranceActivity;
import com.pellerio.login.activity.FindPasswordActivity;
import com.pellerio.login.activity.LoginActivity;
import com.pellerio.login.activity.SignupActivity;
import com.pellerio.main.MainActivity;
import com.pellerio.message.UsersListFragment;
import com.pellerio.mine.activity.ModifyBirthdayActvity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.message.sysmessage.SystemMessageActivity;
import com.pellerio.setting.activity.SettingActivity;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;
import com.pellerio.trend.publicTrend.activity.TrendAddActivity;
import com.pellerio.view.OfficialDialog;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens near the start on a 360 x 740 dp phone, walked by touch from the launcher: each
 * touch goes to the control's centre through the window, each screen reached shows its controls
 * and texts with a size and inside the window (or inside a list or scroll view).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    /**
     * A stub server is started in setUp and stopped in tearDown for each test. Its users and posts
     * are what the screens load.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestHelper.startServer();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    @Test
    public void fromTheLauncherByTouch() throws Exception {
        // A second user, held as {id, token}, posts one trend through the API so the feed has an
        // item to tap later. The app's own user is only registered here and logs in through the
        // login screen.
        String[] other = {server.register("13900000077", "secret", 0), server.login("13900000077", "secret")};
        TestSupport.call(server, "POST", "users/" + other[0] + "/posts", other[1], "{\"words\":\"你好\"}");
        server.register("13900000001", "secret", 1);
        Activity preview = fromLauncher();
        Activity signup = tapOpens(preview, preview.findViewById(R.id.btn_signup), SignupActivity.class);
        ViewGroup steps = (ViewGroup) signup.findViewById(R.id.stepTabs);
        // Sign-up must show exactly four step tabs, and each tab's step view must pass
        // assertUsable.
        assertEquals(4, steps.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertUsable(steps.getChildAt(i).findViewById(R.id.step));
        }
        // Both sign-up and login start from the preview screen, which is still alive after the
        // first hop.
        Activity login = tapOpens(preview, preview.findViewById(R.id.btn_phone_login), LoginActivity.class);
        tapOpens(login, login.findViewById(R.id.tv_forget_password), FindPasswordActivity.class);
        ((TextView) login.findViewById(R.id.edit_cell)).setText("13900000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("secret");
        tap(login.findViewById(R.id.btn_login));
        // Login runs off the main thread. Waiting until the login screen is finishing ensures the
        // main screen's intent has been started before open reads it.
        TestSupport.waitFor(login::isFinishing);
        MainActivity main = (MainActivity) open(login, MainActivity.class);
        // After login a reward dialog appears over the main screen. Tapping its get-money control
        // must dismiss it before the bottom bar can be reached.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OfficialDialog);
        View reward = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertScreenUsable(reward);
        tap(reward.findViewById(R.id.tv_get_money));
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Bottom item 2 opens a publish popup rather than a page. That is why the later tabs map
        // items 0, 1, 3 and 4 onto pages 0, 1, 2 and 3.
        tap(main.getBottomNavigation().getChildAt(2));
        PopupWindow publish = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(publish.isShowing());
        tapOpens(main, publish.getContentView().findViewById(R.id.ll_text), TrendAddActivity.class);
        // The popup is dismissed by hand because it would otherwise cover the main screen for the
        // taps that follow.
        publish.dismiss();

        tab(main, 0, 0);
        ViewPager feeds = (ViewPager) main.findViewById(R.id.myviewpager);
        // The feed pager loads from the server asynchronously. The other user's post must appear
        // as a trendItem before it can be tapped.
        TestSupport.waitFor(() -> feeds.findViewById(R.id.trendItem) != null);
        Activity detail = tapOpens(main, feeds.findViewById(R.id.trendItem), TrendDetialActivity.class);
        Activity home = tapOpens(detail, detail.findViewById(R.id.icon), HomePageActivity.class);
        tap(home.findViewById(R.id.tv_send_gift));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The gift names fill in after the dialog shows, so the sweep waits for the first name
        // before checking.
        TestSupport.waitFor(() -> gifts.findViewById(R.id.tv_gift_name) != null);
        assertScreenUsable(gifts);
        assertUsable(gifts.findViewById(R.id.tv_gift_name));
        // The dialog is dismissed directly so the flower control on the home page can take the
        // next tap.
        ShadowDialog.getLatestDialog().dismiss();
        tap(home.findViewById(R.id.tv_send_flower));
        TestSupport.waitFor(() -> home.findViewById(R.id.rl_sendFlower).isShown());
        assertUsable(home.findViewById(R.id.rl_sendFlower));
        assertUsable(home.findViewById(R.id.tv_name));

        tab(main, 1, 1);
        tapOpens(main, main.findViewById(R.id.rank), RankingActivity.class);

        tab(main, 3, 2);
        // The messages page is reached through its fragment's view. The tapped target is the
        // parent row of the title text, not the text itself.
        View messages = FindTestSupport.fragment(main, UsersListFragment.class).getView();
        tapOpens(main, (View) messages.findViewById(R.id.tv_title).getParent(), SystemMessageActivity.class);

        tab(main, 4, 3);
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.ll_mine);
        // The last row of the mine list opens settings.
        tapOpens(main, rows.getChildAt(rows.getChildCount() - 1), SettingActivity.class);
        Activity data = tapOpens(main, main.findViewById(R.id.tv_edit), ModifyDataActivity.class);
        tapOpens(data, ((ViewGroup) data.findViewById(R.id.ll_modify)).getChildAt(1), ModifyBirthdayActvity.class);
    }

    /** Taps a bottom item, which must show that page. */
    private static void tab(MainActivity main, int item, int page) {
        tap(main.getBottomNavigation().getChildAt(item));
        // Item and page differ because item 2 opens a popup. For example, tab(main, 4, 3) taps the
        // fifth item and expects page 3.
        assertEquals(page, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Starts the launcher screen and the screen it hands on to. */
    private Activity fromLauncher() throws Exception {
        Activity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // 1700 ms of main-looper time lets the launcher's delayed work run, so it has started its
        // next screen before open reads the intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        // A null type accepts whichever screen the launcher chose.
        return open(entrance, null);
    }

    /** Taps the control and builds the screen it starts, which must be of that type. */
    private Activity tapOpens(Activity from, View control, Class<? extends Activity> type) throws Exception {
        tap(control);
        return open(from, type);
    }

    private Activity open(Activity from, Class<? extends Activity> type) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue. Each started screen
        // is therefore opened at most once, and a second call sees the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        // visible() attaches the window so views get measured and laid out. Without it every size
        // would be 0 and assertUsable would fail.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().visible().get();
        // One second of looper time lets posted layout, animations and first data callbacks run
        // before the sweep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertScreenUsable(screen.getWindow().getDecorView());
        return screen;
    }

    /** A touch down and up at the control's centre, sent to its window as the screen would. */
    private static void tap(View control) {
        // Asking the parents to bring the whole control into view scrolls any enclosing scroll or
        // list view first. A control below the fold can then still be checked and hit.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The centre is computed in window coordinates. A control at (20, 100) of size 200 x 48 is
        // touched at (120, 124).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = control.getRootView();
        // The events are sent to the root view, so they go through normal hit-testing. A control
        // covered by another view, or inside a parent that intercepts touches, does not receive
        // the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, which keeps the gesture a short tap rather than
        // a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of looper time lets the click handler, ButterKnife's re-enable post and
        // any started screen or dialog settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Shown, with a size, and inside its window. */
    private static void assertUsable(View view) {
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // The view's rectangle must lie wholly inside the root view. On this 720 px wide xhdpi
        // window, a 100 px wide view at x 300 passes (400 <= 720) and one at x 650 fails.
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** Every shown control and text outside lists and scroll views is usable. */
    private static void assertScreenUsable(View view) {
        // Hidden or gone subtrees are skipped. Scrolling containers are skipped too, because their
        // children may sit outside the window until scrolled to.
        if (view.getVisibility() != View.VISIBLE || view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof ScrollView || view instanceof ViewPager) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Only views that have an id and are clickable or show non-empty text are checked, so
        // unnamed decoration and empty labels never fail the sweep.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || text)) {
            assertUsable(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertScreenUsable(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

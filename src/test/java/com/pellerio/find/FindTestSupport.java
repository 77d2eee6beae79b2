/*
 * Static helpers shared by several test classes. openMain resets two static fragment fields by
 * reflection, builds MainActivity and taps a bottom item. fragment searches the activity's
 * fragments and their child fragments for a type. openFromMine taps a Mine row by its title and
 * passes the started intent to started, which builds the next screen. placard and call write to
 * the stub server through its own API or TestSupport.call. The helpers keep no state of their own;
 * only openMain changes static state, and only in the app's classes.
 */
package com.pellerio.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.login.AppTestHelper;
import com.pellerio.main.MainActivity;
import com.pellerio.mine.fragment.MineFragment;
import com.veldalin.pellerio.R;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the discover, ranking, mall and settings tests: the launcher's main screen, its
 * tabs and the Mine rows, the screen an activity started, and the server's banners.
 */
public class FindTestSupport {

    /** The main screen as the launcher shows it to a logged-in user, on the given bottom item. */
    public static MainActivity openMain(int bottomItem) throws Exception {
        // Mine and the trend tab keep their fragment in a static field: a new process starts without
        for (String[] single : new String[][]{{"com.pellerio.mine.fragment.MineFragment", "instance"},
                {"com.pellerio.trend.browseTrend.fragment.TrendFrag", "f"}}) {
            // Classes are named by string and looked up by reflection, so this code compiles
            // without access to those private static fields.
            Field f = Class.forName(single[0]).getDeclaredField(single[1]);
            f.setAccessible(true);
            // set(null, null) clears a static field; without it a later test would reuse a
            // fragment from an activity that was already destroyed.
            f.set(null, null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is chosen by clicking the bottom navigation's child view, as a user would,
        // rather than by setting the selection directly.
        AppTestHelper.click(main.getBottomNavigation().getChildAt(bottomItem));
        return main;
    }

    /** The first fragment of that type in the activity or in one of its fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        // Fails the test at once with the missing type's name, instead of letting a null cause an
        // exception later.
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Depth-first: child fragments are searched only for added fragments, and a match
            // among children wins over later siblings.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the Mine row with that title (Mine tab = bottom item 4) and returns the started screen. */
    public static <T extends Activity> T openFromMine(MainActivity main, String title, Class<T> type) {
        ViewGroup rows = (ViewGroup) fragment(main, MineFragment.class).getView().findViewById(R.id.ll_mine);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = (TextView) rows.getChildAt(i).findViewById(R.id.tv_item_title);
            // Rows without a tv_item_title view are skipped, so ll_mine may hold separators or
            // other views.
            if (t != null && title.equals(t.getText().toString())) {
                AppTestHelper.click(rows.getChildAt(i));
                return started(main, type);
            }
        }
        // Reached only when no row's title matches exactly, including when the text differs only
        // in spaces.
        throw new AssertionError("no Mine row " + title);
    }

    /** Builds the screen the activity started last, checking its class. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call gets the screen
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts a banner on the server. */
    public static void placard(StubServer server, String id) {
        // The banner's image URL points at files/placeholder.png on the stub server, and its link
        // at files/ followed by the id.
        server.addPlacard(id, server.baseUrl() + "files/placeholder.png", server.baseUrl() + "files/" + id);
    }

    /** A form request to the server as the user of that token; fails unless the server answers code 0. */
    public static void call(StubServer server, String token, String method, String path, String form) {
        // Only reorders the arguments: TestSupport.call takes the method and path before the
        // token.
        TestSupport.call(server, method, path, token, form);
    }
}

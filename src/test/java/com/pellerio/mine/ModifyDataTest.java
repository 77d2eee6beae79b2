/*
 * Edits the logged-in user's profile through ModifyDataActivity and its editor screens, checking
 * both the row text and the user record on a StubServer. Every test starts its own server and logs
 * in with the sex argument 1; the measurement tests log in again with 0. open() builds the screen
 * from the server record and waits until the nickname row shows the stored value. Each editor is
 * built from the intent the screen started, and its result is passed back with receiveResult. Rows
 * are addressed by child index in ll_modify: 0 nickname, 1 birthday, 5 car or measurements, 6
 * height.
 */
package com.pellerio.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.activity.ModifyBirthdayActvity;
import com.pellerio.mine.activity.ModifyBwhActvity;
import com.pellerio.mine.activity.ModifyDataActivity;
import com.pellerio.mine.activity.ModifyHeightActvity;
import com.pellerio.mine.activity.ModifyNameActvity;
import com.veldalin.pellerio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.next;
import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile through ModifyDataActivity and its sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDataTest {
    private StubServer server;
    /**
     * The user id; a test may replace it by logging in a second user before calling open().
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        me = MineTestSupport.loginApp(server, "13900002201", 1);
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    private ModifyDataActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyDataActivity.class);
        // The cast to int needs the server to store sex as an Integer; any other type throws
        // ClassCastException.
        intent.putExtra("sex", (int) server.user(me).get("sex"));
        intent.putExtra("uid", me);
        ModifyDataActivity screen = Robolectric.buildActivity(ModifyDataActivity.class, intent).setup().get();
        // The screen loads the profile asynchronously; a matching nickname in row 0 shows the load
        // finished.
        AppTestHelper.waitFor(() -> server.user(me).get("nickname").equals(row(screen, 0)));
        return screen;
    }

    private static View rowView(ModifyDataActivity screen, int i) {
        return ((LinearLayout) screen.findViewById(R.id.ll_modify)).getChildAt(i);
    }

    private static String row(ModifyDataActivity screen, int i) {
        return text(rowView(screen, i), R.id.tv_modify_content);
    }

    /** Taps a text row, types the value in ModifyNameActvity, saves, and hands its result back. */
    private ModifyNameActvity editText(ModifyDataActivity screen, int i, String value) throws Exception {
        // The row tap starts ModifyNameActvity; next returns the intent it was started with, which
        // the result is later tied to.
        AppTestHelper.click(rowView(screen, i));
        Intent intent = next(screen, ModifyNameActvity.class);
        ModifyNameActvity editor = Robolectric.buildActivity(ModifyNameActvity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_input_modify)).setText(value);
        // Cleared so the wait below can only see a toast raised by this save.
        ShadowToast.reset();
        AppTestHelper.click(editor.findViewById(R.id.tv_sure));
        // A successful save finishes the editor; a refused one shows a toast and keeps it open.
        AppTestHelper.waitFor(() -> editor.isFinishing() || ShadowToast.getLatestToast() != null);
        // The result goes back only on success; on failure the caller gets the editor and inspects
        // the toast itself.
        if (editor.isFinishing()) {
            shadowOf(screen).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    @Test
    public void nicknameCarAndAvatarAreStoredAndShownAgain() throws Exception {
        ModifyDataActivity screen = open();
        editText(screen, 0, "小明");
        assertEquals("小明", row(screen, 0));
        // For this user, row 5 holds the car.
        editText(screen, 5, "奥迪");
        assertEquals("奥迪", row(screen, 5));
        assertEquals("小明", server.user(me).get("nickname"));
        assertEquals("奥迪", server.user(me).get("car"));

        // avatar: camera icon → "从相册选择" → the gallery's picture → the crop writes temp.jpg → upload
        AppTestHelper.click(screen.findViewById(R.id.iv_camera));
        LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_add);
        // Child 1 of the dialog's item list is the gallery option.
        AppTestHelper.click(items.getChildAt(1));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A generated green image in the app cache stands for the picture chosen in the gallery.
        File picture = MineTestSupport.picture(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg", Color.GREEN);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop must write to temp.jpg in external storage, which the screen uploads
        // afterwards.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), output.getPath());
        // No crop activity runs in the test, so the test writes the cropped file itself before
        // returning RESULT_OK.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data; the screen reads the file at the output path.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        AppTestHelper.waitFor(() -> "上传头像成功了".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = (String) server.user(me).get("avatar");
        // The value is passed as the message, so a failure shows the avatar actually stored.
        assertTrue(avatar, avatar.contains("/files/"));

        // A fresh screen shows the values it loads from the server, not state kept by the first
        // screen.
        ModifyDataActivity again = open();
        assertEquals("小明", row(again, 0));
        assertEquals("奥迪", row(again, 5));
    }

    @Test
    public void measurementsOfANewWomanAreSetAndShown() throws Exception {
        // A second login with 0 replaces me, so open() and the server checks use this user.
        me = MineTestSupport.loginApp(server, "13900002203", 0);
        ModifyDataActivity screen = open();
        pickMeasurements(screen, R.id.pv_first, R.id.pv_two, R.id.pv_third);
        // Reads back as "bust-waist-hips"; tapping each of the three pickers once stores 75, 75
        // and 75.
        assertEquals("75-75-75", server.user(me).get("bust") + "-" + server.user(me).get("waist") + "-" + server.user(me).get("hips"));
        assertEquals("75-75-75", row(screen, 5));
    }

    @Test
    public void measurementsWithOnlyTheFirstSetOpenAgain() throws Exception {
        me = MineTestSupport.loginApp(server, "13900002204", 0);
        ModifyDataActivity screen = open();
        pickMeasurements(screen, R.id.pv_first);
        // Only the first picker was tapped, so the other two parts stay empty: 75, empty, empty
        // gives "75--".
        assertEquals("75--", row(screen, 5));

        AppTestHelper.click(rowView(screen, 5));
        ModifyBwhActvity again = Robolectric.buildActivity(ModifyBwhActvity.class, next(screen, ModifyBwhActvity.class)).setup().get();
        // The reopened editor shows the same partial value, so an empty waist and hips don't block
        // it.
        assertEquals("75--", text(again.getWindow().getDecorView(), R.id.tv_bwh_show));
    }

    /** Opens the measurements row, taps each given picker once, confirms and hands the result back. */
    private static void pickMeasurements(ModifyDataActivity screen, int... pickers) throws Exception {
        AppTestHelper.click(rowView(screen, 5));
        Intent intent = next(screen, ModifyBwhActvity.class);
        ModifyBwhActvity editor = Robolectric.buildActivity(ModifyBwhActvity.class, intent).setup().get();
        // The pickers are tapped in the order given; pickers that are not listed keep their
        // initial values.
        for (int picker : pickers) {
            touch(editor.findViewById(picker));
        }
        AppTestHelper.click(editor.findViewById(R.id.tv_sure));
        AppTestHelper.waitFor(editor::isFinishing);
        // The result is passed back unchecked, so this helper expects the save to succeed.
        shadowOf(screen).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** One tap near a picker's top left corner. */
    private static void touch(View picker) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) with the same timestamp and no meta state make one tap.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void weightAloneOfANewManSavesTheHeightShown() throws Exception {
        ModifyDataActivity screen = open();
        AppTestHelper.click(rowView(screen, 6));
        Intent intent = next(screen, ModifyHeightActvity.class);
        ModifyHeightActvity editor = Robolectric.buildActivity(ModifyHeightActvity.class, intent).setup().get();
        // Only pv_two is tapped, yet the save stores the height the editor showed, 180.
        touch(editor.findViewById(R.id.pv_two));
        AppTestHelper.click(editor.findViewById(R.id.tv_sure));
        AppTestHelper.waitFor(editor::isFinishing);
        assertEquals(180, server.user(me).get("height"));
    }

    @Test
    public void birthdayShownAtOpeningIsSavedOnConfirm() throws Exception {
        ModifyDataActivity screen = open();
        AppTestHelper.click(rowView(screen, 1));
        Intent intent = next(screen, ModifyBirthdayActvity.class);
        ModifyBirthdayActvity editor = Robolectric.buildActivity(ModifyBirthdayActvity.class, intent).setup().get();
        ShadowToast.reset();
        // The preselected date is confirmed without any change, so the birthday shown at opening
        // is what gets saved.
        AppTestHelper.click(editor.findViewById(R.id.tv_sure));
        AppTestHelper.waitFor(() -> editor.isFinishing() || ShadowToast.getLatestToast() != null);
        assertEquals("1990-07-16", server.user(me).get("birth"));
    }

    @Test
    public void nicknameOfAnotherUserGetsTheServers409Message() throws Exception {
        server.register("13900002202", MineTestSupport.PASSWORD, 0);
        String other = server.login("13900002202", MineTestSupport.PASSWORD);
        // The second user takes the nickname first, so the first user's save of it gets a 409 from
        // the server.
        MineTestSupport.call(server, "PUT", "users/" + server.userIdByCell("13900002202"), other, "nickname=%E5%B0%8F%E7%BA%A2");

        ModifyDataActivity screen = open();
        ModifyNameActvity editor = editText(screen, 0, "小红");
        // The toast shows the message ApiException builds for status 409.
        assertEquals(new com.pellerio.global.http.ApiException(409).getMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The editor stays open and the first user's stored nickname is unchanged.
        assertEquals("用户2201", server.user(me).get("nickname"));
    }
}

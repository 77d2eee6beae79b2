/*
 * Drives the real-name verification screen through the stub server. setUp logs in and clears a
 * static photo list on the screen by reflection. fill types a name and ID number, feeds photos
 * through the picker and viewer by faking their results, and feeds a recorded video through the
 * recorder's result. One test submits, then checks the server row and that Mine shows the
 * verifying state. The other marks the user verified first and expects the message for error 438.
 */
package com.pellerio.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pellerio.global.http.ApiException;
import com.pellerio.login.AppTestHelper;
import com.pellerio.mine.MineTestSupport;
import com.pellerio.mine.fragment.MineFragment;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.veldalin.gallery.ImagePickDetailActivity;
import com.veldalin.gallery.ImageSelectActivity;
import com.veldalin.pellerio.R;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;
import com.veldalin.shortvideo.util.ShortVideoRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.pellerio.mine.MineTestSupport.next;
import static com.pellerio.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification: name, ID number, two photos and a recorded video are uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
public class NameAuthenticationTest {
    private StubServer server;
    private String me;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = AppTestHelper.startServer();
        me = MineTestSupport.loginApp(server, "13900002301", 0);
        // Test pictures and the video are written to a device folder under the app's cache
        // directory.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device");
        // the screen keeps its photos in a static list
        Field photos = NameAuthenticationActivity.class.getDeclaredField("mData");
        photos.setAccessible(true);
        ((List<?>) photos.get(null)).clear();
    }

    @After
    public void tearDown() {
        AppTestHelper.stopServer(server);
    }

    /**
     * Turns files into file Uris, in the given order, in the form the picker's result carries.
     */
    private static ArrayList<Uri> uris(File... files) {
        ArrayList<Uri> out = new ArrayList<>();
        for (File f : files) {
            out.add(Uri.fromFile(f));
        }
        return out;
    }

    /** Fills the form: two photos from the picker (one removed in the viewer and picked again) and a recorded video. */
    private NameAuthenticationActivity fill() throws Exception {
        NameAuthenticationActivity screen = Robolectric.buildActivity(NameAuthenticationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_number)).setText("110101199001011234");
        // Two solid-colour pictures, red and blue, so front and back are different files.
        File front = MineTestSupport.picture(dir, "front.jpg", Color.RED);
        File back = MineTestSupport.picture(dir, "back.jpg", Color.BLUE);

        AppTestHelper.click(screen.findViewById(R.id.iv_identify1));
        Intent pick = next(screen, ImageSelectActivity.class);
        // receiveResult hands back a selection of both photos as if the picker had returned
        // RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, uris(front, back)));
        // the viewer returns the photos that are left: drop the first, keep the second
        AppTestHelper.click(screen.findViewById(R.id.iv_identify1));
        Intent view = next(screen, ImagePickDetailActivity.class);
        // The viewer is started with both held photos under gallery.resume.
        ArrayList<Uri> held = view.getParcelableArrayListExtra("gallery.resume");
        assertEquals(2, held.size());
        // subList(1, 2) keeps only back; copying it gives a plain ArrayList to put as the extra.
        ArrayList<Uri> left = new ArrayList<>(held.subList(1, 2));
        shadowOf(screen).receiveResult(view, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImagePickDetailActivity.EXTRA_RESULT_DATA, left));
        // one photo left: the other slot asks the picker again, resumed with the one that is left
        AppTestHelper.click(screen.findViewById(R.id.iv_identify2));
        Intent again = next(screen, ImageSelectActivity.class);
        // The picker is resumed with the single remaining photo; appending front brings the set
        // back to two.
        ArrayList<Uri> resumed = again.getParcelableArrayListExtra("gallery.resume");
        assertEquals(1, resumed.size());
        resumed.add(Uri.fromFile(front));
        shadowOf(screen).receiveResult(again, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, resumed));

        AppTestHelper.click(screen.findViewById(R.id.iv_video));
        Intent record = next(screen, MediaRecorderActivity.class);
        File video = new File(dir, "clip.mp4");
        // A few bytes are written so that the export path points to an existing, non-empty file.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShortVideoRes res = new ShortVideoRes();
        res.setExportPath(video.getPath());
        res.setExportThumbnail(MineTestSupport.picture(dir, "thumb.jpg", Color.GRAY).getPath());
        // res.get() produces the value placed under RESULT_KEY, the form in which the recorder's
        // result is read.
        shadowOf(screen).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra(ShortVideoRes.RESULT_KEY, res.get()));
        // The submit button must be clickable once a name, a number, two photos and a video are in
        // place.
        assertTrue(screen.findViewById(R.id.tv_authentication).isClickable());
        return screen;
    }

    @Test
    public void uploadsAndSendsThenMineShowsVerifying() throws Exception {
        NameAuthenticationActivity screen = fill();
        // Old toasts are cleared so the wait below sees only the toast from this submit.
        ShadowToast.reset();
        AppTestHelper.click(screen.findViewById(R.id.tv_authentication));
        AppTestHelper.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> rows = server.rows("authentications");
        assertEquals(1, rows.size());
        assertEquals("verifying", rows.get(0).get("status"));
        assertEquals("110101199001011234", rows.get(0).get("identity_id"));
        // Two pictures and one video reach the server row, matching what fill supplied.
        assertEquals(2, ((List<?>) rows.get(0).get("pictures")).size());
        assertEquals(1, ((List<?>) rows.get(0).get("videos")).size());

        // A fresh MineFragment is hosted to check that it picks up the verifying status from the
        // server.
        MineFragment mine = new MineFragment();
        MineTestSupport.host(mine);
        View v = mine.getView();
        // The resource name is used as it stands; the wait compares its string with the text in
        // tv_identif.
        AppTestHelper.waitFor(() -> v.getContext().getString(R.string.verifuing).equals(text(v, R.id.tv_identif)));
    }

    @Test
    public void applyingAgainAfterVerificationGets438() throws Exception {
        // Marking the user verified before submitting makes the server refuse the application with
        // 438.
        server.setVerified(me);
        NameAuthenticationActivity screen = fill();
        ShadowToast.reset();
        AppTestHelper.click(screen.findViewById(R.id.tv_authentication));
        String expected = new ApiException(438).getMessage();
        AppTestHelper.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open.
        assertFalse(screen.isFinishing());
    }
}

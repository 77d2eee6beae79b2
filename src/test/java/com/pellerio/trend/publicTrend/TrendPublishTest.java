/*
 * Publishes trends through the app's own screens under Robolectric and checks what reaches the
 * stub server. Each test opens MainActivity's publish menu, builds every activity it starts from
 * the consumed intent and hands results back with receiveResult, so the chain of picker or
 * recorder, add screen and feed runs as it would on a device. The device is set up in three
 * places: a shadow geocoder that names one city, a content provider serving pictures under
 * MediaStore's authority, and a last known network location. setUp logs in and publishes one older
 * post, so the server's posts hold row 0 before any test adds row 1.
 */
package com.pellerio.trend.publicTrend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pellerio.TestSupport;
import com.pellerio.global.model.AccountModel;
import com.pellerio.main.MainActivity;
import com.pellerio.trend.TrendTestSupport;
import com.pellerio.trend.browseTrend.fragment.TrendFrag;
import com.pellerio.trend.browseTrend.view.TrendListPresenter;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.model.TrendModel;
import com.pellerio.trend.publicTrend.activity.TrendAddActivity;
import com.pellerio.trend.publicTrend.activity.TrendVideoAddActivity;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;
import com.veldalin.gallery.ImageSelectActivity;
import com.veldalin.pellerio.R;
import com.veldalin.player.VideoPreviewActivity;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a text/photo trend and a video trend from MainActivity's publish menu,
 * against the stub server. The device's pictures live in a small MediaStore provider; the device's
 * position is a network fix that the geocoder turns into 上海市;浦东新区.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrendPublishTest.CityGeocoder.class)
public class TrendPublishTest {
    private static final String CELL = "13800138000";
    /**
     * A published post's locations hold the locality and sub-locality joined by a semicolon, which
     * is what CityGeocoder's address gives.
     */
    private static final String CITY = "上海市;浦东新区";

    private StubServer server;
    private Application app;
    private String userId;

    /** The device's geocoder: every position is in Pudong, Shanghai. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            address.setSubLocality("浦东新区");
            return Collections.singletonList(address);
        }
    }

    /** The pictures the device holds (content://media/external/images/media/N), newest first. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Static and shared by every test, so a test clears and refills it; index i-1 holds the
         * file that gets id i.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort, always returning every file as (_ID,
         * DATA), highest id first. With FILES [red, blue] that is (2, blue) then (1, red), so the
         * file added last counts as the newest.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = FILES.size(); i >= 1; i--) {
                cursor.addRow(new Object[]{(long) i, FILES.get(i - 1).getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Starts the stub server and clears static screen state in the same way as
        // TrendTestSupport.
        server = TestSupport.startServer();
        TrendTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt interrupts the picker or the location lookup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.54);
        // The provider is enabled and given a last known location, so a position is at hand at
        // once; CityGeocoder turns any position into CITY.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        userId = server.register(CELL, "123456", 1);
        final boolean[] loggedIn = {false};
        // Only a success sets the flag; a failure is printed and the wait goes on.
        AccountModel.login(CELL, "123456", "robolectric", "0").subscribe(a -> loggedIn[0] = true, Throwable::printStackTrace);
        idleUntil(() -> loggedIn[0]);
        assertEquals(userId, AccountModel.getAccount().getUser_id());

        // An older post, so the square is not empty when the app shows it.
        TrendPublishbean first = new TrendPublishbean();
        // Published through TrendModel directly rather than through the screens; it becomes posts
        // row 0, which is why the tests read row 1.
        first.setWords("第一条");
        final boolean[] posted = {false};
        TrendModel.publishTrend(userId, first).subscribe(p -> posted[0] = true, Throwable::printStackTrace);
        idleUntil(() -> posted[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoTrend_picksTwoPictures_uploadsThemAndPostsWithCity() throws Exception {
        File red = picture("red.jpg", Color.RED);
        File blue = picture("blue.jpg", Color.BLUE);
        // FILES is static, so it is cleared before this test's two pictures go in; blue, added
        // last, gets id 2 and is listed first.
        DeviceMediaStore.FILES.clear();
        DeviceMediaStore.FILES.add(red);
        DeviceMediaStore.FILES.add(blue);
        // Registered under MediaStore's authority, so the picker's queries reach this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // The pictures' bytes as the media provider streams them (a provider's file descriptors
        // cannot be closed under this JVM's module rules).
        for (int i = 1; i <= DeviceMediaStore.FILES.size(); i++) {
            // Each supplier returns a fresh stream over bytes read once here, and its uri id i
            // matches the id the provider gives FILES[i-1].
            byte[] bytes = Files.readAllBytes(DeviceMediaStore.FILES.get(i - 1).toPath());
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i), () -> new ByteArrayInputStream(bytes));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        publishMenu(main, R.id.ll_picture);

        // The picker shows the device's two pictures; pick both, newest (blue) first.
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The picture entry starts the image picker; getNextStartedActivity consumes its intent,
        // so the next call returns the add screen's.
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Positions follow the provider's order, so 0 is blue and 1 is red; this pick order is
        // kept through the upload.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.gallery_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result to MainActivity, which responds by starting the add screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendAddActivity.class.getName(), addIntent.getComponent().getClassName());
        TrendAddActivity add = Robolectric.buildActivity(TrendAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_comment)).setText("周末去看海");
        assertTrue(add.findViewById(R.id.tv_publish).isEnabled());
        add.findViewById(R.id.tv_publish).performClick();
        // The add screen finishes once publishing is done; waiting for that means the server's row
        // is complete before it is read.
        idleUntil(add::isFinishing);

        // The server holds the post: the text, the city and the two uploaded pictures in order.
        Map<String, Object> row = server.rows("posts").get(1);
        assertEquals("周末去看海", row.get("words"));
        assertEquals(CITY, row.get("locations"));
        List<?> keys = (List<?>) row.get("pictures");
        assertEquals(2, keys.size());
        // Picture keys are addresses on the stub server; fetching them shows the uploaded bytes
        // equal the files, in pick order, blue then red.
        assertArrayEquals(Files.readAllBytes(blue.toPath()), fetch(keys.get(0).toString()));
        assertArrayEquals(Files.readAllBytes(red.toPath()), fetch(keys.get(1).toString()));

        // Back on the feed the new post is on top; so it is in the server's square.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Handing the add screen's result back to MainActivity puts the new post on top of the
        // feed's adapter; newInstance returns the static TrendFrag the activity shows.
        TrendListPresenter feed = TrendFrag.newInstance().mTreadListFrag.getPresenter();
        assertEquals(row.get("post_id"), feed.getAdapter().getItem(0).post_id);
        // The server's own first page agrees, with both pictures attached and the first one
        // fetching as blue.
        Trend top = square().get(0);
        assertEquals(row.get("post_id"), top.post_id);
        assertEquals(2, top.pictures.size());
        assertArrayEquals(Files.readAllBytes(blue.toPath()), fetch(top.pictures.get(0).picture_url));
    }

    @Test
    public void textTrend_sendButtonDisabledWithoutTextOrPicture() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        publishMenu(main, R.id.ll_text);

        Intent addIntent = shadowOf(main).getNextStartedActivity();
        TrendAddActivity add = Robolectric.buildActivity(TrendAddActivity.class, addIntent).setup().get();
        EditText text = (EditText) add.findViewById(R.id.et_comment);
        // Publishing stays disabled until the text has non-blank content: empty and
        // whitespace-only text keep it off, and clearing the text turns it off again.
        assertFalse(add.findViewById(R.id.tv_publish).isEnabled());
        text.setText("   ");
        assertFalse(add.findViewById(R.id.tv_publish).isEnabled());
        text.setText("你好");
        assertTrue(add.findViewById(R.id.tv_publish).isEnabled());
        text.setText("");
        assertFalse(add.findViewById(R.id.tv_publish).isEnabled());
    }

    @Test
    public void textTrend_firstPostOnEmptySquare_showsOnFeed() {
        final boolean[] deleted = {false};
        // Deleting setUp's post leaves the server's square empty, so this test covers the feed's
        // very first post.
        TrendModel.deleteTrend(userId, server.rows("posts").get(0).get("post_id").toString())
                .subscribe(o -> deleted[0] = true, Throwable::printStackTrace);
        idleUntil(() -> deleted[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        publishMenu(main, R.id.ll_text);

        Intent addIntent = shadowOf(main).getNextStartedActivity();
        TrendAddActivity add = Robolectric.buildActivity(TrendAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_comment)).setText("第一次发动态");
        add.findViewById(R.id.tv_publish).performClick();
        idleUntil(add::isFinishing);

        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TrendListPresenter feed = TrendFrag.newInstance().mTreadListFrag.getPresenter();
        // Exactly one item: the empty feed now holds only the new post.
        assertEquals(1, feed.getAdapter().getAllData().size());
        assertEquals("第一次发动态", feed.getAdapter().getItem(0).words);
    }

    @Test
    public void videoTrend_recordsPreviewsUploadsAndPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        publishMenu(main, R.id.ll_video);

        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), record.getComponent().getClassName());
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, record).setup().get();
        // The record button's click sets the recorder's result, which MainActivity receives next.
        recorder.findViewById(R.id.shortvideo_record).performClick();
        shadowOf(main).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        Intent addIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendVideoAddActivity.class.getName(), addIntent.getComponent().getClassName());
        // The recorded file's path travels as the path extra and is checked against the preview
        // and the upload below.
        String path = addIntent.getStringExtra("path");
        TrendVideoAddActivity add = Robolectric.buildActivity(TrendVideoAddActivity.class, addIntent).setup().get();

        // Touching the looping preview opens the player on the recorded file.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is the touch; the preview answers it by starting the
        // player.
        add.findViewById(R.id.videoview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent play = shadowOf(add).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("path"));
        // The player must stay open when started with that path.
        assertFalse(Robolectric.buildActivity(VideoPreviewActivity.class, play).setup().get().isFinishing());

        ((EditText) add.findViewById(R.id.et_comment)).setText("海边的风");
        add.findViewById(R.id.tv_publish).performClick();
        idleUntil(add::isFinishing);

        Map<String, Object> row = server.rows("posts").get(1);
        assertEquals("海边的风", row.get("words"));
        assertEquals(CITY, row.get("locations"));
        List<?> videos = (List<?>) row.get("videos");
        assertEquals(1, videos.size());
        // The stored video key fetches back the recorded file's exact bytes.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), fetch(videos.get(0).toString()));

        Trend top = square().get(0);
        assertEquals(row.get("post_id"), top.post_id);
        assertNotNull(top.videos.get(0).thumbnail);
        // The square's top post carries a thumbnail for its video, and it fetches as non-empty
        // content.
        assertTrue(fetch(top.videos.get(0).thumbnail).length > 0);
    }

    /** Opens MainActivity's publish menu and taps one of its entries. */
    private void publishMenu(MainActivity main, int entry) {
        // Shows the menu, finds it as the application's latest popup window, clicks the entry and
        // idles the looper so the resulting start is queued.
        main.showPublishPopWindow();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(entry).performClick();
        idle();
    }

    /** The server's square as the app reads it. */
    private List<Trend> square() {
        final List<Trend> out = new ArrayList<>();
        final boolean[] done = {false};
        // Reads the first page through the app's TrendModel; an error is only printed and leaves
        // done false.
        TrendModel.getFirstPageTrendList().subscribe(list -> {
            out.addAll(list);
            done[0] = true;
        }, Throwable::printStackTrace);
        idleUntil(() -> done[0]);
        return out;
    }

    private File picture(String name, Color color) throws Exception {
        // Headless mode lets AWT draw and encode images without a display.
        System.setProperty("java.awt.headless", "true");
        // A 320 by 240 solid-colour JPEG under the app's files/DCIM directory, where the
        // provider's DATA paths point.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        File dir = new File(app.getFilesDir(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in 8 KB chunks until read returns -1, then returns every byte read.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void idle() {
        // Runs the work queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) {
        // The same wait as TrendTestSupport.waitUntil, for conditions that throw nothing and need
        // no label.
        TestSupport.waitFor(done);
    }
}

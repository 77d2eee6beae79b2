/*
 * Wraps TestSupport for the crowdfunding screens. Creating an instance starts a stub server and
 * clears the shared publish state, so a test holds one as a field and calls stop afterwards. Users
 * and crowdfundings are made through the server's API, while loginApp logs the app itself in and
 * fills the local gift store before any screen is built. pickPhoto and record give a screen the
 * activity results it would get back from the picker and the recorder.
 */
package com.pellerio.crowdfunding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.TestSupport;
import com.pellerio.crowdfunding.publishCrowdfunding.model.SendCrowdfunding;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.AccountModel;
import com.veldalin.gallery.ImageSelectActivity;
import com.veldalin.pellerio.R;
import com.veldalin.shortvideo.ui.record.MediaRecorderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the crowdfunding tests: the stub server, logging the app in as LoginPresenter
 * does, data made through the server's API, and the picker / recorder results of the publish steps.
 */
public class CrowdTestSupport {
    /**
     * Every user made here shares this password, so user and loginApp can log in with any cell
     * they registered.
     */
    public static final String PASSWORD = "123456";
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Field initialisers run before the constructor body, so the server is up and static state is
     * cleared before the SendCrowdfunding reset. JUnit makes a new test object, and with it a new
     * support object, for each test method.
     */
    public final StubServer server = TestSupport.startServer();

    /** The publish steps share one SendCrowdfunding in a static field; each test starts a new one. */
    public CrowdTestSupport() {
        TestSupport.setStatic(SendCrowdfunding.class, "instance", null);
    }

    /** A tap; ButterKnife and dialog buttons finish their clicks through the main looper. */
    public static void tap(View view) {
        // The idle lets click handlers finish work they post to the main looper. Unlike a
        // dispatched touch, performClick skips hit-testing, so covered views are still clicked.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        // Logging out before stopping the server keeps the next test from starting with this
        // test's account.
        AccountModel.logout();
        server.stop();
    }

    /** A user registered on the server; returns {userId, token}. */
    public String[] user(String cell, int sex) {
        String id = server.register(cell, PASSWORD, sex);
        return new String[]{id, server.login(cell, PASSWORD)};
    }

    /** Logs the app in (AccountModel.login; registers the cell unless known) and stores the gift shelf and balances; returns {userId, token}. */
    public String[] loginApp(String cell, int sex, int flowers, int diamonds) {
        // A cell already on the server is reused, so calling loginApp twice with one cell does not
        // register it again. The balance is set either way.
        String id = server.userIdByCell(cell) != null ? server.userIdByCell(cell) : server.register(cell, PASSWORD, sex);
        server.setBalance(id, flowers, diamonds);
        List<Object> done = new ArrayList<>();
        // Success and error both land in done, so the wait ends in either case.
        AccountModel.login(cell, PASSWORD, "test-device", "0").subscribe(done::add, done::add);
        TestSupport.waitFor(() -> !done.isEmpty());
        List<Object> gifts = new ArrayList<>();
        // The wait needs at least one item. An empty gift list leaves gifts empty, and the wait
        // runs to its 60 s bound.
        AccountModel.getGift().subscribe(gifts::addAll, gifts::add);
        TestSupport.waitFor(() -> !gifts.isEmpty());
        RealmDataService store = new RealmDataService(RuntimeEnvironment.getApplication());
        for (Object g : gifts) {
            // Each gift is written into the local RealmDataService store, and subscribe is what
            // starts each write.
            store.newGift((GiftDB) g).subscribe();
        }
        return new String[]{id, AccountModel.getAccount().getToken()};
    }

    /** A crowdfunding published through the server (type 4 raises gift 400001, type 3 has a video); returns its id. */
    public String publish(String[] author, int type, int goal, String name) throws Exception {
        // Type 4 names product 400001 as the object to raise. Other types send no objects, and
        // only type 3 adds a video entry.
        String objects = type == 4 ? "[{\"object_url\":{\"product_id\":\"400001\",\"sub_product_id\":\"400001\"}}]" : "[]";
        // TestSupport.call sends this body as JSON because it starts with "{". The goal fills both
        // funds and stocks, so a goal of 10 gives ten stocks.
        call("POST", "/users/" + author[0] + "/crowdfundings", author[1],
                "{\"name\":\"" + name + "\",\"descriptions\":\"说明\",\"funds\":" + goal + ",\"stocks\":" + goal
                        + ",\"crowdfunding_type\":" + type + ",\"duration\":\"86400\",\"locations\":\"上海市\","
                        + "\"pictures\":[{\"picture_url\":\"p.jpg\",\"width\":4,\"height\":3}],\"objects\":" + objects
                        + (type == 3 ? ",\"videos\":[{\"video_url\":\"v.mp4\"}]}" : "}"),
                "application/json");
        // The newest crowdfunding is taken as the last matching row. This relies on server.rows
        // listing rows in the order they were made.
        List<Map<String, Object>> mine = rows("crowdfundings", "author_id", author[0]);
        return (String) mine.get(mine.size() - 1).get("crowdfunding_id");
    }

    /** Supports a gift crowdfunding with diamonds through the server. */
    public void fund(String[] who, String authorId, String crowId, int stocks) throws Exception {
        // The request is sent with who's token on the author's crowdfunding path. The body has no
        // leading "{", so it goes as a form.
        call("POST", "/users/" + authorId + "/crowdfundings/" + crowId + "/funds", who[1],
                "stocks=" + stocks + "&channel=jwl_sys", "application/x-www-form-urlencoded");
    }

    /**
     * Rows of one kind are filtered by equals on a single field, so the value's type must match
     * the stored one: a String id never matches an Integer. The value must not be null.
     */
    public List<Map<String, Object>> rows(String kind, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : server.rows(kind)) {
            if (value.equals(row.get(field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Taps the photo grid's add cell and answers the picker with one new picture. */
    public static void pickPhoto(Activity screen) throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // The add cell is the adapter's last position, so with two pictures already in the grid,
        // position 2 is clicked.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The temporary file is a real 40 x 30 JPEG, so code that decodes the picked picture gets
        // valid dimensions.
        File f = File.createTempFile("pic", ".jpg");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().setColor(Color.PINK);
        img.getGraphics().fillRect(0, 0, 40, 30);
        ImageIO.write(img, "jpg", f);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(f));
        // The picture's file Uri comes back under the picker's result key, as though the user had
        // chosen it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, picked));
    }

    /** Taps a record view, records with the recorder screen and hands its result back. */
    public static void record(Activity screen, int viewId) {
        tap(screen.findViewById(viewId));
        Intent rec = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), rec.getComponent().getClassName());
        // The recorder is built with the very intent the screen started, and then its record
        // button is clicked. That finishes it with RESULT_OK and the two file paths, or leaves it
        // open with no result if writing failed.
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, rec).setup().get();
        tap(recorder.findViewById(R.id.shortvideo_record));
        // The recorder's result code and data reach the screen's onActivityResult through the
        // shadow, matched to the original request.
        shadowOf(screen).receiveResult(rec, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    private JsonNode call(String method, String path, String token, String body, String type) {
        return TestSupport.call(server, method, path, token, body);
    }
}

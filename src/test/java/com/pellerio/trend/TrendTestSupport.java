/*
 * Holds the steps the trend tests share: the constructor starts the stub server and resets static
 * app state, the helpers register users and make posts, comments and follows through the server's
 * HTTP API, and loginApp logs the app in the way its login screen does. waitUntil runs main-looper
 * work until a condition holds, and stop logs out and stops the server, so each test creates one
 * instance in setUp and stops it in tearDown after closing its screens. Users are passed around as
 * {userId, token} arrays whose token authorizes the calls made as that user.
 */
package com.pellerio.trend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.TestSupport;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.AccountModel;
import com.pellerio.tool.RxBus;
import com.pellerio.trend.browseTrend.fragment.TrendFrag;

import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Shared steps of the trend tests: the in-process stub server, logging in the way the app does,
 * making data through the server's HTTP API, and idling the main looper while the io thread works.
 */
public class TrendTestSupport {
    /**
     * Every user made here shares this password.
     */
    public static final String PASSWORD = "123456";
    private static final ObjectMapper JSON = new ObjectMapper();

    public final StubServer server;

    public TrendTestSupport() throws Exception {
        server = TestSupport.startServer();
        resetStatics();
    }

    /** Clears what the trend screens keep in static fields, beyond TestSupport.startServer's reset. */
    public static void resetStatics() {
        // TrendFrag keeps one instance in a static field; a new screen starts from a new one.
        TestSupport.setStatic(TrendFrag.class, "f", null);
        RealmDataService.delete();
        // Dialogs of earlier tests still listen on the app's event bus; start a new one.
        TestSupport.setStatic(RxBus.class, "sDefault", null);
    }

    public void stop() {
        AccountModel.logout();
        server.stop();
    }

    public interface Check {
        /**
         * May throw, so checks can call the app's code directly; a thrown exception fails the wait
         * as an AssertionError named by what.
         */
        boolean ok() throws Exception;
    }

    /** Runs main-looper work until the check holds (TestSupport.waitFor). */
    public static void waitUntil(String what, Check check) {
        TestSupport.waitFor(() -> {
            try {
                return check.ok();
            } catch (Exception e) {
                throw new AssertionError(what, e);
            }
        });
    }

    /** Registers a user on the server; returns {userId, token}. */
    public String[] user(String cell, int sex) {
        String id = server.register(cell, PASSWORD, sex);
        return new String[]{id, server.login(cell, PASSWORD)};
    }

    /**
     * Logs in as LoginPresenter does: AccountModel.login (stores the account), then the gift shelf
     * (stores flower/diamond balances) into the local gift store. Returns {userId, token}.
     */
    public String[] loginApp(String cell, int flowers, int diamonds) throws Exception {
        // The logged-in user is always registered with sex 1, and its balance is set before login
        // so the gift shelf the app reads carries it.
        String id = server.register(cell, PASSWORD, 1);
        server.setBalance(id, flowers, diamonds);
        final List<Object> done = new ArrayList<>();
        // An error ends the wait just as a success does, because both land in done.
        AccountModel.login(cell, PASSWORD, "test-device", "0").subscribe(a -> done.add(a), e -> done.add(e));
        waitUntil("login", () -> !done.isEmpty());
        final List<Object> gifts = new ArrayList<>();
        AccountModel.getGift().subscribe(list -> gifts.addAll(list), e -> gifts.add(e));
        // The shelf's gifts or its error fill gifts; an empty shelf adds nothing, so this wait
        // needs the server to return at least one gift.
        waitUntil("gift shelf", () -> !gifts.isEmpty());
        RealmDataService store = new RealmDataService(RuntimeEnvironment.getApplication());
        for (Object g : gifts) {
            store.newGift((GiftDB) g).subscribe();
        }
        return new String[]{id, AccountModel.getAccount().getToken()};
    }

    /** A post by the token's user; returns its post_id. */
    public String post(String[] author, String words) throws Exception {
        // Keeps consecutive posts at least 2 ms apart; the feed tests rely on the order in which
        // posts were made.
        Thread.sleep(2);
        return call("POST", "/users/" + author[0] + "/posts", author[1], "{\"words\":\"" + words + "\"}", true)
                .get("post_id").asText();
    }

    public void comment(String[] who, String authorId, String postId, String toUserId, String content) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("to_user_id", toUserId);
        form.put("content", content);
        // The post's owner is in the path while who's token sends the comment; the fields go
        // form-encoded in insertion order, for example to_user_id=0&content=bad+words.
        call("POST", "/users/" + authorId + "/posts/" + postId + "/comments", who[1], form(form), false);
    }

    public void follow(String[] who, String targetId) throws Exception {
        // A PUT with no body, made with who's token, follows targetId.
        call("PUT", "/users/" + targetId + "/follow", who[1], null, false);
    }

    /** Adds a banner to the server's placard list. */
    public void placard(String id, String pic, String url) {
        server.addPlacard(id, pic, url);
    }

    /** Stored rows of one kind whose field equals value. */
    public List<Map<String, Object>> rows(String kind, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : server.rows(kind)) {
            // Compared with value.equals, so value must not be null and must have the type the row
            // stores, such as a comment_id taken from another row.
            if (value.equals(row.get(field))) {
                out.add(row);
            }
        }
        return out;
    }

    private static String form(Map<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** One API call; returns the envelope's data, failing on a non-zero code. */
    private JsonNode call(String method, String path, String token, String body, boolean json) {
        return TestSupport.call(server, method, path, token, body);
    }
}

/*
 * Gives all tests the stub server, reflective resets of static fields, a looper-driven wait and a
 * raw HTTP client for the server's API. startServer has to run before any screen is built, since
 * it rewrites the base URL property and clears account and preference state. waitFor follows every
 * asynchronous step. call lets a test create data as users other than the one the app is logged in
 * as.
 */
package com.pellerio;

import android.os.Looper;

import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.AccountPreferences;
import com.pellerio.tool.CommonSharedPreference;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub server the app talks to, a clean start for what the app keeps in
 * static fields (all test classes run in one JVM), and waiting on the main looper while the app's
 * io threads work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stub server on a free port, points the app at it and clears the app's leftover
     * static state (no account, fresh preferences, ButterKnife's click debounce on).
     */
    public static StubServer startServer() {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one.
        StubServer server = StubServer.start(0);
        System.setProperty("pellerio.base_url", server.baseUrl());
        // Nulling the cached preferences handle makes the app open them again rather than reuse
        // the previous test's.
        CommonSharedPreference.share_pf = null;
        AccountModel.logout();
        AccountPreferences.setLastAccount(null);
        // ButterKnife re-enables taps through the main looper after each one; a test that ended
        // right after a tap must not leave them off for the next test.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Sets a static field the app keeps across screens (e.g. a single fragment instance). */
    public static void setStatic(Class<?> owner, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on owner itself, not inherited ones.
            // setAccessible opens private fields, and the null receiver fits static fields only.
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // Reflective failures become an AssertionError, so a renamed or missing field fails
            // the test at once.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds. The bound (60 s) is only there so a broken
     * test ends; a passing one returns as soon as the condition holds, on a slow machine too.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 60_000_000_000 ns is 60 s. nanoTime is used because it does not jump when the wall clock
        // changes.
        long end = System.nanoTime() + 60_000_000_000L;
        // Idling first runs work already posted, so a condition that needs only main-thread
        // callbacks holds on the first check without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The 10 ms sleep gives background threads time to finish and post their results
                // to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs callbacks posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One call to the server's HTTP API as the token's user (another user than the app's, or the
     * test making data); body null, JSON (starting with "{") or a form. Returns the envelope's
     * data, failing unless the server answers code 0.
     */
    public static JsonNode call(StubServer server, String method, String path, String token, String body) {
        try {
            String base = server.baseUrl().endsWith("/") ? server.baseUrl() : server.baseUrl() + "/";
            HttpURLConnection c = (HttpURLConnection) new URL(base + path.replaceFirst("^/", "")).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("JWL-User-Token", token);
            if (body != null) {
                c.setDoOutput(true);
                // The content type is chosen from the body alone. "{...}" goes as JSON, and
                // anything else, such as "stocks=2&channel=jwl_sys", goes as a form.
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8"
                        : "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status. The catch below turns that into an
            // AssertionError naming the request.
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            JsonNode answer = new ObjectMapper().readTree(buf.toString("UTF-8"));
            // Answers are read as an envelope with code and data. Any code other than 0 fails the
            // test with the whole answer in the message.
            if (answer.get("code").asInt() != 0) {
                throw new AssertionError(method + " " + path + " -> " + answer);
            }
            return answer.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }
}

package com.pellerio;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub server the app talks to, and waiting on the main looper while the
 * app's io threads work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stub server on a free port and points the app at it.
     */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("pellerio.base_url", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in time");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.quavivik.app;

import android.os.Looper;

import com.quavivik.stub.ShopServer;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests: started once per sandbox on a free port of 127.0.0.1, the JVM's
 * proxy setting pointed at it, its state reset for each test.
 */
public final class TestShop {
    private static ShopServer server;

    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (answers are delivered there). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

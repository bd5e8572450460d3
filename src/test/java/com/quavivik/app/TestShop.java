package com.quavivik.app;

import android.os.Looper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.peldanor.core.http.RemoteServiceListener;
import com.peldanor.core.http.volley.SingleRequestQueue;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.stub.ShopServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests: started once per sandbox on a free port of 127.0.0.1, the JVM's
 * http and https proxy settings pointed at it, its state reset for each test.
 */
public final class TestShop {
    private static ShopServer server;
    private static RequestQueue queue;

    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        // https goes through the stand-in's CONNECT proxy; its certificate is trusted through the
        // trust store setting, read once by the default SSLContext (so set before any TLS use)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
        server.reset();
        queue = SingleRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        cancelAnswers();
        // Glide is one per process, and a load that an earlier test left running never completes
        // (its answer went to that test's cleared looper): a fresh Glide, as each launch has
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Answers still on their way to an earlier test's screens must not reach this test. */
    static void cancelAnswers() {
        if (queue != null) queue.cancelAll(request -> true);
    }

    /** Logs the seed member in through the app's own service and saves it as LoginDialog does. */
    public static void login(final Context context) {
        AccountLoginRequest request = new AccountLoginRequest();
        request.setPhone("13800138000");
        request.setPasswordEnc(CommonUtils.MD5("123456"));
        final AccountLoginResponse[] got = new AccountLoginResponse[1];
        RemoteServiceFactory.getInstance().getAccountService(context).login(request,
                new RemoteServiceListener<AccountLoginResponse>() {
                    public void ok(AccountLoginResponse body) { got[0] = body; }
                    public void failue(int errorCode, String errMsg) { fail(errMsg); }
                });
        waitFor(() -> got[0] != null);
        SharedPreferenceUtils.putValueAndKey(context, "userToken", RemoteServiceFactory.getInstance().getUserToken());
        SharedPreferenceUtils.putValueAndKey(context, "memberId", got[0].getMemberId());
        SharedPreferenceUtils.putValueAndKey(context, "isLoaded", "1");
        CommonUtils.isExited = false;
    }

    /** Sends a request through the app's own service and waits for its answer; a failure fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<RemoteServiceListener<T>> request) {
        final Object[] got = new Object[1];
        request.accept(new RemoteServiceListener<T>() {
            public void ok(T t) { got[0] = t; }
            public void failue(int code, String msg) { got[0] = new AssertionError(msg); }
        });
        waitFor(() -> got[0] != null);
        if (got[0] instanceof AssertionError) throw (AssertionError) got[0];
        return (T) got[0];
    }

    /** Lets the main looper run a layout pass. */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The text of a view in the newest dialog, "" when there is none. */
    public static String latestDialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.findViewById(id) == null ? "" : ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The first view under v, itself included, that is a TextView whose text passes the test. */
    public static View viewWithText(View v, Predicate<String> text) {
        if (v instanceof TextView && text.test(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The row (direct child) of a list holding a text that contains the given one. */
    public static View rowOf(View list, String text) {
        View v = viewWithText(list, t -> t.contains(text));
        while (v != null && v.getParent() != list) v = (View) v.getParent();
        return v;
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

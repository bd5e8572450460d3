package com.quavivik.app.activity;

import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static com.quavivik.app.activity.LinksTest.shownWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** J9 push registration and J10 analytics, from the start. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** The query of the tracking hit whose event id is the given one, or null. */
    static String hit(ShopServer server, String id) {
        synchronized (server.tracked) {
            for (String q : server.tracked) if (q != null && Arrays.asList(q.split("&")).contains("id=" + id)) return q;
        }
        return null;
    }

    @Test
    public void zzGlideDiag() throws Exception {
        MainActivity main = StartTest.startFromLauncher(server);
        final Object[] out = new Object[1];
        com.bumptech.glide.Glide.with(main).load("http://v4.shop.example/img/popup-newuser.png").asBitmap()
                .listener(new com.bumptech.glide.request.RequestListener<String, android.graphics.Bitmap>() {
                    public boolean onException(Exception e, String m, com.bumptech.glide.request.target.Target<android.graphics.Bitmap> t, boolean f) { out[0] = e == null ? "null exception" : e; return false; }
                    public boolean onResourceReady(android.graphics.Bitmap r, String m, com.bumptech.glide.request.target.Target<android.graphics.Bitmap> t, boolean a, boolean b) { out[0] = "ready " + r.getWidth(); return false; }
                }).into(new com.bumptech.glide.request.target.SimpleTarget<android.graphics.Bitmap>() {
                    public void onResourceReady(android.graphics.Bitmap b, com.bumptech.glide.request.animation.GlideAnimation<? super android.graphics.Bitmap> a) { }
                });
        try { TestShop.waitFor(() -> out[0] != null); } catch (Throwable t) { System.out.println("DIAG timeout"); }
        System.out.println("DIAG " + out[0] + " dialogs=" + org.robolectric.shadows.ShadowDialog.getShownDialogs());
        if (out[0] instanceof Exception) ((Exception) out[0]).printStackTrace(System.out);
    }

    @Test
    public void pushTagsTheDeviceAtStartAndTakesTheMembersAliasAtLogin() {
        MainActivity main = StartTest.startFromLauncher(server);
        assertEquals("", JPushInterface.getAlias());
        assertEquals(Collections.singleton(CommonUtils.getDeviceId(RuntimeEnvironment.getApplication())), JPushInterface.getTags());
        main.findViewById(R.id.radio_button4).performClick();
        shadowOf(getMainLooper()).idle();
        View d = LinksTest.tab(main, LoginDialog.class).getView();
        d.findViewById(R.id.pwdLoginTxt).performClick();
        ((TextView) d.findViewById(R.id.accountlogin_phoneEtxt)).setText("13800138000");
        ((TextView) d.findViewById(R.id.accountlogin_pwdEtxt)).setText("123456");
        d.findViewById(R.id.accountlogin_beginBtn).performClick();
        TestShop.waitFor(() -> "m10001".equals(JPushInterface.getAlias()));
    }

    @Test
    public void analyticsSendTheLaunchProfileAndEventsWithTheirReferrer() {
        MainActivity main = StartTest.startFromLauncher(server);
        TestShop.waitFor(() -> hit(server, "0001") != null);
        String profile = hit(server, "0001");
        assertTrue(profile, profile.contains("opsystem=Android") && profile.contains("vitsource=official")
                && profile.contains("mid=" + CommonUtils.getDeviceId(RuntimeEnvironment.getApplication())));
        main.findViewById(R.id.radio_button5).performClick();
        TestShop.waitFor(() -> hit(server, "0850") != null);
        main.findViewById(R.id.radio_button3).performClick();
        main.findViewById(R.id.radio_button3).performClick();
        TestShop.waitFor(() -> hit(server, "0801") != null);
        assertTrue(hit(server, "0801").contains("referrertrackid=0850"));
    }
}

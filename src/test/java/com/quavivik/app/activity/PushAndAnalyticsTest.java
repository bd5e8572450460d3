/*
 * Checks that the push SDK is set up from a launcher start and that analytics hits reach the
 * server, all under Robolectric against the ShopServer that TestShop.server() provides. A
 * signed-out start must leave the push alias empty and use the device id as the only tag. A
 * password login must then set the alias to m10001. The hit helper scans the server's shared
 * tracked list of query strings, and the analytics test polls it through TestShop.waitFor for the
 * launch profile (0001), a fifth-tab event (0850) and a third-tab event (0801) whose referrer is
 * 0850.
 */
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Push registration and analytics, from the start. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest {
    /**
     * Replaced in setUp for every test; hit reads this server's tracked queries.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** The query of the tracking hit whose event id is the given one, or null. */
    static String hit(ShopServer server, String id) {
        // Holds the list's monitor for the whole loop, so the scan sees one consistent list while
        // waitFor calls it over and over.
        synchronized (server.tracked) {
            // Splitting on & and matching whole parameters means that id=0001 matches only that
            // exact pair: a query holding id=00011 or tid=0001 is not taken. Null entries are
            // skipped, and the first match in list order is returned.
            for (String q : server.tracked) if (q != null && Arrays.asList(q.split("&")).contains("id=" + id)) return q;
        }
        // A null tells the waitFor lambdas that the hit has not arrived yet.
        return null;
    }

    @Test
    public void pushTagsTheDeviceAtStartAndTakesTheMembersAliasAtLogin() {
        // Each test goes through the full splash-to-main path, so push and analytics setup run as
        // they do on a real start.
        MainActivity main = StartTest.startFromLauncher(server);
        // Signed out, no alias is set, so it reads as empty.
        assertEquals("", JPushInterface.getAlias());
        // The tag set must be exactly one element: the id that CommonUtils.getDeviceId gives for
        // the application.
        assertEquals(Collections.singleton(CommonUtils.getDeviceId(RuntimeEnvironment.getApplication())), JPushInterface.getTags());
        // For a signed-out user the fourth tab opens the login dialog; idle lets the fragment
        // transaction commit before LinksTest.tab looks the dialog up.
        main.findViewById(R.id.radio_button4).performClick();
        shadowOf(getMainLooper()).idle();
        View d = LinksTest.tab(main, LoginDialog.class).getView();
        // Switches the dialog to its password page before the phone and password fields are
        // filled.
        d.findViewById(R.id.pwdLoginTxt).performClick();
        ((TextView) d.findViewById(R.id.accountlogin_phoneEtxt)).setText("13800138000");
        ((TextView) d.findViewById(R.id.accountlogin_pwdEtxt)).setText("123456");
        d.findViewById(R.id.accountlogin_beginBtn).performClick();
        // The login answer arrives asynchronously, so the test polls until the alias becomes
        // m10001.
        TestShop.waitFor(() -> "m10001".equals(JPushInterface.getAlias()));
    }

    @Test
    public void analyticsSendTheLaunchProfileAndEventsWithTheirReferrer() {
        MainActivity main = StartTest.startFromLauncher(server);
        // The launch profile is sent with no user action; waiting first avoids reading the list
        // before the hit lands.
        TestShop.waitFor(() -> hit(server, "0001") != null);
        String profile = hit(server, "0001");
        // The profile must carry the platform, the channel and the device id as mid; the whole
        // query is the failure message.
        assertTrue(profile, profile.contains("opsystem=Android") && profile.contains("vitsource=official")
                && profile.contains("mid=" + CommonUtils.getDeviceId(RuntimeEnvironment.getApplication())));
        main.findViewById(R.id.radio_button5).performClick();
        TestShop.waitFor(() -> hit(server, "0850") != null);
        // The third tab is tapped twice before its 0801 hit is awaited.
        main.findViewById(R.id.radio_button3).performClick();
        main.findViewById(R.id.radio_button3).performClick();
        TestShop.waitFor(() -> hit(server, "0801") != null);
        // The 0801 hit must name the earlier 0850 event in referrertrackid.
        assertTrue(hit(server, "0801").contains("referrertrackid=0850"));
    }
}

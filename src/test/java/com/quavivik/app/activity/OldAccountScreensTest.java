/*
 * Drives the two older login screens under Robolectric against the ShopServer that
 * TestShop.server() returns, typing into the phone and password fields and tapping the button as a
 * user would. The click only starts the login request, so each test polls with TestShop.waitFor
 * until a stored value or a recorded request shows that the answer arrived. The first test then
 * checks what the screen left behind: SharedPreferences keys, the token held by
 * RemoteServiceFactory, the local user row and the next started activity.
 */
package com.quavivik.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.AccountLoginActivity;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {

    /**
     * The LoginActivity path must store the seed member completely (preferences, the live token
     * and a database row), then start MainActivity and finish.
     */
    @Test
    public void theOldLoginScreenLogsTheSeedMemberIn() {
        TestShop.server();
        // mDatabase is a static field, so it would otherwise keep whatever an earlier test in the
        // same run left there; it is cleared before the screen is built.
        RbDBManager.mDatabase = null;
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phoneEtxt)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwdEtxt)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        // The wait ends once memberId is non-empty, which happens only after the login answer has
        // been stored; asserting straight after the click would read the preferences too early.
        TestShop.waitFor(() -> !SharedPreferenceUtils.getValueByKey(app, "memberId").isEmpty());

        assertEquals("10001", SharedPreferenceUtils.getValueByKey(app, "memberId"));
        assertEquals("1", SharedPreferenceUtils.getValueByKey(app, "isLoaded"));
        assertEquals("13800138000", SharedPreferenceUtils.getValueByKey(app, "account"));
        String token = SharedPreferenceUtils.getValueByKey(app, "userToken");
        assertFalse(token.isEmpty());
        // The stored token must equal the one RemoteServiceFactory holds for later calls, so the
        // preferences and the live client agree.
        assertEquals(token, RemoteServiceFactory.getInstance().getUserToken());
        assertEquals("10001", new RbDBManager(app).getUserById("10001").getMemberId());
        // getNextStartedActivity consumes the recorded intent; the screen must start MainActivity
        // and also be finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Activity/login/AccountLoginActivity: a tap with no password yet asks for it; once it is typed the login goes through. */
    @Test
    public void thePasswordLoginScreenLogsInAfterATapWithoutPassword() {
        TestShop.server();
        RbDBManager.mDatabase = null;
        Application app = RuntimeEnvironment.getApplication();
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEtxt)).setText("13800138000");
        // This first tap is made while the password field is still empty.
        login.findViewById(R.id.beginBtn).performClick();
        ((EditText) login.findViewById(R.id.pwdEtxt)).setText("123456");
        // Typing the password must leave beginBtn enabled, otherwise the second tap would be
        // ignored.
        assertTrue(login.findViewById(R.id.beginBtn).isEnabled());
        login.findViewById(R.id.beginBtn).performClick();
        // The test only completes once memberId reads 10001, which a finished login writes.
        TestShop.waitFor(() -> "10001".equals(SharedPreferenceUtils.getValueByKey(app, "memberId")));
    }

    /** Activity/login/AccountLoginActivity sends a login for a mobile number of the 19 range. */
    @Test
    public void thePasswordLoginScreenTakesA19Number() {
        ShopServer server = TestShop.server();
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEtxt)).setText("19912345678");
        ((EditText) login.findViewById(R.id.pwdEtxt)).setText("123456");
        login.findViewById(R.id.beginBtn).performClick();
        // The check runs on requested.toString(), so any recorded request whose text contains
        // account/login counts. The 19-range number only has to pass the screen's own checks for
        // the request to be sent.
        TestShop.waitFor(() -> server.requested.toString().contains("account/login"));
    }
}

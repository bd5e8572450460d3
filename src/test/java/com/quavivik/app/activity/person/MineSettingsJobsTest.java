/*
 * Robolectric tests of the settings screen that the mine tab opens for a logged-in member. Before
 * each test, the @Before method logs in, saves the session token, and waits until the tab shows
 * the member's name. openSettings taps the settings row and builds the activity that the tap
 * started. The tests check local state in shared preferences and server state through
 * member/info/get, using the saved token.
 */
package com.quavivik.app.activity.person;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.login.AcctScreens;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.util.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quavivik.app.activity.login.AcctScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as the mine tab opens it for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsJobsTest {
    MineFragment mine;
    String token;

    @Before
    public void openMineTabLoggedIn() {
        AcctScreens.loggedIn();
        // Read before any test can log out, so logOut can still ask the server with the old token
        // and see it rejected.
        token = SharedPreferenceUtils.getValueByKey(RuntimeEnvironment.getApplication(), "userToken");
        mine = AcctScreens.mineTab();
        TextView name = mine.getView().findViewById(R.id.login_name);
        TestShop.waitFor(() -> "小维妈妈".equals(name.getText().toString()));
    }

    SettingsActivity openSettings() {
        click(mine.getView(), R.id.settingLayout);
        return AcctScreens.next(mine.getActivity(), SettingsActivity.class);
    }

    /** Log out (confirmed): member and token cleared, the token ended at the server, the tab signed out. */
    @Test
    public void logOut() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(android.R.id.content), R.id.logOff_lay);
        // Confirms the logout dialog. Without this step nothing is cleared.
        AcctScreens.confirm();
        TestShop.waitFor(settings::isFinishing);
        assertEquals("", SharedPreferenceUtils.getValueByKey(settings, "memberId"));
        assertEquals("", SharedPreferenceUtils.getValueByKey(settings, "userToken"));
        // The old token now gets code -100 from member/info/get, which shows the server ended the
        // session.
        assertTrue(AcctScreens.api("member/info/get", token).contains("\"code\":-100"));
        // Resuming the main activity makes the tab refresh, and a signed-out tab hides login_name.
        AcctScreens.main.pause().resume();
        assertEquals(View.GONE, mine.getView().findViewById(R.id.login_name).getVisibility());
    }

    /** The notifications switch shows and sets the member's flag; about and terms open their pages. */
    @Test
    public void notificationsAboutAndTerms() {
        SettingsActivity settings = openSettings();
        ToggleButton notify = settings.findViewById(R.id.isDefault);
        // The switch comes up checked once the member's flag has loaded. One click turns it off
        // and stores isNotified "0" at the server.
        TestShop.waitFor(notify::isChecked);
        notify.performClick();
        TestShop.waitFor(() -> AcctScreens.api("member/info/get", token).contains("\"isNotified\":\"0\""));
        // A second settings screen reads the flag back from the server, so it must come up
        // unchecked.
        ToggleButton again = openSettings().findViewById(R.id.isDefault);
        TestShop.waitFor(() -> !again.isChecked());

        click(settings.findViewById(android.R.id.content), R.id.aboutQuavivik_lay);
        AboutQuavivikActivity about = AcctScreens.next(settings, AboutQuavivikActivity.class);
        // Both pages use the aboutQuavivikWebView id. Each check reads the last URL its WebView
        // was asked to load.
        assertEquals("http://app.example/about.html", shadowOf((WebView) about.findViewById(R.id.aboutQuavivikWebView)).getLastLoadedUrl());
        click(settings.findViewById(android.R.id.content), R.id.creditTerms_lay);
        CreditTermsActivity terms = AcctScreens.next(settings, CreditTermsActivity.class);
        assertEquals("http://m.shop.example/license.html", shadowOf((WebView) terms.findViewById(R.id.aboutQuavivikWebView)).getLastLoadedUrl());
    }
}

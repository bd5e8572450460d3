/*
 * Starts the app from its launcher activity under Robolectric and checks the splash ad, the tab
 * bar and what each tab shows. startFromLauncher, which the other activity tests share, builds
 * WelcomActivity and waits until its screen-sized ad image has been requested. It then runs four
 * seconds of main-looper time for the countdown and builds MainActivity from the intent the splash
 * started. shown returns the first visible fragment that is not the LoginDialog, and loginDialog
 * returns that dialog. Together they let tests tell a tab change apart from a login prompt.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.initial.WelcomActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.shopcart.ShoppingCartFragment2;
import com.quavivik.app.activity.tabs.BuyTogetherFragment;
import com.quavivik.app.activity.tabs.FirstPageFragment;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.activity.tabs.OverseasSelectionFragment;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Replaced in setUp for every test; the helpers read its requested paths.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestShop.server();
    }

    /** Starts the launcher activity, lets the splash count down, and starts what it opens. */
    static MainActivity startFromLauncher(ShopServer server) {
        // setup() takes the splash through create, start and resume, which begins its ad load and
        // countdown.
        WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The ad path is built from the screen size; for example, a width of 480 and a height of
        // 800 give v4.shop.example/img/splash-480x800.png. It has no scheme, to match how
        // requested records paths.
        final String ad = "v4.shop.example/img/splash-" + CommonUtils.getScreenWidth(splash) + "x"
                + CommonUtils.getScreenHeight(splash) + ".png";
        SimpleDraweeView adImage = splash.findViewById(R.id.imageView1);
        // The drawable is only there once the image has a controller, so the wait must come before
        // the visibility change below.
        TestShop.waitFor(adImage::hasController);
        // Robolectric leaves the window GONE; on a device it is shown by now and the image loads
        adImage.getTopLevelDrawable().setVisible(true, false);
        // The server must have received exactly the path for this screen size.
        TestShop.waitFor(() -> server.requested.contains(ad));
        // Moves the main looper four seconds forward so the delayed posts of the countdown run;
        // with less time the splash would still be open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The splash must have started MainActivity and be finishing; MainActivity is then built
        // from that same intent so any extras carry over.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * LoginDialog is skipped because its view is visible too. The first match in the fragment
     * manager's order wins, and null means no tab fragment is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getVisibility() == View.VISIBLE && !(f instanceof LoginDialog)) return f;
        }
        return null;
    }

    private static LoginDialog loginDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginDialog) return (LoginDialog) f;
        }
        return null;
    }

    @Test
    public void theLauncherShowsTheSplashAdThenTheMainWindow() {
        MainActivity main = startFromLauncher(server);
        // The first tab shows after start, and the shortcut config has been fetched.
        assertTrue(shown(main) instanceof FirstPageFragment);
        assertTrue(server.requested.contains("v4.shop.example/initial/getShortCut"));
        // Tapped again, a web tab reloads its page, which carries the member's token.
        main.findViewById(R.id.radio_button1).performClick();
        // The check stops at key= because the token after it differs from run to run.
        assertTrue(LinksTest.lastUrl(shown(main).getView()).startsWith("https://v4.shop.example/index.html?key="));
    }

    @Test
    public void eachTabShowsItsFragmentAndCartAndMineAskForLogin() {
        MainActivity main = startFromLauncher(server);
        // The first tap switches to the group-buy tab; the second reloads its page, whose URL
        // starts with clear=1 and the key.
        main.findViewById(R.id.radio_button2).performClick();
        assertTrue(shown(main) instanceof BuyTogetherFragment);
        main.findViewById(R.id.radio_button2).performClick();
        assertTrue(LinksTest.lastUrl(shown(main).getView()).startsWith("https://v4.groupbuy.example/group/activity.html?clear=1&key="));
        main.findViewById(R.id.radio_button3).performClick();
        assertTrue(shown(main) instanceof OverseasSelectionFragment);
        main.findViewById(R.id.radio_button3).performClick();
        assertTrue(LinksTest.lastUrl(shown(main).getView()).startsWith("https://v4.mall.example/category/goods.html?clear=1&categoryId=&key="));
        // Signed out, the cart tab opens the login dialog instead of the cart; idle commits the
        // dialog before it is looked up.
        main.findViewById(R.id.radio_button4).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(loginDialog(main) != null);
        // Dismissing the dialog leaves the first tab showing, not the cart.
        loginDialog(main).dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof FirstPageFragment);
        // The mine tab does show for a signed-out user; its login head is what opens the dialog.
        main.findViewById(R.id.radio_button5).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment);
        shown(main).getView().findViewById(R.id.right_login_head).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(loginDialog(main) != null);
    }

    @Test
    public void theCartTabShowsTheCartAndTheBadgeTheServersCountForAMember() {
        // Logging in before the start is what makes the badge appear; the server's count of 1 is
        // expected as its text.
        TestShop.login(RuntimeEnvironment.getApplication());
        MainActivity main = startFromLauncher(server);
        TextView badge = main.findViewById(R.id.shopcart_num);
        // The badge is filled asynchronously from the server's count, so its visibility is polled.
        TestShop.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // For a member the fourth tab shows the cart fragment itself, with no dialog.
        main.findViewById(R.id.radio_button4).performClick();
        assertTrue(shown(main) instanceof ShoppingCartFragment2);
    }

    /** The splash recreated before its countdown ends (a rotation) opens the main window once. */
    @Test
    public void aSplashRecreatedDuringItsCountdownOpensTheMainWindowOnce() {
        // recreate destroys and rebuilds the splash before any countdown time passes.
        Robolectric.buildActivity(WelcomActivity.class).setup().recreate();
        // After four seconds exactly one MainActivity start must be recorded; the second
        // getNextStartedActivity returning null shows there was no duplicate.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}

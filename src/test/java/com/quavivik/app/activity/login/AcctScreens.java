package com.quavivik.app.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.tabs.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the account screens and the mine tab's screens the way a user reaches them. */
public final class AcctScreens {

    /** The seed member logged in, saved as LoginDialog saves a login (memberId, userToken, isLoaded). */
    public static void loggedIn() {
        TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
    }

    /** The main window last started by mineTab(), to pause and resume it. */
    public static ActivityController<MainActivity> main;

    /** Starts the main window and taps the fifth tab ("mine"). */
    public static MineFragment mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_button5).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(main.get(), MineFragment.class);
    }

    /** Taps the confirm button of the latest BaseDialog confirm dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_delete_de).performClick();
    }

    /** The LoginDialog the activity shows. */
    public static LoginDialog dialog(FragmentActivity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(a, LoginDialog.class);
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The stand-in's answer to a GET of an API path for the given token (to read server state). */
    public static String api(String path, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://v4.shop.example/" + path).openConnection();
            c.setRequestProperty("UserToken", token);
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Text of the latest toast, plain or BaseToast's own view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null && t.getView().findViewById(R.id.basetoast_txt) != null) {
            return ((TextView) t.getView().findViewById(R.id.basetoast_txt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that a screen asked for, with the intent it passed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        if (!type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("started " + i.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, i).setup();
    }
}

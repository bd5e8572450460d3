package com.quavivik.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;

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

    @Test
    public void theOldLoginScreenLogsTheSeedMemberIn() {
        TestShop.server();
        RbDBManager.mDatabase = null;
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phoneEtxt)).setText("13800138000");
        ((EditText) login.findViewById(R.id.pwdEtxt)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        TestShop.waitFor(() -> !SharedPreferenceUtils.getValueByKey(app, "memberId").isEmpty());

        assertEquals("10001", SharedPreferenceUtils.getValueByKey(app, "memberId"));
        assertEquals("1", SharedPreferenceUtils.getValueByKey(app, "isLoaded"));
        assertEquals("13800138000", SharedPreferenceUtils.getValueByKey(app, "account"));
        String token = SharedPreferenceUtils.getValueByKey(app, "userToken");
        assertFalse(token.isEmpty());
        assertEquals(token, RemoteServiceFactory.getInstance().getUserToken());
        assertEquals("10001", new RbDBManager(app).getUserById("10001").getMemberId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}

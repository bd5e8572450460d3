package com.quavivik.app;

import android.content.Context;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;

import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in and logs the seed member in as LoginDialog's password login does. */
public final class SeedMember {
    public static void login() {
        TestShop.server();
        final Context app = RuntimeEnvironment.getApplication();
        AccountLoginRequest r = new AccountLoginRequest();
        r.setPhone("13800138000");
        r.setPasswordEnc(CommonUtils.MD5("123456"));
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getAccountService(app).login(r, new RemoteServiceListener<AccountLoginResponse>() {
            public void ok(AccountLoginResponse t) {
                SharedPreferenceUtils.putValueAndKey(app, "userToken", RemoteServiceFactory.getInstance().getUserToken());
                SharedPreferenceUtils.putValueAndKey(app, "memberId", t.getMemberId());
                SharedPreferenceUtils.putValueAndKey(app, "isLoaded", "1");
                CommonUtils.isExited = false;
                got[0] = t;
            }
            public void failue(int code, String msg) { got[0] = msg; }
        });
        TestShop.waitFor(() -> got[0] != null);
        if (!(got[0] instanceof AccountLoginResponse)) throw new AssertionError("login failed: " + got[0]);
    }
}

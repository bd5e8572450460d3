package com.quavivik.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.modules.personCenter.AdviceBackActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OldPersonCentreTest {

    @Test
    public void feedbackSentFromTheOldScreenIsKeptForTheMember() {
        ShopServer server = TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        AccountLoginRequest r = new AccountLoginRequest();
        r.setPhone("13800138000");
        r.setPassword("123456");
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getAccountService(app).login(r, new RemoteServiceListener<AccountLoginResponse>() {
            public void ok(AccountLoginResponse t) { got[0] = t; }
            public void failue(int code, String message) { got[0] = message; }
        });
        TestShop.waitFor(() -> got[0] != null);

        AdviceBackActivity screen = Robolectric.buildActivity(AdviceBackActivity.class, new Intent(app, AdviceBackActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间配送");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(screen.isFinishing());
        TestShop.waitFor(() -> server.table("feedback").contains("希望增加夜间配送"));
        assertTrue(server.table("feedback").contains("\"memberId\":\"10001\""));
    }
}

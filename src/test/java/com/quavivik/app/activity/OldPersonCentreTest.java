/*
 * Exercises two older person-centre screens against the ShopServer from TestShop: feedback
 * submitted from AdviceBackActivity, and the tabbed unpaid-orders list in WaitPayActivity2. Both
 * log in first, one directly through the account service and one through TestShop.login. The
 * order-list test drives tabs and a pull-down refresh and counts member/order/getList requests on
 * the server to know when each list answer has come back. tab and listed carry the timing: a
 * looper advance for the tab slide, then a wall-clock pause so the answer can be shown.
 */
package com.quavivik.app.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.modules.personCenter.AdviceBackActivity;
import com.quavivik.modules.personCenter.WaitPayActivity2;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldPersonCentreTest {

    @Test
    public void feedbackSentFromTheOldScreenIsKeptForTheMember() {
        ShopServer server = TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        AccountLoginRequest r = new AccountLoginRequest();
        r.setPhone("13800138000");
        r.setPassword("123456");
        // A one-element array lets the anonymous listener hand its result out: either the response
        // or the failure message. The wait below only needs it to be non-null, whichever one
        // arrives.
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getAccountService(app).login(r, new RemoteServiceListener<AccountLoginResponse>() {
            public void ok(AccountLoginResponse t) { got[0] = t; }
            public void failue(int code, String message) { got[0] = message; }
        });
        TestShop.waitFor(() -> got[0] != null);

        AdviceBackActivity screen = Robolectric.buildActivity(AdviceBackActivity.class, new Intent(app, AdviceBackActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间配送");
        screen.findViewById(R.id.submit).performClick();
        // The screen finishes right after the tap, before the server has the feedback, so the
        // stored row is awaited separately.
        assertTrue(screen.isFinishing());
        TestShop.waitFor(() -> server.table("feedback").contains("希望增加夜间配送"));
        // The row must carry the member id that the earlier login established.
        assertTrue(server.table("feedback").contains("\"memberId\":\"10001\""));
    }

    /** The older unpaid-orders screen: its left tab (status 6) has none and a pull-down keeps to it; the right tab's order is cancelled from its footer. */
    @Test
    public void waitPayTabsKeepTheirStatusAndTheFooterCancelsAnOrder() {
        ShopServer server = TestShop.server();
        Application app = RuntimeEnvironment.getApplication();
        TestShop.login(app);
        WaitPayActivity2 a = Robolectric.buildActivity(WaitPayActivity2.class, new Intent(app, WaitPayActivity2.class)).setup().get();
        ListView list = a.findViewById(R.id.mainlist);
        // The first load counts as getList request 1, so the tab calls below expect requests 2 and
        // 3.
        TestShop.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        tab(server, a, R.id.finishedorder_txt, 2);
        tab(server, a, R.id.unfinishorder_txt, 3);
        // The other tab's list is empty, and the refresh below must keep that tab rather than fall
        // back to the first.
        assertEquals(0, list.getAdapter().getCount());
        // onHeaderRefresh is called directly, as the pull-to-refresh layout would call it, and
        // triggers getList request 4.
        a.onHeaderRefresh(a.findViewById(R.id.pullrefreshlay));
        listed(server, 4);
        assertEquals(0, list.getAdapter().getCount());

        tab(server, a, R.id.finishedorder_txt, 5);
        assertEquals(1, list.getAdapter().getCount());
        // The row must be laid out before its cancel button can be found through the list.
        TestShop.layout();
        list.findViewById(R.id.cancel_orderBtn).performClick();
        // The cancel only proceeds after the confirm button in the dialog it opens is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.nomaldialog_button).performClick();
        TestShop.waitFor(() -> list.getAdapter().getCount() == 0);
        // After the cancel, order 170401000001's stored status must read "6".
        for (JsonElement o : JsonParser.parseString(server.table("orders")).getAsJsonArray())
            if (o.getAsJsonObject().get("orderId").getAsString().equals("170401000001"))
                assertEquals("6", o.getAsJsonObject().get("status").getAsString());
    }

    /** Taps a tab and lets its 300 ms slide end, which asks for the list (the n-th time). */
    static void tab(ShopServer server, WaitPayActivity2 a, int id, int n) {
        a.findViewById(id).performClick();
        // The main looper is advanced 400 ms, past the 300 ms slide, because the request is only
        // sent once the slide ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        listed(server, n);
    }

    /** Waits for the n-th member/order/getList and lets its answer be shown. */
    static void listed(ShopServer server, int n) {
        // Matching endsWith counts only getList requests, and n is the running total since this
        // test's server started, not a per-tab count.
        TestShop.waitFor(() -> server.requested.stream().filter(r -> r.endsWith("member/order/getList")).count() >= n);
        // Two steps of 300 ms follow in wall-clock time, not looper time, giving the asynchronous
        // answer time to reach the adapter.
        long end = System.currentTimeMillis() + 300;
        TestShop.waitFor(() -> System.currentTimeMillis() > end);
    }
}

/*
 * Drives the app's link handling under Robolectric. Deep links go through the splash screen into
 * MainActivity. The pages' custom schemes and plain http links are each handed to the
 * WebViewClient that the screen installed. The static helpers find that web view, feed URLs to its
 * client, pull the activities it started from the application's queue and look up tab fragments by
 * class. Because Robolectric launches nothing, each started intent is built into an activity by
 * hand, and the main looper is idled so that posted work runs before each check.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.peldanor.core.http.volley.SingleRequestQueue;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.initial.WelcomActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.CheckoutJobsTest;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.activity.tabs.BuyTogetherFragment;
import com.quavivik.app.activity.tabs.FirstPageFragment;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.activity.tabs.OverseasSelectionFragment;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links and the web pages' links, each through the WebViewClient its screen sets. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Kept for the tests that check, through its requested log, which requests a flow made.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh stub; some tests then log in, others start straight from the
        // launcher.
        server = TestShop.server();
    }

    /** Opens the app from a link, as the manifest's quavivik://open filter does, and lets the splash run out. */
    static MainActivity startFromLink(String uri) {
        Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        // Idling four seconds of fake time lets the splash screen's delayed hand-off run; the
        // shorter idle after building MainActivity lets its posted work finish, including showing
        // the linked tab.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The splash screen may start other activities first, so started() skips forward to the
        // MainActivity intent.
        Intent next = started(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        return main;
    }

    /** The next started activity of that class (others started before it are passed over), or null. */
    static Intent started(Class<? extends Activity> c) {
        Intent i;
        // Drains the application's started-activity queue, so any intents passed over are gone for
        // later calls; when nothing matches, the loop ends on null.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    /**
     * LoginDialog is skipped so that a login prompt is not taken for the current tab; returns null
     * when no fragment has a visible view.
     */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getVisibility() == View.VISIBLE && !(f instanceof LoginDialog)) return f;
        }
        return null;
    }

    /**
     * Finds a fragment by class whether or not it is showing; it serves both for tabs and for
     * LoginDialog.
     */
    static <T extends Fragment> T tab(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /** The web view the screen shows pages in (the one with a WebViewClient; some layouts keep an unused one). */
    static WebView webIn(View v) {
        // Searches depth-first; a WebView without a client is passed over and the search continues
        // into later children.
        if (v instanceof WebView && shadowOf((WebView) v).getWebViewClient() != null) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webIn(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** Hands a URL to the WebViewClient the page's web view has, as the page would when it navigates. */
    static void link(View screen, String url) {
        WebView web = webIn(screen);
        // Calls shouldOverrideUrlLoading directly, as a navigation would, then idles the main
        // looper so that work the client posts has run before the caller checks.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(getMainLooper()).idle();
    }

    static View home(MainActivity main) {
        // FirstPageFragment is looked up by class, so this works whichever tab is showing.
        return tab(main, FirstPageFragment.class).getView();
    }

    /** A page link of the home tab opens the in-app web page (tabs/WebViewDetail). */
    static WebViewDetail openPage(MainActivity main, String url) {
        link(home(main), url);
        // The link must have started WebViewDetail; its intent is taken from the queue and built
        // into the activity.
        return Robolectric.buildActivity(WebViewDetail.class, started(WebViewDetail.class)).setup().get();
    }

    /** The view of that id in the dialog last shown that has one (the pop-up ad may come up at any time). */
    static View shownWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Goes newest first and looks only at showing dialogs, so a pop-up ad that comes up later
        // without this id is skipped rather than returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    static String lastUrl(View screen) {
        // The shadow records the URL last passed to loadUrl on the page's web view.
        return shadowOf(webIn(screen)).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ deep links

    @Test
    public void aProductLinkOpensThatProductAfterTheSplash() {
        // The link is the intent data of the splash screen; id 1011 must reach the product screen
        // as productId.
        startFromLink("quavivik://open?name=product&id=1011");
        Intent detail = started(ProductDetialActivity2.class);
        assertEquals("1011", detail.getStringExtra("productId"));
        ProductDetialActivity2 d = Robolectric.buildActivity(ProductDetialActivity2.class, detail).setup().get();
        TextView name = d.findViewById(R.id.product_name);
        // The name appears only once the stub answers the detail request for 1011.
        TestShop.waitFor(() -> name.getText().toString().equals("晨露婴儿配方奶粉 800g"));
    }

    @Test
    public void aCategoryLinkOpensThatCategoryInTheCategoryTab() {
        MainActivity main = startFromLink("quavivik://open?name=category&id=2");
        assertTrue(shown(main) instanceof OverseasSelectionFragment);
        // Only the prefix is compared, because more query parameters follow categoryId=2&.
        assertTrue(lastUrl(shown(main).getView()).startsWith("https://v4.mall.example/category/goods.html?clear=1&categoryId=2&"));
    }

    // ------------------------------------------------------------------ back on the home tab's pages

    @Test
    public void backOnAPageOfTheHomeTabGoesBackInThatPage() {
        MainActivity main = StartTest.startFromLauncher(server);
        WebView web = webIn(home(main));
        // A page start on a URL other than the index, together with setCanGoBack, puts the home
        // tab on a sub-page that can go back, so back must go back within the page.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://v4.shop.example/activity/spring.html", null);
        shadowOf(web).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Starting the index page again must clear FirstPageFragment.webviewIsCanBack, a static
        // flag shared by every instance.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://v4.shop.example/index.html?key=", null);
        assertTrue(!FirstPageFragment.webviewIsCanBack);
    }

    // ------------------------------------------------------------------ the pages' link schemes

    @Test
    public void opencartOpensTheCart() {
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "opencart");
        // The only check is that the cart was started; started() returns null if it was not.
        assertNotNull(started(ShoppingCartActivity2.class));
    }

    @Test
    public void goodsOpensTheProductWhileTheCategoryTabsPagesStayPages() {
        MainActivity main = StartTest.startFromLauncher(server);
        // The goods: value carries productId, positionId and pageId, comma-separated in that
        // order, as the three extras show.
        link(home(main), "goods:1011,P7,H1");
        Intent detail = started(ProductDetialActivity2.class);
        assertEquals("1011", detail.getStringExtra("productId"));
        assertEquals("P7", detail.getStringExtra("positionId"));
        assertEquals("H1", detail.getStringExtra("pageId"));
        // radio_button3 switches to the category tab, where a goods.html URL opens WebViewDetail
        // with the URL as target instead of the product screen.
        main.findViewById(R.id.radio_button3).performClick();
        link(tab(main, OverseasSelectionFragment.class).getView(), "http://v4.mall.example/category/goods.html?categoryId=2");
        assertEquals("http://v4.mall.example/category/goods.html?categoryId=2", started(WebViewDetail.class).getStringExtra("target"));
        // This is the person-package WebViewDetail, which takes its URL under normalUrl; its
        // goods: link with M3 ids must also open the product.
        Activity shareCode = Robolectric.buildActivity(com.quavivik.app.activity.person.WebViewDetail.class,
                new Intent().putExtra("normalUrl", "http://m.shop.example/group/zero-pin.html")).setup().get();
        link(shareCode.getWindow().getDecorView(), "goods:1011,M3,M3_1");
        assertEquals("1011", started(ProductDetialActivity2.class).getStringExtra("productId"));
    }

    /** pay: asks WeChat to pay the order; back in the app, an order paid meanwhile (getPrePayId's 订单已支付成功) turns to the home page. */
    @Test
    public void payAsksWechatToPayTheOrder() throws Exception {
        TestShop.login(RuntimeEnvironment.getApplication());
        // Built directly rather than through the launcher so the controller is kept for the
        // pause-to-resume cycle below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        link(home(main.get()), "pay:170401000001");
        // WeChat is absent under Robolectric, so this toast shows; the next check confirms the
        // prepay request was still sent.
        TestShop.waitFor(() -> "无法调起微信支付，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requested.contains("v4.shop.example/shopping/cart/getPrePayId"));
        // With the order marked paid, getPrePayId is expected to answer 订单已支付成功, the paid branch.
        CheckoutJobsTest.paymentServiceNotifies("170401000001");
        final boolean[] answered = new boolean[1];
        // Sets the flag when a getPrePayId request finishes on the shared Volley queue; the
        // one-element array lets the lambda write it.
        RequestQueue.RequestEventListener paid = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("getPrePayId")) answered[0] = true;
        };
        RequestQueue queue = SingleRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.addRequestEventListener(paid);
        // Stopping and restarting makes the screen ask getPrePayId again, as returning from WeChat
        // would.
        main.pause().stop().restart().start().resume();
        TestShop.waitFor(() -> answered[0]);
        // The queue is one shared instance, so the listener is removed to keep it out of later
        // tests.
        queue.removeRequestEventListener(paid);
        assertEquals(0, main.get().currentIndex); // turn2FirstPage2, which the paid branch calls, shows the home tab
        assertTrue(shown(main.get()) instanceof FirstPageFragment);
    }

    @Test
    public void orderOpensTheOrderOrTheCheckoutOfItsType() {
        MainActivity main = StartTest.startFromLauncher(server);
        // The order: value is type|orderId; type 4 opens the order details, and type 1 opens the
        // checkout screen with the type passed on.
        link(home(main), "order:4|170325000002");
        assertEquals("170325000002", started(OrderDetailsActivity.class).getStringExtra("orderId"));
        link(home(main), "order:1|170325000002");
        assertEquals("1", started(WarehouseOrderActivity.class).getStringExtra("type"));
    }

    @Test
    public void categoryOpensTheCategoryTabOnTheLinkedPage() {
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "category:http://v4.mall.example/category/goods.html?categoryId=2");
        assertTrue(shown(main) instanceof OverseasSelectionFragment);
        // The linked URL is loaded with &key= appended after its own query.
        assertTrue(lastUrl(shown(main).getView()).startsWith("http://v4.mall.example/category/goods.html?categoryId=2&key="));
    }

    @Test
    public void groupOpensTheBuyTogetherTabOnTheLinkedPage() {
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "group:http://v4.groupbuy.example/group/activity-detail.html?pinId=5");
        assertTrue(shown(main) instanceof BuyTogetherFragment);
        assertTrue(lastUrl(shown(main).getView()).startsWith("http://v4.groupbuy.example/group/activity-detail.html?pinId=5&key="));
    }

    @Test
    public void homeReturnsToTheHomeTab() {
        MainActivity main = StartTest.startFromLauncher(server);
        main.findViewById(R.id.radio_button2).performClick();
        // home: is sent from the buy-together tab's web view, selected with radio_button2, so the
        // switch back to the home tab is visible.
        link(tab(main, BuyTogetherFragment.class).getView(), "home:");
        assertTrue(shown(main) instanceof FirstPageFragment);
    }

    @Test
    public void momentsOfAWebPageReturnsToTheMineTab() {
        MainActivity main = StartTest.startFromLauncher(server);
        WebViewDetail page = openPage(main, "http://v4.shop.example/activity/spring.html");
        // moments: finishes the page and starts MainActivity; since MainActivity already exists,
        // that intent is delivered through onNewIntent by hand.
        link(page.getWindow().getDecorView(), "moments:");
        assertTrue(page.isFinishing());
        main.onNewIntent(started(MainActivity.class));
        assertTrue(shown(main) instanceof MineFragment);
    }

    @Test
    public void logoutAsksToLogIn() {
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "logout:");
        // The dialog is found by class among the fragments, not by whether it is visible.
        assertNotNull(tab(main, LoginDialog.class));
    }

    @Test
    public void getprepayidPaysWithAlipayAndShowsTheOutcome() {
        TestShop.login(RuntimeEnvironment.getApplication());
        MainActivity main = StartTest.startFromLauncher(server);
        WebViewDetail page = openPage(main, "http://v4.shop.example/pin/group-detail.html?pinId=5");
        View screen = page.getWindow().getDecorView();
        // sendids: hands over the page's pinId and groupId before getprepayid: carries the order
        // and the Alipay orderString.
        link(screen, "sendids:{\"pinId\":\"5\",\"groupId\":\"9\"}");
        link(screen, "getprepayid:{\"orderId\":\"1\",\"alipayNotifyUrl\":\"http://v4.shop.example/callback/notify\",\"orderString\":\"out_trade_no=170401000001\"}");
        TestShop.waitFor(() -> shownWith(R.id.dialog_msg) != null);
        // The outcome dialog must read 支付取消; afterwards the order is fetched again with
        // member/order/get.
        assertEquals("支付取消", ((TextView) shownWith(R.id.dialog_msg)).getText().toString());
        TestShop.waitFor(() -> server.requested.contains("m.shop.example/member/order/get"));
    }

    /** group: without a page shows the buy-together tab (turnToGroup1); back there returns to the home tab. */
    @Test
    public void backOnTheBuyTogetherTabOfAGroupLinkReturnsHome() {
        MainActivity main = StartTest.startFromLauncher(server);
        // group: with nothing after the colon has no page to load, so it only switches tab.
        link(home(main), "group:");
        assertTrue(shown(main) instanceof BuyTogetherFragment);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(main) instanceof FirstPageFragment);
    }

    /** A home-tab link to another site's page opens it without the member's key and token, and its scripts get none on resume. */
    @Test
    public void anotherSitesPageGetsNoMemberToken() {
        TestShop.login(RuntimeEnvironment.getApplication());
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "http://www.example.org/news.html");
        // Only create() runs at first, so the URL loaded in onCreate can be checked before resume
        // runs.
        ActivityController<WebViewDetail> page = Robolectric.buildActivity(WebViewDetail.class, started(WebViewDetail.class)).create();
        assertEquals("http://www.example.org/news.html", lastUrl(page.get().getWindow().getDecorView()));
        page.start().resume();
        // The URL is still bare after resume, so no key or token was added.
        assertEquals("http://www.example.org/news.html", lastUrl(page.get().getWindow().getDecorView()));
        link(home(main), "http://v4.mall.example/search/search.html?keyword=x");
        WebViewDetail search = Robolectric.buildActivity(WebViewDetail.class, started(WebViewDetail.class)).create().get();
        // A page on the shop's own host gets key=10001, the logged-in member's key, and a token
        // appended.
        assertTrue(lastUrl(search.getWindow().getDecorView()).startsWith("http://v4.mall.example/search/search.html?keyword=x&key=10001&token="));
    }

    /** A category link with an anchor opens the linked shop page with the member's key and token, anchor kept. */
    @Test
    public void categoryLinkWithAnAnchorOpensTheLinkedPage() {
        TestShop.login(RuntimeEnvironment.getApplication());
        MainActivity main = StartTest.startFromLauncher(server);
        link(home(main), "category:http://v4.mall.example/category/goods.html?categoryId=2#category");
        String target = started(WebViewDetail.class).getStringExtra("target");
        assertTrue(target, target.startsWith("http://v4.mall.example/category/goods.html?categoryId=2&key=10001&token="));
        // Both ends are checked because the parameters must go before the #category anchor, not
        // after it.
        assertTrue(target, target.endsWith("#category"));
    }

    /** pay: in the buy-together tab: back in the app the unpaid order is reported cancelled once, not on every later return. */
    @Test
    public void aCancelledGroupPayIsReportedOnce() throws Exception {
        TestShop.login(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radio_button2).performClick();
        // This time the pay link comes from the buy-together tab, whose return path reports 支付取消!
        // in a dialog.
        link(tab(main.get(), BuyTogetherFragment.class).getView(), "pay:170401000001");
        TestShop.waitFor(() -> "无法调起微信支付，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
        main.pause().stop().restart().start().resume();
        TestShop.waitFor(() -> "支付取消!".equals(TestShop.latestDialogText(R.id.dialog_msg)));
        ShadowDialog.getLatestDialog().dismiss();
        // The dialogs shown so far are counted; the second return must add none.
        int shown = ShadowDialog.getShownDialogs().size();
        main.pause().stop().restart().start().resume();
        // Idles the looper for two seconds of real time, so any answer to requests made on the
        // second return has time to arrive and show a dialog.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Drives ProductDetialActivity2 for a logged-in member against ShopServer: showing goods 1011,
 * picking a spec and quantity in ProductSpecificationPopwindow, adding to the cart, buy now,
 * favouriting and sharing. open builds the activity with the extras a home-tab goods link sets and
 * returns once the product name is filled. specWindow taps a button, checks that the latest dialog
 * is the spec window, and lets 100 ms of looper time pass before returning it. Cart effects are
 * checked both in the UI (the detial_num badge, toasts) and in the server's cart table as JSON
 * text.
 */
package com.quavivik.app.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.widget.ProductSpecificationPopwindow;
import com.quavivik.stub.ShopServer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {
    static ShopServer server;

    @Before
    public void login() {
        server = TestShop.server();
        // Every test runs as the logged-in member, which the cart, the favourite and the shareFrom
        // id in the share link depend on.
        TestShop.login(RuntimeEnvironment.getApplication());
    }

    /** Opens the detail with the extras a goods:<productId>,P7,H1 link of the home tab puts on the intent. */
    static ProductDetialActivity2 open(String productId) {
        // Stage 0 ("isFastBuy" 0, "type" 0) with position P7 on page H1, as the goods link sets
        // them.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetialActivity2.class)
                .putExtra("productId", productId).putExtra("positionId", "P7").putExtra("pageId", "H1")
                .putExtra("isFastBuy", "0").putExtra("type", "0");
        final ProductDetialActivity2 a = Robolectric.buildActivity(ProductDetialActivity2.class, i).setup().get();
        // The name is filled only when the goods answer arrives, so an empty name means the detail
        // is not loaded yet.
        TestShop.waitFor(() -> text(a.getWindow().getDecorView(), R.id.product_name).length() > 0);
        return a;
    }

    static String text(View root, int id) {
        // Reads the text of a TextView found under root; id must name a TextView there.
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** Taps add-to-cart (or buy now) on a goods with two specs: the spec window opens. */
    static Dialog specWindow(ProductDetialActivity2 a, int button) {
        a.findViewById(button).performClick();
        // The dialog opened by this tap is the latest one; the instanceof check fails the test if
        // the button opened something else.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProductSpecificationPopwindow);
        // Gives the window's posted setup 100 ms to run before tests tap its spec buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        return d;
    }

    /** The detail shows goods/get's name, price, saving and the guess-you-like row; its 详情 tab shows the picture-and-text intro. */
    @Test
    public void detailShowsTheGoods() {
        ProductDetialActivity2 a = open("1011");
        final View root = a.getWindow().getDecorView();
        assertEquals("晨露婴儿配方奶粉 800g", text(root, R.id.product_name));
        // Price 198 and a saving of 60 come from the goods answer for 1011.
        assertEquals("￥198", text(root, R.id.product_price));
        assertEquals("为你节省￥60", text(root, R.id.product_totalsaved));
        // The guess-you-like row loads separately, so it is awaited.
        TestShop.waitFor(() -> root.findViewById(R.id.horizontallist).getVisibility() == View.VISIBLE);

        // idle commits the switch to the tab holding the fragment tagged "web".
        a.findViewById(R.id.detial_tab_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View web = a.getSupportFragmentManager().findFragmentByTag("web").getView();
        assertTrue(web.isShown());
        // The intro WebView is the first child of webview_outerlay; it is filled with loadData, so
        // the text is checked in the last loaded data, not a URL.
        WebView intro = (WebView) ((ViewGroup) web.findViewById(R.id.webview_outerlay)).getChildAt(0);
        assertTrue(shadowOf(intro).getLastLoadData().data.contains("晨露婴儿配方奶粉，适合0-12个月宝宝。"));
    }

    /** Picking 2段 matches product 1012 on the client (its price shows); the stepper stops at the limit 6. */
    @Test
    public void specAndQuantityAreBounded() {
        ProductDetialActivity2 a = open("1011");
        Dialog d = specWindow(a, R.id.product_addtoshoppingcart);
        // Choosing 2段 switches to product 1012 on the client, so both the page price and the
        // window price become ￥208.
        TestShop.viewWithText(d.getWindow().getDecorView(), "2段"::equals).performClick();
        TestShop.waitFor(() -> text(a.getWindow().getDecorView(), R.id.product_price).equals("￥208"));
        assertEquals("￥208", text(d.getWindow().getDecorView(), R.id.productpop_price));
        // Starting from 1, six plus taps would give 7; the count stays at 6 and the limit toast
        // shows.
        for (int n = 0; n < 6; n++) d.findViewById(R.id.shopcart_plus).performClick();
        assertEquals("6", text(d.getWindow().getDecorView(), R.id.shopcart_counttxt));
        assertEquals("已达限购上限", ShadowToast.getTextOfLatestToast());
    }

    /** Two of 2段 go to the cart (shopping/cart/add) and the badge counts them with the seed line; buy now's new window adds the one it shows. */
    @Test
    public void addTwoToCartAndBuyNow() {
        final ProductDetialActivity2 a = open("1011");
        Dialog d = specWindow(a, R.id.product_addtoshoppingcart);
        TestShop.viewWithText(d.getWindow().getDecorView(), "2段"::equals).performClick();
        // One plus makes 2 of product 1012.
        d.findViewById(R.id.shopcart_plus).performClick();
        d.findViewById(R.id.productpop_submit).performClick();
        // With the line already in the cart, adding 2 brings the badge to 3.
        TestShop.waitFor(() -> "3".equals(text(a.getWindow().getDecorView(), R.id.detial_num)));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());

        // Buy now opens a fresh spec window; submitting it adds the 1 it shows, so the 1012 line
        // goes from 2 to 3 and the cart activity starts.
        a.findViewById(R.id.product_buynow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.productpop_submit).performClick();
        TestShop.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ShoppingCartActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The quantity is read from the server's cart table, not from the UI.
        assertTrue(server.table("cart").contains("\"productId\":\"1012\",\"quantity\":3"));
    }

    /** The content page's 选择规格 row: two of 2段 added, then its next window (showing 1) adds one of 1段. */
    @Test
    public void specRowAddsTheCountItsWindowShows() {
        ProductDetialActivity2 a = open("1011");
        Dialog d = specWindow(a, R.id.product_gauge);
        TestShop.viewWithText(d.getWindow().getDecorView(), "2段"::equals).performClick();
        // One plus makes 2 of the 2段 product 1012.
        d.findViewById(R.id.shopcart_plus).performClick();
        d.findViewById(R.id.productpop_submit).performClick();
        // The wait is on the cart table, because the add is confirmed by the server.
        TestShop.waitFor(() -> server.table("cart").contains("\"productId\":\"1012\",\"quantity\":2"));
        Dialog d2 = specWindow(a, R.id.product_gauge);
        // The second window starts again at 1, not at the 2 just added.
        assertEquals("1", text(d2.getWindow().getDecorView(), R.id.shopcart_counttxt));
        TestShop.viewWithText(d2.getWindow().getDecorView(), "1段"::equals).performClick();
        d2.findViewById(R.id.productpop_submit).performClick();
        // 1段 is product 1011, so a second cart line with quantity 1 appears next to the 1012 line.
        TestShop.waitFor(() -> server.table("cart").contains("\"productId\":\"1011\""));
        assertTrue(server.table("cart").contains("\"productId\":\"1011\",\"quantity\":1"));
    }

    /** The heart favourites the goods (goods/favorite status 1), and a second tap takes it back. */
    @Test
    public void favouriteAndUnfavourite() {
        ProductDetialActivity2 a = open("1011");
        ImageView save = a.findViewById(R.id.product_save);
        // The first tap favourites the goods; 收藏成功 confirms it.
        save.performClick();
        TestShop.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh detail reads the favourite state back from the server, which must then show
        // R.drawable.liked.
        ProductDetialActivity2 again = open("1011");
        assertEquals(R.drawable.liked, shadowOf(((ImageView) again.findViewById(R.id.product_save)).getDrawable()).getCreatedFromResId());
        // Tapping the filled heart unfavourites, confirmed by 取消收藏成功.
        again.findViewById(R.id.product_save).performClick();
        TestShop.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Share to WeChat friends hands ShareSDK the link common/shareGoods made. */
    @Test
    public void shareToWechat() {
        // Clears the last Wechat parameters left by earlier tests.
        ShareSDK.reset();
        ProductDetialActivity2 a = open("1011");
        a.findViewById(R.id.product_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weichat_butt).performClick();
        // p is taken before its URL is set, so the wait relies on this same object being updated
        // once the share link is answered.
        Platform.ShareParams p = ShareSDK.getPlatform("Wechat").getLastShareParams();
        TestShop.waitFor(() -> p.getUrl() != null);
        assertEquals("晨露婴儿配方奶粉 800g", p.getTitle());
        // shareFrom=10001 carries the logged-in member's id.
        assertEquals("http://v4.shop.example/goods/detail.html?productId=1011&shareFrom=10001", p.getUrl());
    }
}

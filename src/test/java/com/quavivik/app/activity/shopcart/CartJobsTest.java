package com.quavivik.app.activity.shopcart;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.quavivik.services.member.model.MemberAddressRemoveRequest;
import com.quavivik.services.member.model.MemberAddressRemoveResponse;
import com.quavivik.stub.ShopServer;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    static final String SHAMPOO = "暖云宝宝洗发沐浴露 400ml", RICE = "禾田有机米粉 225g";
    static ShopServer server;
    Application app;

    /** Logged in; the seed cart holds one 暖云 shampoo (59, promotion 满99减20), and the rice (39.9) is added as the detail adds it. */
    @Before
    public void loginAndFillCart() {
        server = TestShop.server();
        app = RuntimeEnvironment.getApplication();
        TestShop.login(app);
        CartAddRequest r = new CartAddRequest();
        r.setProductId("1031");
        r.setQuantity("1");
        final Object[] got = new Object[1];
        RemoteServiceFactory.getInstance().getCartService(app).add(r, "P7", new RemoteServiceListener<CartAddResponse>() {
            public void ok(CartAddResponse t) { got[0] = t; }
            public void failue(int code, String msg) { got[0] = msg; }
        });
        TestShop.waitFor(() -> got[0] instanceof CartAddResponse);
    }

    static ShoppingCartActivity2 openCart() {
        final ShoppingCartActivity2 a = Robolectric.buildActivity(ShoppingCartActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity2.class).putExtra("positionId", "P7")).setup().get();
        TestShop.waitFor(() -> total(a).length() > 0 && row(a, SHAMPOO) != null);
        settled();
        return a;
    }

    /** The cart loads in onCreate and again in onResume: lets the second answer land before the test taps. */
    static void settled() {
        TestShop.waitFor(() -> server.requested.stream().filter(r -> r.endsWith("shopping/cart/get")).count() >= 2);
        quiet();
    }

    /** Idles the main looper for 300 ms, so answers already on their way are shown. */
    static void quiet() {
        long end = System.currentTimeMillis() + 300;
        TestShop.waitFor(() -> System.currentTimeMillis() > end);
    }

    static String total(ShoppingCartActivity2 a) {
        return ((TextView) a.findViewById(R.id.shopcart_totalprice)).getText().toString();
    }

    /** The list row (goods or group) showing the text, after a layout pass. */
    static View row(ShoppingCartActivity2 a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return TestShop.rowOf(a.findViewById(R.id.shoppingcartlist), text);
    }

    /** The cart shows shopping/cart/get; plus, untick and long-press remove change it on the server and the total follows. */
    @Test
    public void viewChangeTickRemove() {
        final ShoppingCartActivity2 a = openCart();
        assertEquals("¥98.9", total(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.couponspoint).getVisibility());

        row(a, SHAMPOO).findViewById(R.id.shopcart_plus).performClick();
        TestShop.waitFor(() -> total(a).equals("¥137.9"));

        row(a, RICE).findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> total(a).equals("¥98"));

        row(a, RICE).findViewById(R.id.shopcart_goods_name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_delete_de).performClick();
        TestShop.waitFor(() -> row(a, RICE) == null);
        assertEquals("¥98", total(a));
    }

    /** A change the server refuses (the line went from the cart meanwhile) shows its message and the old quantity. */
    @Test
    public void aRefusedQuantityChangeGoesBack() {
        final ShoppingCartActivity2 a = openCart();
        CartRemoveRequest r = new CartRemoveRequest();
        r.setObjIdent("goods_104_1041");
        TestShop.call((RemoteServiceListener<CartGetResponse> l) -> RemoteServiceFactory.getInstance().getCartService(app).remove(r, l));
        row(a, SHAMPOO).findViewById(R.id.shopcart_plus).performClick();
        TestShop.waitFor(() -> "购物车中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(a, SHAMPOO).findViewById(R.id.shopcart_counttxt)).getText().toString());
    }

    /** With nothing ticked the settle button refuses with the code's message. */
    @Test
    public void settleNeedsATickedItem() {
        final ShoppingCartActivity2 a = openCart();
        row(a, RICE).findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> total(a).equals("¥59"));
        row(a, SHAMPOO).findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> total(a).equals("¥0"));
        a.findViewById(R.id.shopcart_settle).performClick();
        assertEquals("请选择至少一件商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A member without an address is sent to AddAddressActivity (tag 1) by the settle button. */
    @Test
    public void settleWithoutAddressAddsOne() {
        for (String id : new String[]{"501", "502"}) {
            MemberAddressRemoveRequest r = new MemberAddressRemoveRequest();
            r.setConsigneeId(id);
            final Object[] got = new Object[1];
            RemoteServiceFactory.getInstance().getMemberAddressService(app).remove(r, new RemoteServiceListener<MemberAddressRemoveResponse>() {
                public void ok(MemberAddressRemoveResponse t) { got[0] = "ok"; }
                public void failue(int code, String msg) { got[0] = msg; }
            });
            TestShop.waitFor(() -> "ok".equals(got[0]));
        }
        final ShoppingCartActivity2 a = openCart();
        a.findViewById(R.id.shopcart_settle).performClick();
        TestShop.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("tag"));
    }

    /** The first list item (RecyclerView child) showing the text, after a layout pass. */
    static View item(android.app.Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View list = a.findViewById(R.id.recyclerview);
        return list instanceof ViewGroup ? TestShop.rowOf(list, text) : null;
    }

    /** The shop bar's "去凑单" opens the add-ons page; adding the 19.9 toothpaste there brings the sum to 78.9. */
    @Test
    public void addOnsForFreeShipping() {
        ShoppingCartActivity2 cart = openCart();
        row(cart, "去凑单").findViewById(R.id.shopcart_market_rule).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity.class.getName(), next.getComponent().getClassName());
        final android.app.Activity a = Robolectric.buildActivity(com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity.class, next).setup().get();
        assertEquals("还差:¥40即可减免邮费", ((TextView) a.findViewById(R.id.redu_detialtxt)).getText().toString());
        TestShop.waitFor(() -> item(a, "晨露儿童牙膏 50g") != null);
        item(a, "晨露儿童牙膏 50g").findViewById(R.id.redu_cart).performClick();
        TestShop.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("¥78.9", ((TextView) a.findViewById(R.id.redu_price)).getText().toString());
        assertEquals("还差:¥20.1即可减免邮费", ((TextView) a.findViewById(R.id.redu_detialtxt)).getText().toString());
    }

    /** The 满减 group's header opens its promotion goods (category/getListByPromotion); one is added from there. */
    @Test
    public void promotionGoods() {
        ShoppingCartActivity2 cart = openCart();
        row(cart, "满99减20").findViewById(R.id.shopcart_parent).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals("P1", next.getStringExtra("PromotionId"));
        final android.app.Activity a = Robolectric.buildActivity(com.quavivik.app.activity.detail.LimitSaleNew.class, next).setup().get();
        TestShop.waitFor(() -> item(a, "晨露儿童牙膏 50g") != null);
        assertEquals("满99减20", ((TextView) a.findViewById(R.id.titleTxt)).getText().toString());
        item(a, "晨露儿童牙膏 50g").findViewById(R.id.redu_cart).performClick();
        TestShop.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The cart is also tab 3 of the main window (ShoppingCartFragment2): it shows the same cart and changes it the same way. */
    @Test
    public void cartTabOfTheMainWindow() {
        final android.app.Activity main = Robolectric.buildActivity(com.quavivik.app.activity.MainActivity.class,
                new Intent(app, com.quavivik.app.activity.MainActivity.class)).setup().get();
        main.findViewById(R.id.radio_button4).performClick();
        TestShop.waitFor(() -> main.findViewById(R.id.shopcart_totalprice) != null
                && ((TextView) main.findViewById(R.id.shopcart_totalprice)).getText().toString().equals("¥98.9"));
        quiet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View rice = TestShop.rowOf(main.findViewById(R.id.shoppingcartlist), RICE);
        rice.findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> ((TextView) main.findViewById(R.id.shopcart_totalprice)).getText().toString().equals("¥59"));
        // The bottom bar's select-all ticks the whole cart on the server too.
        main.findViewById(R.id.shopcart_bottomlay).findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> ((TextView) main.findViewById(R.id.shopcart_totalprice)).getText().toString().equals("¥98.9"));
    }

    /** Outside edit mode the bottom bar's select-all ticks and unticks the whole cart on the server, and the total follows. */
    @Test
    public void selectAllTicksTheWholeCart() {
        final ShoppingCartActivity2 a = openCart();
        row(a, RICE).findViewById(R.id.shopcart_checkbox).performClick();
        TestShop.waitFor(() -> total(a).equals("¥59"));
        View all = a.findViewById(R.id.shopcart_bottomlay).findViewById(R.id.shopcart_checkbox);
        all.performClick();
        TestShop.waitFor(() -> total(a).equals("¥98.9"));
        all.performClick();
        TestShop.waitFor(() -> total(a).equals("¥0"));
    }
}

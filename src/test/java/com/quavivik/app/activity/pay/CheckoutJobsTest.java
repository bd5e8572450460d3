/*
 * Drives checkout end to end for the logged-in member. The cart's settle button opens
 * SettleActivity, which shows the price, takes an address and a coupon, submits the order and pays
 * through WeChat, Alipay or a bank web page. Cart, order and address state is changed and read
 * through the app's own RemoteServiceFactory services via TestShop.call. The server's requested
 * list is polled to learn when a route has been hit. Payment results come from static settings
 * (WXAPIFactory, PayTask, CommonUtils.wechatPayState) that tests set before submitting and that
 * @After resets, so a result one test leaves cannot decide the next.
 */
package com.quavivik.app.activity.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.address.SelectAddressActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.CouponsPop;
import com.quavivik.app.wxapi.WXPayEntryActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListResponse;
import com.quavivik.stub.ShopServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.quavivik.app.TestShop.call;
import static com.quavivik.app.TestShop.latestDialogText;
import static com.quavivik.app.TestShop.layout;
import static com.quavivik.app.TestShop.rowOf;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    /**
     * An 18-character ID card number typed into the identity dialog; the bonded test expects it to
     * end up on the consignee's address.
     */
    static final String ID_CARD = "11010519491231002X";
    static ShopServer server;
    Application app;

    /** Logged in with the seed cart: one 暖云 shampoo (59, shop 国内仓发货, free shipping from 99, else 10). */
    @Before
    public void login() {
        server = TestShop.server();
        app = RuntimeEnvironment.getApplication();
        TestShop.login(app);
        // SettleActivity reads this in onResume, so -1 clears any payment result before the test.
        CommonUtils.wechatPayState = -1;
    }

    @After
    public void noPayResultLeft() {
        // The @After resets WeChat to not installed and answering -2, and Alipay to 6001, which
        // are the cancelled defaults the tests assume.
        CommonUtils.wechatPayState = -1;
        WXAPIFactory.setWXAppInstalled(false);
        WXAPIFactory.setNextPayResult(-2);
        PayTask.setNextResultStatus("6001");
    }

    // ---------------------------------------------------------------- helpers

    void addToCart(String productId) {
        // Adds one unit of a product through the cart service, so a test can change the seed cart
        // before settling.
        CartAddRequest r = new CartAddRequest();
        r.setProductId(productId);
        r.setQuantity("1");
        // call returns the listener's response, so the cart has changed by the time this returns.
        call((RemoteServiceListener<CartAddResponse> l) -> RemoteServiceFactory.getInstance().getCartService(app).add(r, "", l));
    }

    void removeFromCart(String objIdent) {
        CartRemoveRequest r = new CartRemoveRequest();
        // objIdent is a cart line key such as goods_104_1041, which the bonded test removes.
        r.setObjIdent(objIdent);
        call((RemoteServiceListener<CartGetResponse> l) -> RemoteServiceFactory.getInstance().getCartService(app).remove(r, l));
    }

    int unpaidOrders() {
        MemberOrderGetListRequest r = new MemberOrderGetListRequest();
        // Status 5 with page 1 and size 20 lists unpaid orders; the count is at most 20. The seed
        // account already has one, so a new order makes 2.
        r.setStatus("5");
        r.setPage("1");
        r.setSize("20");
        MemberOrderGetListResponse t = call(l -> RemoteServiceFactory.getInstance().getMemberOrderService(app).getList(r, l));
        return t.getList().size();
    }

    int cartNum() {
        ShoppingGetCartNumResponse t = call(l -> RemoteServiceFactory.getInstance().getShoppingService(app).getShoppingCartNum(new ShoppingGetNumRequest(), l));
        // The server's count of cart items, 0 once submitting has emptied the ticked lines.
        return t.getCartNum();
    }

    MemberAddressGetList address(String name) {
        MemberAddressGetListResponse t = call(l -> RemoteServiceFactory.getInstance().getMemberAddressService(app).getList(new MemberAddressGetListRequest(), l));
        // Returns the first address with that consignee name, or null when none has it.
        for (MemberAddressGetList a : t.getList()) if (a.getConsigneeName().equals(name)) return a;
        return null;
    }

    /** How many requests the stand-in got on a route. */
    static int count(String route) {
        int n = 0;
        // endsWith matches a route under any host or prefix, so count("getPrice") counts every
        // pricing request. The loop holds the list's monitor.
        synchronized (server.requested) { for (String r : server.requested) if (r.endsWith(route)) n++; }
        return n;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View withText(View v, String text) {
        // Matches by substring, so a label such as 运费:¥10.00 is found inside longer text.
        return TestShop.viewWithText(v, t -> t.contains(text));
    }

    /** The cart's settle button (getForBuy_V2) hands SettleActivity the ShoppingGetForBuyResponse; it then shows getPrice's sum. */
    static ActivityController<SettleActivity> settleFromCart() {
        final ShoppingCartActivity2 cart = Robolectric.buildActivity(ShoppingCartActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity2.class)).setup().get();
        // Waits for the total so the cart has loaded before settle is tapped.
        TestShop.waitFor(() -> text(cart, R.id.shopcart_totalprice).length() > 0);
        cart.findViewById(R.id.shopcart_settle).performClick();
        // SettleActivity is started only after getForBuy_V2 answers, so the start is awaited.
        TestShop.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent i = shadowOf(cart).getNextStartedActivity();
        // The same start is also drained from the cart's for-result queue, so it does not linger
        // there.
        shadowOf(cart).getNextStartedActivityForResult();
        // SettleActivity needs the ShoppingGetForBuyResponse extra from the cart.
        assertNotNull(i.getSerializableExtra("ShoppingGetForBuyResponse"));
        ActivityController<SettleActivity> c = Robolectric.buildActivity(SettleActivity.class, i).setup();
        final SettleActivity s = c.get();
        // The total is filled only once getPrice answers. The controller is returned so tests can
        // pause and resume the screen.
        TestShop.waitFor(() -> !text(s, R.id.totalprice_pricetxt).isEmpty());
        return c;
    }

    /** Taps submit; unless a test says the stand-in WeChat app is there, the payment is not even started. */
    static void submit(final SettleActivity s) {
        s.findViewById(R.id.settle_submit).performClick();
    }

    /** The stand-in WeChat answers a payment by starting WXPayEntryActivity, which records the result. */
    void wechatAnswers() {
        // The payment screen is started from the application context, so the application's queue
        // is read, not the activity's.
        TestShop.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), i.getComponent().getClassName());
        // setup runs WXPayEntryActivity's handling, which sets CommonUtils.wechatPayState for
        // SettleActivity to read.
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
    }

    /** Leaves the screen (to WeChat) and comes back: onResume reads CommonUtils.wechatPayState. */
    static void backFromWechat(ActivityController<SettleActivity> c) {
        // The full pause, stop, restart, start and resume order matches a real return from another
        // app, so onResume runs on a stopped screen.
        c.pause().stop().restart().start().resume();
    }

    /** The payment service telling the shop's server an order is paid (its notify URL). */
    public static void paymentServiceNotifies(String orderId) throws Exception {
        // out_trade_no is the order id being reported as paid.
        HttpURLConnection c = (HttpURLConnection) new URL("http://v4.shop.example/callback/notify?out_trade_no=" + orderId).openConnection();
        // A 200 means the server accepted the notice; anything else fails the test before WeChat
        // answers.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    // ----------------------------------------------------------------

    /** Settle shows the default address and getPrice's sum; another address and a coupon re-price it; the freight dialog lists the shop. */
    @Test
    public void checkoutWithAnotherAddressAndACoupon() {
        // The seed cart is shampoo at 59, which is under the 99 free-shipping level, so 10 freight
        // is added and the sum is 69.
        final SettleActivity s = settleFromCart().get();
        assertEquals("收货人：王小维", text(s, R.id.receive_person));
        assertEquals("￥69", text(s, R.id.settle_price));

        s.findViewById(R.id.receive_lay).performClick();
        // The address pick is started for a result; its intent is kept to pair the answer with the
        // request.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        final SelectAddressActivity sel = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        // layout() runs on each poll so list rows are measured and rowOf can find the 李大维 row.
        TestShop.waitFor(() -> { layout(); return rowOf(sel.findViewById(R.id.addresslist), "李大维") != null; });
        rowOf(sel.findViewById(R.id.addresslist), "李大维").findViewById(R.id.selectedImg).performClick();
        // The picker's own result intent is fed back to SettleActivity, as if the user had
        // returned from the list.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        assertEquals("收货人：李大维", text(s, R.id.receive_person));
        // the address change refetches and reprices behind a loading dialog; the user taps once it is gone
        TestShop.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The coupon pop is opened from the coupon total.
        s.findViewById(R.id.totalcoupon_txt).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponsPop);
        Dialog pop = ShadowDialog.getLatestDialog();
        layout();
        // The 无门槛5元 coupon takes 5 off: 69 − 5 = 64.
        rowOf(pop.findViewById(R.id.dialog_list), "无门槛5元").findViewById(R.id.coupnsrelay).performClick();
        TestShop.waitFor(() -> text(s, R.id.settle_price).equals("￥64"));
        // The discount shows with two decimals and a minus sign.
        assertEquals("-￥5.00", text(s, R.id.discountprice_txt));

        // The freight dialog must list the shop 国内仓发货 and its 10.00 freight.
        s.findViewById(R.id.totalfreight_txt).performClick();
        layout();
        View freight = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(freight, "国内仓发货"));
        assertNotNull(withText(freight, "运费:¥10.00"));
    }

    // ----------------------------------------------------------------

    /** Submit (shopping/cart/commit) turns the ticked cart into an unpaid order and empties those items from the cart. */
    @Test
    public void submitMakesAnUnpaidOrder() {
        SettleActivity s = settleFromCart().get();
        // Submit commits the order; getPrePayId being requested shows the commit has been
        // answered.
        submit(s);
        TestShop.waitFor(() -> server.requested.toString().contains("shopping/cart/getPrePayId"));
        // The seed's one unpaid order plus the new one gives 2, and no cart items remain.
        assertEquals(2, unpaidOrders());
        assertEquals(0, cartNum());
    }

    /** An address outside the delivery area gets the code's area dialog on submit; no order is made. */
    @Test
    public void outOfAreaAddressIsRefused() {
        MemberAddressSaveRequest r = new MemberAddressSaveRequest();
        r.setConsigneeName("扎西");
        r.setConsigneeTel("13700137000");
        // Region codes that this test expects the server to treat as outside the delivery area.
        r.setProvince("540000");
        r.setCity("540100");
        r.setDistrict("540102");
        r.setAddress("北京中路1号");
        r.setIsDefault("0");
        r.setAddrType("1");
        // The address is saved through the app's address service; its consigneeId is then looked
        // up by name.
        call((RemoteServiceListener<MemberAddressSaveResponse> l) -> RemoteServiceFactory.getInstance().getMemberAddressService(app).save(r, l));
        String tibet = address("扎西").getConsigneeId();

        final SettleActivity s = settleFromCart().get();
        s.findViewById(R.id.receive_lay).performClick();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        // The getPrice count before the pick lets the test wait for the repricing this pick
        // causes, not an earlier one.
        final int priced = count("getPrice");
        // The result intent is built by hand with consigneeId, consigneeName and addrType 1,
        // instead of going through SelectAddressActivity.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("consigneeId", tibet)
                .putExtra("consigneeName", "扎西").putExtra("addrType", "1"));
        TestShop.waitFor(() -> count("getPrice") > priced);
        // layout() so the submit button has been measured before it is clicked.
        layout();
        submit(s);
        // The area dialog is recognised by its dialog_address button.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address) != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不在配送范围"));
        assertEquals("退出结算", latestDialogText(R.id.dialog_change));
        assertEquals("更换收货地址", latestDialogText(R.id.dialog_address));
        // Choosing 更换收货地址 starts SelectAddressActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address).performClick();
        assertEquals(SelectAddressActivity.class.getName(), shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Still only the seed's single unpaid order, so no order was made.
        assertEquals(1, unpaidOrders());
    }

    /** Bonded goods need the consignee's ID card: the code's dialog sends it (shopping/setAddrNum), then the order goes to pay. */
    @Test
    public void bondedGoodsAskForTheIdCard() {
        // Swaps the seed line for goods 1011, which needs the ID card, so only that goods is
        // settled.
        removeFromCart("goods_104_1041");
        addToCart("1011");
        SettleActivity s = settleFromCart().get();
        submit(s);
        // Submit opens the identity dialog instead of going to pay.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogidentity_edit) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The name field is prefilled with the default consignee; the ID card field starts empty
        // with a hint.
        assertEquals("王小维", ((EditText) d.findViewById(R.id.dialogname_edit)).getText().toString());
        assertEquals("身份证号码", ((EditText) d.findViewById(R.id.dialogidentity_edit)).getHint().toString());
        assertEquals("提交", latestDialogText(R.id.dialog_commit));
        ((EditText) d.findViewById(R.id.dialogidentity_edit)).setText(ID_CARD);
        // Committing sends the card, and the order then goes to payment.
        d.findViewById(R.id.dialog_commit).performClick();
        TestShop.waitFor(() -> server.requested.toString().contains("shopping/cart/getPrePayId"));
        // The card number is saved on the address itself.
        assertEquals(ID_CARD, address("王小维").getConsigneeCard());
        assertEquals(2, unpaidOrders());
    }

    /** An address with no type (the seed's second) asks for one on submit: the row tapped is saved as its type and the order made. */
    @Test
    public void untypedAddressIsTypedThenOrdered() {
        final SettleActivity s = settleFromCart().get();
        s.findViewById(R.id.receive_lay).performClick();
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        final int priced = count("getPrice");
        // addrType 0 in the result marks the picked address as having no type.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("consigneeId", address("李大维").getConsigneeId())
                .putExtra("consigneeName", "李大维").putExtra("addrType", "0"));
        TestShop.waitFor(() -> count("getPrice") > priced);
        layout();
        submit(s);
        // The type dialog is recognised by its company row.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.companyLay) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(withText(d.findViewById(R.id.familyLay), "家庭"));
        assertNotNull(withText(d.findViewById(R.id.companyLay), "公司"));
        // Picking the company row saves type "2" on the address.
        d.findViewById(R.id.companyLay).performClick();
        assertEquals("确定", latestDialogText(R.id.dialog_commit));
        d.findViewById(R.id.dialog_commit).performClick();
        TestShop.waitFor(() -> server.requested.toString().contains("shopping/cart/getPrePayId"));
        // The address now carries type 2, and an order was made alongside the seed's one.
        assertEquals("2", address("李大维").getAddrType());
        assertEquals(2, unpaidOrders());
    }

    // ----------------------------------------------------------------

    /** Goods of two warehouses split into two orders (isDivided); WarehouseOrderActivity pays them one at a time. */
    @Test
    public void splitOrdersArePaidInTurn() throws Exception {
        // The WeChat app counts as installed, so payment can start, and the split screen's payway
        // is wxpayjsapi.
        WXAPIFactory.setWXAppInstalled(true);
        // Together with the seed shampoo, 1011 puts goods of two warehouses in the cart, so
        // submitting divides them into two orders.
        addToCart("1011");
        SettleActivity s = settleFromCart().get();
        submit(s);
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogidentity_edit) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialogidentity_edit)).setText(ID_CARD);
        // 1011 needs the ID card, so it is entered before the orders are made.
        d.findViewById(R.id.dialog_commit).performClick();
        TestShop.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(WarehouseOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wxpayjsapi", next.getStringExtra("payway"));

        ActivityController<WarehouseOrderActivity> c = Robolectric.buildActivity(WarehouseOrderActivity.class, next).setup();
        final WarehouseOrderActivity w = c.get();
        // layout() on each poll so the pay button's text is found once the sub-orders are listed.
        TestShop.waitFor(() -> { layout(); return withText(w.getWindow().getDecorView(), "去支付") != null; });
        // Two warehouses mean two payments, and none has been made yet.
        assertNotNull(withText(w.getWindow().getDecorView(), "为保证顺利清关，您需要分2次支付"));
        assertNotNull(withText(w.getWindow().getDecorView(), "还需支付2次"));

        // The next WeChat answer is paid.
        WXAPIFactory.setNextPayResult(0);
        withText(w.getWindow().getDecorView(), "去支付").performClick();
        TestShop.waitFor(() -> server.requested.toString().contains("shopping/cart/getPrePayId"));
        // The first sub-order is reported paid through the notify route before WeChat answers, so
        // the reload sees it paid.
        ShoppingGetSubOrderListResponse subs = call(l -> RemoteServiceFactory.getInstance().getShoppingService(app).getSubOrderList(new ShoppingGetSubOrderListRequest(), l));
        paymentServiceNotifies(subs.getList().get(0).getOrderId());
        wechatAnswers();
        // Pause and resume make the screen reload; three seconds of looper time pass before the
        // remaining count is read.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One payment left, and the first order shows 已支付.
        TestShop.waitFor(() -> { layout(); return withText(w.getWindow().getDecorView(), "还需支付1次") != null; });
        assertNotNull(withText(w.getWindow().getDecorView(), "已支付"));
    }

    // ----------------------------------------------------------------

    /** WeChat answering cancelled (the stand-in's default) gets the code's 继续支付; retried and answered paid, getOrderPayStatus then PaySuccessActivity. */
    @Test
    public void wechatCancelledThenPaid() {
        WXAPIFactory.setWXAppInstalled(true);
        ActivityController<SettleActivity> c = settleFromCart();
        SettleActivity s = c.get();
        submit(s);
        // With no result queued, WeChat answers cancelled.
        wechatAnswers();
        backFromWechat(c);
        // Back on checkout, the cancel dialog offers 继续支付.
        assertEquals("支付取消!", latestDialogText(R.id.dialog_msg));
        assertEquals("继续支付", latestDialogText(R.id.dialog_payother));

        // The retry is answered as paid.
        WXAPIFactory.setNextPayResult(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payother).performClick();
        wechatAnswers();
        backFromWechat(c);
        // A paid answer is checked with getOrderPayStatus before success is shown.
        TestShop.waitFor(() -> server.requested.toString().contains("callback/getOrderPayStatus"));
        // Three seconds of looper time pass before the PaySuccessActivity start is read, and
        // checkout must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    /** WeChat answering failed shows the code's 支付失败! with a retry that asks getPrePayId again. */
    @Test
    public void wechatFailedOffersRetry() {
        WXAPIFactory.setWXAppInstalled(true);
        // -1 makes WeChat answer failed.
        WXAPIFactory.setNextPayResult(-1);
        ActivityController<SettleActivity> c = settleFromCart();
        submit(c.get());
        wechatAnswers();
        backFromWechat(c);
        assertEquals("支付失败!", latestDialogText(R.id.dialog_msg));
        // Only requests after this index are searched, so the first getPrePayId does not satisfy
        // the wait.
        int before = server.requested.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payother).performClick();
        TestShop.waitFor(() -> server.requested.subList(before, server.requested.size()).toString().contains("getPrePayId"));
    }

    /** Alipay (the stand-in answers cancelled, 6001) shows the code's 支付取消!. */
    @Test
    public void alipayCancelled() {
        final SettleActivity s = settleFromCart().get();
        // Choosing Alipay reprices, which is awaited before submitting.
        s.findViewById(R.id.settle_paylay2).performClick();
        TestShop.waitFor(() -> server.requested.toString().contains("getPrice"));
        submit(s);
        // With no status set, the Alipay answer is 6001, which shows as cancelled.
        TestShop.waitFor(() -> "支付取消!".equals(latestDialogText(R.id.dialog_msg)));
    }

    /** Alipay answering paid (9000) asks getOrderPayStatus, then opens PaySuccessActivity and closes checkout. */
    @Test
    public void alipayPaid() {
        // 9000 makes the Alipay answer paid.
        PayTask.setNextResultStatus("9000");
        final SettleActivity s = settleFromCart().get();
        s.findViewById(R.id.settle_paylay2).performClick();
        TestShop.waitFor(() -> server.requested.toString().contains("getPrice"));
        submit(s);
        TestShop.waitFor(() -> server.requested.toString().contains("callback/getOrderPayStatus"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    /** CCB opens the bank's web page for the order; its link (unpaid) closes it and checkout asks to retry; the success page leads to PaySuccessActivity. */
    @Test
    public void ccbWebPay() throws Exception {
        final SettleActivity s = settleFromCart().get();
        // Chooses the bank web payment before submitting.
        s.findViewById(R.id.settle_paylay3).performClick();
        submit(s);
        TestShop.waitFor(() -> shadowOf(s).peekNextStartedActivityForResult() != null);
        // The bank page is started for a result and carries the order id.
        Intent ccb = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(CCBPayWebViewDetial.class.getName(), ccb.getComponent().getClassName());
        CCBPayWebViewDetial page = Robolectric.buildActivity(CCBPayWebViewDetial.class, ccb).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_layout)).getChildAt(0);
        // The WebView loads getCCBUrl for this order with source=android.
        assertEquals("https://v4.store.example/wechat/shopping/getCCBUrl?source=android&orderId=" + ccb.getStringExtra("orderId"),
                shadowOf(web).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // The page is fetched with the userToken header the WebView sent, so the server gives the
        // same page.
        c.setRequestProperty("userToken", shadowOf(web).getLastAdditionalHttpHeaders().get("userToken"));
        // The first href on that page is taken as the link a user would tap.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        // Handing that link to the WebViewClient as a navigation closes the page with a result
        // code for an unpaid order.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        assertTrue(page.isFinishing());
        // That result fed back to checkout shows the retry message.
        shadowOf(s).receiveResult(ccb, shadowOf(page).getResultCode(), null);
        assertEquals("未成功支付,请重试", latestDialogText(R.id.dialog_msg));

        // A navigation to shopping/ccb.html counts as success: the page starts PaySuccessActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://v4.store.example/shopping/ccb.html?orderId=1");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

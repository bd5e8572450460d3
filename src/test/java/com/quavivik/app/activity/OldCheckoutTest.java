/*
 * Runs the older checkout end to end against the ShopServer from TestShop. Each test seeds state
 * through the remote services (cart add, group join or address save), opens a cart screen, taps
 * settle and then builds each next screen from the intent the previous one started, because
 * Robolectric does not launch it. settleFirstPart is shared by most tests and walks the warehouse
 * division and settle screens. Results are read from the server's tables as JSON through rows and
 * lastOrder, and the dialog text is polled to learn when payment has ended.
 */
package com.quavivik.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.group.model.GroupJoinRequest;
import com.quavivik.services.group.model.GroupJoinResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static com.quavivik.app.TestShop.call;
import static com.quavivik.app.TestShop.latestDialogText;
import static com.quavivik.app.TestShop.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older checkout (the older flow): a cart's settle opens activity/WarehouseOrderActivity, which
 * divides the ticked cart by warehouse (shopping/cart/devide) and lists the parts; a part's 去支付 opens
 * activity/SettleActivity, which commits it as an order (shopping/cart/commit) and pays it (Alipay, which
 * the stand-in answers cancelled: unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class OldCheckoutTest {
    /**
     * Both fields are set again before every test by login(), so each test starts with its own
     * server and a logged-in member.
     */
    ShopServer server;
    Application app;

    /** Logged in with the seed cart: one 暖云 shampoo (国内仓发货). */
    @Before
    public void login() {
        server = TestShop.server();
        app = RuntimeEnvironment.getApplication();
        // Every test depends on this login, because the cart, group and address calls act for the
        // member it signs in.
        TestShop.login(app);
    }

    /** The older cart: with a bonded milk added, 合计 is both shops' ticked lines, before and after a quantity change;
     *  结算 divides the cart into two parts; the first is made an unpaid order. */
    @Test
    public void oldCartDividesAndSettlesAPart() {
        // Product 1011 is added through the cart service before the screen opens, so the cart's
        // first load already holds two shops.
        CartAddRequest r = new CartAddRequest();
        r.setProductId("1011");
        r.setQuantity("1");
        call((RemoteServiceListener<CartAddResponse> l) -> RemoteServiceFactory.getInstance().getCartService(app).add(r, "", l));
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent(app, ShoppingCartActivity.class)).setup().get();
        final ExpandableListView list = cart.findViewById(R.id.shoppingcartlist);
        // Two groups means the seed shop plus the milk's shop; the adapter is null until the cart
        // answer arrives, hence the null check first.
        TestShop.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        final TextView total = cart.findViewById(R.id.shopcart_totalprice);
        // The seed shampoo at 59.00 plus one milk at 198.00 gives 257.00; one "+" on the milk adds
        // 198.00 more, giving the 455.00 awaited below.
        assertEquals("￥257.00", total.getText().toString());
        // Rows must be laid out before rowOf can find the milk's row and its plus button.
        layout();
        TestShop.rowOf(list, "晨露婴儿配方奶粉").findViewById(R.id.shopcart_plus).performClick();
        TestShop.waitFor(() -> total.getText().toString().equals("￥455.00"));
        cart.findViewById(R.id.shopcart_settle).performClick();

        // The intent started by settle is passed on, and the division is expected to yield two
        // parts, one per warehouse.
        settleFirstPart(shadowOf(cart).getNextStartedActivity(), 2);
        // Payment is answered as cancelled, so this dialog marks the end of the settle flow before
        // the stored order is read.
        TestShop.waitFor(() -> "支付取消!".equals(latestDialogText(R.id.dialog_msg)));
        JsonObject order = lastOrder();
        assertEquals("5", order.get("status").getAsString());
        // The order takes consignee 501, the seed address, because no other address exists in this
        // test.
        assertEquals("501", order.get("consigneeId").getAsString());
        assertEquals("1011", order.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsString());
        // The committed part leaves the parts table, and the milk leaves the cart; only the
        // shampoo line goods_104_1041 remains.
        assertEquals(1, rows("parts").size());
        assertEquals(1, rows("cart").size());
        assertEquals("goods_104_1041", rows("cart").get(0).getAsJsonObject().get("objIdent").getAsString());
    }

    /** The group cart: 去结算 (isFastBuy 1) divides only the group's goods; settling it makes an unpaid order of them at the group's price. */
    @Test
    public void groupCartSettlesTheGroupsGoods() {
        GroupJoinRequest r = new GroupJoinRequest();
        r.setInstId("601");
        // Joining group instance 601 fills the group cart that the screen reads using the same
        // instId extra.
        call((RemoteServiceListener<GroupJoinResponse> l) -> RemoteServiceFactory.getInstance().getGroupService(app).join(r, l));
        final GroupShoppingCartActivity cart = Robolectric.buildActivity(GroupShoppingCartActivity.class,
                new Intent(app, GroupShoppingCartActivity.class).putExtra("instId", "601")).setup().get();
        final ExpandableListView list = cart.findViewById(R.id.shoppingcartlist);
        TestShop.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        cart.findViewById(R.id.shopcart_settle).performClick();

        // The group cart divides into a single part, because only the group's goods are settled.
        settleFirstPart(shadowOf(cart).getNextStartedActivity(), 1);
        TestShop.waitFor(() -> "支付取消!".equals(latestDialogText(R.id.dialog_msg)));
        JsonObject order = lastOrder();
        assertEquals("5", order.get("status").getAsString());
        assertEquals(1, order.getAsJsonArray("items").size());
        assertEquals("1011", order.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsString());
        // The delta of 0 demands an exact 168.0, the group price, rather than the 198.00 the same
        // product costs in the ordinary cart.
        assertEquals(168.0, order.getAsJsonArray("items").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
        // With its only part committed, the parts table is empty.
        assertEquals(0, rows("parts").size());
    }

    /** The older detail's buy-now for a flash sale (isFastBuy 2, as SeckillMoreActivity opens it) settles that product alone. */
    @Test
    public void flashSaleBuyNowSettlesOnlyThatProduct() {
        // Extras match how the flash-sale list opens the detail: isFastBuy "2" and type "2".
        Intent i = new Intent(app, ProductDetialActivity.class).putExtra("productId", "1011").putExtra("isFastBuy", "2").putExtra("type", "2");
        final ProductDetialActivity d = Robolectric.buildActivity(ProductDetialActivity.class, i).setup().get();
        // This waits for the detail request to be recorded; the buy button is only tapped after
        // the product has been requested.
        TestShop.waitFor(() -> server.requested.contains("v4.shop.example/goods/get"));
        d.findViewById(R.id.buyBtn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can still take it.
        TestShop.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), next.getComponent().getClassName());
        final SettleActivity s = Robolectric.buildActivity(SettleActivity.class, next).setup().get();
        final ExpandableListView goods = s.findViewById(R.id.settle_list);
        TestShop.waitFor(() -> goods.getExpandableListAdapter() != null && goods.getExpandableListAdapter().getGroupCount() == 1);
        // One group holding one child means the settle screen lists only the flash-sale product.
        assertEquals(1, goods.getExpandableListAdapter().getChildrenCount(0));
    }

    /** An address the shop does not deliver to (shopping/checkConsignee) gets the code's tip; no order is made. */
    @Test
    public void undeliveredAddressMakesNoOrder() {
        MemberAddressSaveRequest r = new MemberAddressSaveRequest();
        r.setConsigneeName("扎西");
        r.setConsigneeTel("13700137000");
        r.setProvince("540000");
        r.setCity("540100");
        r.setDistrict("540102");
        r.setAddress("北京中路1号");
        // The address is saved as the default so that settling picks it up instead of the seed
        // address.
        r.setIsDefault("1");
        r.setAddrType("1");
        call((RemoteServiceListener<MemberAddressSaveResponse> l) -> RemoteServiceFactory.getInstance().getMemberAddressService(app).save(r, l));
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent(app, ShoppingCartActivity.class)).setup().get();
        final ExpandableListView list = cart.findViewById(R.id.shoppingcartlist);
        TestShop.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        cart.findViewById(R.id.shopcart_settle).performClick();

        // The order count is taken before settling, so the final assert shows that no row was
        // added.
        int orders = rows("orders").size();
        settleFirstPart(shadowOf(cart).getNextStartedActivity(), 1);
        // The refusal appears on the tip dialog's message view, not on the payment dialog's view
        // used elsewhere.
        TestShop.waitFor(() -> "请先填写收货地址".equals(latestDialogText(R.id.tipdialog_msg)));
        assertEquals(orders, rows("orders").size());
    }

    /** Opens the division the cart started, checks its parts, taps the first part's 去支付 and submits its settle. */
    void settleFirstPart(Intent warehouse, int parts) {
        // The cart's settle tap must have started the warehouse division screen.
        assertEquals(WarehouseOrderActivity.class.getName(), warehouse.getComponent().getClassName());
        final WarehouseOrderActivity w = Robolectric.buildActivity(WarehouseOrderActivity.class, warehouse).setup().get();
        // layout() runs inside the poll because the 去支付 button exists only after the division
        // answer has been bound and laid out.
        TestShop.waitFor(() -> { layout(); return TestShop.viewWithText(w.getWindow().getDecorView(), t -> t.equals("去支付")) != null; });
        // The server's parts table must already hold as many parts as the caller expects.
        assertEquals(parts, rows("parts").size());
        TestShop.viewWithText(w.getWindow().getDecorView(), t -> t.equals("去支付")).performClick();
        // Tapping 去支付 finishes the division screen as well as starting the settle screen.
        assertTrue(w.isFinishing());

        Intent next = shadowOf(w).getNextStartedActivity();
        // The settle screen is told which part to commit through the orderId extra, which must be
        // the first part's id.
        assertEquals(rows("parts").get(0).getAsJsonObject().get("orderId").getAsString(), next.getStringExtra("orderId"));
        final SettleActivity s = Robolectric.buildActivity(SettleActivity.class, next).setup().get();
        final TextView price = s.findViewById(R.id.settle_price);
        // The price text is filled and the latest dialog (the loading one) is dismissed before
        // submitting; a tap while it shows could be lost.
        TestShop.waitFor(() -> price.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        s.findViewById(R.id.settle_submit).performClick();
    }

    /** A part that pays freight shows the fee text (feeDesc) under its totals. */
    @Test
    public void partShowsItsFreight() {
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, new Intent(app, ShoppingCartActivity.class)).setup().get();
        final ExpandableListView list = cart.findViewById(R.id.shoppingcartlist);
        TestShop.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        cart.findViewById(R.id.shopcart_settle).performClick();
        final WarehouseOrderActivity w = Robolectric.buildActivity(WarehouseOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        TestShop.waitFor(() -> { layout(); return TestShop.viewWithText(w.getWindow().getDecorView(), t -> t.equals("去支付")) != null; });
        // The part's fee text must be visible, not merely present in the view tree.
        assertTrue(TestShop.viewWithText(w.getWindow().getDecorView(), t -> t.equals("运费10.00元")).isShown());
    }

    JsonArray rows(String table) {
        String t = server.table(table);
        // server.table returns JSON text, and the text "null" stands for a table with no rows,
        // which becomes an empty array.
        return t.equals("null") ? new JsonArray() : JsonParser.parseString(t).getAsJsonArray();
    }

    JsonObject lastOrder() {
        JsonArray orders = rows("orders");
        // The last row is the newest order; on an empty table get(-1) throws instead of returning
        // null.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}

/*
 * Robolectric tests of the member's orders screen, its status pages, the order detail, logistics
 * and the order actions, run against the ShopServer that TestShop provides. OrdersActivity is
 * opened with a tag extra that picks its starting page. list then finds a page's ListView among
 * the activity's fragments, rows unwraps the AllOrdersAdapter, and row draws one row so its texts
 * can be read. follow builds whichever activity a screen has just started, after checking its
 * class. Results are checked on screen and in the server's request log and JSON tables. The
 * helpers are static so that RefundJobsTest can reuse them.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.person.fragment.AllOrdersFragment;
import com.quavivik.app.activity.person.fragment.SendedFragment;
import com.quavivik.app.activity.person.fragment.WaitePayFragment;
import com.quavivik.app.activity.person.fragment.WaiteSendFragment;
import com.quavivik.app.adapter.AllOrdersAdapter;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.stub.ShopServer;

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
public class OrdersJobsTest {

    /**
     * Set before each test. Its requested log and its tables show what the app sent and stored.
     */
    ShopServer shop;

    @Before
    public void login() {
        shop = TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
    }

    /**
     * The tests use tag 0 for all orders, 1 for to pay, 2 for to send and 3 for to receive. Tag 3
     * makes pager item 3 the current page.
     */
    static OrdersActivity open(String tag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class).putExtra("tag", tag);
        return Robolectric.buildActivity(OrdersActivity.class, i).setup().get();
    }

    /**
     * Returns the list of the first attached fragment of the given class. It fails with
     * AssertionError when no such fragment is attached, and it expects that fragment to have a
     * view.
     */
    static ListView list(OrdersActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (ListView) f.getView().findViewById(R.id.list);
        throw new AssertionError("no page " + page);
    }

    /**
     * The list carries a pull header and a load-more footer, so its adapter is a
     * HeaderViewListAdapter. Counts taken from the wrapped adapter exclude those two views.
     */
    static AllOrdersAdapter rows(ListView l) {
        return (AllOrdersAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    /**
     * Draws row i with no convertView, so the view reflects only that row's data at the time of
     * the call.
     */
    static View row(ListView l, int i) {
        return rows(l).getView(i, null, l);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The mine tab's "to receive" tile opens OrdersActivity on tag 3; each page lists its status. */
    @Test
    public void ordersByStatus() {
        OrdersActivity a = open("3");
        assertEquals(3, ((ViewPager) a.findViewById(R.id.get_record_viewpager)).getCurrentItem());
        ListView all = list(a, AllOrdersFragment.class), toPay = list(a, WaitePayFragment.class),
                toReceive = list(a, SendedFragment.class);
        // The pages load separately, so the test waits until all, to-pay and to-receive hold 3, 1
        // and 1 rows and the after-sale list has its 2 entries.
        TestShop.waitFor(() -> rows(all).getCount() == 3 && rows(toPay).getCount() == 1 && rows(toReceive).getCount() == 1
                && CommonUtils.aftersaleOrders.size() == 2);
        View received = row(toReceive, 0);
        assertEquals("待收货", text(received, R.id.orderStatus));
        assertEquals("确认收货", text(received, R.id.waitpay_button));
        assertEquals(View.VISIBLE, received.findViewById(R.id.logisticsTxt).getVisibility());
        assertEquals("待支付", text(row(toPay, 0), R.id.orderStatus));
        View done = row(all, 2);
        assertEquals("交易完成", text(done, R.id.orderStatus));
        assertEquals("已减:¥20", text(done, R.id.discountTxt));
        ListView toSend = list(a, WaiteSendFragment.class);
        assertEquals(0, rows(toSend).getCount());
        // With no rows, the to-send page shows its empty view, which is a sibling of the list
        // under the same parent.
        assertEquals(View.VISIBLE, ((View) toSend.getParent()).findViewById(R.id.waitsend_empty).getVisibility());

        // Counts getUnpaidList requests made so far. The pull below must add exactly one.
        int asked = lists();
        // A down event at y 0, eight moves 50px apart up to y 400, and an up event drag the list
        // past its top.
        toReceive.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (int y = 50; y <= 400; y += 50) toReceive.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
        toReceive.dispatchTouchEvent(MotionEvent.obtain(0, 450, MotionEvent.ACTION_UP, 10, 400, 0));
        HeaderViewListAdapter withFooter = (HeaderViewListAdapter) toReceive.getAdapter();
        // Position 0 of the wrapper is the pull header. Its height grows while the list is pulled
        // and goes back to 0 once the refresh has finished.
        View pullHeader = withFooter.getView(0, null, toReceive);
        assertTrue(pullHeader.getLayoutParams().height > 0);
        TestShop.waitFor(() -> lists() == asked + 1 && pullHeader.getLayoutParams().height == 0);
        // The last wrapper position is the load-more footer. With no further page, tapping it
        // shows 没有更多数据了 and leaves the single row in place.
        withFooter.getView(withFooter.getCount() - 1, null, toReceive).performClick();
        TestShop.waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(1, rows(toReceive).getCount());
    }

    int lists() {
        int n = 0;
        // Iterates over a copy of the request log so that requests arriving meanwhile don't
        // disturb the loop.
        for (String r : new java.util.ArrayList<>(shop.requested)) if (r.endsWith("member/order/getUnpaidList")) n++;
        return n;
    }

    /**
     * Takes the next intent that from started, so each call consumes one intent. It asserts the
     * target class and builds that activity from the intent so its extras arrive. If nothing was
     * started, it fails on the null intent.
     */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** "去支付" on the unpaid row opens its detail, which shows the order; paying asks for a prepay id. */
    @Test
    public void orderDetailAndPay() {
        OrdersActivity a = open("1");
        ListView toPay = list(a, WaitePayFragment.class);
        TestShop.waitFor(() -> rows(toPay).getCount() == 1);
        // On an unpaid row, waitpay_button is the pay button, and it opens the order's detail.
        row(toPay, 0).findViewById(R.id.waitpay_button).performClick();
        OrderDetailsActivity d = follow(a, OrderDetailsActivity.class);
        // ordername is checked for null first, since the detail's views may not be inflated when
        // polling starts.
        TestShop.waitFor(() -> d.findViewById(R.id.ordername) != null && text(d.getWindow().getDecorView(), R.id.ordername).equals("待支付"));
        View v = d.getWindow().getDecorView();
        assertEquals("收货人：王小维", text(v, R.id.order_recieve_person));
        assertEquals("微信支付", text(v, R.id.order_pay_payway));
        assertEquals("￥89.8", text(v, R.id.detialfooter_ordertotalprice));
        assertEquals("2017-04-01 10:00:00", text(v, R.id.addTimeTxt));
        assertEquals(View.VISIBLE, v.findViewById(R.id.cancelBtn).getVisibility());
        v.findViewById(R.id.orderpay_button).performClick();
        // The toast shows that paying stopped on the device side. The prePayId in the orders table
        // shows the server was asked first.
        TestShop.waitFor(() -> "无法调起微信支付，请确认已安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.table("orders").contains("prePayId"));
    }

    /** The text of the latest toast, plain or BaseToast's own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null while no toast has been shown, so waitFor keeps polling.
        if (t == null) return null;
        View v = t.getView();
        // A toast with its own view is read from basetoast_txt. Otherwise the plain toast text is
        // used.
        return v == null ? ShadowToast.getTextOfLatestToast() : text(v, R.id.basetoast_txt);
    }

    static void confirm() {
        // Taps the confirm button of the latest dialog. The tests here use it for receipt, delete
        // and refund-cancel prompts.
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_delete_de).performClick();
    }

    /** Taps the first goods line of an order row. */
    static void tapGoods(View row) {
        ListView goods = row.findViewById(R.id.waitpay_exlist);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.waitpay_orderdetails).performClick();
    }

    JsonObject order(String id) {
        // Scans the orders table, parsed fresh on each call, for the id. It fails with
        // AssertionError when the id is absent.
        for (JsonElement e : JsonParser.parseString(shop.table("orders")).getAsJsonArray())
            if (e.getAsJsonObject().get("orderId").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError("no order " + id);
    }

    /** Confirm receipt and buy again from the list; cancel and delete from the detail. */
    @Test
    public void cancelConfirmDeleteBuyAgain() {
        OrdersActivity a = open("3");
        ListView toReceive = list(a, SendedFragment.class), all = list(a, AllOrdersFragment.class);
        TestShop.waitFor(() -> rows(toReceive).getCount() == 1 && rows(all).getCount() == 3);
        // On the to-receive row, waitpay_button is the 确认收货 button.
        row(toReceive, 0).findViewById(R.id.waitpay_button).performClick();
        confirm();
        TestShop.waitFor(() -> rows(toReceive).getCount() == 0);
        assertEquals("确认收货成功", toast());
        assertEquals(View.VISIBLE, ((View) toReceive.getParent()).findViewById(R.id.waitrecieve_empty).getVisibility());
        // After receipt is confirmed, the server stores status 4 for this order and the to-receive
        // page shows its empty view.
        assertEquals("4", order("170325000002").get("status").getAsString());

        // Row 2 of the all page is the finished order. Buying it again puts goods_105_1051 in the
        // cart and starts a screen with TURNBACKFIRST set to 5.
        row(all, 2).findViewById(R.id.againBuyTxt).performClick();
        // Peeking leaves the intent queued, so the assertion below can still take it.
        TestShop.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("TURNBACKFIRST"));
        assertTrue(shop.table("cart").contains("goods_105_1051"));

        // Row 0 is the unpaid order. Cancelling it from its detail stores status 6, starts
        // OrdersActivity afresh and finishes the detail.
        tapGoods(row(all, 0));
        OrderDetailsActivity unpaid = follow(a, OrderDetailsActivity.class);
        TestShop.waitFor(() -> unpaid.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE);
        unpaid.findViewById(R.id.cancelBtn).performClick();
        TestShop.waitFor(() -> "取消订单成功!".equals(toast()));
        assertEquals("6", order("170401000001").get("status").getAsString());
        Intent back = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(unpaid.isFinishing());
        // The new orders screen shows the cancelled order as 交易关闭, with buy-again and delete both
        // offered.
        ListView after = list(Robolectric.buildActivity(OrdersActivity.class, back).setup().get(), AllOrdersFragment.class);
        TestShop.waitFor(() -> rows(after).getCount() == 3);
        View closed = row(after, 0);
        assertEquals("交易关闭", text(closed, R.id.orderStatus));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.againBuyTxt).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.deleteOrderTxt).getVisibility());

        // The first screen still draws row 2 as the finished order. Its detail offers deleteBtn2,
        // and deleting sets isDelete to 1 and closes the detail.
        tapGoods(row(all, 2));
        OrderDetailsActivity done = follow(a, OrderDetailsActivity.class);
        TestShop.waitFor(() -> done.findViewById(R.id.deleteBtn2).getVisibility() == View.VISIBLE);
        done.findViewById(R.id.deleteBtn2).performClick();
        confirm();
        TestShop.waitFor(done::isFinishing);
        assertEquals("1", order("170310000003").get("isDelete").getAsString());
    }

    /** The 售后 button opens its own row's order, not with the last drawn row's flags: a sent order shows no delete. */
    @Test
    public void afterSaleButtonOpensItsOwnOrder() {
        OrdersActivity a = open("0");
        ListView all = list(a, AllOrdersFragment.class);
        TestShop.waitFor(() -> rows(all).getCount() == 3 && CommonUtils.aftersaleOrders.size() == 2);
        // Row 1 is drawn before row 2, so the adapter's last drawn row is the finished order. The
        // click on row 1's button must still open the sent order, whose detail offers receipt and
        // no delete.
        View sent = row(all, 1);
        row(all, 2);
        sent.findViewById(R.id.aftersaleTxt).performClick();
        OrderDetailsActivity d = follow(a, OrderDetailsActivity.class);
        TestShop.waitFor(() -> d.findViewById(R.id.ordersettlebottonlay).findViewById(R.id.recieveBtn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.deleteBtn).getVisibility());
    }

    /** The 售后 of an order past its after-sale days says so and offers to call customer service. */
    @Test
    public void expiredAfterSaleOffersACall() {
        OrdersActivity a = open("0");
        ListView all = list(a, AllOrdersFragment.class);
        TestShop.waitFor(() -> rows(all).getCount() == 3 && CommonUtils.aftersaleOrders.size() == 2);
        // Row 2's after-sale period is over, so its button opens a dialog instead of a screen. The
        // dialog's 联系客服 starts an ACTION_DIAL intent.
        row(all, 2).findViewById(R.id.aftersaleTxt).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestShop.viewWithText(d, t -> t.contains("超过售后期限")) != null);
        TestShop.viewWithText(d, "联系客服"::equals).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** "查看物流" on the to-receive row shows the parcel's state, waybill, company and history. */
    @Test
    public void logistics() {
        OrdersActivity a = open("3");
        ListView toReceive = list(a, SendedFragment.class);
        TestShop.waitFor(() -> rows(toReceive).getCount() == 1);
        // Tag 3 opens the to-receive page, whose order has a waybill.
        row(toReceive, 0).findViewById(R.id.logisticsTxt).performClick();
        LogisticsDetail l = follow(a, LogisticsDetail.class);
        ListView history = l.findViewById(R.id.listview);
        TestShop.waitFor(() -> history.getAdapter() != null);
        View head = l.getWindow().getDecorView();
        assertEquals("在途中", text(head, R.id.state));
        assertEquals("运单号：SF1000000001", text(head, R.id.orderNumTxt));
        assertEquals("物流公司：顺丰速运", text(head, R.id.companyTxt));
        // The history list also goes through a header wrapper. The parcel has 2 tracking entries.
        assertEquals(2, ((HeaderViewListAdapter) history.getAdapter()).getWrappedAdapter().getCount());
    }

    /** With the server's showCycleBuy "1" the orders screen has a fifth page, 周期购. */
    @Test
    public void cycleBuyIsTheFifthPage() {
        // showCycleBuy is static and shared across tests, so it is set back to "0" in finally even
        // when an assertion fails.
        CommonUtils.showCycleBuy = "1";
        try {
            ViewPager pager = (ViewPager) open("0").findViewById(R.id.get_record_viewpager);
            assertEquals(5, pager.getAdapter().getCount());
            assertEquals("周期购", pager.getAdapter().getPageTitle(4).toString());
        } finally {
            CommonUtils.showCycleBuy = "0";
        }
    }

    /** Back on an order's detail after another order's detail was opened, cancel still cancels the first order. */
    @Test
    public void cancelOnTheFirstDetailAfterASecondOne() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "170401000001");
        // Keeps the controller so the first detail screen can be paused, stopped and later
        // restarted around a second detail screen.
        org.robolectric.android.controller.ActivityController<OrderDetailsActivity> c = Robolectric.buildActivity(OrderDetailsActivity.class, first).setup();
        OrderDetailsActivity unpaid = c.get();
        TestShop.waitFor(() -> unpaid.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE);
        c.pause().stop();
        Intent second = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "170310000003");
        OrderDetailsActivity done = Robolectric.buildActivity(OrderDetailsActivity.class, second).setup().get();
        TestShop.waitFor(() -> done.findViewById(R.id.deleteBtn2).getVisibility() == View.VISIBLE);
        // After the restart, the first screen's cancel must act on 170401000001, giving status 6,
        // and leave 170310000003 at 4.
        c.restart().start().resume();
        unpaid.findViewById(R.id.cancelBtn).performClick();
        TestShop.waitFor(() -> "取消订单成功!".equals(toast()));
        assertEquals("6", order("170401000001").get("status").getAsString());
        assertEquals("4", order("170310000003").get("status").getAsString());
    }
}

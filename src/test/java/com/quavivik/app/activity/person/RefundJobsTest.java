/*
 * Robolectric tests of the after-sale refund flow, checked in the ShopServer's refunds table. They
 * cover applying for a whole order or for one goods line, changing an application, entering the
 * return shipment, cancelling, and the form's input checks. The helpers chain: refundForm walks
 * from the to-receive order to the whole-order AfterSaleActivity, applyOnlyRefund fills and
 * submits that form and follows to the refund list, and firstRefund waits for the list and checks
 * its row's state. pick taps ActionSheetDialog items by their text. addPhoto answers the gallery
 * and crop requests the form makes. The order helpers come from OrdersJobsTest.
 */
package com.quavivik.app.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.TestShop;
import com.quavivik.app.activity.person.fragment.SendedFragment;
import com.quavivik.app.activity.person.fragment.WaiteSendFragment;
import com.quavivik.app.activity.person.refund.AfterSaleActivity;
import com.quavivik.app.activity.person.refund.RefundActivity;
import com.quavivik.app.activity.person.refund.RefundProgressActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberOrderAgainBuyRequest;
import com.quavivik.services.member.model.MemberOrderAgainBuyResponse;
import com.quavivik.services.shopping.model.ShoppingCommitRequest;
import com.quavivik.services.shopping.model.ShoppingCommitResponse;
import com.quavivik.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.quavivik.app.activity.person.OrdersJobsTest.follow;
import static com.quavivik.app.activity.person.OrdersJobsTest.list;
import static com.quavivik.app.activity.person.OrdersJobsTest.open;
import static com.quavivik.app.activity.person.OrdersJobsTest.row;
import static com.quavivik.app.activity.person.OrdersJobsTest.rows;
import static com.quavivik.app.activity.person.OrdersJobsTest.tapGoods;
import static com.quavivik.app.activity.person.OrdersJobsTest.text;
import static com.quavivik.app.activity.person.OrdersJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest {
    /**
     * Set before each test. Its refunds table is where outcomes are read.
     */
    ShopServer shop;

    @Before
    public void login() {
        shop = TestShop.server();
        TestShop.login(RuntimeEnvironment.getApplication());
    }

    /**
     * Parses the refunds table on each call, so it reflects the latest writes. The tests here
     * create one refund and read it at index 0.
     */
    JsonArray refunds() {
        return JsonParser.parseString(shop.table("refunds")).getAsJsonArray();
    }

    /** Taps the sheet item (ActionSheetDialog) showing this text. */
    static void pick(String item) {
        // Searches the latest dialog's whole decor view for a view whose text equals item, and
        // fails when the sheet lacks it.
        View v = TestShop.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item::equals);
        if (v == null) throw new AssertionError("no sheet item " + item);
        v.performClick();
    }

    /** The to-receive order's 售后 button, then the detail's 申请售后: the whole-order refund form. */
    static AfterSaleActivity refundForm() {
        // Tag 3 opens the to-receive page, which holds one order.
        OrdersActivity a = open("3");
        ListView toReceive = list(a, SendedFragment.class);
        TestShop.waitFor(() -> rows(toReceive).getCount() == 1);
        row(toReceive, 0).findViewById(R.id.aftersaleTxt).performClick();
        OrderDetailsActivity d = follow(a, OrderDetailsActivity.class);
        // refundBtn becomes visible once the detail has loaded.
        TestShop.waitFor(() -> d.findViewById(R.id.refundBtn).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.refundBtn).performClick();
        AfterSaleActivity f = follow(d, AfterSaleActivity.class);
        // The form is ready when it shows the whole-order limit of ¥221.56, which
        // refundFormChecksInOrder then exceeds.
        TestShop.waitFor(() -> text(f.getWindow().getDecorView(), R.id.refundamount).equals("该商品最多可退¥221.56元"));
        return f;
    }

    /** Checkout as the cart does it: buy the done order again, commit, and the payment provider's notify. */
    static String paidTwoItemOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Holds the two asynchronous answers. Slot 0 takes the buy-again outcome ("ok" or the
        // error message) and slot 1 the new order id, and waitFor polls until each is set.
        final Object[] got = new Object[2];
        MemberOrderAgainBuyRequest again = new MemberOrderAgainBuyRequest();
        // Buying the finished order again fills the cart, which commit then orders to address 501.
        again.setOrderId("170310000003");
        RemoteServiceFactory.getInstance().getMemberOrderService(app).againBuy(again, new RemoteServiceListener<MemberOrderAgainBuyResponse>() {
            public void ok(MemberOrderAgainBuyResponse t) { got[0] = "ok"; }
            // A failed buy-again still sets slot 0, so the helper goes on to commit either way.
            public void failue(int code, String msg) { got[0] = msg; }
        });
        TestShop.waitFor(() -> got[0] != null);
        ShoppingCommitRequest commit = new ShoppingCommitRequest();
        commit.setAddressId("501");
        RemoteServiceFactory.getInstance().getShoppingService(app).commit(commit, new RemoteServiceListener<ShoppingCommitResponse>() {
            public void ok(ShoppingCommitResponse t) { got[1] = t.getOrderId(); }
            public void failue(int code, String msg) { throw new AssertionError(msg); }
        });
        TestShop.waitFor(() -> got[1] != null);
        // Calls the server's payment notify callback with the new order id as out_trade_no so the
        // order counts as paid. A 200 response means it was accepted.
        HttpURLConnection c = (HttpURLConnection) new URL("http://v4.shop.example/callback/notify?out_trade_no=" + got[1]).openConnection();
        assertEquals(200, c.getResponseCode());
        return (String) got[1];
    }

    static void addPhoto(AfterSaleActivity f) {
        // Opens the photo sheet and chooses 相册. The pick is answered with a media Uri, and the
        // crop with a 300x300 bitmap. The form's gallery must then hold exactly one image.
        f.findViewById(R.id.aftersale_addimg).performClick();
        pick("相册");
        ShadowActivity.IntentForResult gallery = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(f).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(f).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(f).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        ViewGroup pics = f.findViewById(R.id.aftersale_galery);
        TestShop.waitFor(() -> pics.getChildCount() == 1);
    }

    /** In a paid two-item order's detail, 退款售后 on one item, with a photo; it shows in the refund list. */
    @Test
    public void applyForOneItemWithPhoto() throws Exception {
        // Tag 2 opens the to-send page, where the freshly paid order is the only row.
        String id = paidTwoItemOrder();
        OrdersActivity a = open("2");
        ListView toSend = list(a, WaiteSendFragment.class);
        TestShop.waitFor(() -> rows(toSend).getCount() == 1);
        tapGoods(row(toSend, 0));
        OrderDetailsActivity d = follow(a, OrderDetailsActivity.class);
        ExpandableListView goods = d.findViewById(R.id.order_settle_list);
        TestShop.waitFor(() -> goods.getExpandableListAdapter() != null);
        // Child 1 of group 0 is the order's second goods line. Its button reads 退款售后 before any
        // application exists.
        View item = goods.getExpandableListAdapter().getChildView(0, 1, true, null, goods);
        assertEquals("退款售后", text(item, R.id.order_progress));
        item.findViewById(R.id.order_progress).performClick();
        AfterSaleActivity f = follow(d, AfterSaleActivity.class);
        // The limit for a single item starts with ¥1, unlike the whole-order limit of ¥221.56.
        TestShop.waitFor(() -> text(f.getWindow().getDecorView(), R.id.refundamount).startsWith("该商品最多可退¥1"));

        f.findViewById(R.id.aftersale_refundway).performClick();
        pick("仅退款");
        // 仅退款 hides the package-state choice, so the form doesn't require it.
        assertEquals(View.GONE, f.findViewById(R.id.aftersale_refundstate).getVisibility());
        f.findViewById(R.id.aftersale_refundreason).performClick();
        pick("不想要了");
        ((EditText) f.findViewById(R.id.aftersale_amount)).setText("10");
        addPhoto(f);
        f.findViewById(R.id.titleRighttxt).performClick();
        TestShop.waitFor(f::isFinishing);
        assertEquals("申请成功", toast());
        JsonObject r = refunds().get(0).getAsJsonObject();
        // isAll "0" marks a single-item refund. Item ids join the order id and the goods id as
        // orderId_1051, and the amount 10 is stored as 10.0.
        assertEquals("0", r.get("isAll").getAsString());
        assertEquals(id + "_1051", r.getAsJsonArray("itemIds").get(0).getAsString());
        assertEquals("10.0", r.get("finalAmount").getAsString());
        assertTrue(r.getAsJsonArray("pics").get(0).getAsString().contains("/img/upload/"));

        // Submitting the form starts the refund list.
        RefundActivity l = follow(f, RefundActivity.class);
        ListView refunds = l.findViewById(R.id.list);
        // The adapter reports 3 positions while the refund itself is drawn at position 1. Its
        // addtime_txt shows the refund id.
        TestShop.waitFor(() -> refunds.getAdapter().getCount() == 3);
        View row = refunds.getAdapter().getView(1, null, refunds);
        assertEquals(r.get("refundId").getAsString(), text(row, R.id.addtime_txt));
        assertEquals("仅退款", text(row, R.id.orderStatus));
        assertEquals("待审核", text(row, R.id.refunditem_state));

        // The first orders screen is reused to reopen the detail. The item now shows 待审核 and 查询进度,
        // which opens the progress screen for that refund id.
        tapGoods(row(toSend, 0));
        OrderDetailsActivity again = follow(a, OrderDetailsActivity.class);
        ExpandableListView goods2 = again.findViewById(R.id.order_settle_list);
        TestShop.waitFor(() -> goods2.getExpandableListAdapter() != null);
        View refunded = goods2.getExpandableListAdapter().getChildView(0, 1, true, null, goods2);
        assertEquals("待审核", text(refunded, R.id.order_progressstate));
        assertEquals("查询进度", text(refunded, R.id.order_progress));
        refunded.findViewById(R.id.order_progress).performClick();
        RefundProgressActivity p = follow(again, RefundProgressActivity.class);
        TestShop.waitFor(() -> text(p.getWindow().getDecorView(), R.id.repro_num).equals("退款编号:" + r.get("refundId").getAsString()));
    }

    /** Fills the whole-order form of the to-receive order and submits it; the refund list opens. */
    static RefundActivity applyOnlyRefund(String amount) {
        AfterSaleActivity f = refundForm();
        f.findViewById(R.id.aftersale_refundway).performClick();
        pick("仅退款");
        f.findViewById(R.id.aftersale_refundreason).performClick();
        pick("不想要了");
        ((EditText) f.findViewById(R.id.aftersale_amount)).setText(amount);
        f.findViewById(R.id.titleRighttxt).performClick();
        TestShop.waitFor(f::isFinishing);
        return follow(f, RefundActivity.class);
    }

    static View firstRefund(RefundActivity l, String state) {
        ListView refunds = l.findViewById(R.id.list);
        TestShop.waitFor(() -> refunds.getAdapter().getCount() == 3);
        View row = refunds.getAdapter().getView(1, null, refunds);
        assertEquals(state, text(row, R.id.refunditem_state));
        return row;
    }

    /** The refund's progress from the list; change it to a return; fill in the return shipment (its step now the current one). */
    @Test
    public void progressChangeAndReturnShipment() {
        // Applies for a whole-order 仅退款 of 50.
        RefundActivity l = applyOnlyRefund("50");
        firstRefund(l, "待审核").findViewById(R.id.refundlay).performClick();
        RefundProgressActivity p = follow(l, RefundProgressActivity.class);
        View pv = p.getWindow().getDecorView();
        TestShop.waitFor(() -> text(pv, R.id.repro_modify).equals("修改申请"));
        assertEquals("退款方式:仅退款", text(pv, R.id.repro_way));
        assertEquals("退款金额:50.00", text(pv, R.id.refund_amount));
        // The progress shows one step so far.
        assertEquals(1, ((ListView) p.findViewById(R.id.nodelistview)).getAdapter().getCount());

        p.findViewById(R.id.repro_modify).performClick();
        AfterSaleActivity f = follow(p, AfterSaleActivity.class);
        // 修改申请 reopens the form filled with 仅退款 and 50.00.
        TestShop.waitFor(() -> text(f.getWindow().getDecorView(), R.id.aftersale_refundwaytxt).equals("仅退款"));
        assertEquals("50.00", text(f.getWindow().getDecorView(), R.id.aftersale_amount));
        f.findViewById(R.id.aftersale_refundway).performClick();
        // Switching to 退款退货 makes the package state required, so it is picked before submitting.
        pick("退款退货");
        f.findViewById(R.id.aftersale_refundstate).performClick();
        pick("已收到货，包装完好");
        f.findViewById(R.id.titleRighttxt).performClick();
        TestShop.waitFor(f::isFinishing);
        // There is still one refund, so the change updated it, now with refundType "2".
        assertEquals(1, refunds().size());
        assertEquals("2", refunds().get(0).getAsJsonObject().get("refundType").getAsString());

        RefundActivity l2 = follow(f, RefundActivity.class);
        firstRefund(l2, "审核通过，请寄回商品").findViewById(R.id.refundlay).performClick();
        RefundProgressActivity p2 = follow(l2, RefundProgressActivity.class);
        View pv2 = p2.getWindow().getDecorView();
        TestShop.waitFor(() -> text(pv2, R.id.repro_modify).equals("填写物流信息"));
        // Waits for the courier list before opening the shipment dialog.
        TestShop.waitFor(() -> companiesOf(p2) != null);
        p2.findViewById(R.id.repro_modify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogname_edit).performClick();
        // The company field opens a popup list, taken from the latest popup window. Item 0 fills
        // the field.
        ListView companies = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        companies.performItemClick(null, 0, 0);
        assertEquals("顺丰速运", text(dialog.getWindow().getDecorView(), R.id.dialogname_edit));
        ((TextView) dialog.findViewById(R.id.dialogidentity_edit)).setText("SF123456789");
        dialog.findViewById(R.id.dialog_commit).performClick();
        // Commit shows the waybill on the progress screen, and the refunds table stores status 4.
        TestShop.waitFor(() -> text(pv2, R.id.refund_num).equals("物流单号:SF123456789"));
        assertEquals("物流信息更新成功", toast());
        assertEquals("4", refunds().get(0).getAsJsonObject().get("status").getAsString());
        ListView steps = p2.findViewById(R.id.nodelistview);
        assertEquals("退款中", text(steps.getAdapter().getView(0, null, steps), R.id.notestate)); // row 0 is marked as the current step
    }

    /** The courier list the screen fetched (asked for beside the progress; its picker needs it). */
    static Object companiesOf(RefundProgressActivity p) {
        try {
            // Reads the private express_com field by reflection. It stays null until the fetch has
            // completed, and any reflection failure fails the test.
            java.lang.reflect.Field f = RefundProgressActivity.class.getDeclaredField("express_com");
            f.setAccessible(true);
            return f.get(p);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Cancelling an application from the refund list, after its confirm dialog. */
    @Test
    public void cancelRefund() {
        RefundActivity l = applyOnlyRefund("50");
        View row = firstRefund(l, "待审核");
        View cancel = row.findViewById(R.id.refunditem_dismiss);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The cancel is driven by a raw ACTION_UP touch event, after which its confirm dialog is
        // shown.
        cancel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.shopcart_delete_de).performClick();
        // Cancelling stores status "6", and the row then hides its cancel control.
        TestShop.waitFor(() -> refunds().get(0).getAsJsonObject().get("status").getAsString().equals("6"));
        ListView refunds = l.findViewById(R.id.list);
        TestShop.waitFor(() -> refunds.getAdapter().getView(1, null, refunds).findViewById(R.id.refunditem_dismiss).getVisibility() == View.GONE);
    }

    /** The refund form's checks, in their order; nothing is sent until all pass. */
    @Test
    public void refundFormChecksInOrder() {
        // Each submit toasts the first check that fails, in this order: way, reason, package state
        // (required with 退款退货), empty amount, and an amount above the limit. 221.57 is one cent
        // over ¥221.56.
        AfterSaleActivity f = refundForm();
        View submit = f.findViewById(R.id.titleRighttxt);
        submit.performClick();
        assertEquals("请选择退款方式", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.aftersale_refundway).performClick();
        pick("退款退货");
        submit.performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.aftersale_refundreason).performClick();
        pick("其他");
        submit.performClick();
        assertEquals("请选择包装状态", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.aftersale_refundstate).performClick();
        pick("未收到货");
        submit.performClick();
        assertEquals("退款金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.aftersale_amount)).setText("221.57");
        submit.performClick();
        assertEquals("金额不能超过商品金额", ShadowToast.getTextOfLatestToast());
        // No refund was stored and the form is still open.
        assertEquals(0, refunds().size());
        assertTrue(!f.isFinishing());
    }
}

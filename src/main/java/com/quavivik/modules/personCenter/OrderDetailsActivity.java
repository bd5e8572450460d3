/*
 * Shows one order's details in an expandable list with a header (status, consignee, payment
 * method, logistics) and a footer (price breakdown, order and pay times), and lets the user pay,
 * cancel or confirm receipt. onCreate reads the order id from the launching intent, and initViews
 * inflates the header and footer and then fetches the order. The fetch callback picks a status
 * layout through init, fills the views and stores payment, totals and source, which getPrepayOrder
 * needs later. Paying fetches a prepay id and then hands off to Alipay or WeChat Pay according to
 * the payment name. Alipay results arrive through the AlipayListener methods, while onResume
 * reports WeChat results from CommonUtils.wechatPayState.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.adapter.OrderDetailsAdapter;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderCancelRequest;
import com.quavivik.services.member.model.MemberOrderCancelResponse;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveRequest;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveResponse;
import com.quavivik.services.member.model.MemberOrderGetConsignee;
import com.quavivik.services.member.model.MemberOrderGetCoupon;
import com.quavivik.services.member.model.MemberOrderGetDelivery;
import com.quavivik.services.member.model.MemberOrderGetLogistic;
import com.quavivik.services.member.model.MemberOrderGetPayment;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, AlipayUtils.AlipayListener {
    private RelativeLayout                  logistics_lay;
    private ExpandableListView              list;
    /**
     * Inflated in initViews and attached to the list as header and footer; the views they contain
     * are found before attaching, so later code can fill them directly.
     */
    private View                            header;
    private View                            footer;
    private ImageView                       orderPic;
    private TextView                        orderName;
    private TextView                        cancelBtn;
    private OrderDetailsAdapter             orderDetailsAdapter;
    private TextView                        order_recieve_person;
    private TextView                        order_receive_phone;
    private TextView                        order_receive_identity;
    private TextView                        order_receive_address;
    private TextView                        order_pay_payway;
    private RelativeLayout                  ordersettlebottonlay;
    private Button                          recieveBtn;
    private TextView                        orderPriceTxt;
    private TextView                        totalPriceTxt;
    private TextView                        discountTxt;
    private TextView                        deliTxt;
    private TextView                        taxTxt;
    private TextView                        orderpay_button;
    private TextView                        deliver_name;
    private TextView                        deliver_id;
    /**
     * Order parts copied from the detail response; each stays null until the fetch succeeds, which
     * is how getPrepayOrder tells whether data has loaded.
     */
    private MemberOrderGetCoupon            coupon;
    private MemberOrderGetConsignee         consignee;
    private MemberOrderGetDelivery          delivery;
    private MemberOrderGetPayment           payment;
    private MemberOrderGetTotal             totalPrice;
    /**
     * Replaced in onCreate by the "orderId" intent extra, which is null when the launching intent
     * has no such extra; every request on this screen sends it.
     */
    private String                          orderId    = "";
    private TextView                        addTimeTxt;
    private TextView                        payTimeTxt;
    private LinearLayout                    hidden_bottom;
    private String                          name;
    private String                          tel;
    /**
     * Sent as the last WeChat Pay argument; it stays empty unless the order source is
     * "weixin_pin_group", and once set to "3" it keeps that value for the life of the activity.
     */
    private String                          payType    = "";
    /**
     * Order source from the detail response; getPrepayOrder compares it, so it must be set before
     * the pay button is tapped.
     */
    private String                          source     = "";

	private LinearLayout bottom_preferential;

	private LinearLayout bottom_discount;
	private View toplayout;
	private Button checkReturnBtn;
	private Button returnPayBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_settle);
        Intent intent = getIntent();
        // initViews runs only after orderId is set, because it ends by starting the detail request
        // that sends it.
        orderId = intent.getStringExtra("orderId");
        initViews();
    }

    /**
     * 获得控件
     */
    private void initViews() {
        setLeftTxt(R.string.mine);
        setTitleTxt(R.string.orderdetails);
		hideRightImage();
        list = (ExpandableListView) findViewById(R.id.order_settle_list);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        // This listener cancels without asking; init(1) swaps it for one that confirms first, so
        // only the awaiting-payment layout shows a confirmation dialog.
        cancelBtn.setOnClickListener(this);
        ordersettlebottonlay = (RelativeLayout) findViewById(R.id.ordersettlebottonlay);
        header = LayoutInflater.from(this).inflate(R.layout.orderdetails_header, null);
        toplayout = header.findViewById(R.id.toplayout);
        order_recieve_person = (TextView) header.findViewById(R.id.order_recieve_person);
        order_receive_phone = (TextView) header.findViewById(R.id.order_receive_phone);
        order_receive_identity = (TextView) header.findViewById(R.id.order_receive_identity);
        order_receive_address = (TextView) header.findViewById(R.id.order_receive_address);
        order_pay_payway = (TextView) header.findViewById(R.id.order_pay_payway);
        orderName = (TextView) header.findViewById(R.id.ordername);
        orderPic = (ImageView) header.findViewById(R.id.orderpic);
        logistics_lay = (RelativeLayout) header.findViewById(R.id.logistics_lay);
        deliver_name = (TextView) header.findViewById(R.id.deliver_name);
        deliver_id = (TextView) header.findViewById(R.id.deliver_id);
        // The header and footer are added here, before the detail callback sets the adapter; older
        // Android versions reject header views added after setAdapter.
        list.addHeaderView(header);
        footer = LayoutInflater.from(this).inflate(R.layout.orderdetial_footer, null);
        recieveBtn = (Button) footer.findViewById(R.id.recieveBtn);
        totalPriceTxt = (TextView) footer.findViewById(R.id.detialfooter_totalprice);
        discountTxt = (TextView) footer.findViewById(R.id.detialfooter_discount);
        taxTxt = (TextView) footer.findViewById(R.id.detialfooter_tax);
        deliTxt = (TextView) footer.findViewById(R.id.detialfooter_deli);
        orderPriceTxt = (TextView) footer.findViewById(R.id.detialfooter_ordertotalprice);
        hidden_bottom = (LinearLayout) footer.findViewById(R.id.hidden_bottom);
        addTimeTxt = (TextView) footer.findViewById(R.id.addTimeTxt);
        payTimeTxt = (TextView) footer.findViewById(R.id.payTimeTxt);
        orderpay_button = (TextView) findViewById(R.id.orderpay_button);
        orderpay_button.setOnClickListener(this);
        recieveBtn.setOnClickListener(this);
        list.addFooterView(footer);
        // Hides the expand/collapse arrow; the detail callback expands every group, so all order
        // items are always shown.
        list.setGroupIndicator(null);
        getOrderDetial();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is reset to -1 after each match, so a result is shown once and not again on
        // the next resume; 1 shows the success message, 2 the cancelled one and 3 the failure one.
        if (CommonUtils.wechatPayState == 1) {
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付成功!", true);
        } else if (CommonUtils.wechatPayState == 2) {
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付取消!", false);
        } else if (CommonUtils.wechatPayState == 3) {
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付失败!", false);
        }
    }

    /**
     * 获得订单详情
     */
    private void getOrderDetial() {
        showLoadingDialog();
        MemberOrderGetRequest request = new MemberOrderGetRequest();
        request.setOrderId(orderId);
        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).get(request, new RemoteServiceListener<MemberOrderGetResponse>() {

            // Holder for the consignee, used only to copy the name and phone into the activity
            // fields at the end of ok.
            private MemberOrderGetConsignee personInfo;

            @Override
            public void ok(MemberOrderGetResponse response) {
                source = response.getSource();
                // Maps the server status to an init layout code: 1 and 5 give awaiting payment
                // (1), 2 awaiting shipment (3), 3 awaiting receipt (4), 4 trade succeeded (2), and
                // 6 cancelled (6). Codes 7 to 9 match no case in init, so those views keep their
                // layout defaults.
                if (response.getStatus() == 1) {
                    init(1);
                } else if (response.getStatus() == 2) {
                    init(3);
                } else if (response.getStatus() == 3) {
                    init(4);
                } else if (response.getStatus() == 4) {
                    init(2);
                } else if (response.getStatus() == 5) {
                    init(1);
                } else if (response.getStatus() == 6) {
                    init(6);
                } else if (response.getStatus() == 7) {
                	init(7);
                } else if (response.getStatus() == 8) {
                	init(8);
                } else if (response.getStatus() == 9) {
                	init(9);
                }
                coupon = response.getCoupon();
                consignee = response.getConsignee();
                setConsignees();
                delivery = response.getDelivery();
                // A new adapter is built from the whole response on each load.
                orderDetailsAdapter = new OrderDetailsAdapter(mContext, response);
                list.setAdapter(orderDetailsAdapter);
                orderDetailsAdapter.notifyDataSetChanged();
                // Expands every group so items are visible without tapping; the group count comes
                // from the adapter just set.
                for (int i = 0; i < orderDetailsAdapter.getGroupCount(); i++) {
                    list.expandGroup(i);
                }
                payment = response.getPayment();
                order_pay_payway.setText(payment.getName());
                totalPrice = response.getTotal();
                // The server times are in seconds and are multiplied by 1000 to get milliseconds,
                // so "1500000000" becomes 1500000000000.
                addTimeTxt.setText(CommonUtils.transferLongToDate(Long.parseLong(response.getAddTime()) * 1000));
                payTimeTxt.setText(CommonUtils.transferLongToDate(Long.parseLong(response.getPayTime()) * 1000));

                // Must run after totalPrice is assigned on the line above, since it reads every
                // amount from it.
                setBottomData();
                MemberOrderGetLogistic logistic = response.getLogistic();
                deliver_name.setText(logistic.getLogisticName());
                deliver_id.setText(logistic.getLogisticNo());

                personInfo = response.getConsignee();
                name = personInfo.getConsigneeName();
                tel = personInfo.getConsigneeTel();
                // The loading dialog is dismissed only after every view is filled.
                dismissLoadingDialog();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设置地址栏
     */
    private void setConsignees() {
        order_recieve_person.setText("收货人：" + consignee.getConsigneeName());
        order_receive_phone.setText("联系电话：" + consignee.getConsigneeTel());
        order_receive_identity.setText("身份证号码：" + consignee.getConsigneeCard());
        // Joins province, city and district names with the street address and no separator between
        // them.
        order_receive_address.setText("收货地址：" + consignee.getProvince().getRegionName() + consignee.getCity().getRegionName() + consignee.getDistrict().getRegionName()
                + consignee.getAddress());
    }

    /**
     * 设置底部工具条
     */
    private void setBottomData() {
        // Fills the footer from top to bottom: goods price, discount, tax, delivery fee and final
        // order price, each formatted by CommonUtils.formatPrice with a yuan sign in front.
        totalPriceTxt.setText("￥" + CommonUtils.formatPrice(totalPrice.getGoodsPrice()));
        //从上往下排列
        discountTxt.setText("￥" + CommonUtils.formatPrice(totalPrice.getDiscount()));//商品优惠
        taxTxt.setText("￥" + CommonUtils.formatPrice(totalPrice.getTotalTax()));
        deliTxt.setText("￥" + CommonUtils.formatPrice(totalPrice.getTotalFee()));
        orderPriceTxt.setText("￥" + CommonUtils.formatPrice(totalPrice.getOrderPrice()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderpay_button:
                getPrepayOrder();
                break;
            case R.id.cancelBtn:
                cancleOrder();
                break;
            case R.id.recieveBtn:
                // Asks for confirmation first. On success it opens AllOrdersActivity with the
                // extra "index" set to "2" and closes this screen; on failure it shows the server
                // message and stays.
                BaseDialog.showNomalDialog(this, "温馨提示", "您确定收货吗？", new BaseDialog.IOnClickListener() {

                    @Override
                    public void OK() {
                        MemberOrderConfirmReceiveRequest request = new MemberOrderConfirmReceiveRequest();
                        request.setOrderId(orderId);
                        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).confirmReceive(request, new RemoteServiceListener<MemberOrderConfirmReceiveResponse>() {

                            @Override
                            public void ok(MemberOrderConfirmReceiveResponse response) {
                                Intent intent = new Intent(mContext, AllOrdersActivity.class);
                                intent.putExtra("index", "2");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void failue(int errorCode, String errorMessage) {
                                BaseToast.showCenterToast(errorMessage, true);
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获得预付款订单
     */
    private void getPrepayOrder() {
        // A tap before the detail response arrives does nothing, with no message.
        if (payment == null) {
            return;
        }

        ShoppingGetPrePayIdRequest request = new ShoppingGetPrePayIdRequest();
        request.setOrderId(orderId);
        RemoteServiceFactory.getInstance().getShoppingService(mContext).getPrePayId(request, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

            @Override
            public void ok(ShoppingGetPrePayIdResponse response) {
                String prePayId = response.getPrePayId();
                // payment and totalPrice are only set by the detail response, which the check
                // above waits for. The branch is chosen by the payment display
                // name; a name matching none of the three does nothing.
                if (payment.getName().equals("支付宝")) {
                    AlipayUtils alipayUtils = new AlipayUtils();
                    alipayUtils.setAlipayListener(OrderDetailsActivity.this);
                    RbLog.i("t.getPrePayId()=" + response.getPrePayId());
                    RbLog.i("totalPrice.getOrderPrice()=" + totalPrice.getOrderPrice());
                    // The order string combines the prepay id, a fixed subject and body, and the
                    // formatted order price. The result returns through the AlipayListener methods
                    // below, since this activity is registered as the listener.
                    String orderInfo = alipayUtils.getOrderInfo(response.getPrePayId(), "美购订单，搜罗全球一手好货", "pay", CommonUtils.formatPrice(totalPrice.getOrderPrice()));
                    alipayUtils.pay(OrderDetailsActivity.this, orderInfo);
                } else if (payment.getName().equals("微信支付")) {
                    WechatPayNewUtils utils = new WechatPayNewUtils(mContext);
                    Double totalFee = Double.parseDouble(totalPrice.getOrderPrice());
                    // 元转分，四舍五入避免浮点误差
                    int totalFeeInt = (int) Math.round(totalFee * 100);
                    String totalFeeStr = String.valueOf(totalFeeInt);
                    if (source.equals("weixin_pin_group")) {
                        payType = "3";
                    }
                    // The amount goes over as whole fen in a string, such as "1234" for an order
                    // price of "12.34".
                    utils.pay(prePayId, totalFeeStr, "meigooo", payType);
                } else if (payment.getName().equals("中国银联")) {

                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        MemberOrderCancelRequest request = new MemberOrderCancelRequest();
        request.setOrderId(orderId);
        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).cancel(request, new RemoteServiceListener<MemberOrderCancelResponse>() {

            @Override
            public void ok(MemberOrderCancelResponse response) {
                BaseToast.showCenterToast("取消订单成功!", false);
                // Closes the screen after a successful cancel without reloading the order.
                finish();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    /**
     * 设置订单的不同状态
     * 
     * @param code
     */
    private void init(int code) {
        // Only codes 1, 2, 3, 4 and 6 change anything. Views are only ever shown, never hidden
        // again, because this runs once per detail load on the freshly inflated layout.
        switch (code) {
            case 1:
                orderName.setText("待付款");
                orderPic.setImageResource(R.drawable.wait_pay);
                cancelBtn.setVisibility(View.VISIBLE);
                // Replaces the direct-cancel listener set in initViews, so the cancel request is
                // sent only after the user confirms the dialog.
                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BaseDialog.IOnClickListener iOnClickListener = new BaseDialog.IOnClickListener() {

                            @Override
                            public void OK() {

                                cancleOrder();
                            }
                        };

                        BaseDialog.showNomalDialog(mContext, R.string.warmtips, R.string.cancelorder, iOnClickListener);
                    }
                });
                break;
            case 2:
                orderName.setText("交易成功");
                orderPic.setImageResource(R.drawable.business_success);
                logistics_lay.setVisibility(View.VISIBLE);
                // The hidden bottom part of the footer is shown for shipped, awaiting-shipment and
                // finished orders, but not for unpaid or cancelled ones.
                hidden_bottom.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderName.setText("待发货");
                orderPic.setImageResource(R.drawable.wait);
                hidden_bottom.setVisibility(View.VISIBLE);
                ordersettlebottonlay.setVisibility(View.GONE);
                break;
            case 4:
                orderName.setText("待收货");
                orderPic.setImageResource(R.drawable.wait_goods);
                logistics_lay.setVisibility(View.VISIBLE);
                hidden_bottom.setVisibility(View.VISIBLE);
                ordersettlebottonlay.setVisibility(View.GONE);
                recieveBtn.setVisibility(View.VISIBLE);
                break;
            case 6:
                orderName.setText("已取消");
                orderPic.setImageResource(R.drawable.wait);
                // Hides the bottom bar that holds the pay button, so a cancelled, shipped or
                // awaiting-shipment order offers no payment.
                ordersettlebottonlay.setVisibility(View.GONE);
                break;
        }
    }

    /** 显示支付状态提示 */
    private void showPayStateDialog(String paystate, boolean success) {
        // Both button handlers are empty, so the dialog only informs the user and does not reload
        // the order.
        BaseDialog.showPayDialog(this, paystate, success, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void paySuccess() {
        // A success and an audit result are handled the same way: alipayState is set to 1 and
        // CommonUtils.warehouseNum is decremented by one.
        CommonUtils.alipayState = 1;
        CommonUtils.warehouseNum -= 1;
        showPayStateDialog("支付成功!", true);
    }

    @Override
    public void payAudit() {
        CommonUtils.alipayState = 1;
        CommonUtils.warehouseNum -= 1;
        showPayStateDialog("支付成功!", true);
    }

    @Override
    public void payCancel() {
        // The cancelled, network-error and failure results set alipayState to 2, 3 and 4 and leave
        // warehouseNum unchanged.
        CommonUtils.alipayState = 2;
        showPayStateDialog("支付取消!", false);
    }

    @Override
    public void payNetError() {
        CommonUtils.alipayState = 3;
        showPayStateDialog("支付错误!", false);
    }

    @Override
    public void payFail() {
        // A failure shows both a toast and the dialog.
        BaseToast.showCenterToast("支付失败", true);
        CommonUtils.alipayState = 4;
        showPayStateDialog("支付失败!", false);
    }

}

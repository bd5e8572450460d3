/*
 * Lists the sub-orders of an order that must be paid in several parts and lets the user pay each
 * one. getWarehouseOrders fetches the sub-orders, opens PaySuccessActivity when none is unpaid,
 * and otherwise fills the adapter and header totals. The adapter's pay callback either opens the
 * bank web page or calls goPay, which fetches prepay data and hands it to the Alipay utility for
 * "ialipay" or to the WeChat utility for anything else. Results come back through the
 * AlipayListener callbacks or, for WeChat, through the shared CommonUtils.wechatPayState read in
 * onResume; a success runs afterPaySuccess, which waits the server-given stop time before
 * reloading the list.
 */
package com.quavivik.app.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.adapter.WareHouseAdapter;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.L;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.GetOrderPayStatusRequest;
import com.quavivik.services.shopping.model.GetOrderPayStatusResponse;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderList;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class WarehouseOrderActivity extends BaseActivity implements
		View.OnClickListener, AlipayUtils.AlipayListener {
	/**
	 * Read from the "payway" extra, with null turned into "" so the equals checks never see null;
	 * only "ccb" and "ialipay" are singled out, and every other value, including empty, takes the
	 * WeChat path.
	 */
	private String payway = "";
	private WareHouseAdapter adapter;
	private ListView ware_list;
	private TextView mianshui_times, mianshui_saveprice, mianshui_oldprice;
	/**
	 * Inflated once in init; isloaded makes sure it is added to the list at most once, since
	 * getWarehouseOrders runs again after each payment.
	 */
	private View header;
	private ShoppingGetSubOrderList subOrder1;
	private List<ShoppingGetSubOrderList> orderlist;
	private String orderID = "";
	private boolean isloaded = false;
	/**
	 * Seconds as text from the prepay response; afterPaySuccess turns it into the reload delay.
	 */
	private String stopTimeAfterPaySuccess = "";
	/**
	 * Set by the latest goPay and passed to the pay-state dialog.
	 */
	private String prePayId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warehouseorder);
		init();
	}

	private void init() {
		setLeftTxt(R.string.back);
		setTitleTxt(R.string.settle_live);
		hideRightImage();
		ware_list = (ListView) findViewById(R.id.ware_list);
		payway = getIntent().getStringExtra("payway");
		RbLog.i("hp", "payway=" + payway);
		if (payway == null) {
			payway = "";
		}
		header = LayoutInflater.from(mContext).inflate(
				R.layout.warehouse_header2, null);
		mianshui_times = (TextView) header.findViewById(R.id.mianshui_times);
		mianshui_saveprice = (TextView) header
				.findViewById(R.id.mianshui_saveprice_value);
		mianshui_oldprice = (TextView) header
				.findViewById(R.id.mianshui_oldprice);

		getWarehouseOrders();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// wechatPayState is a static flag set outside this activity; it is reset to -1 before
		// acting so each WeChat result is handled once, even if onResume runs again.
		if (CommonUtils.wechatPayState == 1) {
			CommonUtils.wechatPayState = -1;
			afterPaySuccess();
		} else if (CommonUtils.wechatPayState == 2) {
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付取消!", false);
		} else if (CommonUtils.wechatPayState == 3) {
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
		}
	}

	private void getWarehouseOrders() {
		showLoadingDialog();
		ShoppingGetSubOrderListRequest r = new ShoppingGetSubOrderListRequest();
		RemoteServiceFactory.getInstance().getShoppingService(mContext)
				.getSubOrderList(r, new RemoteServiceListener<ShoppingGetSubOrderListResponse>() {

					@Override
					public void ok(ShoppingGetSubOrderListResponse t) {
						orderlist = t.getList();
						boolean hasUnpaid = false;
						// Any status other than "3" counts as unpaid; with an empty list the loop
						// never runs, so hasUnpaid stays false and the success screen opens.
						for (ShoppingGetSubOrderList sgsol : orderlist) {
							if(!sgsol.getStatus().equals("3")){  //1未支付 3已支付 
								hasUnpaid = true;
								break;
							}
						}
						if(!hasUnpaid){
							Intent intent = new Intent(WarehouseOrderActivity.this, PaySuccessActivity.class);
							startActivity(intent);
							finish();
						}
						
						// The header appears only for more than one sub-order; with three it reads
						// "分3次支付".
						if (orderlist.size() > 1 && !isloaded) {
							isloaded = true;
							ware_list.addHeaderView(header);
						}
						adapter = new WareHouseAdapter(mContext);
						adapter.setOnPayedListener(new WareHouseAdapter.OnPayedListener() {
							@Override
							public void onPay(int position, String total) {
								// The position from the adapter indexes orderlist directly; for
								// "ccb" the order id goes to the bank web page instead of goPay.
								orderID = orderlist.get(position).getOrderId();
								if (payway.equals("ccb")) {
									Intent i = new Intent(WarehouseOrderActivity.this, CCBPayWebViewDetial.class);
									i.putExtra("orderId", orderID);
									startActivity(i);
								} else {
									goPay(orderlist.get(position), payway, total);
								}
							}
						});
						ware_list.setAdapter(adapter);
						if(orderlist.size() == 0){
							CommonUtils.warehouseStatus = 0;
							// no sub-orders: nothing to show
							dismissLoadingDialog();
							return;
						}
						subOrder1 = t.getList().get(0);
						// The adapter gets the whole list and its size, plus the formatted
						// after-tax and before-tax values of the first sub-order only.
						adapter.setData(
								orderlist,
								orderlist.size(),
								CommonUtils.formatPrice3(subOrder1
										.getAfterTax()),
								CommonUtils.formatPrice3(subOrder1
										.getBeforeTax()));
						// Sums the totalAmount of every sub-order and skips empty strings:
						// "120.5", "" and "30" give 150.5. Any other non-numeric text makes
						// parseDouble throw.
						double total = 0d;
						for (ShoppingGetSubOrderList sgso : t.getList()) {
							if (!sgso.getTotalAmount().equals(""))
								total += Double.parseDouble(sgso
										.getTotalAmount());
						}
						setHeader(total);
						dismissLoadingDialog();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						L.d("WarehouseOrderActivity errorCode:"
								+ errorCode + " errorMessage:" + errorMessage);
					}
				});
	}

	private void goPay(final ShoppingGetSubOrderList o, final String payway,
			final String total) {

		ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
		r.setOrderId(o.getOrderId());
		RemoteServiceFactory.getInstance()
				.getShoppingService(mContext)
				.getPrePayId(r, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
					@Override
					public void ok(ShoppingGetPrePayIdResponse t) {
						dismissLoadingDialog();
						// Marks the shopping cart for refresh as soon as prepay data arrives,
						// before any payment result is known.
						CommonUtils.refreshShopCart = true;
						prePayId = t.getPrePayId();
						// Saved here so afterPaySuccess can delay its reload by this many seconds.
						stopTimeAfterPaySuccess = t.getStopTime();
						if (payway.equals("ialipay")) {

							AlipayUtils utils = new AlipayUtils(t
									.getAlipayNotifyUrl());
							utils.setAlipayListener(WarehouseOrderActivity.this);
							utils.pay(WarehouseOrderActivity.this, t
									.getAliPaymentInfo().getOrderString(), "");
						} else {
							WechatPayNewUtils utils = new WechatPayNewUtils(mContext);

							utils.pay(t.getWxPaymentInfo());
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						Toast.makeText(mContext, "支付失败!", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Fills the three header lines: how many payments are needed, that count with the summed
	 * total, and how many sub-orders still have status "1". For statuses 1, 3, 1 the last line
	 * says 2 more payments.
	 */
	private void setHeader(double total) {
		Spanned str = Html
				.fromHtml("为保证顺利清关，您需要分<font color=\"#e98630\">"
						+ orderlist.size() + "</font>次支付");
		mianshui_times.setText(str);
		Spanned str1 = Html.fromHtml(orderlist.size()
				+ "<font color=\"#4a4a4a\"> 次共需支付</font> ¥"
				+ CommonUtils.formatPrice3(total));
		mianshui_saveprice.setText(str1);

		int i = 0;
		for (ShoppingGetSubOrderList sgs : orderlist) {
			if (sgs.getStatus().equals("1")) {
				i++;
			}
		}
		Spanned str2 = Html.fromHtml(",还需支付<font color=\"#e98630\">" + i
				+ "</font>次");
		mianshui_oldprice.setText(str2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	private void showPayStateDialog(final String paystate,
			final boolean isSuccess) {
		// Both dialog callbacks are empty, so the dialog only shows the state text together with
		// the latest prePayId.
		BaseDialog.showPayDialog(this, paystate, isSuccess, "", prePayId,
				new BaseDialog.IOnClickListener.IDoubleDialogClick() {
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
		CommonUtils.alipayState = 1;
		afterPaySuccess();
	}

	@Override
	public void payAudit() {
		// An audit result records the same state as success but shows no dialog and does not
		// reload the list.
		CommonUtils.alipayState = 1;
	}

	@Override
	public void payCancel() {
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
		CommonUtils.alipayState = 4;
		showPayStateDialog("支付失败!", false);
	}

	private void afterPaySuccess() {

		showLoadingDialog();
		// The reply to this status request is ignored; the list reload below runs on a timer
		// instead.
		RemoteServiceFactory
				.getInstance()
				.getShoppingService(mContext)
				.getOrderPayStatus(
						new GetOrderPayStatusRequest(),
						new RemoteServiceListener<GetOrderPayStatusResponse>() {

							@Override
							public void ok(
									GetOrderPayStatusResponse getOrderPayStatusResponse) {

							}

							@Override
							public void failue(int errorCode, String errorMessage) {

							}
						});
		// Converts seconds to milliseconds, so "3" gives 3000; a missing or non-numeric value
		// leaves 0 and the reload is posted at once.
		int milliseconds = 0;
		try {
			milliseconds = Integer.parseInt(stopTimeAfterPaySuccess) * 1000;
		} catch (Exception e) {
		}
		// After the delay, clears the loading dialog shown at the start of this method and fetches
		// the sub-orders again so their paid states refresh.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
				getWarehouseOrders();
			}
		}, milliseconds);
	}

}

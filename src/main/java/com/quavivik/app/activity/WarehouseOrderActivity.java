/*
 * Splits the current purchase into separate sub-orders and lists them for payment, with a header
 * giving the split count and tax. onCreate reads the extras and sets the shared
 * CommonUtils.warehouseStatus to 1. onResume runs on every return to this screen. When there is no
 * "type" extra, getDivide first asks the server to split the order and then loads the list;
 * otherwise getWarehouseOrders runs directly. The sub-order list fills the adapter and the header
 * from the first sub-order's tax figures, and a pay tap opens SettleActivity for that sub-order
 * and closes this screen.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.adapter.WareHouseAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingDevideRequest;
import com.quavivik.services.shopping.model.ShoppingDevideResponse;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderList;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class WarehouseOrderActivity extends BaseActivity implements WareHouseAdapter.OnPayedListener, View.OnClickListener {
	private ListView ware_list;
	private WareHouseAdapter adapter;
	private View header;
	private TextView ware_titletxt, ware_totalnowtax, ware_totaltax;
	private TextView mianshui_times, mianshui_saveprice, mianshui_oldprice;
	private ImageView mianshui_url;
	private List<ShoppingGetSubOrderList> orderlist;
	/**
	 * First sub-order of the last response; its after-tax and before-tax values are shown for the
	 * whole split in the adapter, the header and the extras passed on in onPay.
	 */
	private ShoppingGetSubOrderList subOrder1;
	/**
	 * These defaults are replaced in onCreate by the extras, which may be null; only couponId is
	 * turned back into "" when null.
	 */
	private String isFastBuy = "0", couponId = "", type = "", type1 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warehouseorder);
		// Static flag shared with other code: set to 1 on entry and to 0 when the server returns
		// no sub-orders.
		CommonUtils.warehouseStatus = 1;
		couponId = getIntent().getStringExtra("couponId");
		isFastBuy = getIntent().getStringExtra("isFastBuy");
		type1 = getIntent().getStringExtra("type1");
		type = getIntent().getStringExtra("type");
		RbLog.i("WarehouseOrderActivity couponId=" + couponId);
		if (couponId == null) {
			couponId = "";
		}
		init();
	}

	private void init() {
		setLeftTxt(R.string.back);
		setTitleTxt(R.string.fistpage_shop);
		hideRightImage();
		ware_list = (ListView) findViewById(R.id.ware_list);
		header = LayoutInflater.from(mContext).inflate(R.layout.warehouse_header2, null);
		mianshui_times = (TextView) header.findViewById(R.id.mianshui_times);
		mianshui_url = (ImageView) header.findViewById(R.id.mianshui_url);
		mianshui_saveprice = (TextView) header.findViewById(R.id.mianshui_saveprice);
		mianshui_oldprice = (TextView) header.findViewById(R.id.mianshui_oldprice);
		mianshui_url.setOnClickListener(this);
		ware_list.addHeaderView(header);
		adapter = new WareHouseAdapter(mContext);
		adapter.setOnPayedListener(this);
		adapter.setCouponId(couponId);
		ware_list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, coming back to this screen repeats the split request
		// or the list request.
		if (type == null) {
			getDivide();
		} else {
			getWarehouseOrders();
		}

	}

	/**
	 * 分单
	 */
	private void getDivide() {
		// The dialog stays open across both requests; it is closed in getDivide's failue or in
		// either getWarehouseOrders callback.
		showLoadingDialog();
		ShoppingDevideRequest request = new ShoppingDevideRequest();
		request.setCouponId(couponId);
		request.setIsFastBuy(isFastBuy);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).devide(request, new RemoteServiceListener<ShoppingDevideResponse>() {

			public void ok(ShoppingDevideResponse response) {
				getWarehouseOrders();
			}

			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}

	/**
	 * 获取拆单列表
	 */
	private void getWarehouseOrders() {
		ShoppingGetSubOrderListRequest request = new ShoppingGetSubOrderListRequest();
		request.setType(type);
		request.setIsFastBuy(isFastBuy);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).getSubOrderList(request, new RemoteServiceListener<ShoppingGetSubOrderListResponse>() {

			public void ok(ShoppingGetSubOrderListResponse response) {
				orderlist = response.getList();
				// With no sub-orders the dialog is closed and the adapter and header are left as
				// they were.
				if (orderlist.size() == 0) {
					CommonUtils.warehouseStatus = 0;
					dismissLoadingDialog();
					return;
				}
				subOrder1 = response.getList().get(0);
				// The adapter receives the list, its size and the first sub-order's after-tax and
				// before-tax prices, formatted.
				adapter.setData(orderlist, orderlist.size(), CommonUtils.formatPrice(subOrder1.getAfterTax()), CommonUtils.formatPrice(subOrder1.getBeforeTax()));
				setHeader();
				dismissLoadingDialog();
			}

			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
			}
		});
	}

	private void setHeader() {
		// The count is wrapped in a grey font tag, e.g. three sub-orders show 3 in grey;
		// Html.fromHtml treats the "\n" as plain whitespace, so no line break is shown.
		Spanned s1 = Html.fromHtml("美购帮你将订单拆分<font color=\"#646464\">" + orderlist.size() + "</font>次支付\n这样能节省更多哦！");
		mianshui_times.setText(s1);
		mianshui_saveprice.setText("现仅需征税" + CommonUtils.formatPrice(subOrder1.getAfterTax()) + "元");
		mianshui_oldprice.setText("(原关税" + CommonUtils.formatPrice(subOrder1.getBeforeTax()) + "元)");
	}

	@Override
	public void onPay(int position, String price) {
		// The tapped part is settled on its own screen, with the division's numbers for its header.
		Intent intent = new Intent(this, SettleActivity.class);
		// The adapter's position indexes orderlist directly.
		intent.putExtra("orderId", orderlist.get(position).getOrderId());
		intent.putExtra("isFastBuy", isFastBuy);
		intent.putExtra("type", type);
		intent.putExtra("couponId", couponId);
		// The split count and the first sub-order's tax figures travel with the chosen order so
		// the next screen can show them.
		intent.putExtra("num", orderlist.size());
		intent.putExtra("price", CommonUtils.formatPrice(subOrder1.getAfterTax()));
		intent.putExtra("oldPrice", CommonUtils.formatPrice(subOrder1.getBeforeTax()));
		startActivity(intent);
		// This screen is finished, so going back from SettleActivity does not return to it.
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mianshui_url:
			// The header image opens a fixed article page in WebViewDetail, passed as the "target"
			// extra.
			Intent intentWeb = new Intent(this, WebViewDetail.class);
			intentWeb.putExtra("target", "http://www.shop.example/wap/article-60.html?from=app");
			startActivity(intentWeb);
			break;
		}
	}
}

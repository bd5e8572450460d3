/*
 * Shows the shipping status and tracking history for one order, identified by the orderId extra.
 * onCreate builds a header view holding the status, waybill number, carrier and goods picture,
 * adds it to the list, and then calls getLogistic. That call shows a loading dialog and fetches
 * the logistic list. Success fills the header and gives the history to a LogisticsAdapter, failure
 * swaps the list for the empty layout, and both paths dismiss the dialog.
 */
package com.quavivik.app.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.adapter.LogisticsAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.L;
import com.quavivik.app.widget.CustomNodeListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGetLogisticListRequest;
import com.quavivik.services.member.model.MemberGetLogisticListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class LogisticsDetail extends BaseActivity {

	private SimpleDraweeView iv;
	private TextView state;
	private TextView orderNumTxt;
	private TextView companyTxt;
	private LinearLayout emptyLay;
	private CustomNodeListView listview;
	/**
	 * Read from the "orderId" extra in onCreate and sent unchanged as the request's order id.
	 */
	private String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d("LogisticsDetail onCreate");
		orderId = getIntent().getStringExtra("orderId");
		hideRightImage();
		setTitleTxt(R.string.logisticsDetail);
		setContentView(R.layout.activity_logistics);
		listview = (CustomNodeListView) findViewById(R.id.listview);
		listview.setVisibility(View.VISIBLE);
		View headView = getLayoutInflater().inflate(R.layout.logistics_head_layout, null);
		state = (TextView) headView.findViewById(R.id.state);
		orderNumTxt = (TextView) headView.findViewById(R.id.orderNumTxt);
		companyTxt = (TextView) headView.findViewById(R.id.companyTxt);
		iv = (SimpleDraweeView) headView.findViewById(R.id.iv);
		emptyLay = (LinearLayout) findViewById(R.id.emptyLay);
		// 让头部视图获取焦点
		headView.setFocusable(true);
		headView.setFocusableInTouchMode(true);
		headView.requestFocus();
		// The header is added before any adapter is set; the adapter is attached only in the
		// success callback.
		listview.addHeaderView(headView);
			getLogistic();
	}

	/**
	 * 获取网络数据，并显示在listview上
	 */
	private void getLogistic() {
		showLoadingDialog();
		MemberGetLogisticListRequest getLogisticListRequest = new MemberGetLogisticListRequest();
		getLogisticListRequest.setOrderId(orderId);
		RemoteServiceFactory.getInstance()
				.getMemberService(this.getApplicationContext())
				.getLogisticList(
						getLogisticListRequest,
						new RemoteServiceListener<MemberGetLogisticListResponse>() {

							@Override
							public void ok(MemberGetLogisticListResponse t) {
								// Status codes "0" to "7" map to fixed labels, for example "3"
								// shows 已签收. Any other value is shown as the raw string.
								if (t.getStatus().equals("0")) {
									state.setText("在途中");
								} else if (t.getStatus().equals("1")) {
									state.setText("已揽收");
								} else if (t.getStatus().equals("2")) {
									state.setText("疑难");
								} else if (t.getStatus().equals("3")) {
									state.setText("已签收");
								} else if (t.getStatus().equals("4")) {
									state.setText("退签");
								} else if (t.getStatus().equals("5")) {
									state.setText("同城派送中");
								} else if (t.getStatus().equals("6")) {
									state.setText("退回");
								} else if (t.getStatus().equals("7")) {
									state.setText("转单");
								} else {
									state.setText(t.getStatus());
								}
								
								orderNumTxt.setText("运单号："+t.getBillNo());
								companyTxt.setText("物流公司："+t.getCompany());
								// 加载网络图片
								new FrescoImageLoader.LoadImageFrescoBuilder(LogisticsDetail.this, iv, t.getGoodsPic())
										.setFailureImage(R.drawable.occupying_shopping)
										.setPlaceHolderImage(R.drawable.occupying_shopping).build();
								// Each successful fetch builds a new adapter over t.getHistory(),
								// replacing whatever the list showed before.
								LogisticsAdapter adapter = new LogisticsAdapter(t.getHistory(), LogisticsDetail.this);
								listview.setAdapter(adapter);
								// Dismissed only after every view is filled, while the failure
								// path dismisses it first.
								dismissLoadingDialog();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								dismissLoadingDialog();
								// Failure shows no message. The empty layout takes the place of
								// the whole list, header included.
								emptyLay.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						});
	}
}

/*
 * Lists orders with status "5", page by page, in the shared orderlist layout, turning each
 * returned group into one adapter row per order. onCreateView reads two intent extras for logging.
 * initViews then binds the views, halves the tab underline, starts the fetch for page 1, and only
 * after that attaches the refresh and load-more listener. The page field is shared between that
 * listener and the reply handlers, which append or replace rows, step page back on an empty or
 * failed later page, and finally stop the list indicators and any loading dialog.
 */
package com.quavivik.app.activity.person.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.AllOrdersAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.UnPayedOrderFormal;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.L;
import com.quavivik.app.widget.ListViewPlus;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberUnpayedOrderGet;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 * 
 */
public class WaitePayFragment extends BaseFragment {
	private View messageLayout;
	private Dialog mLoading;
	private LinearLayout allorders_empty;
	private LinearLayout waitpay_empty;
	private LinearLayout waitrecieve_empty;
	private ImageView toptabline;
	private TextView shoppingBtn;
	private Dialog dialog;
	private int screenWidth;
	private String prePayId = "";
	private String orderId = "";
	/**
	 * Page last requested, starting at 1. Refresh sets it to 1, load-more increments it before
	 * fetching, and the reply handlers decrement it for an empty or failed later page.
	 */
	private int page = 1;
	private final int size = 10;
	private AllOrdersAdapter allOrdersAdapter;
	// 获取分享对象
	private Platform.ShareParams shareParams;
	private ListViewPlus list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = inflater
				.inflate(R.layout.orderlist, container, false);
		prePayId = getActivity().getIntent().getStringExtra("prePayId");
		orderId = getActivity().getIntent().getStringExtra("orderId");
		L.d("WaitePayFragment onCreate prePayId:" + prePayId + " orderId:"
				+ orderId);
		initViews();
		return messageLayout;
	}

	private void initViews() {
		allorders_empty = (LinearLayout) messageLayout
				.findViewById(R.id.allorders_empty);
		waitpay_empty = (LinearLayout) messageLayout
				.findViewById(R.id.waitpay_empty);
		waitrecieve_empty = (LinearLayout) messageLayout
				.findViewById(R.id.waitrecieve_empty);
		shoppingBtn = (TextView) messageLayout.findViewById(R.id.waitpay_shopping1);
		toptabline = (ImageView) messageLayout.findViewById(R.id.toptabline);

		initTabLine();

		list = (ListViewPlus) messageLayout.findViewById(R.id.list);
		list.setRefreshEnable(true);
		list.setLoadEnable(true);
		list.setAutoLoadEnable(false);

		allOrdersAdapter = new AllOrdersAdapter(getActivity(), true, "2");
		list.setAdapter(allOrdersAdapter);

		// This first fetch uses page 1 and starts before the listener below is attached; its reply
		// still arrives through the handlers in getUnPayOrders.
		getUnPayOrders();
		list.setListViewPlusListener(new ListViewPlus.ListViewPlusListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getUnPayOrders();
			}

			@Override
			public void onLoadMore() {
				page++;
				getUnPayOrders();
			}
		});
	}

	private void onLoadComplete() {
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(CommonUtils.getLastUpdateTime(""));
	}

	public void getUnPayOrders() {
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		// Besides the status, the request carries the current page and a page size of 10.
		r.setStatus("5");
		r.setPage(page + "");
		r.setSize("10");
		RemoteServiceFactory
				.getInstance()
				.getMemberOrderService(getActivity())
				.getUnPaidList(r,
						new RemoteServiceListener<MemberOrderGetUnpayListResponse>() {

							@Override
							public void ok(MemberOrderGetUnpayListResponse t) {
								// 这里进行正式的页面信息的填充
								List<UnPayedOrderFormal> uofs = new ArrayList<UnPayedOrderFormal>();
								// A null body gives no rows. A group of three orders gives three
								// rows, and only the first row carries the group id; the other two
								// get an empty id. A group with no orders adds no rows.
								if (t.getBody() != null) {
									for (MemberUnpayedOrderGet m : t.getBody()) {
										for (int i = 0; i < m.getOrders()
												.size(); i++) {
											UnPayedOrderFormal u = new UnPayedOrderFormal();
											if (i == 0) {
												u.setGroupOrderId(m
														.getGroupOrderId());
												u.setOrders(m.getOrders()
														.get(i));
											} else {
												u.setGroupOrderId("");
												u.setOrders(m.getOrders()
														.get(i));
											}
											uofs.add(u);
										}
									}
								}
								// The empty state depends on an empty body list on page 1. It
								// hides waitrecieve_empty, shows waitpay_empty, clears the
								// adapter, and only here gives the shopping button its listener;
								// allorders_empty is left unchanged.
								if (page == 1 && t.getBody() != null && t.getBody().size()==0) {
									waitrecieve_empty.setVisibility(View.GONE);
									waitpay_empty.setVisibility(View.VISIBLE);
									allOrdersAdapter.setData(uofs);
									shoppingBtn
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// Returns to MainActivity with TURNBACKFIRST set to
													// "4" and finishes the host activity.
													Intent intent = new Intent(
															getActivity(),
															MainActivity.class);
													intent.putExtra(
															"TURNBACKFIRST",
															"4");
													startActivity(intent);
													getActivity().finish();
												}
											});
								} else if (uofs.size() == 0&& page>1) {
									page--;
									BaseToast.showCenterToast("没有更多数据了", false);
								}else {
									// All three empty views are hidden. A later page is appended
									// to the adapter, while page 1, including a null body,
									// replaces its data.
									waitrecieve_empty.setVisibility(View.GONE);
									allorders_empty.setVisibility(View.GONE);
									waitpay_empty.setVisibility(View.GONE);
									if (page>1) {
										allOrdersAdapter.addMoreData(uofs);
									}else {
										allOrdersAdapter.setData(uofs);
									}
								}
								onLoadComplete();
								dismissLoadingDialog();
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
								// Only later pages step back, so a retry asks for the same page;
								// page 1 stays at 1.
								if (page > 1) {
									page--;
								}
								onLoadComplete();
								dismissLoadingDialog();
							}
						});
	}

	/**
	 * Sizes the underline image to half the screen width in whole pixels, for example 540 on a
	 * 1080-pixel screen. It requires the image's parent to be a RelativeLayout, because of the
	 * cast.
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toptabline.getLayoutParams();
		lp.width = screenWidth / 2;
		toptabline.setLayoutParams(lp);
	}

	private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	};

	/**
	 * Show the loading dialog
	 */
	public void showLoadingDialog() {
		// Clears any dialog still showing before mLoading is reassigned, so at most the newest
		// dialog stays on screen.
		dismissLoadingDialog();
		mLoading = BaseDialog.createProgressDialog(getActivity(), null,
				mOnCancelListener);
		mLoading.show();
	}

	/**
	 * Show the loading dialog
	 * 
	 * @param message
	 *            the message to loading
	 */
	public void showLoadingDialog(String message) {
		dismissLoadingDialog();
		mLoading = BaseDialog.createProgressDialog(getActivity(), message,
				mOnCancelListener);
		mLoading.show();
	}

	/**
	 * Dismiss the progress dialog
	 */
	public void dismissLoadingDialog() {
		// Does nothing when no dialog was created or it is already hidden, which is why the reply
		// handlers can call it every time.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
}

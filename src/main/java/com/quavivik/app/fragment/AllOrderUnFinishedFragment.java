/*
 * Shows a paged list of the member's orders fetched with status "1", ten per page, with pull-down
 * reloading page 1 and pull-up fetching the next page. A progress dialog covers requests until one
 * succeeds. The page counter moves up before a pull-up request and back down when that request
 * fails or returns nothing, and an empty first page replaces the list with an empty view whose
 * button returns to MainActivity.
 */
package com.quavivik.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class AllOrderUnFinishedFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ListView orderlist;
	private OrderListAdapter adapter;
	/**
	 * Stays true until a reply reaches ok; failures leave it set, so the next request shows the
	 * dialog again.
	 */
	private boolean isFirstLoad = true;
	private Button nullorder_shopping;
	private Dialog dialog;
	private LinearLayout nullorder_empty;
	private List<MemberOrderGetList> unFinishOrderList;
	private PullToRefreshView pullrefreshlay;
	private int page = 1;
	private int size = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.allorderunfinish, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pullrefreshlay = (PullToRefreshView) view
				.findViewById(R.id.pullrefreshlay);
		nullorder_empty = (LinearLayout) view
				.findViewById(R.id.nullorder_empty);
		nullorder_shopping = (Button) view.findViewById(R.id.nullorder_shopping);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);

		orderlist = (ListView) view.findViewById(R.id.orderlist);
		adapter = new OrderListAdapter(getActivity(), true);
		// Created here, before the first getOrders call, which needs it to be non-null.
		dialog = BaseDialog.createProgressDialog(getActivity(), null, null);
		adapter.setStatus(5);
		orderlist.setAdapter(adapter);
		getOrders("1");

	}

	private void getOrders(String status) {
		// Shown only until the first successful load; later refreshes rely on the pull indicators
		// instead.
		if (isFirstLoad)
			dialog.show();
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		r.setStatus(status);
		r.setPage(page + "");
		r.setSize(size + "");
		RemoteServiceFactory
				.getInstance()
				.getMemberOrderService(getActivity())
				.getList(
						r,
						new RemoteServiceListener<MemberOrderGetListResponse>() {

							@Override
							public void ok(MemberOrderGetListResponse t) {
								// Example: a first load returning no rows hides the pull view and
								// shows the empty view, while a page-3 pull-up returning none
								// falls to the next branch.
								if (t.getList().size() == 0 && page == 1) {
									pullrefreshlay.setVisibility(View.GONE);
									nullorder_empty
											.setVisibility(View.VISIBLE);
									nullorder_shopping
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {

													Intent intent = new Intent(
															getActivity(),
															MainActivity.class);
													intent.putExtra(
															"TURNBACKFIRST",
															"1");
													startActivity(intent);
													getActivity().finish();

												}
											});
								}else if (t.getList().size() == 0 && page > 1) {
									// Undoes the increment made in onFooterRefresh, so the next
									// pull-up asks for the same page again.
									page--;
									pullrefreshlay
											.setVisibility(View.VISIBLE);
									nullorder_empty
											.setVisibility(View.GONE);
									
									BaseToast.showCenterToast("没有更多数据了", false);
								}else {
									pullrefreshlay
											.setVisibility(View.VISIBLE);
									nullorder_empty
											.setVisibility(View.GONE);
									
									unFinishOrderList = t.getList();

									// Pages after the first are appended, while page 1 replaces
									// the adapter's data, which is how a pull-down drops appended
									// pages.
									if (page > 1) {
										adapter.addmoredata(unFinishOrderList);
									} else {
										adapter.setdata(unFinishOrderList);
									}

									RbLog.i("未完成订单");
								}
								
								// Dismissed whether or not the list had rows, before the
								// indicators are reset.
								if (dialog.isShowing())
									dialog.dismiss();
								pullrefreshlay
										.onHeaderRefreshComplete(CommonUtils
												.getLastUpdateTime("最近更新时间："));
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								isFirstLoad = false;
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
								if (dialog.isShowing())
									dialog.dismiss();
								// Steps back a failed pull-up; a failed page-1 load leaves page at
								// 1.
								if (page > 1)
									page--;
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
							}
						});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advanced before the request is built, since getOrders reads page when it fills the
		// request.
		page++;
		getOrders("1");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging so the reply replaces the list instead of appending to it.
		page = 1;
		getOrders("1");
	}

}

/*
 * Shows a paged list of the member's orders fetched from the remote order service with status "4",
 * ten per page, with pull-down reloading page 1 and pull-up loading the next page. The page field
 * is advanced before each pull-up request and stepped back when that request fails or returns no
 * rows, so a later pull-up asks again for the page after the last one that loaded. An empty first
 * page swaps the list for an empty view whose button returns to MainActivity.
 */
package com.quavivik.app.fragment;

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
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class AllOrderFinishedFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private List<MemberOrderGetList> finishedOrderList;
	private PullToRefreshView pullrefreshlay;
	private LinearLayout orderfinished_empty;
	private Button orderfinished_shopping;
	private OrderListAdapter adapter;
	private ListView orderlist;

	/**
	 * 1-based page number; size is the page length, and both are sent to the server as strings.
	 */
	private int page = 1;
	private int size = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.allorderfinished, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pullrefreshlay = (PullToRefreshView) view
				.findViewById(R.id.pullrefreshlay);
		orderfinished_empty = (LinearLayout) view
				.findViewById(R.id.orderfinished_empty);
		orderfinished_shopping = (Button) view
				.findViewById(R.id.orderfinished_shopping);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		orderlist = (ListView) view.findViewById(R.id.orderlist);

		adapter = new OrderListAdapter(getActivity(), true);
		adapter.setStatus(5);
		orderlist.setAdapter(adapter);

		// Initial load of page 1; both refresh callbacks send the same status string.
		getOrders("4");
	}

	private void getOrders(String status) {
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
								// Three cases: an empty first page shows the empty view, an empty
								// later page means the end was passed, and anything else shows the
								// rows.
								if (t.getList().size() == 0 && page == 1) {
									pullrefreshlay.setVisibility(View.GONE);
									orderfinished_empty
											.setVisibility(View.VISIBLE);
									orderfinished_shopping
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {

													Intent intent = new Intent(
															getActivity(),
															MainActivity.class);
													// MainActivity is started with this extra and the
													// hosting activity is finished, leaving the orders
													// screen.
													intent.putExtra(
															"TURNBACKFIRST",
															"1");
													startActivity(intent);
													getActivity().finish();

												}
											});
								} else if(t.getList().size() == 0 && page > 1) {
									// Example: pulling up from page 2 asks for page 3; an empty
									// reply brings page back to 2, so the next pull-up asks for 3
									// again.
									page--;
									pullrefreshlay
											.setVisibility(View.VISIBLE);
									orderfinished_empty
											.setVisibility(View.GONE);
									
									BaseToast.showCenterToast("没有更多数据了", false);
								}else {
									pullrefreshlay
											.setVisibility(View.VISIBLE);
									orderfinished_empty
											.setVisibility(View.GONE);
									
									finishedOrderList = t.getList();

									// Later pages are appended to the adapter while page 1
									// replaces its contents, so a pull-down refresh drops earlier
									// appended pages.
									if (page > 1) {
										adapter.addmoredata(finishedOrderList);
									} else {
										adapter.setdata(finishedOrderList);
									}

									RbLog.i("未完成订单");
								}
								// Both indicators are reset after any successful reply, whichever
								// pull started the request.
								pullrefreshlay
										.onHeaderRefreshComplete(CommonUtils
												.getLastUpdateTime("最近更新时间："));
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
							}

							// The server message is shown, both indicators are reset and a pull-up's
							// page step is undone; views are left as they were.
							@Override
							public void failue(int errorCode, String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
								if (page > 1) {
									page--;
								}
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
							}
						});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before the request; ok and failue undo it when no further page arrives.
		page++;
		getOrders("4");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getOrders("4");
	}
}

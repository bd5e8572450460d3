/*
 * Lists orders for status "5" with pull-to-refresh paging. onViewCreated wires the refresh control
 * and an adapter set to status 5, not clickable and without tax, then loads page 1. Header pulls
 * reset page to 1 and footer pulls advance it, and both call getOrders. Its callback shows the
 * empty panel, undoes the page step when a later page is empty, or sets or appends rows. The
 * shared page field changes before each request and is rolled back on an empty or failed later
 * page, so it tracks the last page loaded.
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

public class WaitPayNomalOrderFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private boolean isFirstLoad=true;
	/**
	 * page is 1-based and size is the fixed page length of 10 rows; both are sent as strings.
	 */
	private int page = 1, size = 10;
	private List<MemberOrderGetList> unFinishOrderList;
	private PullToRefreshView pullrefreshlay;  //刷新控件
	private ListView orderlist;
	private OrderListAdapter adapter;   //订单列表数据适配器
	private Button nullorder_shopping;
	private LinearLayout nullorder_empty;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(R.layout.nomalorderlist, null);
		return messageLayout;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullrefreshlay=(PullToRefreshView)view.findViewById(R.id.pullrefreshlay);
		nullorder_empty = (LinearLayout) view.findViewById(R.id.nullorder_empty);
		nullorder_shopping = (Button) view.findViewById(R.id.nullorder_shopping);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		orderlist = (ListView) view.findViewById(R.id.orderlist);   
		// The adapter is configured before the first request, so rows bound from the first
		// response already use status 5, no clicks and no tax.
		adapter = new OrderListAdapter(getActivity(), true);
		orderlist.setAdapter(adapter);  
		adapter.setStatus(5);
		adapter.setClickable(false);
		adapter.setTax(false);
		
		getOrders("5");
		
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Sends status, current page and size. The callback picks a branch from the list size and
	 * page. Example: a footer pull from page 2 sets page to 3; if page 3 is empty, page goes back
	 * to 2 and a toast says there is no more data.
	 */
	private void getOrders(String status) {
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		r.setStatus(status);
		r.setPage(page + "");
		r.setSize(size + "");
		RemoteServiceFactory.getInstance()
				.getMemberOrderService(getActivity())
				.getList(r, new RemoteServiceListener<MemberOrderGetListResponse>() {

			@Override
			public void ok(MemberOrderGetListResponse t) {
				// An empty first page means there are no orders. The refresh view is hidden and
				// the empty panel shown; its button opens MainActivity with the TURNBACKFIRST
				// extra and finishes the host activity.
				if (t.getList().size() == 0 && page == 1) {
					pullrefreshlay.setVisibility(View.GONE);
					nullorder_empty.setVisibility(View.VISIBLE);
					nullorder_shopping.setOnClickListener(new View.OnClickListener() {
						
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(), MainActivity.class);
									intent.putExtra("TURNBACKFIRST","1");
									startActivity(intent);
									getActivity().finish();
								}
					});
				} else if(t.getList().size()==0 && page>1){
					// Undo the footer pull's increment so the next pull asks for the same page
					// again.
					page -= 1;
					pullrefreshlay.setVisibility(View.VISIBLE);
					nullorder_empty.setVisibility(View.GONE);
					BaseToast.showCenterToast("没有更多数据了", false);
				}else{
					pullrefreshlay.setVisibility(View.VISIBLE);
					nullorder_empty.setVisibility(View.GONE);
					unFinishOrderList=t.getList();
					// Page 1 replaces the adapter's rows through setdata; later pages are appended
					// through addmoredata.
					if (page>1) {
						adapter.addmoredata(unFinishOrderList);
					}else{
						adapter.setdata(unFinishOrderList);
					}
					RbLog.i("未完成订单");
				}
				// Header and footer completion are both called whichever pull started the request,
				// so the control leaves its refreshing state in every branch.
				pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
				pullrefreshlay.onFooterRefreshComplete();
				pullrefreshlay.onHeaderRefreshComplete();
				isFirstLoad=false;
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// page is stepped back here, so a failed footer pull asks for the same page again.
				if (page > 1) {
					page -= 1;
				}
				pullrefreshlay.onFooterRefreshComplete();
				pullrefreshlay.onHeaderRefreshComplete();
				BaseToast.showCenterToast(errorMessage, true);
			}

		});
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advance before requesting; getOrders rolls this back if the page is empty or the call
		// fails.
		page +=1;
		getOrders("5");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the response replace the list instead of appending to it.
		page =1;
		getOrders("5");
	}




}

/*
 * Lists orders for status "6" with pull-to-refresh paging and a progress dialog for the initial
 * load. onViewCreated wires the refresh control, sets up an adapter with status 7, tax shown and
 * no clicks, creates the dialog and loads page 1. Header pulls reset page to 1 and footer pulls
 * advance it before calling getOrders. Its callback shows the empty panel, rolls page back on an
 * empty later page, or sets or appends rows. Both callbacks dismiss the dialog and end the refresh
 * state.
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

public class WaitPayTempOrderFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private boolean isFirstLoad=true;
	/**
	 * Created in onViewCreated and shown only while isFirstLoad is true; both callbacks dismiss it
	 * if it is showing.
	 */
	private Dialog dialog;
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
		View messageLayout = inflater.inflate(R.layout.temporderlist, null);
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
		adapter = new OrderListAdapter(getActivity(), true);
		orderlist.setAdapter(adapter);  
		// The adapter uses status 7 and shows tax, while requests in this class ask for status
		// "6".
		adapter.setStatus(7);
		adapter.setClickable(false);
		adapter.setTax(true);
		// The dialog must exist before getOrders runs, because getOrders shows it on the first
		// load.
		dialog = BaseDialog.createProgressDialog(getActivity(), null, null);
		getOrders("6");
		
	}
	@Override
	public void onClick(View v) {
		
	}
	private void getOrders(String status) {
		// 显示等待提示框
		if (isFirstLoad) {
			// isFirstLoad becomes false only in ok, so after a failed first load the next pull
			// shows the dialog again.
			dialog.show();
		}
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		r.setStatus(status);
		r.setPage(page + "");
		r.setSize(size + "");
		RemoteServiceFactory.getInstance()
				.getMemberOrderService(getActivity())
				.getList(r, new RemoteServiceListener<MemberOrderGetListResponse>() {

			@Override
			public void ok(MemberOrderGetListResponse t) {
				// An empty first page hides the refresh view and shows the empty panel. Its button
				// opens MainActivity with the TURNBACKFIRST extra and finishes the host activity.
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
					// Undo the footer pull's increment. Example: a pull from page 4 asks for page
					// 5; if it is empty, page returns to 4 and a toast says there is no more data.
					page--;
					pullrefreshlay.setVisibility(View.VISIBLE);
					nullorder_empty.setVisibility(View.GONE);
					BaseToast.showCenterToast("没有更多数据了", false);
				}else{
					pullrefreshlay.setVisibility(View.VISIBLE);
					nullorder_empty.setVisibility(View.GONE);
					unFinishOrderList=t.getList();
					// Page 1 replaces the rows through setdata; later pages append through
					// addmoredata.
					if (page>1) {
						adapter.addmoredata(unFinishOrderList);
					}else{
						adapter.setdata(unFinishOrderList);
					}
					RbLog.i("未完成订单");
				}
				// The isShowing check covers the later pulls, where the dialog was never shown.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Both completions run whichever pull started the request, so the spinner stops in
				// every branch.
				pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
				pullrefreshlay.onFooterRefreshComplete();
				pullrefreshlay.onHeaderRefreshComplete();
				isFirstLoad=false;
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// page goes back to its previous value after a failed footer pull.
				if (page > 1) {
					page -= 1;
				}
				BaseToast.showCenterToast(errorMessage, true);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				pullrefreshlay.onFooterRefreshComplete();
				pullrefreshlay.onHeaderRefreshComplete();
			}

		});
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advance first; the callbacks step page back if the page is empty or the call fails.
		page +=1;
		getOrders("6");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 1 makes the response replace the list instead of appending to it.
		page =1;
		getOrders("6");
	}




}

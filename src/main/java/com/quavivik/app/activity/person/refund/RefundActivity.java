/*
 * Shows a paged list of refund records. Creating the screen sets up the pull-to-refresh list and
 * fetches page 1, and the refresh and load-more callbacks reset or advance the shared page counter
 * before calling the same fetch. The response handler reads that counter to decide whether to
 * replace rows, append rows or show the empty view. When a later page comes back empty or fails,
 * it steps the counter back, so the next load-more asks for the same page again.
 */
package com.quavivik.app.activity.person.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.person.adapter.RefundListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.ListViewPlus;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.refund.model.RefundGetListRequest;
import com.quavivik.services.refund.model.RefundGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class RefundActivity extends BaseActivity implements ListViewPlus.ListViewPlusListener {

	RefundListAdapter adapter;
	ListViewPlus list;
	/**
	 * One-based page number of the request in flight: onRefresh sets it to 1 and onLoadMore
	 * increments it before calling getRefundList.
	 */
	private int page = 1;
	private int pageSize=10;	
	LinearLayout refundlist_empty;
	TextView waitrecieve_shopping;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_lay);
		init();
	}

	private void onLoadComplete() {

		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(CommonUtils.getLastUpdateTime(""));
	}

	/**
	 * 初始化控件 
	 */
	private void init() {
		initTitle();
		waitrecieve_shopping=(TextView)findViewById(R.id.waitrecieve_shopping);
		waitrecieve_shopping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(RefundActivity.this, MainActivity.class);
				// Opens MainActivity with the TURNBACKFIRST extra set to "4" and finishes this
				// screen, so Back does not return to the empty refund list.
				i.putExtra("TURNBACKFIRST", "4");
				startActivity(i);
				finish();
				
			}
		});//去购物按钮
		refundlist_empty=(LinearLayout)findViewById(R.id.refundlist_empty);
		list = (ListViewPlus) findViewById(R.id.list);
		list.setRefreshEnable(true);
		list.setLoadEnable(true);
		list.setAutoLoadEnable(false);
		list.setListViewPlusListener(this);

		adapter = new RefundListAdapter(mContext);
		list.setAdapter(adapter);

		getRefundList();

	}

	private void getRefundList() {
		RefundGetListRequest mRequest = new RefundGetListRequest();
		// Page and size are sent as strings; the second load-more with the default size sends "2"
		// and "10".
		mRequest.setPage(page + "");
		mRequest.setPagesize(pageSize + "");
		RemoteServiceFactory.getInstance().getRefundService(mContext).getRefundList(mRequest, new RemoteServiceListener<RefundGetListResponse>() {

			@Override
			public void ok(RefundGetListResponse response) {
				
                // Four cases: an empty first page shows the empty view; an empty later page toasts,
                // steps the page back and keeps the rows already loaded; a non-empty later page appends; a
                // non-empty first page replaces the adapter data, which is how a refresh resets
                // the list.
                if(response.getBody().size()==0&&page==1){
					showEmptyView();
				}else if(response.getBody().size()==0&&page>1){
					Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
					page--;
				}else if(response.getBody().size()>0&&page>1){
					adapter.addMore(response.getBody());
				}else{
					adapter.setData(response.getBody());
				}
               
				// Runs on every branch, so both the refresh header and the load-more footer stop
				// spinning whatever the outcome.
				onLoadComplete();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				Toast.makeText(mContext, "error:" + errorMessage, Toast.LENGTH_SHORT).show();
				// Only later pages are stepped back; a failed first page or refresh leaves page at
				// 1.
				if (page > 1) {
					page--;
				}
				// The empty view appears only when no rows were loaded before, so a failed refresh
				// keeps the rows already on screen.
				if (adapter.getCount() == 0) {
					showEmptyView();
				}
				onLoadComplete();
			}
		});
	}
	protected void showEmptyView(){
		refundlist_empty.setVisibility(View.VISIBLE);
		// The empty view replaces the list; nothing in this class makes the list visible again
		// afterwards.
		list.setVisibility(View.GONE);
	}

	private void initTitle() {
		setTitleTxt("退款售后");
		hideRightImage();

	}

	@Override
	public void onRefresh() {
		page = 1;
		getRefundList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getRefundList();
	}
}

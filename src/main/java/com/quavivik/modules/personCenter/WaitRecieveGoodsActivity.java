/*
 * Shows orders requested with status "3", ten per page, using pull-to-refresh paging and an empty
 * view that offers a way back to MainActivity. initViews attaches the adapter and makes the first
 * load. Header pulls reset page to 1 and footer pulls raise it; both then call getOrders. Its
 * callback replaces the rows on page 1, appends later pages, and steps page back when a later page
 * is empty or the call fails.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.MyListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 待收货
 */
public class WaitRecieveGoodsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private ScrollView waitRecieveView ;
	private PullToRefreshView pullrefreshlay;
	private Button shoppingBtn;
	private LinearLayout waitRecieveEmpty;
	/**
	 * Holds only the rows of the most recent response, not the whole list shown.
	 */
	private List<MemberOrderGetList> orderList;
	private OrderListAdapter adapter;
	private MyListView mainList;
	/**
	 * 1-based page sent with each request; it ends at the last page actually loaded.
	 */
	private int page = 1;
	private int size = 10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tobeshipped_list);
        initViews();
    }
	private void initViews() {
		setLeftTxt( R.string.mine);
		setTitleTxt( R.string.to_be_recieved);
		hideRightImage() ;
		
		pullrefreshlay = (PullToRefreshView) findViewById(R.id.pullrefreshlay);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		
        waitRecieveView = (ScrollView) findViewById(R.id.waitsend_view);
        waitRecieveEmpty = (LinearLayout) findViewById(R.id.waitrecieve_empty);
        shoppingBtn = (Button) findViewById(R.id.waitrecieve_shopping);
		mainList = (MyListView) findViewById(R.id.tobeshipped_list);
		// The adapter is attached before the first load, so the list starts empty until rows
		// arrive.
		adapter = new OrderListAdapter(this,false);
		adapter.setStatus(3);
		mainList.setAdapter(adapter);
		getOrders("3");
	}
	private void getOrders(String status) {
        showLoadingDialog();

        MemberOrderGetListRequest r = new MemberOrderGetListRequest();
        r.setStatus(status);
        r.setPage(""+page);
        r.setSize(""+size);

        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).getList(r, new RemoteServiceListener<MemberOrderGetListResponse>() {
            @Override
            public void ok(MemberOrderGetListResponse t) {
                orderList = t.getList();

                // An empty first page hides the whole scroll view. The other branches show it
                // again, so a later refresh that finds rows undoes the empty state.
                if (orderList.size() == 0&& page == 1)
                {
                    waitRecieveView.setVisibility(View.GONE);
                    waitRecieveEmpty.setVisibility( View.VISIBLE);
                    shoppingBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent( WaitRecieveGoodsActivity.this, MainActivity.class);
                            intent.putExtra("TURNBACKFIRST", "1");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                else if (orderList.size() == 0 && page > 1)
                {
                    // Example: a footer pull moved page from 2 to 3; this empty result sets it
                    // back to 2, so the next pull asks for page 3 again.
                    page--;
                    waitRecieveView.setVisibility(View.VISIBLE);
                    waitRecieveEmpty.setVisibility(View.GONE);
                    BaseToast.showCenterToast("没有更多数据了", false);
                }
                else
                {
                    waitRecieveView.setVisibility(View.VISIBLE);
                    waitRecieveEmpty.setVisibility(View.GONE);
                    if (page > 1)
                    {
                        adapter.addMoreData(orderList);
                    }
                    else
                    {
                        adapter.setData(orderList);
                    }
                    mainList.setAdapter( adapter);
                }
                // All three completion calls run on every success, so whichever pull started the
                // load stops its indicator.
                pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
            }
            @Override
            public void failue(int errorCode, String errorMessage) {
                // A failed load-more gives its page back; a failed page-1 load leaves page at 1.
                if (page > 1)
                {
                    page--;
                }
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is raised first; getOrders lowers it back if the page is empty or the call fails.
		page++;

		getOrders("3");
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 1 makes getOrders replace the rows instead of appending.
		page = 1;
		getOrders("3");
	}    
}

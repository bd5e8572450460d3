/*
 * Shows coupons fetched with status "0" in a pull-to-refresh list that loads further pages when
 * pulled up. onCreateView inflates the layout, binds views and the adapter in initView, resets
 * page and requests the first page through initListView. Each response either swaps in the empty
 * layout, passes the items to the adapter or stops further loading. Pulling up increments page and
 * repeats the request. A failure shows the server message and steps page back so the next pull
 * retries the same page.
 */
package com.quavivik.app.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.MyCouponAdapter2;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberCouponGetList;
import com.quavivik.services.member.model.MemberCouponGetListRequest;
import com.quavivik.services.member.model.MemberCouponGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

@SuppressLint("NewApi")
public class UnusedCouponFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	List<MemberCouponGetList> mList = null;
	int couponCount = 0;
	private PullToRefreshListView pulltorefersh_list;
	ListView listView;
	MyCouponAdapter2 couponAdapter;
	View messageLayout;
	/**
	 * Sent with every request; the adapter below is built with the matching 0.
	 */
	String status = "0";
	/**
	 * One-based; reset to the first page whenever the view is created, so the first-page
	 * branch runs once per view.
	 */
	private int page = 1;
	/**
	 * Page size, sent as a string with each request.
	 */
	private int size = 10;
	LinearLayout emptyLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = LayoutInflater.from(getActivity())
				.inflate(R.layout.coupon_list, container, false);
		// Views must be bound before the first request, because its callback touches emptyLayout,
		// the list and the adapter.
		initView();
		page = 1;
		initListView();
		return messageLayout;
	}

	private void initView() {
		pulltorefersh_list = (PullToRefreshListView) messageLayout
				.findViewById(R.id.pulltorefersh_list);
		pulltorefersh_list.setOnRefreshListener(this);
		// Pull-down refresh is turned off, so only pull-up loads more pages.
		pulltorefersh_list.setPullRefreshEnabled(false);
		pulltorefersh_list.setPullLoadEnabled(true);
		listView = pulltorefersh_list.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setSelector(new ColorDrawable(getResources().getColor(
				R.color.transparent)));
		TextView gotoButton2 = (TextView) this.messageLayout
				.findViewById(R.id.gotoButton2);
		gotoButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				i.putExtra("TURNBACKFIRST", "4");
				startActivity(i);
				getActivity().finish();
			}
		});
		couponAdapter = new MyCouponAdapter2(getActivity(), 0);
		listView.setAdapter(couponAdapter);
		emptyLayout = (LinearLayout) messageLayout
				.findViewById(R.id.unuse_empty_layout);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Sends page, status and size as strings; the result arrives later in ok or failue, which read
	 * the page field at that moment, not the value sent.
	 */
	public void initListView() {
		MemberCouponGetListRequest request = new MemberCouponGetListRequest();
		request.setStatus(status);
		request.setPage(page + "");
		request.setSize(size + "");
		RemoteServiceFactory.getInstance()
				.getMemberCouponService(getActivity())
				.getList(request,
						new RemoteServiceListener<MemberCouponGetListResponse>() {
							@Override
							public void ok(MemberCouponGetListResponse t) {
								mList = t.getList();
								couponCount = mList.size();
								// An empty first page means there are no coupons, so the list is
								// hidden and the empty layout shown.
								if (page == 1 && couponCount == 0) {
									initEmptyLayout();
								} else {
									emptyLayout.setVisibility(View.GONE);
									pulltorefersh_list
											.setVisibility(View.VISIBLE);
									// Page 1 goes to addData and later non-empty pages to
									// addMoreData; an empty later page, such as page 3 returning 0
									// items, turns off further loading.
									if (page == 1) {
										couponAdapter.addData(mList);
									} else {
										if (mList.size() > 0) {

											couponAdapter.addMoreData(mList);
										} else {
											pulltorefersh_list
													.setHasMoreData(false);
										}
									}
								}
								// Both indicators are closed after every success, whichever branch
								// ran.
								pulltorefersh_list
										.onPullDownRefreshComplete();
								pulltorefersh_list
										.onPullUpRefreshComplete();

							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
								// Undoes the increment from onPullUpToRefresh: a failed page 3
								// leaves page at 2, so the next pull-up asks for page 3 again, and
								// page stays at least 1.
								if (page > 1) {
									page--;
								}
								pulltorefersh_list
										.onPullUpRefreshComplete();
							}
						});
	}

	protected void initEmptyLayout() {
		pulltorefersh_list.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Left empty because pull-down refresh is disabled in initView.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before requesting; failue steps it back if the request fails.
		page++;
		initListView();
	}

}

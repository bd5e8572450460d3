/*
 * Shows the member's orders under two tabs, unfinished and finished, in one ListView with
 * pull-down refresh and pull-up paging. lineTag records the active tab (0 unfinished, 1 finished)
 * and picks both the status code getOrders sends ("1" or "4") and the adapter that receives the
 * reply, while page and size drive paging. Switching tabs slides an indicator line half a screen,
 * disables both tab labels during the slide, then resets page to 1 and fetches. An empty first
 * page shows that tab's empty panel, whose button goes back to MainActivity.
 */
package com.quavivik.modules.personCenter;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.base.BaseActivity;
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

public class AllOrdersActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private ScrollView orderLayout;
	private LinearLayout nullorderEmpty, orderFinishedEmpty;
	private Button nullorderBtn, orderfinishedBtn;
	private TextView finishedorder_txt;
	private TextView unfinishorder_txt;
	/**
	 * Display width in pixels, set by initTabLine; the indicator is half of it wide and each tab
	 * switch moves it by that half.
	 */
	private int screenWidth;
	private ImageView toptabline;
	/**
	 * 0 while the unfinished tab is active, 1 for the finished tab; the reply callback reads it to
	 * decide where the data goes.
	 */
	private int lineTag = 0;
	private int loadTag = 0;
	private PullToRefreshView pullrefreshlay;
	private boolean firstLoad = true;
	private ListView mainList;
	private OrderListAdapter unfinishedAdapter, finishedAdapter;
	private List<MemberOrderGetList> unFinishOrderList, finishOrderList;
	/**
	 * Launch extra: "2" opens the finished tab; any other value, or none, opens the unfinished
	 * tab.
	 */
	private String index = "0";
	/**
	 * page is 1-based and is the page the next request asks for; size is the page length. Both are
	 * sent as strings.
	 */
	private int page = 1, size = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_all);
		// getStringExtra gives null when the extra is absent, which the check in initViews
		// accepts.
		index = getIntent().getStringExtra("index");
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_mine);
		setTitleTxt(R.string.allorder);
		hideRightImage();

		pullrefreshlay = (PullToRefreshView) findViewById(R.id.pullrefreshlay);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);

		orderLayout = (ScrollView) findViewById(R.id.order_layout);
		nullorderEmpty = (LinearLayout) findViewById(R.id.nullorder_empty);
		nullorderBtn = (Button) findViewById(R.id.nullorder_shopping);
		orderFinishedEmpty = (LinearLayout) findViewById(R.id.orderfinished_empty);
		orderfinishedBtn = (Button) findViewById(R.id.orderfinished_shopping);

		finishedorder_txt = (TextView) findViewById(R.id.finishedorder_txt);
		unfinishorder_txt = (TextView) findViewById(R.id.unfinishorder_txt);
		toptabline = (ImageView) findViewById(R.id.toptabline);
		// Must run before the launch branch below, which reads screenWidth.
		initTabLine();

		finishedorder_txt.setOnClickListener(this);
		unfinishorder_txt.setOnClickListener(this);

		mainList = (ListView) findViewById(R.id.orderlist);
		// unfinishedAdapter serves the unfinished tab and finishedAdapter the finished tab.
		unfinishedAdapter = new OrderListAdapter(this, true);
		unfinishedAdapter.setStatus(5);
		// 传一个非0值标识所有未完成订单
		unfinishedAdapter.setIsAllUnfinished(1);
		finishedAdapter = new OrderListAdapter(this, false);
		finishedAdapter.setStatus(4);

		if (index != null && index.equals("2")) {
			lineTag = 1;
			// Moves the indicator to the right half when opening on the finished tab; no listener
			// is set because the fetch is started directly below.
			toptabline.animate().translationXBy(screenWidth / 2)
					.setDuration(300);
			finishedorder_txt.setTextColor(getResources().getColor(
					R.color.pink_font));
			unfinishorder_txt.setTextColor(getResources().getColor(
					R.color.line));
			getOrders("4");
		} else {
			getOrders("1");
		}
	}

	private void getOrders(String status) {
		// Every request shows the loading dialog, including refreshes and paging; both callbacks
		// dismiss it.
		showLoadingDialog();
		MemberOrderGetListRequest request = new MemberOrderGetListRequest();
		request.setStatus(status);
		// page and size are read when the request is built, so callers must set page before
		// calling.
		request.setPage(page + "");
		request.setSize(size + "");
		RemoteServiceFactory
				.getInstance()
				.getMemberOrderService(mContext)
				.getList(request,
						new RemoteServiceListener<MemberOrderGetListResponse>() {

							@Override
							public void ok(MemberOrderGetListResponse t) {
								// lineTag is read when the reply arrives, not when the request was
								// sent, so the data goes to whichever tab is active at that
								// moment.
								if (lineTag == 0) {
									// Each tab has three cases: empty first page shows the empty
									// panel; empty later page takes back the page increment and
									// says there is no more; otherwise the list is shown. Example:
									// an empty reply for page 3 sets page back to 2, so the next
									// pull-up asks for 3 again.
									if (t.getList().size() == 0 && page == 1) {
										orderLayout.setVisibility(View.GONE);
										orderFinishedEmpty
												.setVisibility(View.GONE);
										nullorderEmpty
												.setVisibility(View.VISIBLE);
										nullorderBtn
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(
																AllOrdersActivity.this,
																MainActivity.class);
														// Passes TURNBACKFIRST=1 to MainActivity and closes
														// this screen.
														intent.putExtra("TURNBACKFIRST", "1");
														startActivity(intent);
														finish();
													}
												});
									} else if (t.getList().size() ==0 && page > 1) {
										page--;
										orderLayout.setVisibility(View.VISIBLE);
										orderFinishedEmpty
												.setVisibility(View.GONE);
										nullorderEmpty
												.setVisibility(View.GONE);
										BaseToast.showCenterToast("没有更多数据了", false);
									} else {
										orderLayout.setVisibility(View.VISIBLE);
										orderFinishedEmpty
												.setVisibility(View.GONE);
										nullorderEmpty
												.setVisibility(View.GONE);
										loadTag++;
										unFinishOrderList = t.getList();
										// Page 1 replaces the adapter's rows with setData, later
										// pages add to them with addMoreData; the adapter is
										// reattached to the list after each load.
										if (page > 1) {
											unfinishedAdapter.addMoreData(unFinishOrderList);
										}else {
											unfinishedAdapter.setData(unFinishOrderList);
										}
										RbLog.i("未完成订单");
										mainList.setAdapter(unfinishedAdapter);
									}
								} else {
									RbLog.i("t.getList().size()=" + t.getList().size() + "page=" + page);
									if (t.getList().size() == 0 && page == 1) {
										orderLayout.setVisibility(View.GONE);
										nullorderEmpty.setVisibility(View.GONE);
										orderFinishedEmpty
												.setVisibility(View.VISIBLE);
										orderfinishedBtn
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(
																AllOrdersActivity.this,
																MainActivity.class);
														intent.putExtra("TURNBACKFIRST", "1");
														startActivity(intent);
														finish();
													}
												});
									} 
									else if (t.getList().size() == 0 && page > 1) {
										page--;
										orderLayout.setVisibility(View.VISIBLE);
										nullorderEmpty.setVisibility(View.GONE);
										orderFinishedEmpty
												.setVisibility(View.GONE);
										BaseToast.showCenterToast("没有更多数据了", false);
									} else {
										nullorderEmpty.setVisibility(View.GONE);
										orderFinishedEmpty
												.setVisibility(View.GONE);
										orderLayout.setVisibility(View.VISIBLE);
										loadTag++;
										finishOrderList = t.getList();
										if (page > 1) {
											finishedAdapter.addMoreData(finishOrderList);
										}else {
											finishedAdapter.setData(finishOrderList);
										}
										RbLog.i("已完成订单");
										mainList.setAdapter(finishedAdapter);
									}
								}
								// The header gets a last-update label from CommonUtils; header and
								// footer are then both marked complete, whichever gesture started
								// the load.
								pullrefreshlay
										.onHeaderRefreshComplete(CommonUtils
												.getLastUpdateTime("最近更新时间："));
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								dismissLoadingDialog();
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// Failure takes back a pull-up's page increment, so a retry asks
								// for the same page; page 1 is left as 1.
								if (page > 1) {
									page--;
								}
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								dismissLoadingDialog();
								BaseToast.showCenterToast(errorMessage, true);
							}
						});
	}

	private void initTabLine() {
		// Reads the display width and makes the indicator half of it, e.g. 540 px wide on a 1080
		// px display.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toptabline
				.getLayoutParams();
		lp.width = screenWidth / 2;
		toptabline.setLayoutParams(lp);
	}

	private void resetTextView() {
		// Both labels return to the neutral colour before the tapped one is highlighted.
		finishedorder_txt.setTextColor(getResources().getColor(R.color.line));
		unfinishorder_txt.setTextColor(getResources().getColor(R.color.line));
	}

	/**
	 * 切换未完成/已完成订单标签
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finishedorder_txt:
			resetTextView();
			finishedorder_txt.setTextColor(getResources().getColor(
					R.color.login_background));
			// Tapping the tab that is already active only recolours its label; there is no slide
			// and no fetch.
			if (lineTag == 0) {
				lineTag = 1;
				toptabline.animate().translationXBy(screenWidth / 2)
						.setDuration(300)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								// Both labels stay disabled during the 300 ms slide, so a second
								// tap cannot start an opposite slide midway.
								finishedorder_txt.setEnabled(false);
								unfinishorder_txt.setEnabled(false);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// page is reset before getOrders reads it, so the new tab starts
								// at its first page.
								page = 1;
								getOrders("4");
								finishedorder_txt.setEnabled(true);
								unfinishorder_txt.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
			}
			break;
		case R.id.unfinishorder_txt:
			// Page resets only when coming from the other tab, once the slide ends.
			resetTextView();
			unfinishorder_txt.setTextColor(getResources().getColor(
					R.color.login_background));
			if (lineTag == 1) {
				lineTag = 0;
				// A negative offset moves the indicator back from the right half to the left.
				toptabline.animate().translationXBy(-screenWidth / 2)
						.setDuration(300)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								finishedorder_txt.setEnabled(false);
								unfinishorder_txt.setEnabled(false);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								page = 1;
								getOrders("1");
								finishedorder_txt.setEnabled(true);
								unfinishorder_txt.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}
						});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up asks for the next page of the active tab; an empty or failed reply takes this
		// increment back inside getOrders.
		page++;
		if (lineTag == 0) {
			getOrders("1");
		} else {
			getOrders("4");
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down restarts at page 1, so the reply replaces the adapter's rows instead of adding
		// to them.
		page = 1;
		if (lineTag == 0) {
			getOrders("1");
		} else {
			getOrders("4");
		}
	}
}

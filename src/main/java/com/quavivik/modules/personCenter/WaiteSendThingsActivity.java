/*
 * Lists the member's orders with status "2" in pages of ten, with pull-down to reload from page
 * one and pull-up to fetch the next page, and offers a share panel. initViews wires the
 * pull-to-refresh view and adapter, then getOrders sends the page request, and its callback shows
 * the empty page, a "no more" toast, or fills the adapter. page is shared state: the refresh
 * listeners change it before each request and the callbacks roll it back when a later page is
 * empty or fails. When the launching intent carries an orderId, each successful load also fetches
 * share info, whose dialog fills shareParams for the platform buttons handled in onClick.
 */
package com.quavivik.modules.personCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView.OnFooterRefreshListener;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView.OnHeaderRefreshListener;
import com.quavivik.app.util.BaseDialog.IOnClickListener.IDoubleDialogClick;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.MyListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoRequest;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class WaiteSendThingsActivity extends BaseActivity implements
		OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	private PullToRefreshView pullrefreshlay;
	private ScrollView waitSendView;// 内容页
	private LinearLayout waitSendEmpty;// 没数据则显示空页面
	private Button shoppingBtn;// 空页面进入购物按钮
	/**
	 * One-based page number; it moves before a request and is restored if that page yields
	 * nothing.
	 */
	private int page = 1;
	private int size = 10;
	private List<MemberOrderGetList> orderList;
	private MyListView mainList; // 显示列表
	private OrderListAdapter adapter;
	/**
	 * Both ids come from the launching intent and become null when the extra is missing, which the
	 * load callback checks.
	 */
	private String prePayId = "";
	private String orderId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tobeshipped_list);
		prePayId = getIntent().getStringExtra("prePayId");
		orderId = getIntent().getStringExtra("orderId");
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.to_be_shipped);
		hideRightImage();
		pullrefreshlay = (PullToRefreshView) findViewById(R.id.pullrefreshlay);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		waitSendView = (ScrollView) findViewById(R.id.waitsend_view);
		waitSendEmpty = (LinearLayout) findViewById(R.id.waitsend_empty);
		shoppingBtn = (Button) findViewById(R.id.waitsend_shopping);
		mainList = (MyListView) findViewById(R.id.tobeshipped_list);
		adapter = new OrderListAdapter(this, false);
		// The adapter status matches the "2" sent with every order request.
		adapter.setStatus(2);
		mainList.setAdapter(adapter);
		getOrders("2");
	}

	private void getOrders(String status) {
		// The loading dialog is dismissed in both callbacks, whatever the outcome.
		showLoadingDialog();
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		r.setStatus(status);
		// Page and size go to the request as strings, e.g. "1" and "10".
		r.setPage(page + "");
		r.setSize(size + "");
		RemoteServiceFactory
				.getInstance()
				.getMemberOrderService(mContext)
				.getList(r,
						new RemoteServiceListener<MemberOrderGetListResponse>() {

							@Override
							public void ok(MemberOrderGetListResponse t) {
								// Runs on every successful load, refreshes included, as long as
								// orderId is non-empty.
								if (orderId != null && !orderId.equals("")) {
									showShareDialog();
								}
								orderList = t.getList();
								// An empty first page swaps the list for the empty view, whose
								// button opens MainActivity with TURNBACKFIRST set to "1" and
								// closes this screen.
								if (orderList.size() == 0 && page == 1) {
									waitSendView.setVisibility(View.GONE);
									waitSendEmpty.setVisibility(View.VISIBLE);
									shoppingBtn
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(
															WaiteSendThingsActivity.this,
															MainActivity.class);
													intent.putExtra(
															"TURNBACKFIRST",
															"1");
													startActivity(intent);
													finish();
												}
											});
								} else if (orderList.size() == 0 && page > 1) {
									// An empty later page undoes the increment from
									// onFooterRefresh: asking for page 3 and getting nothing
									// leaves page at 2, so the next pull-up asks for 3 again.
									page--;
									waitSendView.setVisibility(View.VISIBLE);
									waitSendEmpty.setVisibility(View.GONE);
									BaseToast.showCenterToast("没有更多数据了", false);
								} else {
									waitSendView.setVisibility(View.VISIBLE);
									waitSendEmpty.setVisibility(View.GONE);
									// Later pages are appended to what is shown; page 1 replaces
									// the adapter's data.
									if (page > 1)
										adapter.addMoreData(orderList);
									else
										adapter.setData(orderList);
									mainList.setAdapter(adapter);
								}
								// Both pull indicators are closed whichever direction started the
								// load; the first call also passes the last-update time label.
								pullrefreshlay
										.onHeaderRefreshComplete(CommonUtils
												.getLastUpdateTime("最近更新时间："));
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								dismissLoadingDialog();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								// Rolls back a failed next-page request but never takes page below
								// 1.
								if (page > 1)
									page -= 1;
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								dismissLoadingDialog();
								BaseToast.showCenterToast(errorMessage, true);
							}
						});
	}
	
	public void showShareDialog(){
		ShoppingGetShareInfoRequest r = new ShoppingGetShareInfoRequest();
		r.setOrderId(orderId);
		r.setPrePayId(prePayId);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).getShareInfo(r, new RemoteServiceListener<ShoppingGetShareInfoResponse>() {

			@Override
			public void ok(final ShoppingGetShareInfoResponse t) {
				RbLog.i(t.toString());
				BaseDialog.showShareDialog(mContext, new IDoubleDialogClick() {
					
					@Override
					public void onOk() {
						RbLog.i("share");
						// The last setShareType call decides the type, so web page is the one that
						// applies.
						shareParams = new ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						shareParams.setTitle(t.getShareTitle());
						shareParams.setText(t.getShareDesc());
						shareParams.setUrl(t.getShareLink());
						shareParams.setImageUrl(t.getShareImg());// 分享显示的图片
						showSharePlane();
					}
					
					@Override
					public void onCancle() {
					}
				});
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("" + errorMessage);
			}
		});
	}

	private Platform.ShareParams shareParams;

	private void showSharePlane() {
		// The dialog is built once and reused on later calls.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		// The dialog is shown before its window is changed, so the width, animation and content
		// view set below apply to the visible window.
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the panel to the full display width.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp); // 设置窗口弹出动画
		View v = LayoutInflater.from(this)
				.inflate(R.layout.dialog_share, null);
		RelativeLayout relay = (RelativeLayout) v
				.findViewById(R.id.share_relay);
		// Any touch on the outer layout closes the panel; returning false lets the touch carry on
		// to the views beneath.
		relay.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		// Each platform button and cancel route to this activity's onClick, which uses the
		// shareParams built in onOk.
		v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.cancel).setOnClickListener(this);

		dialog.getWindow().setContentView(v);
		dialog.getWindow().findViewById(R.id.cancel);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moves to the next page before requesting it; the callbacks move it back if that page is
		// empty or fails.
		page += 1;
		getOrders("2");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down always reloads from the first page, so ok replaces the list.
		page = 1;
		getOrders("2");
	}

	@Override
	public void onClick(View v) {
		// Each platform choice shares and then closes the panel; QZone goes through qzone because
		// it needs its own fields.
		switch (v.getId()) {
		case R.id.circle_sina_sharelay:
			share(shareParams, "SinaWeibo");
			dialog.dismiss();
			break;
		case R.id.circle_weixin_sharelay:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.circle_qzone_sharelay:
			qzone(shareParams);
			dialog.dismiss();
			break;
		case R.id.circle_weizone_sharelay:
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void share(ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		// With no listener, the result of the share is not reported back here.
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	private void qzone(ShareParams shareParams) {
		// Builds a fresh parameter set, copying the link into both the title URL and the site URL,
		// and reusing the title as the site name.
		ShareParams sp = new ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());// QZone 专用 点击跳转url.
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());// 分享缩略图
		sp.setComment("");// QZone属性,暂无
		sp.setSite(shareParams.getTitle());// QZone分享时显示的分享网站名字
		sp.setSiteUrl(shareParams.getUrl());// QZone点击后跳转的url
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null);
		qzone.share(sp);

	}

	private Dialog dialog;
}

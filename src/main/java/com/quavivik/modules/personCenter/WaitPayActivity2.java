/*
 * Shows the member order list under two tabs, with paging, and lets the user share an order.
 * onCreate keeps the intent's order ids, and initViews wires the views and makes the first
 * getOrders call. The tab slides, header pulls and footer pulls each set page and then call
 * getOrders. Its callback replaces or appends adapter rows, shows the empty view, or steps page
 * back. lineTag records where the sliding underline sits and picks the status sent on later loads.
 * Sharing runs showShareDialog, then showSharePlane, then onClick on a platform tile, which reads
 * the shareParams that the confirm step filled.
 */
package com.quavivik.modules.personCenter;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoRequest;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * Lists orders fetched with status "5" at first, then "6" or "5" as the left or right tab is
 * chosen, ten per page, using pull-to-refresh paging. It can also
 * share the order passed in through the intent extras "orderId" and "prePayId".
 */
public class WaitPayActivity2 extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Each successful load hides this view, whatever the result.
	 */
	private LinearLayout tmpwaitpayEmpty;
	private ScrollView waitpayLayout;
	private Button tmpshoppingBtn;
	private TextView finishedorder_txt, unfinishorder_txt;
	private PullToRefreshView pullrefreshlay;
	/**
	 * Shown only when the first page comes back empty; the other two result cases hide it again.
	 */
	private LinearLayout waitpayEmpty;
	private Button shoppingBtn;
	/**
	 * Gets rows by setData on page 1 and by addMoreData on later pages, and is attached to
	 * mainList only once a page with rows arrives.
	 */
	private OrderListAdapter orderAdapter;
	private List<MemberOrderGetList> orderlist;
	private ListView mainList;
	private ImageView toptabline;
	/**
	 * Pixel width read in initTabLine; half of it is both the underline width and the distance
	 * each tab switch slides it.
	 */
	private int screenWidth;
	/**
	 * 0 while the underline is at its starting position and 1 after it has slid right by half the
	 * screen. It changes only when a slide ends, and both refresh handlers read it to send status
	 * "6" (0) or "5" (1).
	 */
	private int lineTag = 0;
	/**
	 * Incremented once per load that returns rows.
	 */
	private int loadTag = 0;
	/**
	 * Created by the first showSharePlane call and reused after that; the share tiles and the
	 * cancel button dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Filled only when the user confirms the share prompt, and read by the platform tile clicks,
	 * which exist only after that same confirm has run showSharePlane.
	 */
	private Platform.ShareParams shareParams;

	/**
	 * Both ids are replaced in onCreate by the intent extras, so either is null when its extra is
	 * absent; a non-empty orderId turns on the redirect after each load.
	 */
	private String prePayId = "";
	private String orderId = "";
	/**
	 * 1-based page sent with each request; footer pulls raise it before loading, and an empty or
	 * failed later page lowers it back, so it matches the last page actually shown.
	 */
	private int page = 1;
	private int size = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waitpay_list);
		prePayId = getIntent().getStringExtra("prePayId");
		orderId = getIntent().getStringExtra("orderId");
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_mine);
		setTitleTxt(R.string.waitpay);
		hideRightImage();
		pullrefreshlay = (PullToRefreshView) findViewById(R.id.pullrefreshlay);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		waitpayLayout = (ScrollView) findViewById(R.id.waitpay_layout);
		tmpwaitpayEmpty = (LinearLayout) findViewById(R.id.temp_waitpay_empty);
		tmpshoppingBtn = (Button) findViewById(R.id.temp_waitpay_shopping);
		waitpayEmpty = (LinearLayout) findViewById(R.id.waitpay_empty);
		shoppingBtn = (Button) findViewById(R.id.waitpay_shopping);
		finishedorder_txt = (TextView) findViewById(R.id.finishedorder_txt);
		unfinishorder_txt = (TextView) findViewById(R.id.unfinishorder_txt);
		finishedorder_txt.setOnClickListener(this);
		unfinishorder_txt.setOnClickListener(this);
		toptabline = (ImageView) findViewById(R.id.toptabline);
		// Must run after toptabline is found, because it resizes that view's layout params.
		initTabLine();
		mainList = (ListView) findViewById(R.id.mainlist);
		orderAdapter = new OrderListAdapter(mContext, true);
		orderAdapter.setStatus(5);
		orderAdapter.setTax(false);
		getOrders("5");
	}
	
	/**
	 * Asks the shopping service for share text, link and image for the stored orderId and
	 * prePayId. On success a two-button prompt appears, and only its OK builds shareParams and
	 * opens the platform sheet; on failure the message is only logged.
	 */
	public void showShareDialog() {		
		ShoppingGetShareInfoRequest r = new ShoppingGetShareInfoRequest();
		r.setOrderId(orderId);
		r.setPrePayId(prePayId);

        RemoteServiceFactory.getInstance().getShoppingService(mContext).getShareInfo(r, new RemoteServiceListener<ShoppingGetShareInfoResponse>(){
            @Override
            public void ok(final ShoppingGetShareInfoResponse t) {
                RbLog.i(t.toString());
                BaseDialog.showShareDialog(mContext,
                    new BaseDialog.IOnClickListener.IDoubleDialogClick() {
                    @Override
                    public void onOk() {
                        RbLog.i("share");
                        shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setTitle(t.getShareTitle());
                        shareParams.setText(t.getShareDesc());
                        shareParams.setUrl(t.getShareLink());
                        shareParams.setImageUrl(t.getShareImg());
                        // Comes after shareParams is filled because every tile click in onClick
                        // passes it on.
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

	/**
	 * One dialog is reused, but each call inflates a fresh share layout and sets the tile
	 * listeners again.
	 */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		// show() comes first because an AlertDialog installs its own layout when first shown,
		// which would replace a content view set earlier.
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog window to the full display width.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);
		View v = LayoutInflater.from(this)
				.inflate(R.layout.dialog_share, null);
		RelativeLayout relay = (RelativeLayout)v.findViewById(R.id.share_relay);
		// Touches that reach the background layout itself close the sheet; returning false leaves
		// the event unconsumed.
		relay.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		// Each tile and the cancel button route to this activity's onClick, which shares and then
		// dismisses.
		v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.cancel).setOnClickListener(this);
		dialog.getWindow().setContentView(v);
		dialog.getWindow().findViewById(R.id.cancel);
		// The back key and taps outside the window also close the sheet.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Callers set page first: 1 for a refresh or tab switch, and one more than before for a footer
	 * pull. The page and size go out as strings.
	 */
	private void getOrders(String status) {
		showLoadingDialog();
		MemberOrderGetListRequest r = new MemberOrderGetListRequest();
		r.setStatus(status);
		r.setPage(page + "");
		r.setSize(size + "");

        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).getList(r, new RemoteServiceListener<MemberOrderGetListResponse>() {
            @Override
            public void ok(MemberOrderGetListResponse t) {
                // Three outcomes. An empty page 1 shows the empty view; an empty later page steps
                // page back; any rows replace the list on page 1 or are appended after it.
                if (t.getList().size() == 0 && page == 1)
                {
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.VISIBLE);
                    // Rows of an earlier page or tab go, so none stay under the empty view.
                    orderAdapter.setData(t.getList());
                    orderAdapter.notifyDataSetChanged();
                    // The listener is set again on each empty first page; it returns to
                    // MainActivity with TURNBACKFIRST "1" and closes this screen.
                    shoppingBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(WaitPayActivity2.this, MainActivity.class);
                            intent.putExtra("TURNBACKFIRST", "1");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                else if (t.getList().size() == 0 && page > 1)
                {
                    // Example: a footer pull moved page from 2 to 3; this empty result sets it
                    // back to 2, so the next pull asks for page 3 again.
                    page--;
                    waitpayEmpty.setVisibility(View.GONE);
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    BaseToast.showCenterToast("没有更多数据了", false);
                }
                else
                {
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.GONE);
                    loadTag++;
                    if (page > 1)
                    {
                        orderAdapter.addMoreData(t.getList());
                    }
                    else
                    {
                        orderAdapter.setData(t.getList());
                    }
                    // This is also where the adapter is first attached to the list.
                    mainList.setAdapter(orderAdapter);					
                }
                // All three completion calls run on every success, so whichever pull started the
                // load stops its indicator, and the header shows the update time.
                pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
                // the given order is no longer awaiting payment: open the to-be-shipped screen
                if(orderId!=null && !orderId.equals("") && orderAdapter.getCount()==0){
                    Intent intent = new Intent(WaitPayActivity2.this, WaiteSendThingsActivity.class);
                    intent.putExtra("prePayId", prePayId);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }

            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // A failed load-more gives its page back, and both refresh indicators stop.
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

	/**
	 * Example: a 1080-pixel-wide screen gives a 540-pixel underline, and each tab switch slides it
	 * 540 pixels.
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toptabline
				.getLayoutParams();
		lp.width = screenWidth / 2;
		toptabline.setLayoutParams(lp);
	}

	/**
	 * Both tab labels go back to the plain colour before the tapped one is highlighted.
	 */
	private void resetTextView() {
		finishedorder_txt.setTextColor(getResources().getColor(R.color.line));
		unfinishorder_txt.setTextColor(getResources().getColor(R.color.line));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label colour always changes, but the slide and reload happen only when lineTag is 1,
		// so tapping the current tab loads nothing.
		case R.id.unfinishorder_txt:
			resetTextView();
			unfinishorder_txt.setTextColor(getResources().getColor(
					R.color.login_background));
			if (lineTag == 1) {
				toptabline.animate().translationXBy(-screenWidth / 2)
						.setDuration(300)
						.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								// Both tabs stay disabled for the 300 ms slide, so a second tap
								// can't start another slide before lineTag updates.
								finishedorder_txt.setEnabled(false);
								unfinishorder_txt.setEnabled(false);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// lineTag and page are set before getOrders, so this request and
								// later pulls use this tab's status, starting from page 1.
								lineTag = 0;
								page = 1;
								getOrders("6");
								finishedorder_txt.setEnabled(true);
								unfinishorder_txt.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
			}
			break;
		case R.id.finishedorder_txt:
			resetTextView();
			finishedorder_txt.setTextColor(getResources().getColor(
					R.color.login_background));
			// Mirror of the case above: it slides right by half the screen only from lineTag 0,
			// then loads status "5" from page 1.
			if (lineTag == 0) {
				toptabline.animate().translationXBy(screenWidth / 2)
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
								lineTag = 1;
								page = 1;
								getOrders("5");
								finishedorder_txt.setEnabled(true);
								unfinishorder_txt.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
			}
			break;
		// Each tile passes shareParams to one platform by its ShareSDK name and then closes the
		// sheet.
		case R.id.circle_sina_sharelay:
			share(shareParams, "SinaWeibo");
			dialog.dismiss();
			break;
		case R.id.circle_weixin_sharelay:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.circle_qzone_sharelay:
			// QZone gets its own parameter set, built in qzone.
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

	/**
	 * Looks up the named platform and shares. With a null action listener, no success or error
	 * callback reaches this screen.
	 */
	private void share(Platform.ShareParams shareParams, String platnName) {
		Platform plat = ShareSDK.getPlatform(this, platnName);
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	/**
	 * Copies title, text and image. The page link serves as both title URL and site URL, the title
	 * doubles as the site name, and the comment is empty.
	 */
	private void qzone(Platform.ShareParams shareParams) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null);
		qzone.share(sp);
	}

	/**
	 * page is raised first; getOrders lowers it back if the page is empty or the call fails.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		if (lineTag == 0)
			getOrders("6");
		else
			getOrders("5");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 1 makes getOrders replace the rows instead of appending.
		page = 1;
		if (lineTag == 0)
			getOrders("6");
		else
			getOrders("5");
	}

}

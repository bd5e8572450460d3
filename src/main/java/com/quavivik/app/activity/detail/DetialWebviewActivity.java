/*
 * Hosts one web page in a WebView and turns the links that page tries to open into native actions.
 * Before loading, the start URL gets the stored member id, the user token and a time value added
 * as query parameters, unless the intent says otherwise. shouldOverrideUrlLoading records every
 * requested URL in urlString and dispatches on its prefix or content: it opens native screens,
 * builds share parameters, starts the cart or a payment, reloads some pages in place, or opens the
 * link in a new instance of this activity. Back handling reads urlString, onResume handles the
 * payment result left in CommonUtils.wechatPayState, and an error layout offers a reload.
 */
package com.quavivik.app.activity.detail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.PaySuccessActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.net.URLDecoder;

public class DetialWebviewActivity extends BaseActivity implements OnClickListener {
	private WebView homeWebView;
	/**
	 * Starts as the intent target plus added parameters, then holds the last URL passed to
	 * shouldOverrideUrlLoading; the back button, onKeyDown and the error retry all read it.
	 */
	private String urlString = "";// shouldOverrideUrlLoading里跳转链接用
	private LinearLayout webview_layout;
	private ProgressBar progressBar;
	private ImageView filterImg;
	private String title = "";
	private AlertDialog dialog;
	private Platform.ShareParams shareParams;

	/**
	 * True only until the first setWebView call, so the user agent suffix is added once even when
	 * a retry calls setWebView again.
	 */
	private boolean isFirstLoaded = false;
	private LinearLayout neterror_lay;
	private boolean hasFirstPagLoaded = false;
	/**
	 * isError is set by onReceivedError and isErrorRefresh by a tap on the error layout;
	 * onPageFinished restores the page only when both are set, then clears both.
	 */
	private boolean isError = false;
	private boolean isErrorRefresh = false;
	/**
	 * Filled by the prepay response and read in onResume after a successful payment to choose
	 * between loading it and opening PaySuccessActivity.
	 */
	private String successLink;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_web);
		isFirstLoaded = true;
		hideTitle();
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
		filterImg = (ImageView) findViewById(R.id.filterImg1);
		filterImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSharePlane();
			}
		});
		filterImg.setVisibility(View.INVISIBLE);
		// The WebView is built in code with the application context and placed in the container,
		// so the layout holds no WebView of its own.
		homeWebView = new WebView(getApplicationContext());
		homeWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webview_layout.addView(homeWebView);

		neterror_lay = (LinearLayout) findViewById(R.id.neterror_lay);
		neterror_lay.setOnClickListener(this);

        urlString = getIntent().getStringExtra("target");

        boolean noToken = getIntent().getBooleanExtra("noToken", false);
        // Appends with "&" when the target already has a query and with "?" otherwise; a null
        // target or noToken true leaves it unchanged. The _t value is milliseconds divided by
        // 3600, so it grows by one every 3.6 seconds; at 7,200,000 ms it is 2000.
        if (!noToken && urlString != null && urlString.contains("?")) {
			urlString = urlString + "&key=" + SharedPreferenceUtils.getValueByKey(this, "memberId") + "&token="
					+ RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + System.currentTimeMillis() / 3600;
        } else if (!noToken && urlString != null && !urlString.contains("?")) {
			urlString = urlString + "?key=" + SharedPreferenceUtils.getValueByKey(this, "memberId") + "&token="
					+ RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + System.currentTimeMillis() / 3600;
		}

		title = getIntent().getStringExtra("title");
		 // Runs before wvcc is assigned below; onPageStarted later installs wvcc, which is why the
		 // progress and title client still takes effect.
		 setWebView(urlString);
		RbLog.i("hp", "oncrate()=" + urlString);
		LinearLayout backTxt = (LinearLayout) findViewById(R.id.backTxt);
		final TextView topTitleTxt = (TextView) findViewById(R.id.TitleTxt);
		backTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pages matching these patterns close the screen at once; any other page steps
				// back in WebView history first and closes only when there is none.
				if (urlString.contains("https://ibsbjstar.ccb.com.cn")) {
					finish();
				} else if (urlString.contains("search/search.html?keyword")) {
					finish();
				} else if (urlString.contains("detail.html?pinId"))
					finish();
				else if (urlString.contains("group-detail.html?pinId"))
					finish();
				else {
					if (homeWebView.canGoBack()) {
						homeWebView.goBack();
					} else {
						finish();
					}
				}

			}
		});
		// Updates the title bar and progress bar; setWebView replaces it with a geolocation
		// client, and onPageStarted puts it back for each page.
		wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				topTitleTxt.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The bar hides at 100 and is shown again as soon as a later load reports less.
				if (progress == 100) {
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}
		};
		homeWebView.setWebChromeClient(wvcc);
	}

	private WebChromeClient wvcc;

	/**
	 * Returns false for URLs that CommonUtils.isShopUrl accepts. Otherwise returns true when the
	 * intent had noToken set, or when either host cannot be found; else it compares the URL's host
	 * with the target's host ignoring case, so hosts that differ only in letter case count as
	 * inside.
	 */
	private boolean isOutsideLink(String url) {
		String target = getIntent().getStringExtra("target");
		if (CommonUtils.isShopUrl(url)) {
			return false;
		}
		String host = url == null ? null : Uri.parse(url).getHost();
		if (getIntent().getBooleanExtra("noToken", false) || host == null || target == null) {
			return true;
		}
		return !host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	/**
	 * Loads the URL and configures the view; it is called from onCreate and again from the error
	 * layout's retry.
	 */
	private void setWebView(String url) {
		homeWebView.loadUrl(url);
		homeWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location access to every origin asking, without asking the user and
				// without retaining the grant.
				callback.invoke(origin, true, false);
			}
		});

		WebSettings webSettings = homeWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(true);// 显示隐藏与webview缩放控件
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// 设置滚动条的样式
		homeWebView.setVerticalScrollBarEnabled(true);
		homeWebView.setVerticalScrollbarOverlay(true);
		homeWebView.setHorizontalScrollBarEnabled(false);
		homeWebView.setHorizontalScrollbarOverlay(false);
		homeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		if (isFirstLoaded) {
			isFirstLoaded = false;
			// Appends " RbyApp" to the default user agent so pages can tell they run in this app.
			webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + "RbyApp");
		}
		homeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every requested URL replaces urlString, including custom schemes that are never
				// loaded.
				urlString = url;

				if (url.startsWith("logout:")) {
					new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

						@Override
						public void onLoginSuccess() {
						}
					});
				} else if (url.startsWith("goods")) {
					Intent intent = new Intent(mContext, ProductDetialActivity2.class);
					// For "goods:42,7" the part after the colon is "42,7" and the id passed on is
					// "42".
					intent.putExtra("productId", url.split(":")[1].split(",")[0]);
					intent.putExtra("isFastBuy", "0");
					intent.putExtra("type", "0");
					startActivity(intent);

				} else if (url.startsWith("moments:")) {
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "4");
					startActivity(intent);
					// Only this branch also closes the web screen; category and home leave it on
					// the back stack.
					finish();
				} else if (url.startsWith("category")) {
					Intent intent = new Intent(DetialWebviewActivity.this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "2");
					startActivity(intent);
				} else if (url.startsWith("home")) {
					Intent intent = new Intent(DetialWebviewActivity.this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "1");
					startActivity(intent);
				} else if (url.contains("sharebutton:")) {
					RbLog.e("hp", "sharebutton");
					filterImg.setVisibility(View.VISIBLE);
					// Drops the first 12 characters, the length of "sharebutton:", leaving the
					// JSON when the URL begins with that prefix; "%22" is turned back into quotes
					// so Gson can parse it.
					String json = url.substring(12, url.length());
					if (json.contains("%22")) {
						json = json.replace("%22", "\"");
					}
					Gson gson = new Gson();
					// Showing the share icon makes showSharePlane reachable, and shareParams is
					// set in the same branch, so sharing has parameters once the icon is visible.
					CircleShareVo csv = gson.fromJson(json, CircleShareVo.class);
					shareParams = new Platform.ShareParams();
					shareParams.setShareType(Platform.SHARE_TEXT);
					// The second call overrides the first, so the share type sent is
					// SHARE_WEBPAGE.
					shareParams.setShareType(Platform.SHARE_WEBPAGE);
					// 分享标题
					try {
						// Title and description are URL-decoded as UTF-8; if decoding throws, the
						// error is printed and whatever was not yet set stays unset.
						shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
						shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 分享链接
					shareParams.setUrl(csv.getShareLink());
					// 分享网络图片
					shareParams.setImageUrl(csv.getSharePic());
					RbLog.i("sharebutton sharePic=" + csv.getSharePic());
				} else if (url.contains("index.html")) {
					RbLog.e("hp", "url.contains(index.html)");
					Intent intent = new Intent(DetialWebviewActivity.this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "1");
					startActivity(intent);

				} else if (url.startsWith("opencart")) {

					// An empty stored memberId means no login, so the cart opens only from the
					// login callback; otherwise it opens directly.
					if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
 
						new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
							@Override
							public void onLoginSuccess() {
								Intent intent = new Intent(
										DetialWebviewActivity.this, ShoppingCartActivity2.class);
								startActivity(intent);
							}
						});
					} else {
						Intent intent = new Intent(
								DetialWebviewActivity.this,
								ShoppingCartActivity2.class);
						startActivity(intent);
					}
				} else {
					if (url.startsWith("pay")) {
						// For "pay:1001" the order id is "1001". The order is fetched first and
						// the prepay request is sent only from its success callback; either
						// failure shows the server message.
						final String orderId = url.split(":")[1];

						MemberOrderGetRequest r = new MemberOrderGetRequest();
						r.setOrderId(orderId);

						RemoteServiceFactory.getInstance().getMemberOrderService(DetialWebviewActivity.this).get(r, new RemoteServiceListener<MemberOrderGetResponse>() {
							@Override
							public void ok(MemberOrderGetResponse t) {
								ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
								r.setOrderId(orderId);

								RemoteServiceFactory.getInstance().getShoppingService(DetialWebviewActivity.this).getPrePayId(r, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
									@Override
									public void ok(final ShoppingGetPrePayIdResponse t) {
										// The success link is kept both in a static field of
										// CommonUtils and in successLink for onResume.
										CommonUtils.pinhaohuoPaySuccessURL = t.getSuccessLink();
										successLink = t.getSuccessLink();
										WechatPayNewUtils utils = new WechatPayNewUtils(DetialWebviewActivity.this);
										// Payment starts only when the response carries payment
										// info; otherwise a toast is shown and no payment begins.
										if (t != null && t.getWxPaymentInfo() != null) {
											utils.pay(t.getWxPaymentInfo());
										} else {
											Toast.makeText(DetialWebviewActivity.this, "请使用建行支付", Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void failue(int errorCode, String errorMessage) {
										BaseToast.showCenterToast(errorMessage, true);
									}
								});
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
							}
						});
					}
					// Only the patterns below are loaded in this WebView. Since the method returns
					// true, a URL matching none of them is not loaded anywhere.
					if (url.contains("search/search.html?keyword")) {
						view.loadUrl(url);
					} else if (url.contains("detail.html?pinId")||url.contains("group-detail.html?pinId")) {
						view.loadUrl(url);
					} else if (url.contains("shopping/group-commit.html")) {
						view.loadUrl(url);
					} else if (url.contains("ibsbjstar.ccb.com.cn/app/ccbMain")) {
						// Opens the link in a new instance of this activity with no noToken extra,
						// so member key and token are added to it.
						Intent intent = new Intent(DetialWebviewActivity.this, DetialWebviewActivity.class);
						intent.putExtra("target", url);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (url.contains("ibsbjstar.ccb.com.cn/CCBIS")) {
						view.loadUrl(url);
					} else if (url.startsWith("http")) {
						Intent intent = new Intent(DetialWebviewActivity.this, DetialWebviewActivity.class);
						intent.putExtra("target", url);
						// An outside link opens without the member key and token; a link on the
						// same host or a shop URL gets them.
						intent.putExtra("noToken", isOutsideLink(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				// Always true, so the WebView itself never follows a link; each load in this
				// activity comes from an explicit loadUrl.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Restores the progress and title client that setWebView replaced.
				homeWebView.setWebChromeClient(wvcc);

			}

			@Override
			public void onPageFinished(final WebView view, String url) {
				super.onPageFinished(view, url);

				WebStatisticsVo webVo = new WebStatisticsVo();
				webVo.setrudder_market(CommonUtils.market);
				webVo.setrudder_appType("Android");
				webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
				webVo.setrudder_deviceId(CommonUtils.getDeviceId(DetialWebviewActivity.this));
				webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(DetialWebviewActivity.this));
				webVo.setRudder_version(CommonUtils.getVersion(DetialWebviewActivity.this));
				String webVoStr = new Gson().toJson(webVo);

				// Passes the device and app details as JSON to the page's Jiao.setHeader function
				// after each page finishes.
				homeWebView.loadUrl("javascript:Jiao.setHeader('" + webVoStr + "');");

				dismissLoadingDialog();
				// Both flags are needed: a plain page finish after an error does not hide the
				// error layout, only a load started from the retry tap does.
				if (isError && isErrorRefresh) {
					isError = false;
					isErrorRefresh = false;
					homeWebView.setVisibility(View.VISIBLE);
					neterror_lay.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides the page and shows the error layout, which calls onClick to retry.
				isError = true;
				homeWebView.setVisibility(View.INVISIBLE);
				neterror_lay.setVisibility(View.VISIBLE);
				dismissLoadingDialog();
			}

		});
	}

	/**
	 * 判断返回键
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// These three URL patterns close the screen before the key code is examined; otherwise
		// back steps through WebView history when possible.
		if (urlString.contains("https://ibsbjstar.ccb.com.cn")) {
			finish();
			return true;
		}
		if (urlString.contains("search/search.html?keyword")) {
			finish();
			return true;
		}
		if (urlString.contains("group/activity-detail.html?pinId")) {
			finish();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (homeWebView.canGoBack()) {
				homeWebView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Calls Jiao.init with the member id and token only for pages isOutsideLink counts as
		// inside.
		if (!isOutsideLink(homeWebView.getUrl())) {
			homeWebView.loadUrl("javascript:Jiao.init('" + SharedPreferenceUtils.getValueByKey(this, "memberId") + "' , '"
					+ RemoteServiceFactory.getInstance().getUserToken() + "');");
		}

		RbLog.e("webview onr", "CommonUtils.wechatPayState == 1 =" + CommonUtils.wechatPayState);
		Boolean fromBuyNowPay = false;
		// State 1 is success, 2 cancel and 3 failure; each branch resets the state to -1 so a
		// result is handled on one resume only. On success an http link is loaded here, any other
		// value opens PaySuccessActivity.
		if (CommonUtils.wechatPayState == 1) {
			fromBuyNowPay = true;
			CommonUtils.wechatPayState = -1;
			if (successLink.startsWith("http")) {
				homeWebView.loadUrl(successLink);

			} else {
				Intent intent = new Intent(mContext, PaySuccessActivity.class);
				startActivity(intent);
			}
		} else if (CommonUtils.wechatPayState == 2) {
			fromBuyNowPay = true;
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付取消!", false);
		} else if (CommonUtils.wechatPayState == 3) {
			fromBuyNowPay = true;
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
		}
		fromBuyNowPay = false;
	}

	/**
	 * 
	 * 支付成功，取消，失败弹框
	 */
	private void showPayStateDialog(String paystate, boolean isSuccess) {
		// Confirming only closes the dialog; the other button opens the main screen on its first
		// tab.
		BaseDialog.showPayDialog1(this, paystate, isSuccess, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			@Override
			public void onOk() {
			}

			@Override
			public void onCancle() {
				Intent intent = new Intent(DetialWebviewActivity.this, MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "1");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neterror_lay:
			isErrorRefresh = true;
			// isErrorRefresh is set before the check, so a later successful load clears the error
			// view even if this tap had no network.
			if (CommonUtils.isNetworkAvailable(this)) {
				setWebView(urlString);
			} else {
				Toast.makeText(this, "网络开小差~", Toast.LENGTH_SHORT).show();
			}
			break;
		// These ids belong to the share dialog, whose buttons use this activity as their listener.
		case R.id.share_cancle:
			dialog.dismiss();
			break;
		case R.id.weichat_butt:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.moment_butt:
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	/*
	 * 分享实现
	 */
	private void share(Platform.ShareParams shareParams, String shareway) {
		// Shares to the platform named by shareway with no result listener, so the outcome is not
		// reported back.
		Platform plat = ShareSDK.getPlatform(this, shareway);
		// 设置分享事件回调
		plat.setPlatformActionListener(null);

		// 执行图文分享
		plat.share(shareParams);
	}

	/*
	 * 弹出dialog显示分享选项
	 */
	private void showSharePlane() {
		// The dialog is created once and reused on later taps.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Width is set to the full display width after show(), when the dialog window exists.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
		LinearLayout share2_lay1 = (LinearLayout) v.findViewById(R.id.share2_lay1);
		TextView share_cancle = (TextView) v.findViewById(R.id.share_cancle);
		share_cancle.getBackground().setAlpha(230);
		share2_lay1.getBackground().setAlpha(230);
		RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.sharedialog_rellay);
		// A touch anywhere on the outer layout closes the dialog; returning false lets the touch
		// continue to other handlers.
		relay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		v.findViewById(R.id.weichat_butt).setOnClickListener(this);
		v.findViewById(R.id.moment_butt).setOnClickListener(this);
		v.findViewById(R.id.share_cancle).setOnClickListener(this);
		// Setting the window content after show() replaces the layout the dialog installs when
		// first shown.
		dialog.getWindow().setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes child views and destroys the WebView created in onCreate once the activity is
		// destroyed.
		homeWebView.removeAllViews();
		homeWebView.destroy();
	}

}

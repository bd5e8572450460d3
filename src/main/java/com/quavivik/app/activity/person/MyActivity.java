/*
 * Shows the member's activity pages in a WebView and connects them to native screens, sharing and
 * payment. onCreate builds the start URL from the stored member id and the user token, then hands
 * it to setWebView. setWebView configures the view, loads the URL and installs a WebViewClient
 * that catches custom URL prefixes (order, share, sharebutton, category, home, pay, group) and
 * acts on them natively. The pay flow fetches the order, then a prepay id, and stores successLink
 * before starting a WeChat payment; onResume later reads CommonUtils.wechatPayState to load that
 * link or show a result dialog. titleLists mirrors page history so back navigation can restore
 * earlier titles.
 */
package com.quavivik.app.activity.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.alipay.AlipayUtils;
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
import com.quavivik.services.member.model.MemberOrderGetPayment;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MyActivity extends BaseActivity implements View.OnClickListener,AlipayUtils.AlipayListener {

	private final static String DEFAULT_URL = "https://v4.store.example/member/groups.html";
	private RelativeLayout loading_progress;
	private WebView web;
	private WebChromeClient wvcc;
	private ImageView filterImg;
	private AlertDialog dialog;
	private Platform.ShareParams shareParams;
	public static boolean webviewIsCanBack;
	private TextView topTitleLeftTxt;
	/**
	 * Order source from the last pay response, compared in the prepay callback.
	 */
	private String source = "";
	private MemberOrderGetPayment payment;
	private String payType = "";
	private MemberOrderGetTotal totalPrice;
	/**
	 * Guards the user agent suffix. Each setWebView call reads the current agent string, so
	 * without this flag every reload would append another " RbyApp".
	 */
	private boolean isFirstLoaded = true;
	/**
	 * Start URL kept so refreshWebview can reload it.
	 */
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setLeftTxt(R.string.mine);

		setContentView(R.layout.activity_my_acitivity);
		setTitleTxt(R.string.myActivity);
		hideRightImage();
		loading_progress = (RelativeLayout) this.findViewById(R.id.loading_progress);
		this.web = (WebView) this.findViewById(R.id.circle_webview);
		topTitleLeftTxt = (TextView) findViewById(R.id.topTitleLeftTxt);
		topTitleLeftTxt.setOnClickListener(this);
		filterImg = (ImageView) findViewById(R.id.filterImg);
		filterImg.setImageResource(R.drawable.icon_share);
		filterImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSharePlane();

			}
		});
		// Hidden until the page sends a sharebutton: URL with something to share.
		filterImg.setVisibility(View.INVISIBLE);

		// Query values are appended as they are, without URL encoding.
		url = DEFAULT_URL + "?key=" + SharedPreferenceUtils.getValueByKey(mContext, "memberId") + "&token="
				+ RemoteServiceFactory.getInstance().getUserToken();
		// Only covers the first moments: setWebView installs its own chrome client right after
		// loading, and onPageStarted replaces that one on every page start.
		wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTitleTxt(title);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				BaseDialog.askGeolocation(MyActivity.this, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);

			}

		};
		this.web.setWebChromeClient(wvcc);
		// Starts the title stack empty; onPageStarted seeds it with the default title for the root
		// page.
		titleLists.clear();
		setWebView(url);
	}

	/**
	 * Stack of page titles, one pushed for each title the page reports and popped on back
	 * navigation.
	 */
	private ArrayList<String> titleLists = new ArrayList<String>();

	/*
	 * 刷新webview
	 */
	public void refreshWebview() {
		// Reloads the start URL; each call also reinstalls both WebView clients.
		setWebView(this.url);
	}

	public void openPaySuccessWeb() {
		// Loads the success link saved by the pay flow. onPageFinished clears that shared value
		// after any page finishes, so it only holds until the next load completes.
		setWebView(CommonUtils.pinhaohuoPaySuccessURL);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(String url) {
		WebSettings webSettings = web.getSettings();
		if (isFirstLoaded) {
			isFirstLoaded = false;
			String vaule = webSettings.getUserAgentString() + " RbyApp";
			webSettings.setUserAgentString(vaule);
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		web.loadUrl(url);
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// With no back history the page is a root page, so the title stack is reset to the
				// single default title.
				if (!web.canGoBack()) {
					titleLists.clear();
					titleLists.add("我的活动");
					setTitleTxt("我的活动");
				}
				web.setVisibility(View.VISIBLE);
				loading_progress.setVisibility(View.GONE);

				// Replaces the chrome client on each page start; this one pushes every reported
				// title onto titleLists so back navigation can pop it again.
				wvcc = new WebChromeClient() {

					@Override
					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
						Log.d("hp", "TITLE=" + title);
						setTitleTxt(title);
						titleLists.add(title);
					}

					@Override
					public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
						BaseDialog.askGeolocation(MyActivity.this, origin, callback);
						super.onGeolocationPermissionsShowPrompt(origin, callback);

					}

				};
				web.setWebChromeClient(wvcc);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Clears the stored success URL as soon as any page finishes loading.
				CommonUtils.pinhaohuoPaySuccessURL = "";
				if (mContext != null) {
					// Collects market, app type, activity id, device id, device info and version,
					// serializes them with Gson and passes the JSON to the page's Jiao.setHeader
					// through a javascript: URL. The JSON is placed inside single quotes in that
					// script.
					WebStatisticsVo webVo = new WebStatisticsVo();
					webVo.setrudder_market(CommonUtils.market);
					webVo.setrudder_appType("Android");
					webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
					webVo.setrudder_deviceId(CommonUtils.getDeviceId(mContext));
					webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(mContext));
					webVo.setRudder_version(CommonUtils.getVersion(mContext));
					String json = new Gson().toJson(webVo);
					RbLog.i("web json=" + json);
					web.loadUrl("javascript:Jiao.setHeader('" + json + "');");
					loading_progress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				web.setVisibility(View.GONE);
				loading_progress.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (mContext != null) {
					if (url.startsWith("logout:")) {
						new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

							@Override
							public void onLoginSuccess() {
							}
						});
					}

					// Handles order URLs without a '|' and expects a colon after the prefix.
					// Example: "order:xx123" gives "xx123" after the colon, and substring(2)
					// yields order id "123". Such a URL also reaches the later order branch, where
					// splitting on '|' gives one element, so nothing more happens there.
					if (url.startsWith("order") && !url.contains("|")) {
						String ss = url.split(":")[1];
						String orderId = ss.substring(2, ss.length());
						Intent intent = new Intent(mContext, OrderDetailsActivity.class);
						intent.putExtra("orderId", orderId);
						RbLog.i("orderId=" + orderId);
						startActivity(intent);
					}
					// 分享
					if (url.startsWith("share:")) {
						// "share:" is 6 characters, and the rest is JSON. Encoded quotes (%22) are
						// turned back into real quotes before Gson parses it, and the title and
						// description are then URL-decoded as UTF-8. If decoding throws, the title
						// and text stay unset while the link and image are still filled in. The
						// share dialog opens at once.
						String json = url.substring(6, url.length());
						String value = "%22";
						if (json.contains(value)) {
							json = json.replace("%22", "\"");
						}
						CircleShareVo csv = new Gson().fromJson(json, CircleShareVo.class);
						shareParams = new Platform.ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						try {
							shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
							shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
							RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						shareParams.setUrl(csv.getShareLink());
						shareParams.setImageUrl(csv.getSharePic());
						RbLog.i("shareParams.setImageUrl(csv.getSharePic());=" + csv.getSharePic());
						showSharePlane();

					}
					
					
					// "sharebutton:" is 12 characters and is parsed the same way as share:, but no
					// dialog opens. It only reveals the share icon, which opens the dialog later
					// with these parameters. The share: check above does not match this prefix
					// because its sixth character is 'b', not ':'.
					if (url.startsWith("sharebutton:")) {
						RbLog.e("hp", "sharebutton");
						filterImg.setVisibility(View.VISIBLE);
						String json = url.substring(12, url.length());
						String value = "%22";
						if (json.contains(value)) {
							json = json.replace("%22", "\"");
						}
						CircleShareVo csv = new Gson().fromJson(json, CircleShareVo.class);
						shareParams = new Platform.ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						try {
							shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
							shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
							RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						shareParams.setUrl(csv.getShareLink());
						shareParams.setImageUrl(csv.getSharePic());
						RbLog.i("sharebutton sharePic=" + csv.getSharePic());

					}
					else if (url.startsWith("category")) {
						Intent i = new Intent(mContext, MainActivity.class);
						i.putExtra("TURNBACKFIRST", "4");
						startActivity(i);
						finish();
					} else if (url.startsWith("home")) {
						Intent i = new Intent(mContext, MainActivity.class);
						i.putExtra("TURNBACKFIRST", "1");
						startActivity(i);
						finish();
					}
					// pay 开头 支付
					else if (url.startsWith("pay")) {
						RbLog.i("hp", "发现 pay");
						final String orderId = url.split(":")[1];
						RbLog.i("hp", "orderId=" + orderId);
						MemberOrderGetRequest r = new MemberOrderGetRequest();
						r.setOrderId("" + orderId);
						RemoteServiceFactory.getInstance().getMemberOrderService(mContext).get(r,
								new RemoteServiceListener<MemberOrderGetResponse>() {

									@Override
									public void ok(MemberOrderGetResponse t) {
										// Cached on the activity so the nested prepay callback can
										// read them.
										source = t.getSource();
										payment = t.getPayment();
										totalPrice = t.getTotal();
										RbLog.i("payment=" + payment.getName());
										ShoppingGetPrePayIdRequest shoppingRequest = new ShoppingGetPrePayIdRequest();
										shoppingRequest.setOrderId(orderId);
										RemoteServiceFactory.getInstance().getShoppingService(mContext)
												.getPrePayId(shoppingRequest, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

													@Override
													public void ok(ShoppingGetPrePayIdResponse t) {
														RbLog.i("hp", "successLink=" + successLink);
														// The success link is kept on the instance for
														// onResume and in CommonUtils for openPaySuccessWeb
														// and refreshSuccessWebview.
														successLink = "";
														successLink = t.getSuccessLink();
														CommonUtils.pinhaohuoPaySuccessURL = t.getSuccessLink();

														Double.parseDouble(totalPrice.getOrderPrice());

														WechatPayNewUtils utils = new WechatPayNewUtils(mContext);
														if (source.equals("weixin_pin_group")) {
															payType = "3";
														}
														// The payment result arrives later through
														// CommonUtils.wechatPayState, which onResume checks.
														utils.pay(t.getWxPaymentInfo());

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
					else if (url.startsWith("group")) {
						Intent i = new Intent(mContext, MainActivity.class);
						i.putExtra("TURNBACKFIRST", "2");
						startActivity(i);
						finish();
					}
					else if (url.startsWith("order")) {
						String[] paramsArr = url.split(":")[1].split("\\|");
						if (paramsArr.length >= 2) {
							String type = paramsArr[0];
							String orderId = paramsArr[1];
							if (type.equals("1")) {
								Intent intent = new Intent(mContext, WarehouseOrderActivity.class);
								intent.putExtra("isFastBuy", "1");
								intent.putExtra("type", "1");
								startActivity(intent);
							} else if (type.equals("2")) {
								Intent intent = new Intent(mContext, SettleActivity.class);
								intent.putExtra("isFastBuy", "6");
								intent.putExtra("type", "6");
								startActivity(intent);
							} else if (type.equals("3")) {
								Intent intent = new Intent(mContext, SettleActivity.class);
								intent.putExtra("isFastBuy", "7");
								intent.putExtra("type", "7");
								intent.putExtra("payType", type);
								startActivity(intent);
							} else if (type.equals("4")) {
								Intent intent = new Intent(mContext, OrderDetailsActivity.class);
								intent.putExtra("orderId", orderId);
								startActivity(intent);
							}

						}
					} else if (url.startsWith("http://") || url.startsWith("https://")) {
						view.loadUrl(url);
					}
				}
				// Returning true for every URL means the WebView never navigates on its own; pages
				// load only through explicit loadUrl calls.
				return true;
			}
		});
	}

	/*
	 * 刷新webview
	 */
	public void refreshSuccessWebview() {
		// Does the same as openPaySuccessWeb: it loads whatever success URL is currently stored.
		setWebView(CommonUtils.pinhaohuoPaySuccessURL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each branch resets the state to -1 so a result is handled only once. State 1 loads
		// successLink when it starts with "http" and otherwise returns to MainActivity. States 2
		// and 3 show the cancel and failure dialogs.
		if (CommonUtils.wechatPayState == 1) {
			CommonUtils.wechatPayState = -1;
			if (successLink.startsWith("http")) {
				web.loadUrl(successLink);
			} else {
				Intent i = new Intent(mContext, MainActivity.class);
				i.putExtra("TURNBACKFIRST", "1");
				startActivity(i);
				finish();
			}
		} else if (CommonUtils.wechatPayState == 2) {
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付取消!", false);
		} else if (CommonUtils.wechatPayState == 3) {
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
		}
		// Runs on every resume, whatever the payment state.
		web.loadUrl("javascript:Jiao.cancelPay()");
	}

	/**
	 * OK leaves the screen only when isSuccess is true; Cancel always returns to MainActivity.
	 * Every caller in this class passes false.
	 */
	private void showPayStateDialog(String paystate, final boolean isSuccess) {
		BaseDialog.showPayDialog1(this, paystate, isSuccess, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

			@Override
			public void onOk() {
				if (isSuccess) {
					Intent i = new Intent(mContext, MainActivity.class);
					i.putExtra("TURNBACKFIRST", "1");
					startActivity(i);
					finish();
				}

			}

			@Override
			public void onCancle() {
				Intent i = new Intent(mContext, MainActivity.class);
				i.putExtra("TURNBACKFIRST", "1");
				startActivity(i);
				finish();
			}
		});
	}

	private String successLink = "";

	@Override
	public void onBackPressed() {
		// After going back, the top title is popped only when at least two remain, so one title is
		// always kept. Example: with 3 titles, one is removed and the title at index 1 is shown.
		if (web.canGoBack()) {
			web.goBack();
			if (titleLists.size() >= 2) {
				titleLists.remove(titleLists.size() - 1);
				setTitleTxt(titleLists.get(titleLists.size() - 1));
			}
		} else {
			finish();
		}
	}

	/**
	 * No action listener is set, so the outcome of the share is not reported back here.
	 */
	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(mContext, platform);
		plat.setPlatformActionListener(null); // 设置分享事件回调
		plat.share(shareParams);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.neterror_lay:
			// Used when the network error layout is tapped: it reloads a fixed index page.
			String url1 = "http://v4.store.example/index.html" + "?key=";
			setWebView(url1);
			break;
		// Both share buttons use the shareParams built by the last share: or sharebutton: URL,
		// then close the dialog created in showSharePlane.
		case R.id.weichat_butt:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.moment_butt:
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.share_cancle:
			dialog.dismiss();
			break;
		// Same back behaviour as onBackPressed, kept in step with titleLists.
		case R.id.topTitleLeftTxt:
			if (web.canGoBack()) {
				web.goBack();
				if (titleLists.size() >= 2) {
					titleLists.remove(titleLists.size() - 1);
					setTitleTxt(titleLists.get(titleLists.size() - 1));
				}
			} else {
				finish();
			}
			break;

		default:
			break;
		}

	}


	@Override
	public void paySuccess() {
		CommonUtils.alipayState = 1;
	}


	@Override
	public void payAudit() {
	}

	@Override
	public void payCancel() {
		CommonUtils.alipayState = 2;
		showPayStateDialog("支付取消!", false);
	}

	@Override
	public void payNetError() {
		showPayStateDialog("支付错误!", false);
	}

	@Override
	public void payFail() {
		showPayStateDialog("支付失败!", false);
	}

	@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
	@SuppressWarnings("deprecation")
	private void showSharePlane() {
		// The dialog is created once and reused, but its content view is inflated again on each
		// call and stretched to the full display width.
		if (dialog == null)
			dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
		LinearLayout share2_lay1 = (LinearLayout) v.findViewById(R.id.share2_lay1);
		TextView share_cancle = (TextView)v.findViewById(R.id.share_cancle);
		share_cancle.getBackground().setAlpha(230);
		share2_lay1.getBackground().setAlpha(230);
		RelativeLayout relay = (RelativeLayout)v.findViewById(R.id.sharedialog_rellay);
		// Touching the background area dismisses the dialog; returning false lets the touch event
		// continue.
		relay.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
			
		});

		// These buttons are routed to this activity's onClick, which handles them by view id.
		v.findViewById(R.id.weichat_butt).setOnClickListener(this);
		v.findViewById(R.id.moment_butt).setOnClickListener(this);
		v.findViewById(R.id.share_cancle).setOnClickListener(this);

		dialog.getWindow().setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
}

/*
 * Hosts a page of member orders inside a WebView and turns the page's custom URL schemes into
 * native screens, payment, sharing and back navigation. setWebView builds the signed URL from the
 * stored memberId and user token, installs the WebView clients and loads it; the view client's
 * shouldOverrideUrlLoading dispatches on the URL prefix. The pay flow fetches the order, then a
 * prepay id, and stores successLink, which onResume loads once CommonUtils.wechatPayState reports
 * success. EventBus refresh events and the network-error click both reload through setWebView, and
 * onPageFinished pushes device statistics into the page through Jiao.setHeader.
 */
package com.quavivik.app.activity.person.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.WebRefreshEvent;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.base.RbApplication;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CycleBuyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Guards the user-agent suffix so " RbyApp" is appended only on the first setWebView call;
	 * later reloads would otherwise append it again each time.
	 */
	boolean isFirstLoaded = true;
	private RelativeLayout title_lay;
	private String source = "";
	private String payType = "";
	private MemberOrderGetPayment payment;
	private MemberOrderGetTotal totalPrice;
	/**
	 * Set by the prepay response and loaded by onResume after a successful WeChat payment; it is
	 * only loaded when it starts with "http".
	 */
	private String successLink = "";
	private Platform.ShareParams shareParams;
	private WebChromeClient wvcc;
	private String resumeOrderId;
	private TextView topTitle;
	/**
	 * Stack of page titles filled by the chrome client installed on each page start; the title-bar
	 * back button pops it to restore the previous title.
	 */
	private ArrayList<String> titleLists = new ArrayList<String>();
	WebView webView;
	Dialog dialog;
	/**
	 * Ends with "key=" so that setWebView can append the memberId as the key value, followed by
	 * token and timestamp parameters.
	 */
	String baseUrl = "https://v4.shop.example/member/orders.html?status=4&key=";
	private TextView topTitleLeftTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setConfigCallback((WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE));
		// Paired with the unregister in onDestroy; while registered, each WebRefreshEvent reloads
		// baseUrl.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.my_discovery, null);
		title_lay = (RelativeLayout) v.findViewById(R.id.title_lay);
		// The WebView is created in code and added to the outer layout instead of being inflated,
		// so onDestroy must remove its children and destroy it explicitly.
		webView = new WebView(RbApplication.getContext());
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout buytogether_webview_outerlay = (LinearLayout) v
				.findViewById(R.id.buytogether_webview_outerlay);
		buytogether_webview_outerlay.addView(webView);
		topTitleLeftTxt = (TextView) v.findViewById(R.id.topTitleLeftTxt);
		topTitle = ((TextView) v.findViewById(R.id.topTitle));

		topTitleLeftTxt.setOnClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		{
			// Hands the memberId and token to the page's Jiao.init function on every resume, so
			// the page keeps the current login after returning from other screens.
			webView.loadUrl("javascript:Jiao.init('"
					+ SharedPreferenceUtils.getValueByKey(getActivity(),
							"memberId") + "' , '"
					+ RemoteServiceFactory.getInstance().getUserToken() + "');");
		}

		// Each state is reset to -1 before it is handled, so a payment result returned from WeChat
		// produces one reload or one dialog, not another on the next resume.
		if (CommonUtils.wechatPayState == 1) {
			CommonUtils.wechatPayState = -1;
			if (successLink.startsWith("http")) {
				webView.loadUrl(successLink);
			}
		} else if (CommonUtils.wechatPayState == 2) {
			CommonUtils.wechatPayState = -1;
			// Cancel (state 2) and failure (state 3) both open the pay dialog with isSuccess
			// false; the dialog's buttons do nothing further.
			showPayStateDialog("支付取消!", false);
		} else if (CommonUtils.wechatPayState == 3) {
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WebRefreshEvent wr) {
		RbLog.e("hp", "cycleBuy onMessageEvent");
		// Reloads from baseUrl, which also rebuilds the clients and settings; the user-agent
		// suffix is not added again because isFirstLoaded is already false.
		setWebView(baseUrl);
	}

	private void showPayStateDialog(String paystate, boolean isSuccess) {
		BaseDialog.showPayDialog1(getActivity(), paystate, isSuccess,
				new BaseDialog.IOnClickListener.IDoubleDialogClick() {
					@Override
					public void onOk() {
					}

					@Override
					public void onCancle() {
					}
				});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This client only mirrors the page title into topTitle; setWebView replaces it at once,
		// and the client installed in onPageStarted is the one that also records titles.
		wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				topTitle.setText(title);
			}
		};

		webView.setWebChromeClient(wvcc);

		setWebView(baseUrl);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering first stops refresh events from reaching a WebView that is about to be
		// destroyed; after destroy() it must not be loaded again.
		EventBus.getDefault().unregister(this);
		webView.removeAllViews();
		webView.destroy();
	}

	@SuppressWarnings("deprecation")
	private void setWebView(String url) {
		String targetUrl = "";

		{
			// For baseUrl, memberId 42 and token T this gives
			// "...orders.html?status=4&key=42&token=T&_t=" followed by CommonUtils.TIMELAP.
			targetUrl = url + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token="
					+ RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + CommonUtils.TIMELAP;
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					android.webkit.JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					android.webkit.GeolocationPermissions.Callback callback) {

				BaseDialog.askGeolocation(getActivity(), origin, callback);
			}

		});

		WebSettings webSettings = webView.getSettings();

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 排版布局

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true); // 开启本地存储

		webView.setVerticalScrollBarEnabled(true); // 垂直方向滚动条
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollBarEnabled(false); // 水平方向滚动条
		webView.setHorizontalScrollbarOverlay(false);

		// Software rendering is chosen for this WebView's layer.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		if (isFirstLoaded) {
			isFirstLoaded = false;

			// Appends a marker to the default agent; running it on every call would grow the
			// string with repeated suffixes.
			webSettings.setUserAgentString(webSettings.getUserAgentString()
					+ " RbyApp");

		}

		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				RbLog.e("hp", "周期购 url=" + url);
				// Only the "home" and "http" branches set this; the other handled prefixes are
				// recognised again by the startsWith checks at the end of this method.
				boolean isParsed = false;

				if (url.startsWith("order") && !url.contains("|")) {
					String ss = url.split(":")[1];
					String orderId = ss.substring(2, ss.length());

					Intent intent = new Intent(getActivity(),
							OrderDetailsActivity.class);
					intent.putExtra("orderId", orderId);

					RbLog.i("orderId=" + orderId);
					startActivity(intent);
				}

				// 分享的h5页面传过来的数据

				if (url.startsWith("share")) {
					// Drops the six-character "share:" prefix, turns encoded quotes back into
					// quotes, and parses the rest as a CircleShareVo JSON object.
					String json = url.substring(6, url.length());
					if (json.contains("%22"))
						json = json.replace("%22", "\"");
					CircleShareVo csv = new Gson().fromJson(json,
							CircleShareVo.class);
					shareParams = new Platform.ShareParams();
					;
					shareParams.setShareType(Platform.SHARE_TEXT);
					// The second setShareType call overrides the first, so the share goes out as a
					// web page.
					shareParams.setShareType(Platform.SHARE_WEBPAGE);

					try {
						// Title and description are URL-decoded as UTF-8; if decoding throws, the
						// stack trace is printed and the link and image are still set.
						shareParams.setTitle(URLDecoder.decode(
								csv.getShareTitle(), "UTF-8"));
						shareParams.setText(URLDecoder.decode(
								csv.getShareDesc(), "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					shareParams.setUrl(csv.getShareLink());

					shareParams.setImageUrl(csv.getSharePic());
					RbLog.i("shareParams.setImageUrl(csv.getSharePic());="
							+ csv.getSharePic());

					// The stored shareParams are read later by onClick when a WeChat button in the
					// share panel is pressed.
					showSharePlane();
				}

				// 返回
				if (url.startsWith("back")) {
					webView.goBack();
				}

				// 支付
				if (url.startsWith("pay")) {
					String ss[] = url.split(":");
					String orderId = ss[1];
					// Format is "pay:orderId"; the order is fetched first because the nested
					// prepay callback reads source and totalPrice from its result.
					resumeOrderId = orderId;
					MemberOrderGetRequest request = new MemberOrderGetRequest();
					request.setOrderId(orderId);
					RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).get(request, new RemoteServiceListener<MemberOrderGetResponse>() {

						@Override
						public void ok(MemberOrderGetResponse response) {
							source = response.getSource();
							payment = response.getPayment();
							totalPrice = response.getTotal();

							ShoppingGetPrePayIdRequest req = new ShoppingGetPrePayIdRequest();
							req.setOrderId(orderId);
							RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getPrePayId(req, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
								@Override
								public void ok(ShoppingGetPrePayIdResponse response) {
									// Stored both here and in CommonUtils, so onResume can load it
									// after WeChat returns; onPageFinished clears the CommonUtils
									// copy on the next page load.
									successLink = response.getSuccessLink();
									RbLog.i("hp", "successLink=" + successLink);
									CommonUtils.pinhaohuoPaySuccessURL = response.getSuccessLink();
									String prepayId = response.getPrePayId();
									Double money = Double.parseDouble(totalPrice.getOrderPrice());
									WechatPayNewUtils wxPay = new WechatPayNewUtils(getActivity());
									if (source.equals("weixin_pin_group")) {
										payType = "3";
									}
									// With WeChat payment info present, WechatPayNewUtils starts
									// the WeChat payment; otherwise a toast tells the user to pay
									// another way.
									if (response != null && response.getWxPaymentInfo() != null) {
										wxPay.pay(response.getWxPaymentInfo());
									} else {
										Toast.makeText(getActivity(), "请使用建行支付", Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failue(int errorCode, String errorMessage) {
									// Errors from either request are shown as a centred toast with
									// the server's message, and no payment is started.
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

				/** 格式： order:orderType|orderId */
				if (url.startsWith("order")) {
					String ss[] = url.split(":");
					String contents = ss[1];

					// For "order:4|123" this yields ["4","123"]; a value with no pipe gives one
					// element and falls through without opening anything.
					String[] paramsArr = contents.split("\\|");
					// 格式： order:orderType|orderId
					if (paramsArr.length >= 2) {
						String orderType = paramsArr[0];
						String orderId = paramsArr[1];

						// Types 1, 2 and 3 open settlement screens whose isFastBuy and type extras
						// are 1, 6 and 7; only type 4 passes the orderId, to the order details
						// screen.
						if (orderType.equals("1")) {
							// 中间仓
							Intent intent = new Intent(getActivity(),
									WarehouseOrderActivity.class);
							intent.putExtra("isFastBuy", "1");
							intent.putExtra("type", "1");
							startActivity(intent);
						} else if (orderType.equals("2")) {
							// 挑爆款
							Intent intent1 = new Intent(getActivity(),
									SettleActivity.class);
							intent1.putExtra("isFastBuy", "6");
							intent1.putExtra("type", "6");
							startActivity(intent1);
						} else if (orderType.equals("3")) {
							// 拼好货 3作为结算页类型
							Intent intent1 = new Intent(getActivity(),
									SettleActivity.class);
							intent1.putExtra("isFastBuy", "7");
							intent1.putExtra("type", "7");
							intent1.putExtra("payType", orderType);
							startActivity(intent1);
						} else if (orderType.equals("4")) {
							// 周期购
							Intent intent = new Intent(getActivity(),
									OrderDetailsActivity.class);
							intent.putExtra("orderId", orderId);
							startActivity(intent);
						}
					}
				}

				// 返回home
				if (url.startsWith("home")) {
					Intent intent = new Intent(getActivity(),
							MainActivity.class);// 直接跳转到主框架的首页
					intent.putExtra("TURNBACKFIRST", "1");
					startActivity(intent);
					// Starts MainActivity with TURNBACKFIRST and then finishes the host activity,
					// so pressing back does not return to this page.
					getActivity().finish();
					isParsed = true;
				}

				// 商品详情
				if (url.startsWith("goods")) {
					Intent intent = new Intent(getActivity(),
							ProductDetialActivity2.class);

					String ss[] = url.split(":");
					String contents = ss[1];// contents: 4026,5
					// Only the product id before the comma is passed on; the value after it is
					// dropped.
					String id = contents.split(",")[0];
					intent.putExtra("productId", id);
					intent.putExtra("isFastBuy", "0");
					intent.putExtra("type", "0");
					startActivity(intent);
				}

				if (url.startsWith("http")) {

					// Web links open in WebViewDetail with needRefresh set, and returning true
					// keeps this WebView on the order list.
					Intent intent = new Intent(getActivity(),
							WebViewDetail.class);
					intent.putExtra("target", url);

					intent.putExtra("needRefresh", true);
					startActivity(intent);
					isParsed = true;
				}

				// Prefixes handled above return true so the WebView does not try to load them; any
				// other URL is left to the default handling.
				if (!isParsed && !url.startsWith("order") && !url.startsWith("share")
						&& !url.startsWith("back") && !url.startsWith("pay")
						&& !url.startsWith("goods")) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new chrome client is installed on every page start so that each received title
				// is both shown and pushed onto titleLists, and geolocation prompts go to
				// BaseDialog.askGeolocation.
				wvcc = new WebChromeClient() {
					@Override
					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
						topTitle.setText(title);
						titleLists.add(title);
					}

					@Override
					public void onGeolocationPermissionsShowPrompt(
							String origin,
							android.webkit.GeolocationPermissions.Callback callback) {
						BaseDialog.askGeolocation(getActivity(), origin, callback);
						super.onGeolocationPermissionsShowPrompt(origin,
								callback);
					}

				};
				webView.setWebChromeClient(wvcc);

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);

				CommonUtils.pinhaohuoPaySuccessURL = "";
				// 传输用户头信息
				if (getActivity() != null) {
					WebStatisticsVo webVo = new WebStatisticsVo();
					webVo.setrudder_market(CommonUtils.market);
					webVo.setrudder_appType("Android");
					webVo.setrudder_activityId(CommonUtils.getInstance()
							.getActivityId());
					webVo.setrudder_deviceId(CommonUtils
							.getDeviceId(getActivity()));
					webVo.setrudder_deviceInfo(CommonUtils.getInstance()
							.getInfo(getActivity()));
					webVo.setRudder_version(CommonUtils
							.getVersion(getActivity()));
					// The statistics object is serialised with Gson and passed to the page as a
					// quoted string argument of Jiao.setHeader.
					String json = new Gson().toJson(webVo);
					RbLog.i("web json=" + json);
					webView.loadUrl("javascript:Jiao.setHeader('" + json + "');");
				}
			}
		});
		webView.loadUrl(targetUrl);

	}

	// 显示分享界面
	private void showSharePlane() {
		// The dialog is created once and reused; each call re-inflates the panel and sets it as
		// the window content again.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getActivity()).create();
		}
		dialog.show();

		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();

		// Setting the width to the display width after show() makes the share panel span the whole
		// screen.
		lp.width = display.getWidth(); // 设置宽度

		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		// 解析布局文件layout
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_share2, null);
		LinearLayout share2_lay1 = (LinearLayout) v
				.findViewById(R.id.share2_lay1);
		TextView share_cancle = (TextView) v.findViewById(R.id.share_cancle);
		share_cancle.getBackground().setAlpha(230);
		share2_lay1.getBackground().setAlpha(230);

		RelativeLayout relay = (RelativeLayout) v
				.findViewById(R.id.sharedialog_rellay);
		// Touching the panel's root layout dismisses the dialog; returning false lets the touch
		// continue to child views.
		relay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});

		// 设置坚听
		v.findViewById(R.id.weichat_butt).setOnClickListener(this);
		v.findViewById(R.id.moment_butt).setOnClickListener(this);
		v.findViewById(R.id.share_cancle).setOnClickListener(this);

		dialog.getWindow().setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.topTitleLeftTxt:

			// Titles are popped only when the WebView has history; with titles [A, B] going back
			// removes B and shows A, and a single title is kept.
			if (webView.canGoBack()) {
				webView.goBack();
				if (titleLists.size() >= 2) {
					titleLists.remove(titleLists.size() - 1);
					topTitle.setText(titleLists.get(titleLists.size() - 1));

				}
			}

			break;

		case R.id.neterror_lay:// 网络异常的监听器

			// Reloads the shop index URL through setWebView, so memberId, token and timestamp are
			// appended as for baseUrl.
			setWebView("https://v4.shop.example/index.html?key=");
			break;

		case R.id.share_cancle:
			dialog.dismiss();

			break;
		case R.id.weichat_butt:
			// "Wechat" and "WechatMoments" select ShareSDK platforms by name; both use shareParams
			// as set by the last share URL.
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

	// 一键分享
	private void share(Platform.ShareParams shareParams, String wechat) {
		Platform platform1 = ShareSDK.getPlatform(getActivity(), wechat);
		// A null listener means no callback reports whether the share succeeded or failed.
		platform1.setPlatformActionListener(null); // 设置分享事件回调
		// 执行图文分享
		platform1.share(shareParams);
	}

}

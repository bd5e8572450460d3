/*
 * Shows a category shopping page in a WebView and routes every link tapped in it to a native
 * screen. The WebView is built when the view is created and is loaded with a URL that carries the
 * stored member id and user token. Most reload paths, including the refresh event and the
 * error-layout tap, go through setWebViewURL, which rebuilds the URL and reapplies the settings
 * and clients. When a page finishes, a JSON statistics header is pushed into it, and onResume
 * sends the member id and token again. A load error hides the WebView behind a tappable error
 * layout.
 */
package com.quavivik.app.activity.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.OSFRefreshEvent;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.base.RbApplication;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverseasSelectionFragment extends BaseFragment implements
		View.OnClickListener {
	private WebView webview;
	/**
	 * Makes sure " RbyApp" is added to the user agent only once; setWebViewURL runs on every
	 * reload, so without this the suffix would pile up.
	 */
	private boolean isFirstLoaded = true;
	/**
	 * Set by onReceivedError; onPageFinished brings the WebView back only when this and
	 * isErrorRefresh are both true.
	 */
	private boolean isError = false;
	private String url = "";
	private LinearLayout neterror_lay;
	/**
	 * Set when the error layout is tapped, so only a reload the user asked for after an error
	 * clears the error view.
	 */
	boolean isErrorRefresh = false;

	@Override
	@Subscribe
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setConfigCallback((WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE));
		// Subscribes onMessageEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sort_fragment, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setWebViewURL("") at the end of this method replaces this value and adds an _t
		// parameter.
		url = "https://v4.mall.example/" + "category/goods.html?clear=1&categoryId="
				+ "&key="
				+ SharedPreferenceUtils.getValueByKey(getActivity(),
				"memberId")
				+ "&token="
				+ RemoteServiceFactory.getInstance().getUserToken();
		neterror_lay = (LinearLayout) view.findViewById(R.id.neterror_lay);
		neterror_lay.setOnClickListener(this);
		// If the view is rebuilt while this fragment instance lives on, the old WebView is torn
		// down before a new one replaces it.
		if (webview != null) {
			webview.removeAllViews();
			webview.destroy();
		}
		// Created with the application context and added to the outer layout in code, filling it
		// in both directions.
		webview = new WebView(RbApplication.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(layoutParams);
		LinearLayout oversea_webview_outerlay = (LinearLayout) view
				.findViewById(R.id.oversea_webview_outerlay);
		oversea_webview_outerlay.addView(webview);
		setWebViewURL("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Relies on onViewCreated having created the WebView.
		webview.removeAllViews();
		webview.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Calls the page's Jiao.init with the current member id and token each time the fragment
		// resumes, so the page follows login changes.
		webview.loadUrl("javascript:Jiao.init('"
				+ SharedPreferenceUtils.getValueByKey(getActivity(), "memberId")
				+ "' , '"
				+ RemoteServiceFactory.getInstance().getUserToken()
				+ "');");
	}

	// 设置webView
	public void setWebViewURL(String str) {
		// An empty string selects the default category page; str must not be null.
		if (str.equals("")) {
			url = "https://v4.mall.example/" + "category/goods.html?clear=1&categoryId="
					+ "&key="
					+ SharedPreferenceUtils.getValueByKey(getActivity(),
					"memberId")
					+ "&token="
					+ RemoteServiceFactory.getInstance().getUserToken()
					+ "&_t=" + CommonUtils.TIMELAP;
		} else {
			// Chooses the joiner for the query: "a.html" gives "a.html?key=…", "a.html?" gives
			// "a.html?key=…", and "a.html?x=1" gives "a.html?x=1&key=…".
			url = str
					+ (str.contains("?") ? (str.endsWith("?") ? "" : "&") : "?")
					+ "key="
					+ SharedPreferenceUtils.getValueByKey(getActivity(),
					"memberId")
					+ "&token="
					+ RemoteServiceFactory.getInstance().getUserToken()
					+ "&_t=" + CommonUtils.TIMELAP;
		}

		WebSettings webSettings = webview.getSettings();
		if (isFirstLoaded) {
			isFirstLoaded = false;
			String user_agent = webSettings.getUserAgentString();
			RbLog.i("hp", "setWebViewURL SortFragment5 user_agent:"
					+ user_agent);
			webSettings
					.setUserAgentString(webSettings.getUserAgentString()
							+ " RbyApp");
		}

		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		webview.loadUrl(url);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				RbLog.i("hp", "onPageStarted url:" + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The fragment may already be detached when the page finishes; the statistics
				// values need an activity.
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

					Gson json = new Gson();
					String data = json.toJson(webVo);
					// Sends the JSON-encoded statistics object to the page's Jiao.setHeader.
					webview.loadUrl("javascript:Jiao.setHeader('" + data + "');");

					if (isError && isErrorRefresh) {

						isError = false;
						isErrorRefresh = false;
						webview.setVisibility(View.VISIBLE);
						neterror_lay.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the WebView and shows the tappable error layout until a user-requested
				// reload finishes.
				isError = true;
				webview.setVisibility(View.INVISIBLE);
				neterror_lay.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				RbLog.e("hp", url);
				// Returns true for every URL, so the WebView never navigates on its own. The order
				// of checks matters: "opencart" contains "cart", so it must be tested before the
				// generic cart test.
				if (url.contains("category/hotsell.html?")) {
					Intent intent = new Intent(getActivity(), WebViewDetail.class);
					intent.putExtra("target", url);
					startActivity(intent);
				} else if (url.startsWith("logout:")) {
					// A "logout:" link opens the login dialog; its success callback does nothing.
					new LoginDialog(getFragmentManager())
							.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
								@Override
								public void onLoginSuccess() {
								}
							});

				} else if (url.startsWith("opencart")) {
					Intent intent = new Intent(getActivity(),
							ShoppingCartActivity2.class);
					startActivity(intent);
				} else if (url.contains("cart")) {//加入购物车
					EventBus.getDefault().post(new ShopCartNumEvent("add"));
				} else if(url.startsWith("goods")){
					Intent intent = new Intent(getActivity(),
							ProductDetialActivity2.class);
					// 位置参数,1.productId,2.positionId 3.pageId
					String paramsStr = url.split(":")[1];
					String[] paramsArr = paramsStr.split(",");
					if (paramsArr.length >= 1) {
						intent.putExtra("productId", paramsArr[0]);
					}
					if (paramsArr.length >= 2) {
						intent.putExtra("positionId", paramsArr[1]);
					}
					if (paramsArr.length >= 3) {
						intent.putExtra("pageId", paramsArr[2]);
					}
					intent.putExtra("isFastBuy", "0");
					intent.putExtra("type", "0");
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), WebViewDetail.class);
					intent.putExtra("target", url);
					startActivity(intent);
				}

				return true;
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(OSFRefreshEvent ev) {
		// "refresh" reloads the default page and "skip" opens the cart; any other state is
		// ignored.
		if (ev.getState().equals("refresh")) {
			setWebViewURL("");
		} else if (ev.getState().equals("skip")) {
			Intent intent = new Intent(getActivity(), ShoppingCartActivity2.class);
			startActivity(intent);
		}
	}

	public void refreshWebview() {
		setWebViewURL("");
	}

	public void refreshWebView(String url) {
		// Loads the URL exactly as given, with no key, token or _t added and no change to the
		// settings.
		webview.loadUrl(url);
	}

	public void openCategory(String id) {
		// Loads a category directly, with no _t parameter and without going through setWebViewURL.
		url = "https://v4.mall.example/" + "category/goods.html?clear=1&categoryId=" + id
				+ "&key="
				+ SharedPreferenceUtils.getValueByKey(getActivity(),
				"memberId")
				+ "&token="
				+ RemoteServiceFactory.getInstance().getUserToken();
		webview.loadUrl(url);
	}

	/**
	 * 修改webview的显示页面
	 */
	public void loadUrl() {
		setWebViewURL("");
	}

	public void loadUrl(String url) {
		setWebViewURL(url);
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Hides the root view when this fragment is not the page being shown.
		if (getView() != null) {
			getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.neterror_lay) {
			// The flag is set even when offline, so a later finished load after an error will
			// still restore the WebView.
			isErrorRefresh = true;
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				setWebViewURL("");
			} else {
				Toast.makeText(getActivity(), "网络开小差~", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}

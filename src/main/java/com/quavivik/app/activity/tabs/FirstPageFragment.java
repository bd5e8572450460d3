/*
 * Hosts the home tab as a WebView page and turns the custom URL schemes that page emits into
 * native actions. onViewCreated finds the views and calls setWebView, which builds the home URL
 * from the stored member id and user token, configures the WebView and installs its clients.
 * shouldOverrideUrlLoading then maps prefixes such as share, category, group, home, pay, order and
 * goods to dialogs, activities or MainActivity tab switches. A pay link fetches the order and a
 * prepay id and starts the payment, and keeps resumeOrderId and successLink so onResume can read
 * CommonUtils.wechatPayState and report the result. titleLists keeps page titles so that going
 * back, from the title bar or on a WebCanBackEvent, can restore the previous title.
 */
package com.quavivik.app.activity.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.WebCanBackEvent;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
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

public class FirstPageFragment extends BaseFragment implements
		android.view.View.OnClickListener {

	private WebView webview;
	private WebSettings webSettings;
	private RelativeLayout loading_progress;
	private RelativeLayout title_lay;
	private TextView topTitle, topTitleLeftTxt;
	private ImageView topTitleImg;
	/**
	 * Filled by the share branch of shouldOverrideUrlLoading and read later by the share buttons
	 * in onClick, so a share click always uses the most recent share link.
	 */
	private Platform.ShareParams shareParams ;
	/**
	 * Share sheet dialog, created once by showSharePlane and reused, then dismissed from onClick
	 * or its touch listener.
	 */
	private AlertDialog dialog ;
	private String source = "";

	/**
	 * Kept from the last getHomeAd response because getLink reads the pop-up ad target from it
	 * when the ad image is clicked.
	 */
	private HomeGetResponse homeResponse;


	/**
	 * Order total from the order lookup in the pay flow, read inside the nested prepay-id
	 * callback.
	 */
	private MemberOrderGetTotal totalPrice;

	private String payType = "";// 3: 微信拼团
	private WebChromeClient wvcc;
	/**
	 * Set once the view exists, so setUserVisibleHint clears titleLists only after the fragment
	 * has a view.
	 */
	private boolean loaded = false;
	private MainActivity activity;
	private String weburl = "";
	/**
	 * Guards the user agent change in setWebView so the suffix is appended only once, not on every
	 * reload.
	 */
	private boolean isFirstLoaded = true;

	/**
	 * Success page link returned with the prepay id; onResume opens it after a successful payment
	 * and then empties it.
	 */
	private String successLink = "";
	/**
	 * Last home URL built by setWebView, reloaded by the title bar back button after
	 * refreshWebView(String).
	 */
	private String url = "";

	/**
	 * Only ever reset to 0 in onPageFinished in this class.
	 */
	private int refresh_tag = 0;

	/**
	 * Stack of page titles for non-home pages, pushed by onReceivedTitle and popped on back
	 * navigation; for example [A, B, C] becomes [A, B] and the title shows B.
	 */
	private ArrayList<String> titleLists = new ArrayList<String>();
	private SimpleDraweeView adImage;

	/**
	 * Set by refreshWebView(String) so the next title bar back click reloads the home URL instead
	 * of stepping back in history.
	 */
	boolean isDetialRefresh = false;
	/**
	 * Order id of the last pay link, kept so onResume can ask the server whether that order was
	 * paid when no payment state was reported.
	 */
	private String resumeOrderId;
	private Dialog showAddDialog;
	private String vaule;

	/**
	 * 加载支付成功后的链接
	 */
	public void openPaySuccessWeb(){
		// Loads the success URL saved by the pay flow and then empties it, so a second call loads
		// an empty URL rather than the same page again.
		webview.loadUrl(CommonUtils.pinhaohuoPaySuccessURL);
		CommonUtils.pinhaohuoPaySuccessURL="";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils
				.setConfigCallback((WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE));
		// Registers for the WebCanBackEvent handled by onMessageEvent; onDestroy unregisters to
		// match.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; the stored reference is used for tab
		// switching and page navigation throughout.
		this.activity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View root = inflater.inflate(
				R.layout.circlefragment2, null);

		return root;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loaded = true;
		loading_progress = (RelativeLayout) view
				.findViewById(R.id.loading_progress);
		title_lay = (RelativeLayout) view.findViewById(R.id.title_lay);

		webview = (WebView) view.findViewById(R.id.circle_webview);
		topTitleLeftTxt = (TextView) view.findViewById(R.id.topTitleLeftTxt);
		topTitle = (TextView) view.findViewById(R.id.topTitle);
		topTitleImg = (ImageView) view.findViewById(R.id.topTitleImg);

		// The home page shows the title image; onPageStarted swaps it for the text title on other
		// pages.
		topTitleImg.setVisibility(View.VISIBLE);

		topTitleLeftTxt.setOnClickListener(FirstPageFragment.this);
		// First chrome client, shown until setWebView replaces it; it only updates the title text
		// and does not record titles.
		wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				topTitle.setVisibility(View.VISIBLE);

				topTitle.setText(title);
			}

			// 设置地理定位
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
														   GeolocationPermissions.Callback callback) {
				// Grants geolocation to the requesting origin for this request only (allow true,
				// retain false).
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		};

		webview.setWebChromeClient(wvcc);
		// Loads the home page; setWebView builds its own URL, so the value of weburl does not
		// affect what is loaded.
		refreshWebView();

	}

	public void refreshWebView() {
		setWebView(weburl);
	}

	/**
	 * Loads an arbitrary URL in place and marks the state so the title bar back button returns to
	 * the home URL.
	 */
	public void refreshWebView(String url) {
		isDetialRefresh = true;
		webview.loadUrl(url);
	}

	/**
	 * Fetches home data and, when a pop-up ad has an image, shows the ad dialog first so adImage
	 * exists before the image is loaded into it.
	 */
	private void getHomeAd() {

		HomeGetRequest homeRequest = new HomeGetRequest();
		RemoteServiceFactory.getInstance().getHomeService(getActivity())
				.get(homeRequest, new RemoteServiceListener<HomeGetResponse>() {

					@Override
					public void ok(HomeGetResponse t) {
						homeResponse = t;
						if (t.getPopAd() != null
								&& !TextUtils.isEmpty(t.getPopAd().getImg())) {
							showAdDialog();
							new FrescoImageLoader.LoadImageFrescoBuilder(
									getActivity(), adImage, t.getPopAd()
									.getImg())
									.setFailureImage(
											R.drawable.occupying_shopping)
									.setPlaceHolderImage(
											R.drawable.occupying_shopping)
									.build();
							adImage.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Only the "h5link" and "goods" banner types navigate and
									// close the dialog; any other type returns and leaves the
									// dialog open.
									final String bannerType = t.getPopAd()
											.getBannerType();
									if (bannerType.equals("h5link")) {
										Intent intentWeb = new Intent(
												getActivity(),
												WebViewDetail.class);
										// getLink appends tracking parameters to the ad target
										// before it opens in WebViewDetail.
										intentWeb.putExtra("target", getLink());
										startActivity(intentWeb);
									} else if (bannerType.equals("goods")) {
										Intent intentGoods = new Intent(
												getActivity(),
												ProductDetialActivity2.class);
										intentGoods.putExtra("rudder_route",
												"M3");
										intentGoods.putExtra(
												"rudder_position", "M3_1");
										// For a goods banner, the ad target is passed as the
										// product id.
										intentGoods.putExtra("productId", t
												.getPopAd().getTarget());
										startActivity(intentGoods);
									} else {
										return;
									}
									showAddDialog.dismiss();
								}
							});
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/**
	 * Builds the ad pop-up once and reuses it; show() is called before the window attributes and
	 * content are set, then called again once the content view is in place.
	 */
	public void showAdDialog() {
		if (showAddDialog == null) {
			showAddDialog = new AlertDialog.Builder(getActivity()).create();
		}
		showAddDialog.show();
		final WindowManager windowManager = getActivity().getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = showAddDialog.getWindow()
				.getAttributes();

		// Both sides derive from the display width: on a screen 1080 pixels wide the dialog is 810
		// wide and 1215 high, a 2:3 shape.
		lp.width = display.getWidth() * 3 / 4;
		lp.height = display.getWidth() * 9 / 8;
		showAddDialog.getWindow().setAttributes(lp);

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_ad, null);

		adImage = (SimpleDraweeView) view.findViewById(R.id.adiv);

		ImageView cancle = (ImageView) view.findViewById(R.id.cancle);

		// The close icon goes to onClick, whose cancle case dismisses this dialog.
		cancle.setOnClickListener(this);

		showAddDialog.getWindow().setContentView(view);
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		showAddDialog.show();
	}

	public void setWebView(String url) {

		// Whatever is passed in, the page loaded is this home URL, built from the stored memberId,
		// the current user token and CommonUtils.TIMELAP.
		url = "https://v4.shop.example/index.html?key="
				+ SharedPreferenceUtils.getValueByKey(getActivity(),
				"memberId")
				+ "&token="
				+ RemoteServiceFactory.getInstance().getUserToken()
				+ "&rudder_route=M3" + "&_t=" + CommonUtils.TIMELAP;

		// Kept so the title bar back button can reload the same home URL later.
		this.url = url;

		RbLog.i("hp", "首页  url==https://v4.shop.example/index.html");
		webSettings = webview.getSettings();

		// Clears any success link left from an earlier payment when the home page is rebuilt.
		successLink = "";
		if (isFirstLoaded) {
			isFirstLoaded = false;
			// Appends the app marker to the default user agent once; isFirstLoaded stops the
			// suffix from stacking up on later calls.
			vaule = webSettings.getUserAgentString() + " RbyApp";
			webSettings.setUserAgentString(vaule);
		}

		// 启用javascript
		webSettings.setJavaScriptEnabled(true);
		// 允许访问文件
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);// 开启 DOM storage 功能
		// 启用地理定位  
		webSettings.setGeolocationEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Private app directory that is passed to the WebView as the geolocation database path.
		String dir = getActivity().getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		// 启用地理定位  
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径  
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// 加载网址
		webview.loadUrl(url);

		// Replaces the client from onViewCreated; this one has no onReceivedTitle, so titles are
		// not shown until onPageStarted installs a title-tracking client for a non-home page.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			// 设置地理定位
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
														   GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, false);
			}
		});

		webview.setWebViewClient(new WebViewClient() {


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading_progress.setVisibility(View.GONE);
				// A URL with the home prefix counts as the home page: the title bar is hidden, the
				// MainActivity tabs are shown and back is reported as unavailable; any other page
				// shows the title bar and hides the tabs.
				if (url.startsWith("https://v4.shop.example/index.html?key=")) {
					topTitleLeftTxt.setVisibility(View.INVISIBLE);

					topTitleImg.setVisibility(View.VISIBLE);
					topTitle.setVisibility(View.INVISIBLE);
					title_lay.setVisibility(View.GONE);
					activity.showTab(true);
					// 设置tab可见
					setWebviewIsCanBack(false);
				} else {
					activity.showTab(false);
					title_lay.setVisibility(View.VISIBLE);
					topTitleLeftTxt.setVisibility(View.VISIBLE);
					topTitleImg.setVisibility(View.GONE);
					// A new chrome client is installed on every non-home page start; it pushes
					// each received title onto titleLists for back navigation.
					wvcc = new WebChromeClient() {

						@Override
						public void onReceivedTitle(WebView view, String title) {
							super.onReceivedTitle(view, title);
							topTitleImg.setVisibility(View.GONE);
							topTitle.setVisibility(View.VISIBLE);

							topTitle.setText(title);
							titleLists.add(title);

						}

						// 设置地理定位
						@Override
						public void onGeolocationPermissionsShowPrompt(
								String origin, GeolocationPermissions.Callback callback) {
							callback.invoke(origin, true, false);
							super.onGeolocationPermissionsShowPrompt(origin,
									callback);
						}
					};

					webview.setWebChromeClient(wvcc);
					topTitle.setVisibility(View.VISIBLE);
					// Published through the static webviewIsCanBack so other code can tell that
					// the WebView is off the home page.
					setWebviewIsCanBack(true);

				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (refresh_tag == 1) {
					refresh_tag = 0;
				}
				// The callback can arrive after the fragment has detached, so the activity is
				// checked before it is used for device data.
				if (getActivity() != null) {
					WebStatisticsVo wsv = new WebStatisticsVo();

					wsv.setRudder_version(CommonUtils.getVersion(getActivity()));
					wsv.setrudder_appType("Android");
					wsv.setrudder_deviceId(CommonUtils
							.getDeviceId(getActivity()));
					wsv.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(
							getActivity()));
					wsv.setrudder_activityId(CommonUtils.getInstance().getActivityId());
					wsv.setrudder_market(CommonUtils.market);
					// Device and app data is serialized as JSON and handed to the page's
					// Jiao.setHeader inside single quotes.
					String headerJson = new Gson().toJson(wsv);
					webview.loadUrl("javascript:Jiao.setHeader('" + headerJson
							+ "');");

					loading_progress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
			}

			// Returns true for every URL, so the WebView never navigates by itself here; each
			// branch opens a native screen, changes tab or calls into the page instead.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				RbLog.e("hp", url);
				if (url.startsWith("https://ibsbjstar.ccb.com.cn")) {
					Intent intent = new Intent(getActivity(),
							WebViewDetail.class);
					intent.putExtra("target", url);
					startActivity(intent);
				}
				// 跳转到购物车
				else if (url.startsWith("opencart")) {
					Intent intent = new Intent(getActivity(),
							ShoppingCartActivity2.class);
					startActivity(intent);
				}
				// 登出
				else if (url.startsWith("logout:")) {
					// A logout link opens the login dialog; after a new login the home page is
					// rebuilt with the new member id and token.
					new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							setWebView("");
						}
					});
				}
				else {
					// 分享
					if (url.startsWith("share")) {
						// Skips the first six characters, the "share" prefix and its separator;
						// the rest is JSON whose %22 sequences are turned back into quotes before
						// Gson parses it.
						String json = url.substring(6, url.length());
						String value = "%22";
						if (json.contains(value)) {
							json = json.replace(value, "\"");
						}
						try {
							CircleShareVo csv = new Gson().fromJson(json,
									CircleShareVo.class);
							shareParams = new Platform.ShareParams();
							// The second setShareType call overrides the first, so the share is
							// sent as a web page.
							shareParams.setShareType(Platform.SHARE_TEXT);
							shareParams.setShareType(Platform.SHARE_WEBPAGE);


							// Title and description are URL-decoded as UTF-8, while the link and
							// picture URL are used as they are.
							shareParams.setTitle(URLDecoder.decode(
									csv.getShareTitle(), "utf-8"));
							shareParams.setText(URLDecoder.decode(
									csv.getShareDesc(), "utf-8"));
							shareParams.setUrl(csv.getShareLink());

							shareParams.setImageUrl(csv.getSharePic());
							showSharePlane();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (url.startsWith("back")) {
						webview.goBack();
					}

					if (url.contains("#category")) {
						String params = url.replace("category:", "");
						if (params.startsWith("http")) {
							String[] strs = params.split("#");
							String baseurl = strs[0];
							String separator = "&";
							if (!baseurl.contains("?")) {
								separator = "?";
							}
							String targetUrl = !CommonUtils.isShopUrl(baseurl) ? baseurl : baseurl
									+ separator
									+ "key="
									+ SharedPreferenceUtils.getValueByKey(
									getActivity(),
									"memberId")
									+ "&token="
									+ RemoteServiceFactory.getInstance()
									.getUserToken();
							if (strs.length >= 2) {
								targetUrl = targetUrl + "#" + strs[1];
							}
							RbLog.e("hp", baseurl);
							Intent intent = new Intent(getActivity(),
									WebViewDetail.class);
							intent.putExtra("target", targetUrl);
							startActivity(intent);
						} else {
							activity.turnToGroup1("");
						}

					}
					// 进入商品分类
					else if (url.startsWith("category")) {
						String params = url.replace("category:", "");

						if (params.startsWith("http")) {
							activity.turnToJianHuo(params);
						} else {
							activity.turnToJianHuo1();
						}
					}

					else {
						// 进入团购
						if (url.startsWith("group")) {
							String params = url.replace("group:", "");
							if (params.startsWith("http")) {
								String[] strs = params.split("#");
								String baseurl = strs[0];
								String separator = "&";
								if (!baseurl.contains("?")) {
									separator = "?";
								}
								String targetUrl = !CommonUtils.isShopUrl(baseurl) ? baseurl : baseurl
										+ separator
										+ "key="
										+ SharedPreferenceUtils
										.getValueByKey(
												getActivity(),
												"memberId")
										+ "&token="
										+ RemoteServiceFactory.getInstance()
										.getUserToken();
								if (strs.length >= 2) {
									targetUrl = targetUrl + "#" + strs[1];
								}
								RbLog.e("hp", baseurl);
								activity.turnToGroup(targetUrl);
							} else {
								activity.turnToGroup1("");
							}

						}
						// 首页
						if (url.startsWith("home")) {
							String params = url.replace("home:", "");
							if (params.startsWith("http")) {
								String separator = "&";
								if (!params.contains("?")) {
									separator = "?";
								}
								String targetUrl = !CommonUtils.isShopUrl(params) ? params : params
										+ separator
										+ "key="
										+ SharedPreferenceUtils
										.getValueByKey(
												getActivity(),
												"memberId")
										+ "&token="
										+ RemoteServiceFactory.getInstance()
										.getUserToken()
										+ "&rudder_route=M3";

								activity.turn2FirstPage2(targetUrl);
							} else {
								activity.turn2FirstPage();
							}

						}
						// 去支付
						if (url.startsWith("pay")) {
							// Takes the text after the first colon as the order id, for example
							// "pay:123" gives "123", and keeps it for the check in onResume.
							final String orderId = url.split(":")[1];
							resumeOrderId = orderId;
							MemberOrderGetRequest r = new MemberOrderGetRequest();
							r.setOrderId(orderId + "");

							RemoteServiceFactory
									.getInstance()
									.getMemberOrderService(getActivity())
									.get(r,
											new RemoteServiceListener<MemberOrderGetResponse>() {

												@Override
												public void ok(
														MemberOrderGetResponse t) {
													// The order source and total are saved before the
													// nested prepay-id request so its callback can read
													// them.
													source = t.getSource();
													totalPrice = t.getTotal();


													ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
													r.setOrderId(orderId);
													RemoteServiceFactory
															.getInstance()
															.getShoppingService(
																	getActivity())
															.getPrePayId(
																	r,
																	new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

																		@Override
																		public void ok(
																				ShoppingGetPrePayIdResponse t) {

																			successLink = t
																					.getSuccessLink();
																			// The success link is also stored in CommonUtils,
																			// where openPaySuccessWeb can load it later.
																			CommonUtils.pinhaohuoPaySuccessURL=successLink;

																			Double.parseDouble(totalPrice
																					.getOrderPrice());

																			WechatPayNewUtils wechatPay = new WechatPayNewUtils(getActivity());
																			if (source
																					.equals("weixin_pin_group")) {

																				// Marks group orders, matching the code noted on the
																				// payType field.
																				payType = "3";

																			}
																			// Starts the payment; the result comes back through
																			// CommonUtils.wechatPayState, which onResume reads.
																			wechatPay.pay(t.getWxPaymentInfo());
																		}

																		@Override
																		public void failue(
																				int errorCode,
																				String errorMessage) {
																			BaseToast
																					.showCenterToast(
																							errorMessage,
																							true);

																		}
																	});

												}

												@Override
												public void failue(int errorCode,
																   String errorMessage) {
													BaseToast.showCenterToast(
															errorMessage, true);

												}
											});

						}

						/**
						 * 订单类型跳转链接
						 * order:类型|orderId
						 */

						if (url.startsWith("order:")) {
							// Expects "order:type|orderId", for example "order:4|987" opens order
							// 987's details. Types 1 to 3 open settlement screens and ignore the
							// id, and links with fewer than two parts do nothing.
							String params = url.split(":")[1];
							String[] paramsArr = params.split("\\|");
							if(paramsArr.length>=2){
								String type = paramsArr[0];
								String orderId = paramsArr[1];
								if (type.equals("1")) {
									//提货
									Intent intent = new Intent(getActivity(),WarehouseOrderActivity.class);
									intent.putExtra("isFastBuy", "1");
									intent.putExtra("type", "1");
									startActivity(intent);
								}else if(type.equals("2")){
									//妙货仓
									Intent intent = new Intent(getActivity(),SettleActivity.class);
									intent.putExtra("isFastBuy", "6");
									intent.putExtra("type", "6");
									startActivity(intent);
								}else if (type.equals("3")){
									//拼好货
									Intent intent = new Intent(getActivity(),SettleActivity.class);
									intent.putExtra("isFastBuy", "7");
									intent.putExtra("type", "7");
									startActivity(intent);
								}else if(type.equals("4")){
									//订单详情
									Intent intent =  new Intent(getActivity(), OrderDetailsActivity.class);
									intent.putExtra("orderId", orderId);
									startActivity(intent);
								}

							}
						}

						// 进入商品详情
						if (url.startsWith("goods")) {
							Intent intent = new Intent(getActivity(),
									ProductDetialActivity2.class);
							// Comma-separated values after the colon map in order to productId,
							// positionId and pageId; for example "goods:12,5,9" sets all three,
							// and "goods:12" sets only productId.
							String p = url.split(":")[1];
							String[] psArr = p.split(",");
							if (psArr.length >= 1) {
								intent.putExtra("productId", psArr[0]);
							}
							if (psArr.length >= 2) {

								intent.putExtra("positionId", psArr[1]);
							}
							if (psArr.length >= 3) {

								intent.putExtra("pageId", psArr[2]);
							}
							intent.putExtra("isFastBuy", "0");
							intent.putExtra("type", "0");
							startActivity(intent);

						} else if (url.startsWith("http")) {
							Intent intent = new Intent(getActivity(),
									WebViewDetail.class);
							intent.putExtra("target", url);
							startActivity(intent);
						}

					}
				}
				return true;
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Resets the title history each time the tab becomes visible after its view has been
		// created.
		if (isVisibleToUser && loaded) {
			titleLists.clear();
		}
	}

	private void share(Platform.ShareParams shareParams, String pltform) {
		Platform plat = ShareSDK.getPlatform(getActivity(), pltform);
		// No listener is set, so the share outcome is not reported back here.
		plat.setPlatformActionListener(null);
		// 执行图文分享
		plat.share(shareParams);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			// Hides the whole root view while the fragment's menu is not visible, and shows it
			// again when it is.
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands the current member id and token to the page on every resume, so a login made
		// elsewhere reaches the web page.
		webview.loadUrl("javascript:Jiao.init('"
				+ SharedPreferenceUtils.getValueByKey(getActivity(),
				"memberId")
				+ "' , '"
				+ RemoteServiceFactory.getInstance().getUserToken() + "');");

		Boolean isShowTip = false;
		// Payment states are handled only while the home tab (index 0) is current, and each is
		// reset to -1 so it is acted on once: 1 opens the success link or the first page, 2
		// reports a cancel, 3 a failure.
		if (CommonUtils.wechatPayState == 1 && activity.currentIndex == 0) {
			CommonUtils.wechatPayState = -1;
			isShowTip = true;
			if (successLink.startsWith("http")) {
				activity.turn2FirstPage2(successLink);
				successLink = "";
			} else {
				activity.turn2FirstPage();
			}
		} else if (CommonUtils.wechatPayState == 2 && activity.currentIndex == 0) {
			isShowTip = true;
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付取消!", false);
			webview.loadUrl("javascript:Jiao.cancelPay()");
		} else if (CommonUtils.wechatPayState == 3 && activity.currentIndex == 0) {
			isShowTip = true;
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
			webview.loadUrl("javascript:Jiao.cancelPay()");
		}
		if (isShowTip) {
			// Once a state has been shown, the pending order check below is no longer needed.
			resumeOrderId = null;
		}

		// With no state reported, a logged-in user returning with a pending order gets the order
		// checked again through the prepay-id call.
		if (!isShowTip && activity.currentIndex == 0 && resumeOrderId != null
				&& !SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
			CommonUtils.wechatPayState = -1;
			ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
			r.setOrderId(resumeOrderId);
			resumeOrderId = null;
			RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getPrePayId(r, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
				@Override
				public void ok(ShoppingGetPrePayIdResponse t) {
					showPayStateDialog("支付取消!", false);
					webview.loadUrl("javascript:Jiao.cancelPay()");
				}

				@Override
				public void failue(int errorCode, String errorMessage) {
					// The server message tells the outcome: an already-paid order opens the
					// success link, and a missing order is ignored.
					if (errorMessage != null && errorMessage.contains("订单已支付成功")) {
						activity.turn2FirstPage2(successLink);
						successLink = "";
					} else if (errorMessage != null && errorMessage.contains("订单不存在")) {
						return;
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topTitleLeftTxt:
				// After refreshWebView(String), the first back click reloads the home URL; later
				// clicks step back through WebView history and restore the previous title.
				if (isDetialRefresh) {
					isDetialRefresh = false;
					setWebView(url);
				} else {
					if (webview.canGoBack()) {
						webview.goBack();
						if (titleLists.size() >= 2) {
							titleLists.remove(titleLists.size() - 1);
							topTitle.setText(titleLists.get(titleLists.size() - 1));
						}
					}
				}
				break;

			case R.id.neterror_lay:
				// This value is ignored, because setWebView builds the full home URL itself.
				String url = "https://v4.shop.example/index.html?key=";
				setWebView(url);
				break;

			case R.id.cancle:
				showAddDialog.dismiss();
				break;

			case R.id.share_cancle:
				dialog.dismiss();
				break;

			case R.id.weichat_butt:
				// The platform name picks the ShareSDK target; shareParams comes from the last
				// share link.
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

	/**
	 * When isSuccess is true, OK switches to tab 1; cancel always returns to the first page. Every
	 * call in this class passes false.
	 */
	private void showPayStateDialog(String tip, final boolean isSuccess) {
		BaseDialog.showPayDialog1(getActivity(),
				tip,
				isSuccess,
				new BaseDialog.IOnClickListener.IDoubleDialogClick() {
					@Override
					public void onOk() {
						if (isSuccess) {
							activity.setTabIndex(1);
						}
					}

					@Override
					public void onCancle() {
						//回到首页
						activity.turn2FirstPage();
					}
				});
	}

	private String getLink() {
		// Adds the tracking query with "&" when the target already has a query string and with "?"
		// otherwise; the values added are the same in both cases.
		if (homeResponse.getPopAd().getTarget().contains("?")) {
			return homeResponse.getPopAd().getTarget()
					+ "&rudder_position=M3_1&rudder_route=M3&rudder_appType"
					+ "=android&rudder_market="
					+ CommonUtils.market
					+ "&rudder_deviceId="
					+ CommonUtils.getDeviceId(getActivity())
					+ "&rudder_deviceInfo="
					+ CommonUtils.getInstance().getInfo(getActivity())
					+ "&rudder_activityId=" + CommonUtils.getInstance().getActivityId();
		} else {
			return homeResponse.getPopAd().getTarget()
					+ "?rudder_position=M3_1&rudder_route=M3&rudder_appType"
					+ "=android&rudder_market="
					+ CommonUtils.market
					+ "&rudder_deviceId="
					+ CommonUtils.getDeviceId(getActivity())
					+ "&rudder_deviceInfo="
					+ CommonUtils.getInstance().getInfo(getActivity())
					+ "&rudder_activityId=" + CommonUtils.getInstance().getActivityId();
		}

	}

	/**
	 * Static, so the flag is shared by all instances; onPageStarted sets it false on the home page
	 * and true on any other page.
	 */
	public static boolean webviewIsCanBack = false;

	public boolean isWebviewIsCanBack() {
		return webviewIsCanBack;
	}

	public void setWebviewIsCanBack(boolean webviewIsCanBack) {
		FirstPageFragment.webviewIsCanBack = webviewIsCanBack;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate so the bus keeps no reference to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		// Removes the child views and releases the WebView after the fragment is destroyed.
		webview.removeAllViews();
		webview.destroy();
	}

	/**
	 * Runs on the main thread because it touches the WebView and the title view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WebCanBackEvent event) {
		// Goes back in WebView history and restores the previous title; when there is no history
		// and CommonUtils.isWelcomBackFlag is set, the flag is cleared and the home page is
		// reloaded.
		if (webview != null && webview.canGoBack()) {
			webview.goBack();
			if (titleLists.size() >= 2) {
				titleLists.remove(titleLists.size() - 1);
				topTitle.setText(titleLists.get(titleLists.size() - 1));
			}
		} else if (CommonUtils.isWelcomBackFlag) {
			CommonUtils.isWelcomBackFlag = false;
			setWebView("");
		}
	}

	/**
	 * Creates the share sheet once, then shows it before resizing it to full screen width with the
	 * AnimUp window animation.
	 */
	private void showSharePlane()
	{
		if(dialog==null)
		{
			dialog = new AlertDialog.Builder(getActivity()).create();
		}
		dialog.show();

		final WindowManager windowManager = getActivity().getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams  lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 宽度
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share2, null);
		LinearLayout share2_lay1 = (LinearLayout) view.findViewById(R.id.share2_lay1);
		TextView share_cancle = (TextView)view.findViewById(R.id.share_cancle);

		//----设置半透明
		share_cancle.getBackground().setAlpha(230);
		// Alpha 230 of 255 leaves both backgrounds slightly see-through.
		share2_lay1.getBackground().setAlpha(230);

		RelativeLayout relay = (RelativeLayout) view.findViewById(R.id.sharedialog_rellay);
		// Any touch on the outer layout dismisses the sheet; returning false lets the touch carry
		// on to other handlers.
		relay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();

				return false;
			}
		});

		// The three buttons go to onClick, which shares to the chosen platform or dismisses the
		// sheet.
		view.findViewById(R.id.weichat_butt).setOnClickListener(this);
		view.findViewById(R.id.moment_butt).setOnClickListener(this);
		view.findViewById(R.id.share_cancle).setOnClickListener(this);

		dialog.getWindow().setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

}

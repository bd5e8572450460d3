/*
 * Hosts a member page in a WebView and turns the custom URL schemes the page navigates to into
 * native actions: login, order screens, sharing, tab switches and payment. The page URL is built
 * from the stored memberId and CommonUtils.cookie, and setWebView loads it and installs the
 * clients that intercept navigation. A "pay:" URL fetches the order, then a pre-pay id, then
 * starts Alipay or WeChat Pay depending on the payment name. Alipay results come back through the
 * AlipayListener methods here. WeChat Pay results are read from CommonUtils.wechatPayState in
 * onResume, and both paths show the same result dialog.
 */
package com.quavivik.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.SettleActivity;
import com.quavivik.app.activity.WarehouseOrderActivity;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetPayment;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** 发现 */
public class MyDiscovery extends BaseFragment implements View.OnClickListener,
		AlipayUtils.AlipayListener {
	/**
	 * Host activity cast in onAttach and used to switch tabs or return to the first page from page
	 * links and payment dialogs.
	 */
	private MainActivity activity;
	private WebView web;
	private RelativeLayout loading_progress;
	private TextView topTitleLeftTxt;
	/**
	 * Page address built in onViewCreated and loaded again each time the fragment becomes visible.
	 */
	private String url;
	private String subUrl = "";
	/**
	 * Built anew for each "share" link and read later by the action sheet's click handler, so it
	 * must be a field rather than a local.
	 */
	private Platform.ShareParams shareParams;

	/**
	 * These fields are set from the order response in the first "pay" callback and read in the
	 * nested pre-pay callback to pick the payment channel and price.
	 */
	private MemberOrderGetPayment payment;
	private MemberOrderGetTotal totalPrice;
	private String source = "";
	/**
	 * "3" when the order source is "weixin_pin_group", otherwise empty; passed through to the
	 * WeChat pay call.
	 */
	private String payType = "";
	/**
	 * Set once the view exists so setUserVisibleHint does not touch the WebView before it has been
	 * found.
	 */
	private boolean loaded=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw.
		this.activity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_discovery, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Marks the view as ready for the reload in setUserVisibleHint.
		loaded=true;
		loading_progress = (RelativeLayout) view
				.findViewById(R.id.loading_progress);

		String memberId=SharedPreferenceUtils.getValueByKey(getActivity(), "memberId");
		// An empty memberId opens the login screen, but the page is still loaded below with an
		// empty key.
		if(memberId.equals("")){
			startActivity(new Intent(getActivity(),
					LoginActivity.class));
		}
		
		web = (WebView) view.findViewById(R.id.circle_webview);
		topTitleLeftTxt = (TextView) view.findViewById(R.id.topTitleLeftTxt);
		topTitleLeftTxt.setOnClickListener(this);

		// Both the member key and the session token travel as query parameters.
		url = "https://m.shop.example/member/groups.html?key="
				+ memberId + "&token=" 
				+ CommonUtils.cookie;

		setWebView(url);
		if (url.startsWith("logout:")) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}

	}

	private void setWebView(String url) {
		WebSettings webSettings = web.getSettings();
		String user_agent = webSettings.getUserAgentString();
		Log.i("-----------", "user_agent--AAA-:" + user_agent);
		/* 修复userAgent */
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " RbyApp");
		Log.i("-----------", "user_agent--BBB-:"
				+ webSettings.getUserAgentString());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		web.loadUrl(url);
		web.setWebChromeClient(new WebChromeClient() {

			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				web.setVisibility(View.VISIBLE);
				loading_progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				// The title-bar back control is shown only while the WebView has history to go
				// back to.
				if (web.canGoBack()) {
					topTitleLeftTxt.setVisibility(View.VISIBLE);
				} else {
					topTitleLeftTxt.setVisibility(View.INVISIBLE);
				}
				// Device and channel details are serialized to JSON here and handed to the page's
				// own script on every finished load.
				WebStatisticsVo webVo = new WebStatisticsVo();
				webVo.setrudder_market("a_txyyb");
				webVo.setrudder_appType("Android");
				webVo.setrudder_activityId(CommonUtils.getInstance()
						.getActivityId());
				webVo.setrudder_deviceId(CommonUtils.getDeviceId(getActivity()));
				CommonUtils.getInstance();
				webVo.setrudder_deviceInfo(CommonUtils.getInfo(getActivity()));
				String json = new Gson().toJson(webVo);
				RbLog.i("web json=" + json);
				// The JSON is embedded between single quotes as the argument of the page's
				// Jiao.setHeader call.
				web.loadUrl("javascript:Jiao.setHeader('" + json + "');");

				loading_progress.setVisibility(View.GONE);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				// On a load error both the page and the spinner are hidden, leaving the layout
				// behind them visible.
				web.setVisibility(View.GONE);
				loading_progress.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					final String url) {

				RbLog.i("url=" + url);
				// Each scheme check below is a separate if, so one URL can trigger more than one
				// branch; the method ends by returning true regardless.
				if (url.startsWith("logout:")) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
				// Handles "order" links without a pipe: the text after the colon loses its first
				// two characters, so "order:xx123" opens order details for "123"; piped order
				// links are handled further down.
				if (url.startsWith("order") && !url.contains("|")) {

					String ss = url.split(":")[1];
					String orderId = ss.substring(2, ss.length());
					Intent intent = new Intent(getActivity(),
							OrderDetailsActivity.class);
					intent.putExtra("orderId", orderId);
					RbLog.i("orderId=" + orderId);
					startActivity(intent);
				}

				if (url.startsWith("share")) {

					// Drops the six-character "share:" prefix, then turns encoded quotes %22 back
					// into real quotes so Gson can parse the remaining JSON.
					String json = url.substring(6, url.length());
					String value = "%22";
					if (json.contains(value)) {
						json = json.replace(value, "\"");

					}

					CircleShareVo csv = new Gson().fromJson(json,
							CircleShareVo.class);

					shareParams = new Platform.ShareParams();
					shareParams.setShareType(Platform.SHARE_TEXT);
					shareParams.setShareType(Platform.SHARE_WEBPAGE);

					try {

						// Title and description arrive URL-encoded; if decoding throws, they stay
						// unset and sharing continues with link and image only.
						shareParams.setTitle(URLDecoder.decode(
								csv.getShareTitle(), "utf-8"));

						shareParams.setText(URLDecoder.decode(
								csv.getShareDesc(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					shareParams.setUrl(csv.getShareLink());
					shareParams.setImageUrl(csv.getSharePic());

					final List<String> strs = new ArrayList<String>();
					strs.add("微信好友");
					strs.add("微信朋友圈");

					final ActionSheetWindow sharePop = new ActionSheetWindow(
							getActivity(), strs);
					sharePop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {

						@Override
						public void onItemClicked(int position) {
							// Sheet position 0 shares to a WeChat friend and position 1 to
							// Moments, matching the order the labels were added.
							if (position == 0) {
								share(shareParams, "Wechat");
							} else if (position == 1) {
								share(shareParams, "WechatMoments");
							}
						}
					});
					sharePop.show();

				}
				if (url.startsWith("category")) {

					// Switches the host to tab index 1.
					activity.setTabIndex(1);

				}
				if (url.startsWith("home")) {

					activity.turn2FirstPage();
				}

				/**
				 * 发现 - 立即支付
				 * */
				if (url.startsWith("pay")) {
					RbLog.i("发现 pay");
					// The order id is the text after the first colon, so "pay:123" requests order
					// "123".
					String orderId = url.split(":")[1];
					RbLog.i("orderId=" + orderId);
					MemberOrderGetRequest request = new MemberOrderGetRequest();
					request.setOrderId("" + orderId);
					RemoteServiceFactory.getInstance()
							.getMemberOrderService(getActivity())
							.get(request,
									new RemoteServiceListener<MemberOrderGetResponse>() {

										@Override
										public void ok(
												final MemberOrderGetResponse t) {

											// Stores source, payment and total from the order for
											// use once the pre-pay id arrives.
											source = t.getSource();
											payment = t.getPayment();
											totalPrice = t.getTotal();

											RbLog.i("payment="
													+ payment.getName());

											ShoppingGetPrePayIdRequest prePayRequest = new ShoppingGetPrePayIdRequest();
											prePayRequest
													.setOrderId(orderId);// 这里填的是订单号
											// The pre-pay request starts only after the order
											// lookup succeeds, so payment and totalPrice are set
											// before the branch below reads them.
											RemoteServiceFactory
													.getInstance()
													.getShoppingService(
															getActivity())
													.getPrePayId(
															prePayRequest,
															new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

																@Override
																public void ok(
																		final ShoppingGetPrePayIdResponse t) {

																	t.getPrePayId();

																	// The channel is chosen by the exact payment name
																	// returned for the order.
																	if (payment
																			.getName()
																			.equals("支付宝")) {

																		AlipayUtils alipay = new AlipayUtils();
																		// Registers this fragment so the Alipay result
																		// arrives through paySuccess, payAudit, payCancel,
																		// payNetError or payFail below.
																		alipay.setAlipayListener(MyDiscovery.this);

																		/**
																		 * 支付宝支付接口
																		 * */
																		RbLog.i("t.getPrePayId()="
																				+ t.getPrePayId());
																		RbLog.i("totalPrice.getOrderPrice()="
																				+ totalPrice
																						.getOrderPrice());
																		alipay.pay(
																				getActivity(),
																				alipay.getOrderInfo(
																						t.getPrePayId(),
																						"美购订单，搜罗全球一手好货",
																						"pay",
																						CommonUtils
																								.formatPrice(totalPrice
																										.getOrderPrice())));

																	} else if (payment
																			.getName()
																			.equals("微信支付")) {

																		// Converts the formatted price to whole cents,
																		// rounding to avoid float error: "12.34" becomes
																		// 1234.0 and then 1234.
																		int price = (int) Math
																				.round(Double.parseDouble(CommonUtils
																						.formatPrice(totalPrice
																								.getOrderPrice())) * 100);

																		WechatPayNewUtils wechat = new WechatPayNewUtils(
																				getActivity());
																		RbLog.i("settle_price="
																				+ price);

																		if (source
																				.equals("weixin_pin_group")) {

																			payType = "3";

																		} else {
																			payType = "";
																		}

																		/**
																		 * 微信支付接口
																		 * */
																		wechat.pay(
																				t.getPrePayId(),
																				price
																						+ "",
																				"meigou-"
																						+ orderId,
																				payType);

																	} else if (payment
																			.getName()
																			.equals("中国银联")) {

																	}

																}

																@Override
																public void failue(
																		int errorCode,
																		String errorMessage) {
																	// Either request failing shows the server's error
																	// message in a centered toast, and no payment
																	// starts.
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

				/** 在这里使用return true表示不跳转至手机中浏览器解析 */

				if (url.startsWith("http://") || url.startsWith("https://")) {
					// Because this method always returns true, ordinary web links are loaded here
					// by hand to keep them inside this WebView.
					view.loadUrl(url);
				} else if (url.startsWith("order")) {

					// Piped order links carry type and order id: "order:2|55" gives type "2" and
					// id "55"; with fewer than two parts nothing happens.
					String[] paramsArr = url.split(":")[1].split("\\|");
					if (paramsArr.length >= 2) {

						String type = paramsArr[0];
						String orderId = paramsArr[1];

						// Type 1 opens the warehouse order screen, 2 and 3 open settlement with
						// different modes, and 4 opens order details for the id.
						if (type.equals("1")) {

							Intent in = new Intent(getActivity(),
									WarehouseOrderActivity.class);
							in.putExtra("isFastBuy", "1");
							in.putExtra("type", "1");// 订单类型
							startActivity(in);

						} else if (type.equals("2")) {
							Intent intent = new Intent(getActivity(),
									SettleActivity.class);
							intent.putExtra("isFastBuy", "6");
							intent.putExtra("type", "6");
							startActivity(intent);

						} else if (type.equals("3")) {
							Intent intent = new Intent(getActivity(),
									SettleActivity.class);
							intent.putExtra("isFastBuy", "7");
							intent.putExtra("type", "7");
							intent.putExtra("payType", type);
							startActivity(intent);
						} else if (type.equals("4")) {

							Intent intent = new Intent(getActivity(),
									OrderDetailsActivity.class);
							intent.putExtra("orderId", orderId);
							startActivity(intent);
						}

					}

				}

				// Returning true stops the WebView from handling the URL itself, so custom schemes
				// never reach an external browser.
				return true;
			}

		});

		web.removeJavascriptInterface("searchBoxJavaBredge_");

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads the page whenever the fragment becomes visible again, but only after
		// onViewCreated has found the WebView.
		if(isVisibleToUser&&loaded) {
			setWebView(url);
		}
	}

	private void share(Platform.ShareParams shareParams, String name) {
		Platform plat = ShareSDK.getPlatform(getActivity(), name);
		// 执行图文分享
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			// Hides the root view while the fragment is not the visible page, and shows it again
			// when it is.
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topTitleLeftTxt:
			// Goes back in WebView history only, and does nothing when there is none.
			if (web.canGoBack()) {
				web.goBack();

			}
			;
			break;
		case R.id.neterror_lay:
			// The error layout reloads the index page with an empty key.
			setWebView("http://m.shop.example/index.html?key=");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// WeChat Pay reports its result through this shared static: 1 success, 2 cancel, 3
		// failure; resetting it to -1 ensures each result shows its dialog only once.
		if(CommonUtils.wechatPayState==1) {
			
			CommonUtils.wechatPayState=-1;
			
			showPayStateDialog("支付成功!", true);
			
		}else if(CommonUtils.wechatPayState==2) {
			
			CommonUtils.wechatPayState=-1;
			
			showPayStateDialog("支付取消!", false);
			
		}else if(CommonUtils.wechatPayState==3) {
			
			CommonUtils.wechatPayState=-1;
			
			showPayStateDialog("支付失败!", false);
			
		}
	}
	
	private void showPayStateDialog(String paystate,final boolean b) {
		BaseDialog.showPayDialog1(getActivity(), paystate,b, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			
			@Override
			public void onOk() {
				
				// After a success, OK opens tab 3; on any result, cancel returns to the first
				// page.
				if(b) {
					activity.setTabIndex(3);
				}
				
				
			}
			
			@Override
			public void onCancle() {
				
				activity.turn2FirstPage();
				
				
			}
		});
		
	}

	//支付宝
	@Override
	public void paySuccess() {
		// Records the Alipay success for other screens and lowers the shared warehouse count by
		// one before showing the dialog.
		CommonUtils.alipayState=1;
		
		CommonUtils.warehouseNum--;
		
		BaseDialog.showPayDialog1(getActivity(), "支付成功!", true, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			
			@Override
			public void onOk() {
				
				RbLog.i("onOk");
				
				activity.setTabIndex(3);
				
			}
			
			@Override
			public void onCancle() {
				
				RbLog.i("onCancle");
				
				activity.turn2FirstPage();
				
				
				
			}
		});
		
	}

	@Override
	public void payAudit() {
		// The audit result shows the same success dialog but leaves alipayState and the warehouse
		// count unchanged.
		BaseDialog.showPayDialog1(getActivity(), "支付成功!", true,new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			
			@Override
			public void onOk() {
				
				RbLog.i("onOk");
				
				activity.setTabIndex(3);
				
			}
			
			@Override
			public void onCancle() {
				RbLog.i("onCancle");
				
				activity.turn2FirstPage();
				
				
				
			}
		});
		
	}

	@Override
	public void payCancel() {
		
		// Only the cancel result records alipayState; network errors and failures just show their
		// dialog.
		CommonUtils.alipayState=2;
		
		showPayStateDialog("支付取消!", false);
		
		
	}

	@Override
	public void payNetError() {
		showPayStateDialog("支付错误!",false);
	}

	@Override
	public void payFail() {
		showPayStateDialog("支付失败!", false);
		
	}
	
	

}

/*
 * Shows a web shop page in a WebView inside MainActivity and links the page to native share, tab
 * and payment features. The page URL carries the stored member id and a cookie token. After each
 * page load, a JavaScript call pushes device and tracking data into the page as JSON.
 * shouldOverrideUrlLoading catches navigations by their prefix: share opens a WeChat share sheet,
 * category and home switch tabs, pay fetches the order and then a prepay id before starting Alipay
 * or WeChat Pay, and order: opens a checkout or order screen. Alipay results arrive through the
 * AlipayListener callbacks, and WeChat results arrive through a static state read in onResume;
 * both end in a result dialog.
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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the Alipay listener in the pay flow, so Alipay results come back through
 * paySuccess, payAudit, payCancel, payNetError and payFail.
 */
public class CircleFragment2 extends BaseFragment implements View.OnClickListener ,AlipayUtils.AlipayListener{

	private WebView web;
	private WebSettings webSettings;
	private String userAgent;
	/**
	 * Holds the last parsed share payload; the share branch fills it, and the action-sheet click
	 * listener reads it later.
	 */
	private Platform.ShareParams shareParams;
	/**
	 * Set in onAttach by a cast, so attaching this fragment to any activity other than
	 * MainActivity throws ClassCastException.
	 */
	private MainActivity activity;
	private String subUrl = "";
	/**
	 * Order source from the order response; it decides the WeChat payType.
	 */
	private String source = "";
	private String payType = "";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		return inflater.inflate(R.layout.circlefragment2, null);
	}

	 private String memberId;
	 private TextView topTitleLeftTxt;
	 private RelativeLayout loading_progress;
	 /**
	  * Set true in onViewCreated so that setUserVisibleHint only calls setWebView once the WebView
	  * and loading view exist.
	  */
	 private boolean loaded = false;
	 private String url = "";
	 /**
	  * payment and totalPrice keep the order response so the nested prepay callback can read them
	  * after the first request returns.
	  */
	 private MemberOrderGetPayment payment;
	 private MemberOrderGetTotal totalPrice;
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loaded = true;
		loading_progress = (RelativeLayout) view.findViewById(R.id.loading_progress);
		memberId = SharedPreferenceUtils.getValueByKey(getActivity(),
				"memberId");	
		// When no member id is stored, the login screen is started, but this method still goes on
		// and loads the page with an empty key.
		if(memberId.equals("")){
			Intent intent = new Intent(getActivity(),LoginActivity.class);
        	startActivity(intent);
		}
		web = (WebView) view.findViewById(R.id.circle_webview);
		topTitleLeftTxt = (TextView) view.findViewById(R.id.topTitleLeftTxt);
		topTitleLeftTxt.setOnClickListener(this);
		url = "https://m.shop.example/index.html?key=" + memberId + "&token=" + CommonUtils.cookie + "&rudder_route=M3";
		// Logs only the part before "?", so the key and token are left out of the log line.
		RbLog.i("发现url=" + url.split("\\?")[0]);
		setWebView(url);
	}

	private void setWebView(String url){
		webSettings = web.getSettings();
		String user_agent = webSettings.getUserAgentString();
		Log.i("-----------", "user_agent--AAA-:" + user_agent);
		// setWebView runs again each time the tab becomes visible, so the endsWith check keeps the
		// suffix from being added twice; for example "X RbyApp" stays "X RbyApp".
		userAgent = user_agent.endsWith(" RbyApp") ? user_agent : user_agent + " RbyApp";
		webSettings.setUserAgentString(userAgent);
		Log.i("-----------", "user_agent--BBB-:" + webSettings.getUserAgentString());


		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	
		web.loadUrl(url);
		web.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		web.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				RbLog.i("onPageStarted");
				// Makes the WebView visible again in case onReceivedError hid it on an earlier
				// load.
				web.setVisibility(View.VISIBLE);
				loading_progress.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				RbLog.i("onPageFinished");
				// The title's back control shows only when the WebView has history to go back to.
				if (!web.canGoBack()) {
					topTitleLeftTxt.setVisibility(View.INVISIBLE);
				} else {
					topTitleLeftTxt.setVisibility(View.VISIBLE);
				}
				WebStatisticsVo webVo = new WebStatisticsVo();
				webVo.setrudder_market("a_txyyb");
				webVo.setrudder_appType("Android");
				webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
				webVo.setrudder_deviceId(CommonUtils.getDeviceId(getActivity()));
				webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(getActivity()));
				Gson gson = new Gson();
				String json = gson.toJson(webVo);
				RbLog.i("web json=" + json);
				web.loadUrl("javascript:Jiao.setHeader('" + json + "');");
				loading_progress.setVisibility(View.GONE);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error, both the page and the spinner are hidden.
				web.setVisibility(View.GONE);
				loading_progress.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				RbLog.i("url=" + url);
				if(url.startsWith("share")){
					 // Drops the first six characters, which are "share" plus one separator; for
					 // example "share:{...}" leaves "{...}" for Gson.
					 String json = url.substring(6, url.length());
					try {
						 Gson gson = new Gson();
						CircleShareVo csv = gson.fromJson(json , CircleShareVo.class);
						shareParams = new Platform.ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						// The title and description arrive URL-encoded and are decoded as UTF-8,
						// while the link and picture are used as given. Any parse or decode
						// exception returns true before the sheet is shown.
						shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(),"utf-8"));
						shareParams.setText(URLDecoder.decode(csv.getShareDesc(),"utf-8"));
						shareParams.setUrl(csv.getShareLink());
						shareParams.setImageUrl(csv.getSharePic());
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
					List<String> strs = new ArrayList<String>();
					strs.add("微信好友");
					strs.add("微信朋友圈");
					ActionSheetWindow sharePop = new ActionSheetWindow(getActivity(), strs );
					sharePop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {
						@Override
						public void onItemClicked(int position) {
							// Positions follow the order of strs: 0 shares to WeChat friends and 1
							// to WeChat Moments.
							if (position == 0) {
								share(shareParams, "Wechat");
							} else if (position == 1) {
								share(shareParams, "WechatMoments");
							}
						}
					});
					sharePop.show();
				}
				if(url.startsWith("category")){
					activity.setTabIndex(1);;
				}
				if(url.startsWith("home")){
					//来到首页
					activity.turn2FirstPage();
				}
				if (url.startsWith("pay")) {
					RbLog.i("发现 pay");
					// For "pay:123" this gives orderId "123". A URL with no colon throws
					// ArrayIndexOutOfBoundsException here.
					final String orderId = url.split(":")[1];
					RbLog.i("orderId=" + orderId);
					
							MemberOrderGetRequest r = new MemberOrderGetRequest();
							r.setOrderId("" + orderId);
							// Two requests run in a chain. The order lookup supplies the payment
							// method, source and total, and only its success callback requests the
							// prepay id. The prepay callback then picks the provider by comparing
							// the payment method's display name.
							RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).get(r, new RemoteServiceListener<MemberOrderGetResponse>() {
								
								@Override
								public void ok(MemberOrderGetResponse t) {
									 source = t.getSource();
									payment = t.getPayment();
									totalPrice = t.getTotal();
									RbLog.i("payment=" + payment.getName());
									ShoppingGetPrePayIdRequest shoppingRequest = new ShoppingGetPrePayIdRequest();
									shoppingRequest.setOrderId(orderId);
									RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getPrePayId(shoppingRequest, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

										@Override
										public void ok(ShoppingGetPrePayIdResponse t) {
											t.getPrePayId();
											
											if(payment.getName().equals("支付宝")){
												//支付宝支付
												AlipayUtils utils = new AlipayUtils();
												utils.setAlipayListener(CircleFragment2.this);
												RbLog.i("t.getPrePayId()=" + t.getPrePayId());
												RbLog.i("totalPrice.getOrderPrice()=" + totalPrice.getOrderPrice());
												// Alipay receives the prepay id and the formatted
												// price string as the amount.
												utils.pay(getActivity(), utils.getOrderInfo(t.getPrePayId(), "商城订单，搜罗全球一手好货", 
														"pay", CommonUtils.formatPrice(totalPrice.getOrderPrice())));
											}else if(payment.getName().equals("微信支付")){
												//微信支付
												int price = (int) Math.round(Double.parseDouble(CommonUtils.formatPrice(totalPrice.getOrderPrice())) * 100);
												// The WeChat amount is in cents, computed on the
												// line above. For example "12.50" gives 12.50 × 100
												// = 1250, and Math.round absorbs floating-point
												// results such as 1249.9999.
												WechatPayNewUtils utils = new WechatPayNewUtils(getActivity());
												RbLog.i("settle_price=" + price);
												// payType "3" marks a group-buy order from the
												// weixin_pin_group source; every other source sends
												// an empty payType.
												if(source.equals("weixin_pin_group")){
						  							payType = "3";//拼团
						  						} else {
						  							payType = "";
						  						}
												// The trade reference is "shop-" followed by the
												// order id, and the cent amount is sent as a string.
												utils.pay(t.getPrePayId(), price + "", "shop-" + orderId, payType);
											}else if(payment.getName().equals("中国银联")){
												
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
				// "http" also matches https URLs.
				if (url.startsWith("http")) {
					view.loadUrl(url);
				}else if (url.startsWith("order:")) {
					// The format is "order:type|id". For example "order:4|987" opens the details
					// of order 987. Types 1 to 3 open the warehouse or settle screens with fixed
					// extras and ignore the id. Fewer than two parts, or an unknown type, does
					// nothing.
					String[] paramsArr = url.split(":")[1].split("\\|");
					if (paramsArr.length >= 2) {
						String type = paramsArr[0];
						String orderId = paramsArr[1];
						if (type.equals("1")) {
							Intent intent = new Intent(getActivity(), WarehouseOrderActivity.class);
							intent.putExtra("isFastBuy", "1");
							intent.putExtra("type", "1");
							startActivity(intent);
						}else if(type.equals("2")){
							Intent intent = new Intent(getActivity(), SettleActivity.class);
							intent.putExtra("isFastBuy", "6");
							intent.putExtra("type", "6");
							startActivity(intent);
						}else if(type.equals("3")){
							Intent intent = new Intent(getActivity(), SettleActivity.class);
							intent.putExtra("isFastBuy", "7");
							intent.putExtra("type", "7");
							startActivity(intent);
						}else if(type.equals("4")){
							Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
							intent.putExtra("orderId", orderId);
							startActivity(intent);
						}
					}
				}
				return true;
			}
		});
		web.removeJavascriptInterface("searchBoxJavaBredge_");

	}
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {  
	        super.setUserVisibleHint(isVisibleToUser); 
	        // setUserVisibleHint can be called before the view exists, so loaded gates the reload;
	        // after that the page is rebuilt each time the fragment becomes visible.
	        if (isVisibleToUser && loaded) {
	        	 setWebView(url);    
	        }  
	    }

	 private void share(Platform.ShareParams shareParams, String platform) {
		
		 Platform plat = ShareSDK.getPlatform(getActivity(), platform);
		 // With a null listener, share results are not reported back to this fragment.
		 plat.setPlatformActionListener(null);
		 plat.share(shareParams);
	 }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so hiding the root view is skipped until then.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
    @Override
   	public void onResume() {
   		super.onResume();
   		// CommonUtils.wechatPayState is static. Codes 1, 2 and 3 mean success, cancel and failure,
   		// and each is reset to -1 before the dialog so a result is shown only once.
   		if (CommonUtils.wechatPayState == 1) {
   			CommonUtils.wechatPayState = -1;
   			showPayStateDialog("支付成功!", true);
   		} else if (CommonUtils.wechatPayState == 2) {
   			CommonUtils.wechatPayState = -1;
   			showPayStateDialog("支付取消!", false);
   		} else if (CommonUtils.wechatPayState == 3) {
   			CommonUtils.wechatPayState = -1;
   			showPayStateDialog("支付失败!", false);
   		}
   	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topTitleLeftTxt:
			if (web.canGoBack()) {
				web.goBack();
			}
			break;
		case R.id.neterror_lay:
			setWebView("http://m.shop.example/index.html?key=");
			break;
		default:
			break;
		}
	}
	
	/**
	 * When b is true, OK moves to tab 3, and when b is false, OK only closes the dialog. Cancel
	 * always returns to the first page.
	 */
	private void showPayStateDialog(String paystate, boolean b) {
		BaseDialog.showPayDialog1(getActivity(), paystate, b, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			
			@Override
			public void onOk() {
				if (b) {
					activity.setTabIndex(3);
				}
			}
			
			@Override
			public void onCancle() {
				activity.turn2FirstPage();
			}
		});

	}
	@Override
	public void paySuccess() {
		// Records the Alipay success in static state and lowers warehouseNum by one before showing
		// the same dialog as a successful WeChat payment.
		CommonUtils.alipayState = 1;
		CommonUtils.warehouseNum--;
		BaseDialog.showPayDialog1(getActivity(), "支付成功!", true, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

			@Override
			public void onOk() {
				activity.setTabIndex(3);
			}

			@Override
			public void onCancle() {
				activity.turn2FirstPage();
			}
		});
	}
	@Override
	public void payAudit() {
		BaseDialog.showPayDialog1(getActivity(), "支付成功!", true, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

			@Override
			public void onOk() {
				activity.setTabIndex(3);
			}

			@Override
			public void onCancle() {
				activity.turn2FirstPage();
			}
		});
	}
	@Override
	public void payCancel() {
		// Only cancel records an Alipay state; payNetError and payFail show a dialog without
		// touching it.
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
}

/*
 * Hosts a bank payment page in a WebView built in code, loads it with the user's token as a
 * request header, and turns certain navigations into app actions. onCreate builds the WebView and
 * a title-forwarding chrome client, then setwebview loads the page and installs the clients that
 * handle it. The view client intercepts each navigation: a success page opens PaySuccessActivity,
 * an index page finishes with RESULT_OK, "category" and "home" links restart MainActivity, and
 * "share" links carry JSON that fills shareParams before showSharePlane opens a dialog whose
 * buttons reach onClick. Error pages toast their message and close the screen, and onDestroy tears
 * the WebView down.
 */
package com.quavivik.app.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 建行支付web页
 */
public class CCBPayWebViewDetial extends BaseActivity implements View.OnClickListener {

	/**
	 * Created from the application context and added to webview_layout by hand rather than
	 * inflated; onDestroy removes its children and destroys it.
	 */
	private WebView homeWebView;
	/**
	 * Kept as a field so the wrapper client in setwebview can forward titles to it and the URL
	 * interceptor can put it back on the WebView.
	 */
	private WebChromeClient wvcc;
	private LinearLayout webview_layout;
	/**
	 * Filled from the "orderId" extra; if the extra is absent the value is null and the URL below
	 * ends in the text "null".
	 */
	private String orderId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_web);
		hideTitle();
		
		webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
		homeWebView = new WebView(getApplicationContext());
		homeWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webview_layout.addView(homeWebView);
			//接收传递过来的数据
		orderId = getIntent().getStringExtra("orderId");
		
		LinearLayout backTxt = (LinearLayout) findViewById(R.id.backTxt);
		final TextView topTitleTxt = (TextView) findViewById(R.id.TitleTxt);
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back link and onBackPressed both finish with RESULT_OK, whether or not a
				// payment was made.
				setResult(RESULT_OK);
				finish();
			}
		});
		wvcc = new WebChromeClient() {// 回调方法会返回网页的一些信息比如title
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				topTitleTxt.setText(title);
			}
		};
		homeWebView.setWebChromeClient(wvcc);
		// The order id is appended to the query string without URL encoding.
		String getUrl = "https://v4.store.example/wechat/shopping/getCCBUrl?source=android&orderId="+orderId;
		setwebview(getUrl);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	private void setwebview(String url) {
		Map<String,String> extraHeaders = new HashMap<String, String>();
		// The token travels as a "userToken" header only on this first load; pages loaded later
		// through view.loadUrl(url) in the interceptor are requested without extra headers.
		String localToken = RemoteServiceFactory.getInstance().getUserToken();
		extraHeaders.put("userToken",localToken);
		homeWebView.loadUrl(url,extraHeaders);
		RbLog.e("hp", "建行支付页面URL=" + url);
		// Replaces wvcc on the WebView with a client that forwards titles to wvcc and adds
		// geolocation handling; the interceptor swaps wvcc back in on the first intercepted
		// navigation.
		homeWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				wvcc.onReceivedTitle(view, title);
			}

			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			public void onGeolocationPermissionsShowPrompt(String origin,
														   GeolocationPermissions.Callback callback) {
				// Grants geolocation to the requesting origin for this request only; the false
				// argument stops the grant from being remembered.
				callback.invoke(origin, true, false);
			}
		});
		WebSettings webSettings = homeWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setJavaScriptEnabled(true);// 启用JS
		webSettings.setDisplayZoomControls(true);// 显示缩放按钮
		// JS语法定位设置
		webSettings.setGeolocationEnabled(true);
		// 滚动条
		homeWebView.setVerticalScrollBarEnabled(true);// 右侧垂直滚动条是否显示
		homeWebView.setVerticalScrollbarOverlay(true);// 滚动条是否覆盖在页面上
		homeWebView.setHorizontalScrollBarEnabled(false);// 水平滚动条是否显示
		homeWebView.setHorizontalScrollbarOverlay(false);// 滚动条是否覆盖在页面上

		// Renders the WebView with a software layer instead of hardware acceleration.
		homeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		homeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				RbLog.e("hp","shouldOverrideUrlLoading--->" + url);
				homeWebView.setWebChromeClient(wvcc);
				// Substring tests run before prefix tests, so a "share" link whose payload
				// contains "/index.html" would close the screen instead of sharing.
				if(url.contains("/shopping/ccb.html")){
					Intent i1 = new Intent(CCBPayWebViewDetial.this.mContext,
							PaySuccessActivity.class);
					startActivity(i1);
					finish();
				}else if(url.contains("/index.html")){
					CCBPayWebViewDetial.this.setResult(RESULT_OK);
					finish();

				}else if(url.startsWith("category")){
					// The page-defined "category" and "home" links reopen MainActivity with
					// TURNBACKFIRST set to "2" and "1" respectively.
					Intent intent =new Intent(CCBPayWebViewDetial.this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST","2");
					startActivity(intent);
					finish();
				}else if(url.startsWith("home")){
					Intent intent =new Intent(CCBPayWebViewDetial.this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST","1");
					startActivity(intent);
					finish();
				}else if(url.startsWith("share")) {
					String replaceUrl = "%22";
					// Drops the five-letter "share" prefix plus one separator, so "share:{...}"
					// leaves "{...}"; quotes arriving as %22 are then restored so Gson can parse
					// the JSON.
					String json = url.substring(6,url.length());
					if (json.contains(replaceUrl)){
						json = json.replace(replaceUrl,"\"");
					}
					Gson gson = new Gson();
					CircleShareVo csv = gson.fromJson(json,CircleShareVo.class);
					shareParams = new Platform.ShareParams();
					shareParams.setShareType(Platform.SHARE_TEXT);
					shareParams.setShareType(Platform.SHARE_WEBPAGE);
					// Title and description are URL-decoded separately; a decode failure is
					// printed and leaves them unset, while link and image are still filled in
					// below.
					try {
						shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
						shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
						RbLog.i("=="+URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
					}catch (Exception e){
						e.printStackTrace();
					}
					shareParams.setUrl(csv.getShareLink());
					shareParams.setImageUrl(csv.getSharePic());
					RbLog.i("shareParams.setImageUrl(csv.getSharePic());="+csv.getSharePic());
					showSharePlane();
				}else {

					view.loadUrl(url);
				}
				// Returning true stops the WebView from loading the URL itself, so ordinary links
				// are only followed through the explicit view.loadUrl in the last branch.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading dialog shown here is dismissed in onPageFinished or onReceivedError.
				showLoadingDialog();
				if(url.contains("ccb-error.html?message")){
					try {
						// Everything after the first "message=" is decoded as UTF-8 and shown; the
						// screen then finishes after a 50 ms delay.
						Toast.makeText(CCBPayWebViewDetial.this.mContext, ""+URLDecoder.decode(url.split("message=")[1],"utf-8"), Toast.LENGTH_LONG).show();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					},50);
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoadingDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {		
				dismissLoadingDialog();
			}
		});
	}

	private AlertDialog dialog;
	private Platform.ShareParams shareParams;
	/**
	 * One dialog is created and reused, but each call inflates fresh content and resets its width
	 * to the full display width; window attributes and content are applied after show(), once the
	 * dialog window exists.
	 */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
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
		relay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the background layout dismisses the dialog; returning false lets
				// the touch continue to the views underneath.
				dialog.dismiss();
				return false;
			}
		});

		v.findViewById(R.id.weichat_butt).setOnClickListener(this);
		v.findViewById(R.id.moment_butt).setOnClickListener(this);
		v.findViewById(R.id.share_cancle).setOnClickListener(this);
		dialog.getWindow().setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		// With no listener attached, the result of the share is not reported back to this screen.
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	@Override
	public void onClick(View v) {
		// Both share buttons send the shareParams built from the most recent "share" link, then
		// close the dialog.
		switch (v.getId()) {

			case R.id.share_cancle:
				dialog.dismiss();
				break;
			case R.id.weichat_butt:
				//微信好友
				share(shareParams,"Wechat");
				dialog.dismiss();
				break;
			case R.id.moment_butt://微信朋友圈
				share(shareParams,"WechatMoments");
				dialog.dismiss();
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		homeWebView.removeAllViews();
		homeWebView.destroy();
	}
}

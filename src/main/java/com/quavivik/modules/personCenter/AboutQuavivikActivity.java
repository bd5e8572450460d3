/*
 * Shows a fixed web page inside a WebView under the app's standard title bar. onCreate sets the
 * layout, fills the title bar and finds the WebView, then setWebView starts the load, configures
 * the view and keeps every link the page follows inside the same WebView.
 */
package com.quavivik.modules.personCenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

public class AboutQuavivikActivity extends BaseActivity {
	/**
	 * Loaded once, from onCreate; changing this changes the page shown.
	 */
	private String aboutUrl = "http://203.0.113.10/about.html";
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutrbyair);
		initViews();
		setWebView(aboutUrl);

	}

	private void initViews() {
		hideRightImage();
		setTitleTxt(R.string.aboutQuavivik);
		setLeftTxt(R.string.mine);
		mWebView = (WebView) findViewById(R.id.aboutQuavivikWebView);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void setWebView(String url) {
		mWebView.loadUrl(url);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// JavaScript is enabled so scripts in the loaded page run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setHorizontalScrollbarOverlay(false);
		// A transparent colour plus zero background alpha lets the activity layout show wherever
		// the page paints nothing.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getBackground().setAlpha(0);
		// Draws this view on a software layer instead of a hardware one.
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		/*
		 * 移除系统注入的JS接口，防止被网页调用
		 */
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

}

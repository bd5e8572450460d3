/*
 * Loads the terms page from a fixed web address into a WebView with JavaScript on.
 */
package com.quavivik.app.activity.person;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

/**
 * 服务条款
 */
public class CreditTermsActivity extends BaseActivity {
	private String termsUrl = "http://m.shop.example/license.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutrbyair);
		hideRightImage();
		setTitleTxt("服务条款");
		setLeftTxt(R.string.back);
		WebView mWebView = (WebView) findViewById(R.id.aboutQuavivikWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.loadUrl(termsUrl);
	}
}

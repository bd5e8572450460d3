/*
 * Shows the FAQ page in a WebView. Both the title-bar back view and the system back key step back
 * through the page history before closing the screen.
 */
package com.quavivik.app.activity.person;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

/**
 * 常见问题
 */
public class QuestionWebView extends BaseActivity {
	private WebView mWebView;
	private String faqUrl = "http://v4.mall.example/member/faq.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutrbyair);
		initViews();
		setWebView(faqUrl);// 加载常见问题
	}

	private void initViews() {
		hideRightImage();
		setTitleTxt("常见问题");
		setLeftTxt(R.string.mine);
		mWebView = (WebView) findViewById(R.id.aboutQuavivikWebView);
		// back comes from BaseActivity. It walks the same WebView history as onBackPressed, so
		// both ways out behave alike.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack() == true) {
			mWebView.goBack();// goBack()表示返回WebView的上一页面
		} else {
			finish();// 结束当前页面
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebView(String url) {
		mWebView.loadUrl(url);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);
		mWebView.setVerticalScrollBarEnabled(true); // 显示垂直滚动条
		mWebView.setVerticalScrollbarOverlay(true);

		mWebView.setHorizontalScrollBarEnabled(false);// 不显示水平滚动条
		mWebView.setHorizontalScrollbarOverlay(false);

		// The view is made fully transparent, with its background alpha also cleared, so the
		// layout behind it shows through.
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景颜色
		mWebView.getBackground().setAlpha(0);
		// 使用软件渲染
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setVisibility(View.VISIBLE);
		// Every link is loaded inside this same view and true is returned. Navigation therefore
		// stays in the app, and each page joins the history the back handlers walk.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Drops any JavaScript interface registered under this name from the page's script
		// environment.
		mWebView.removeJavascriptInterface("searchBoxJavaBredge_");
	}

}

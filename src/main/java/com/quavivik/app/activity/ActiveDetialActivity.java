/*
 * Shows an activity's title in the bar and its description as HTML in a WebView, using the same
 * activity request as the list screen. The request starts in onCreate, and the view setup happens
 * when the success callback passes the description to setWebView; a failure only dismisses the
 * loading dialog.
 */
package com.quavivik.app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsActivityGetRequest;
import com.quavivik.services.moments.model.MomentsActivityGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 活动详情
 *
 */
public class ActiveDetialActivity extends BaseActivity {
	private WebView activedetial_webview;
	private String activityId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activedetialtxt);
		activityId = getIntent().getStringExtra("activityId");
		getActiveDetial();
		setLeftTxt(R.string.back);
		hideRightImage();
		activedetial_webview = (WebView) findViewById(R.id.activedetial_webview);
	}

	private void getActiveDetial(){
			showLoadingDialog();
			MomentsActivityGetRequest r1 = new MomentsActivityGetRequest();
			r1.setActivityId(activityId);
			RemoteServiceFactory.getInstance().getMomentsActivityService(mContext)
					.get(r1, new RemoteServiceListener<MomentsActivityGetResponse>() {
						@Override
						public void ok(MomentsActivityGetResponse t) {
							setTitleTxt(t.getTitle());
							setWebView(t.getDesc());
							dismissLoadingDialog();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							dismissLoadingDialog();
						}
					});
	}
	private void setWebView(String url) {
		// The string is loaded as inline HTML text with a null base URL rather than fetched as a
		// page, so the view renders whatever markup the description holds.
		activedetial_webview.loadDataWithBaseURL(null,url,"text/html","utf-8", null);
		WebSettings webSettings=activedetial_webview.getSettings();
		// SINGLE_COLUMN lays the content out to fit the view's width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		activedetial_webview.setVerticalScrollBarEnabled(false);
		activedetial_webview.setVerticalScrollbarOverlay(false);
		activedetial_webview.setHorizontalScrollBarEnabled(false);
		activedetial_webview.setHorizontalScrollbarOverlay(false);
		activedetial_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 重定向的地址依然显示在原先的webview上
				return true;
			}
		});
		activedetial_webview.removeJavascriptInterface("searchBoxJavaBredge_");// 移除系统注入的JS接口
	}
}

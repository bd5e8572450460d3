/*
 * Shows a fixed about page in a WebView under the base activity's title bar. onCreate sets the
 * layout and title texts, then setWebView starts loading the page and configures the view.
 * JavaScript is on, zoom buttons are hidden and only the vertical scrollbar is enabled. The
 * background is fully transparent and drawn in software, and a client keeps link navigation inside
 * the same view.
 */
package com.quavivik.app.activity.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

public class AboutQuavivikActivity extends BaseActivity {

    private WebView mWebView;
    private String aboutUrl = "http://app.example/about.html";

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

    private void setWebView(String url) {
        mWebView.loadUrl(url);
        //webView设置
        WebSettings webSettings = mWebView.getSettings();

        //支持布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 设置支持JS
        webSettings.setJavaScriptEnabled(true);
        // 不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        //设置是否能使用垂直滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        //设置垂直滚动条是否覆盖内容
        mWebView.setVerticalScrollbarOverlay(true);
        //设置是否能使用水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //  设置水平滚动条是否覆盖网页内容
        mWebView.setHorizontalScrollbarOverlay(false);
        //设置背景色
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Besides the transparent color, an alpha of 0 on the background drawable makes it fully
        // see-through.
        mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mWebView.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside this
                // WebView instead of handing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        // Removes any JavaScript interface registered under this name, so page scripts cannot call
        // it.
        mWebView.removeJavascriptInterface("searchBoxJavaBredge_");
    }
}

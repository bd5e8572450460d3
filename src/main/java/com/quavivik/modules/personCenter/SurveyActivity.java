/*
 * Shows a survey web page in a WebView whose address comes from the member info service. onCreate
 * sets up the header and calls getSurvey, and only a successful response reaches setWebView, which
 * loads the URL and configures the view. Each finished page gets a statistics header pushed into
 * it as JSON through a JavaScript call, and a loading dialog is shown while a page loads.
 */
package com.quavivik.modules.personCenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetStatRequest;
import com.quavivik.services.member.model.MemberInfoGetStatResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class SurveyActivity extends BaseActivity {
    
    private WebView surveyWebView; // 调查问卷网页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        
        hideRightImage();
        setTitleTxt(R.string.survey);
        setLeftTxt(R.string.personCenter);
        
        surveyWebView = (WebView) findViewById(R.id.surveyWebView);
        
        getSurvey();
        
    }
    
    /**
     * 获取调查问卷地址
     */
    private void getSurvey(){
        MemberInfoGetStatRequest request=new MemberInfoGetStatRequest();
        RemoteServiceFactory.getInstance()
        .getMemberInfoService(this)
        .getStat(request, new RemoteServiceListener<MemberInfoGetStatResponse>(){

            @Override
            public void ok(MemberInfoGetStatResponse t) {
                setWebView(t.getSurveyUrl());
            }

            // Failure is ignored: no URL is loaded and no message appears.
            @Override
            public void failue(int errorCode, String errorMessage) {
                
            }
            
        });
    }
    
    /**
     * WebView设置
     * 
     * @param url
     */
    private void setWebView(String url) {
        surveyWebView.loadUrl(url);
        // The chrome client only defers to the default alert handling.
        surveyWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url,
                    String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });

        WebSettings webSettings = surveyWebView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // JavaScript must be on for the page to run the Jiao.setHeader call injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDisplayZoomControls(false);

        // 是否显示右边的垂直滚动条
        surveyWebView.setVerticalScrollBarEnabled(true);
        // 是否启用滚动条覆盖风格
        surveyWebView.setVerticalScrollbarOverlay(true);
        // 是否显示底部的水平滚动条
        surveyWebView.setHorizontalScrollBarEnabled(false);
        // 是否启用滚动条覆盖风格
        surveyWebView.setHorizontalScrollbarOverlay(false);

        // A transparent colour lets the layout behind the WebView show through.
        surveyWebView.setBackgroundColor(Color.TRANSPARENT);
        surveyWebView.getBackground().setAlpha(0);

        surveyWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        surveyWebView.setVisibility(View.VISIBLE);

        surveyWebView.setWebViewClient(new WebViewClient() {

            // Every link the page follows is loaded in this same WebView; returning true tells the
            // WebView the app has handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url,
                    Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with the dismiss in onPageFinished, so the dialog is shown once per page
                // load and closed when that page finishes.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Collects fixed market and app-type tags plus the activity id, device id and
                // device info, serialises them with Gson, and passes the JSON string to the page's
                // Jiao.setHeader inside single quotes.
                WebStatisticsVo webVo = new WebStatisticsVo();

                webVo.setrudder_market("a_txyyb");
                webVo.setrudder_appType("Android");
                webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
                webVo.setrudder_deviceId(CommonUtils.getDeviceId(SurveyActivity.this));
                webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(SurveyActivity.this));
                String json = new Gson().toJson(webVo);
                RbLog.i("web json=" + json);

                surveyWebView.loadUrl("javascript:Jiao.setHeader('" + json + "');");
                dismissLoadingDialog();
            }
        });
        // 移除系统注入的可被网页利用的接口
        surveyWebView.removeJavascriptInterface("searchBoxJavaBridge_");

    }

}

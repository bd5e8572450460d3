/*
 * Shows a survey page in a WebView. onCreate sets the header and asks the member service for
 * stats, and setWebView loads the returned surveyUrl; a failure only toasts the server message.
 * Each page load shows a loading dialog from start to finish. When a page finishes, market and
 * device details are serialized with Gson and passed into the page's script.
 */
package com.quavivik.app.activity.person;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetStatRequest;
import com.quavivik.services.member.model.MemberInfoGetStatResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class SurveyActivity extends BaseActivity {

    private WebView surveyWebView;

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

    private void getSurvey() {

        RemoteServiceFactory
                .getInstance()
                .getMemberInfoService(this)
                .getStat(new MemberInfoGetStatRequest(),
                        new RemoteServiceListener<MemberInfoGetStatResponse>() {
                            @Override
                            public void ok(MemberInfoGetStatResponse t) {
                                // The WebView stays empty until this call succeeds, because
                                // setWebView is reached only from here.
                                setWebView(t.getSurveyUrl());
                            }

                            @Override
                            public void failue(int errorCode, String errorMessage) {
                                Toast.makeText(SurveyActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    private void setWebView(String url) {

        surveyWebView.loadUrl(url);
        surveyWebView.setWebChromeClient(new WebChromeClient() {

            // Having any WebChromeClient lets the page's alert() calls show the default dialog;
            // this override just passes them through.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        WebSettings webSettings = surveyWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Needed for the page's own scripts and for the Jiao.setHeader call injected after each
        // load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        surveyWebView.setVerticalScrollBarEnabled(true);
        surveyWebView.setVerticalScrollbarOverlay(true);
        surveyWebView.setHorizontalScrollBarEnabled(false);
        surveyWebView.setHorizontalScrollbarOverlay(false);
        // The transparent background with zero alpha lets the activity layout show through the
        // page.
        surveyWebView.setBackgroundColor(Color.TRANSPARENT);
        surveyWebView.getBackground().setAlpha(0);
        surveyWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        surveyWebView.setVisibility(View.VISIBLE);
        surveyWebView.setWebViewClient(new WebViewClient() {

            // Keeps every navigation inside this WebView instead of handing the link to another
            // app; returning true stops the WebView from loading it a second time.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every navigation, so each page start shows the dialog and the matching
                // finish dismisses it.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebStatisticsVo webVo = new WebStatisticsVo();
                webVo.setrudder_market(CommonUtils.market);
                webVo.setrudder_appType("Android");
                webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
                webVo.setrudder_deviceId(CommonUtils.getDeviceId(SurveyActivity.this));
                webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(SurveyActivity.this));
                // The JSON is placed inside single quotes in a javascript: URL, so the page must
                // define Jiao.setHeader. It is sent again after every finished page.
                String json = new Gson().toJson(webVo);
                RbLog.i("web json=" + json);
                surveyWebView.loadUrl("javascript:Jiao.setHeader('" + json + "');");
                dismissLoadingDialog();
            }
        });
        // Removes any JavaScript interface registered under that name, so loaded pages cannot call
        // it.
        surveyWebView.removeJavascriptInterface("searchBoxJavaBredge_");
    }

}

/*
 * Shows a web page in a WebView built at runtime, with the member id and user token added to the
 * start URL, and turns the page's custom URL schemes into native actions: Alipay and WeChat
 * payment, a share panel, order and product screens, and jumps back to MainActivity. setWebView
 * configures the view and installs a WebViewClient whose shouldOverrideUrlLoading parses each
 * scheme and stores payloads in fields (shareParams, alipayBean, prepayBean) that later callbacks
 * read. containtsShare and shareSuccess hold the back control and the back key until a share
 * completes or the user declines. The AlipayListener callbacks load a result page or offer a retry
 * built from alipayBean.
 */
package com.quavivik.app.activity.person;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.login.login_new.LoginDialog.OnLoginCallBack;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.alipay.AlipayUtils.AlipayListener;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.AlipayBean;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.PrepayBean;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseDialog.IOnClickListener;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class WebViewDetail extends BaseActivity implements OnClickListener,AlipayListener{

    /**
     * Settings of homeWebView, fetched again and reapplied on every setWebView call.
     */
    private WebSettings webSettings;
    /**
     * Built in code with the application context and added to webview_layout, not inflated from
     * the layout; onDestroy destroys it.
     */
    private WebView homeWebView;
    /**
     * Error panel; each setWebView call hides it, and tapping it reloads urlString.
     */
    private LinearLayout neterror_lay;
    /**
     * Share icon, made visible only by a "sharebutton:" URL, after which shareParams is filled;
     * tapping it opens the share panel.
     */
    private ImageView filterImg;
    private LinearLayout webview_layout;
    /**
     * Starts true and is cleared on the first setWebView call, so the " RbyApp" suffix is appended
     * to the user agent once and not again on each reload.
     */
    private boolean isFirstLoaded = true;
    private String activityUrl;
    private TextView topTitleTxt;
    private WebChromeClient wvcc;
    /**
     * Set by a "share:" URL and cleared only when the user declines in the reminder dialog; while
     * true and shareSuccess is false, the back control and back key show that dialog instead of
     * leaving.
     */
    private boolean containtsShare = false ;
    /**
     * Set only by ShareSDK's onComplete in share and never reset here, so one completed share
     * lifts the back block for the rest of this screen.
     */
    private boolean shareSuccess = false ;
    /**
     * Success link from the prepay response, also written to CommonUtils.pinhaohuoPaySuccessURL.
     */
    private String successLink;
    /**
     * Start URL with key and token, assigned only on the activityUrl path; neterror_lay reloads
     * it.
     */
    private String urlString;
    /**
     * Stop time from the prepay response, stored when a "pay" URL's prepay request succeeds.
     */
    private String stopTimeAfterPaySuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the application's WindowManager to CommonUtils before any view is created.
        CommonUtils.setConfigCallback((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        setContentView(R.layout.activity_home_web);
        hideTitle();
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        // The WebView is tied to the application context rather than to this activity.
        homeWebView = new WebView(getApplicationContext());
        homeWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        webview_layout.addView(homeWebView);
        filterImg = (ImageView) findViewById(R.id.filterImg1);
        filterImg.setOnClickListener(this);
        neterror_lay = (LinearLayout) findViewById(R.id.neterror_lay);
        neterror_lay.setOnClickListener(this);

        LinearLayout backTxt = (LinearLayout) findViewById(R.id.backTxt);
        topTitleTxt = (TextView) findViewById(R.id.TitleTxt);

        // A non-empty normalUrl wins; otherwise activityUrl is used.
        activityUrl = getIntent().getStringExtra("activityUrl");
        String normalUrl = getIntent().getStringExtra("normalUrl");
        Log.i("hp","normalUrl=" + normalUrl);
        if(TextUtils.isEmpty(normalUrl)){

            // The query separator depends on an existing "?": "page?id=5" becomes
            // "page?id=5&key=<memberId>&token=<token>", while "page" becomes
            // "page?key=<memberId>&token=<token>".
            if (activityUrl!=null&&activityUrl.contains("?")) {
                urlString = activityUrl+"&key="+ SharedPreferenceUtils.getValueByKey(this, "memberId")+"&token="+ RemoteServiceFactory.getInstance().getUserToken();
            }else {
                urlString = activityUrl+"?key="+ SharedPreferenceUtils.getValueByKey(this, "memberId")+"&token="+ RemoteServiceFactory.getInstance().getUserToken();
            }
            // setWebView installs its own chrome client; wvcc below replaces it once setWebView
            // has returned.
            setWebView(urlString);
        }else{
            if (normalUrl.contains("?")){
                normalUrl = normalUrl+"&key="+ SharedPreferenceUtils.getValueByKey(this, "memberId")+"&token="+ RemoteServiceFactory.getInstance().getUserToken();
            }else {
                normalUrl = normalUrl+"?key="+ SharedPreferenceUtils.getValueByKey(this, "memberId")+"&token="+ RemoteServiceFactory.getInstance().getUserToken();
            }
            setWebView(normalUrl);
        }
        // Puts each page's title into the top bar and sends geolocation prompts to
        // askGeolocationPermission, which answers the callback itself.
        wvcc= new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topTitleTxt.setVisibility(View.VISIBLE);
                topTitleTxt.setText(title);
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                askGeolocationPermission(origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        // Must run after setWebView, or the alert-only client set there would replace this one.
        homeWebView.setWebChromeClient(wvcc);

        // With a share requested but not completed, the reminder dialog is shown and the screen
        // stays open.
        backTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (containtsShare && !shareSuccess) {
                    showDonotShareNiticeDialog();
                    return;
                }
                finish();
            }
        });
    }

    private void setWebView(String url) {
        // The user token is cut off before logging
        Log.i("hp","person 团webview url = "+(url == null ? null : url.split("&token=")[0]));
        // The host of each URL passed here is added to trustedHosts, so later http links to that
        // host load inside this view; the set only grows.
        if (url != null) {
            String host = Uri.parse(url).getHost();
            if (host != null) {
                trustedHosts.add(host);
            }
        }
        // Resets to the content state before loading.
        homeWebView.setVisibility(View.VISIBLE);
        neterror_lay.setVisibility(View.GONE);
        // Passes JavaScript alerts to the default handling; onCreate and each onPageStarted
        // replace this client with one that also handles titles and geolocation.
        homeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webSettings = homeWebView.getSettings();
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);

        // This second call overrides the NORMAL set above, so NARROW_COLUMNS is the layout
        // algorithm in effect.
        webSettings
                .setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        homeWebView.setVerticalScrollBarEnabled(true);
        homeWebView.setVerticalScrollbarOverlay(true);
        homeWebView.setHorizontalScrollBarEnabled(false);
        homeWebView.setHorizontalScrollbarOverlay(false);

        // Without the flag, each reload would append " RbyApp" again to a user agent that already
        // ends with it.
        if (isFirstLoaded) {
            isFirstLoaded = false;
            String vaule = webSettings.getUserAgentString() + " RbyApp";
            webSettings.setUserAgentString(vaule);
        }

        homeWebView.setWebViewClient(new WebViewClient() {
            // The page triggers native actions through custom URL prefixes
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RbLog.e("hp", "shouldOverrideUrlLoading */* " + url);
                // An exact match on the shop's home page opens MainActivity with TURNBACKFIRST "1"
                // and closes this screen.
                if (url.equals("http://m.shop.example/index.html")) {
                    Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "1");
                    startActivity(intent);
                    finish();
                    return true;
                }
                // A separate if, not part of the chain below, so a "logout:" URL is still run
                // through the prefix checks before returning true.
                if(url.startsWith("logout:")){
                    new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {

                        }
                    });
                }
                // substring(12) drops the 12-character "getprepayid:" prefix; the rest is JSON for
                // AlipayBean, kept in alipayBean for the retry dialogs and getPinIdAndGroupId.
                // Results return through this activity's AlipayListener methods.
                if (url.startsWith("getprepayid:")) {
                    String json = url.substring(12, url.length());
                    alipayBean = new Gson().fromJson(json, AlipayBean.class);
                    AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(),"");
                }else if (url.startsWith("sendids:")){
                    String json= url.substring(8,url.length());
                    prepayBean= new Gson().fromJson(json,PrepayBean.class);

                }else if (url.startsWith("pay")) {
                    final String orderId = url.split(":")[1];
                    MemberOrderGetRequest r1 = new MemberOrderGetRequest();
                    r1.setOrderId(orderId);
                    RemoteServiceFactory.getInstance().getMemberOrderService(WebViewDetail.this)
                            .get(r1, new RemoteServiceListener<MemberOrderGetResponse>() {
                                @Override
                                public void ok(MemberOrderGetResponse t) {

                                    ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
                                    r.setOrderId(orderId);
                                    RemoteServiceFactory
                                            .getInstance()
                                            .getShoppingService(WebViewDetail.this)
                                            .getPrePayId(
                                                    r,
                                                    new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

                                                        @Override
                                                        public void ok(
                                                                ShoppingGetPrePayIdResponse t) {
                                                            // The success link is kept both globally in
                                                            // CommonUtils and in successLink.
                                                            CommonUtils.pinhaohuoPaySuccessURL = t
                                                                    .getSuccessLink();
                                                            successLink = t.getSuccessLink();
                                                            stopTimeAfterPaySuccess = t.getStopTime();
                                                            WechatPayNewUtils payUtils = new WechatPayNewUtils(WebViewDetail.this);
                                                            // With WeChat payment info present the WeChat
                                                            // payment starts; otherwise a toast points the user
                                                            // to another payment method.
                                                            if (t != null && t.getWxPaymentInfo() != null) {
                                                                payUtils.pay(t.getWxPaymentInfo());
                                                            } else {
                                                                Toast.makeText(WebViewDetail.this, "请使用建行支付",
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void failue(
                                                                int errorCode,
                                                                String errorMessage) {
                                                            // Prepay failures show the server's message in a
                                                            // centred toast.
                                                            BaseToast.showCenterToast(errorMessage, true);
                                                        }

                                                    });
                                }

                                @Override
                                public void failue(int errorCode,
                                                   String errorMessage) {
                                    // Order lookup failures show the server's message and no
                                    // prepay request is made.
                                    BaseToast.showCenterToast(errorMessage, true);
                                }

                            });

                } else if (url.startsWith("share:")) {
                    // Set before parsing, so the back block applies even if the payload fails to
                    // parse.
                    containtsShare = true;
                    String json = url.substring(6, url.length());
                    // Only %22 is turned back into quotes before parsing; other escapes stay, and
                    // title and description are decoded separately below. Example:
                    // share:{%22shareTitle%22:%22A%20B%22} becomes {"shareTitle":"A%20B"}, and the
                    // title becomes "A B".
                    if (json.contains("%22")) {
                        json = json.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(json, CircleShareVo.class);
                    shareParams = new ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    // Overrides the SHARE_TEXT set just above, so the share goes out as a web
                    // page.
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());
                    RbLog.i("shareParams.setImageUrl(csv.getSharePic());=" + csv.getSharePic());
                    // Unlike "sharebutton:", this opens the share panel at once.
                    showSharePlane();
                } else if (url.contains("sharebutton:")) {
                    // The icon lets the user open the share panel later with the parameters stored
                    // here.
                    filterImg.setVisibility(View.VISIBLE);
                    // substring(12) removes the 12-character "sharebutton:" prefix when it starts
                    // the URL.
                    String json = url.substring(12, url.length());
                    if (json.contains("%22")) {
                        json = json.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(json, CircleShareVo.class);
                    shareParams = new ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());
                    RbLog.i("sharebutton sharePic=" + csv.getSharePic());
                } else if (url.startsWith("back")) {
                    // Steps back in this WebView's history.
                    homeWebView.goBack();

                } else if (url.startsWith("category")) {
                    // Unlike the home page match above, this screen stays open under MainActivity.
                    Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "2");
                    startActivity(intent);

                } else if (url.startsWith("home")) {
                    Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "1");
                    startActivity(intent);

                } else if (url.startsWith("http")) {
                    // Listed hosts and shop URLs load in place; any other http link opens in an
                    // outside app.
                    if (isTrustedUrl(url)) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                } else if (url.startsWith("order:")) {
                    // Example: "order:4|987" gives type "4" and orderId "987" and opens
                    // OrderDetailsActivity. Types 1 to 3 open the warehouse or settle screens with
                    // isFastBuy and type codes 1, 6 and 7 and ignore the order id; fewer than two
                    // parts or any other type does nothing.
                    String params = url.split(":")[1];
                    String[] paramsArr = params.split("\\|");

                    if (paramsArr.length >= 2) {
                        String type = paramsArr[0];
                        String orderId = paramsArr[1];

                        if (type.equals("1")) {
                            Intent intent = new Intent(WebViewDetail.this, WarehouseOrderActivity.class);
                            intent.putExtra("isFastBuy", "1");
                            intent.putExtra("type", "1");
                            startActivity(intent);

                        } else if (type.equals("2")) {
                            Intent intent = new Intent(WebViewDetail.this, SettleActivity.class);
                            intent.putExtra("isFastBuy", "6");
                            intent.putExtra("type", "6");
                            startActivity(intent);

                        } else if (type.equals("3")) {
                            Intent intent = new Intent(WebViewDetail.this, SettleActivity.class);
                            intent.putExtra("isFastBuy", "7");
                            intent.putExtra("type", "7");
                            startActivity(intent);
                        } else if (type.equals("4")) {
                            Intent intent = new Intent(WebViewDetail.this, OrderDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    }


                } else if (url.startsWith("goods")) {
                    Intent intent = new Intent(WebViewDetail.this, ProductDetialActivity2.class);
                    // Example: "goods:55,r,p" passes productId 55 with rudder_route r and
                    // rudder_position p; with fewer than three parts only productId is passed.
                    String params = url.split(":")[1];
                    String[] paramsArr = params.split(",");

                    if (paramsArr.length >= 3) {
                        intent.putExtra("productId", paramsArr[0]);
                        intent.putExtra("isFastBuy", "0");
                        intent.putExtra("type", "0");
                        intent.putExtra("rudder_route", paramsArr[1]);
                        intent.putExtra("rudder_position", paramsArr[2]);
                        startActivity(intent);
                    } else {
                        intent.putExtra("productId", paramsArr[0]);
                        startActivity(intent);
                    }
                }
                return true;
            }

            // Empty body: load errors leave the view as it is, and neterror_lay is not shown.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                wvcc= new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        topTitleTxt.setVisibility(View.VISIBLE);
                        topTitleTxt.setText(title);
                    }
                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin,
                                                                   GeolocationPermissions.Callback callback) {
                        askGeolocationPermission(origin, callback);
                        super.onGeolocationPermissionsShowPrompt(origin, callback);
                    }
                };
                homeWebView.setWebChromeClient(wvcc);
            }

            // Hands app and device info to the page script
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, including pages loaded via view.loadUrl. The app
                // and device fields are serialised to JSON and passed as a single-quoted string to
                // the page's Jiao.setHeader.
                WebStatisticsVo webVo = new WebStatisticsVo();
                webVo.setrudder_market(CommonUtils.market);
                webVo.setrudder_appType("Android");
                webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
                webVo.setrudder_deviceId(CommonUtils.getDeviceId(WebViewDetail.this));
                webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(WebViewDetail.this));
                webVo.setRudder_version(CommonUtils.getVersion(WebViewDetail.this));
                final String json = new Gson().toJson(webVo);
                homeWebView.loadUrl("javascript:Jiao.setHeader('" + json
                        + "');");
            }

        });
        homeWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && containtsShare && !shareSuccess) {
            showDonotShareNiticeDialog();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && homeWebView.canGoBack()) {
            homeWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Choosing OK keeps the user on the page with the block still in place; choosing cancel clears
     * containtsShare, then steps back in web history or closes the screen when there is none.
     */
    private void showDonotShareNiticeDialog() {
        BaseDialog.showShareDialog(this, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancle() {
                containtsShare = false;
                if (homeWebView.canGoBack()) {
                    homeWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Field initialisers run before onCreate, so the set exists by the time setWebView adds to it.
     */
    private final Set<String> trustedHosts = new HashSet<String>();

    private boolean isTrustedUrl(String url) {
        // Uri.getHost gives null for a URL with no host; setWebView never adds null, so such a URL
        // passes only through CommonUtils.isShopUrl.
        return CommonUtils.isShopUrl(url) || trustedHosts.contains(Uri.parse(url).getHost());
    }

    private void askGeolocationPermission(final String origin, final GeolocationPermissions.Callback callback) {
        // Every path answers the callback once: allow grants access, while deny and dismissing the
        // dialog refuse it; the false third argument means the answer is not remembered.
        new AlertDialog.Builder(this)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * Filled by "share:" and "sharebutton:" URLs and read by the share buttons; null until one of
     * them arrives.
     */
    private Platform.ShareParams shareParams;
    /**
     * Share panel, created on first use and reused afterwards.
     */
    AlertDialog dialog;
    AlipayBean alipayBean;
    PrepayBean prepayBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterImg1:
                showSharePlane();
                break;
            case R.id.neterror_lay:
                // Reloads from the start URL, which setWebView also adds to trustedHosts again.
                setWebView(urlString);
                break;
            case R.id.share_cancle:
                dialog.dismiss();
                break;
            case R.id.weichat_butt:
                share(shareParams, "Wechat");
                dialog.dismiss();
                break;
            case R.id.moment_butt:
                share(shareParams, "WechatMoments");
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the WebView's children and destroys it after the activity itself is torn down.
        super.onDestroy();
        homeWebView.removeAllViews();
        homeWebView.destroy();
    }

    private void share(Platform.ShareParams shareParams, String platStr) {
        // platStr is a ShareSDK platform name, "Wechat" or "WechatMoments" here. Only onComplete
        // sets shareSuccess and so lifts the back block; errors and cancels just show a toast.
        Platform plat = ShareSDK.getPlatform(this, platStr);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareSuccess = true;
                Toast.makeText(WebViewDetail.this, "分享成功", Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                RbLog.i("hp", "onError share +" + throwable.toString());
                Toast.makeText(WebViewDetail.this, "分享错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                RbLog.i("hp", "onCancel share");
                Toast.makeText(WebViewDetail.this, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
        plat.share(shareParams);

    }

    /**
     * The content view is set after show(), because AlertDialog builds its own layout when first
     * shown and would replace a view set earlier. Each call inflates dialog_share2 again, sets the
     * window to the full display width with the AnimUp animation, and makes the backgrounds 230 of
     * 255 opaque.
     */
    private void showSharePlane() {
        if (null == dialog) {
            dialog = new AlertDialog.Builder(this).create();
        }
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setWindowAnimations(R.style.AnimUp);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
        LinearLayout share2_lay1 = (LinearLayout) v
                .findViewById(R.id.share2_lay1);
        TextView share_cancle = (TextView) v.findViewById(R.id.share_cancle);
        share_cancle.getBackground().setAlpha(230);
        share2_lay1.getBackground().setAlpha(230);

        RelativeLayout relay = (RelativeLayout) v
                .findViewById(R.id.sharedialog_rellay);
        // A touch on the outer layout closes the panel; returning false lets the touch continue to
        // other handlers.
        relay.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view,
                                   MotionEvent event) {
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


    public void getPinIdAndGroupId(){
        // Sends a GET with the UserToken header for the order in alipayBean, so a "getprepayid:"
        // URL must have set it; parseNetworkResponse returns null and the callbacks have empty
        // bodies, so the response is not read.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("UserToken", RemoteServiceFactory.getInstance().getUserToken());
        OkHttpUtils
                .get()
                .url("http://m.shop.example/member/order/get?rudder_route=V9000000000000GA0000000003000000000000&orderId="+alipayBean.getOrderId())
                .headers(headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });

    }

    @Override
    public void paySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        getPinIdAndGroupId();
        if (TextUtils.isEmpty(prepayBean.getGroupId())) {
           setWebView("http://m.shop.example/member/success.html");
        }else{
            setWebView("http://m.shop.example/pin/detail.html?pinId="+prepayBean.getPinId()+"&groupId="+prepayBean.getGroupId());
        }

    }

    @Override
    public void payAudit() {
               Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        if (TextUtils.isEmpty(prepayBean.getGroupId())) {
            setWebView("http://m.shop.example/member/success.html");
        }else{
            setWebView("http://m.shop.example/pin/detail.html?pinId="+prepayBean.getPinId()+"&groupId="+prepayBean.getGroupId());
        }

    }

    @Override
    public void payCancel() {

        getPinIdAndGroupId();
        BaseDialog.showPayDialog(this, "支付取消", false, "", "", new IOnClickListener.IDoubleDialogClick() {


            @Override
            public void onOk() {
                if (alipayBean != null) {
                    AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(),"");
                }
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void payNetError() {
        BaseDialog.showPayDialog(this, "网络错误,支付取消", false, "", "", new IOnClickListener.IDoubleDialogClick() {


            @Override
            public void onOk() {
                if (alipayBean != null) {
                    AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(),"");
                }
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void payFail() {
        BaseDialog.showPayDialog(this, "支付错误", false, "", "", new IOnClickListener.IDoubleDialogClick() {


            @Override
            public void onOk() {
                if (alipayBean != null) {
                    AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(),"");
                }
            }

            @Override
            public void onCancle() {

            }
        });
    }

}

/*
 * Hosts one WebView for shop pages and reacts to the custom URL schemes those pages navigate to.
 * onCreate reads the "target" extra, builds the WebView and calls setWebView, which signs shop
 * URLs with member id and token, applies settings and installs a WebViewClient whose
 * shouldOverrideUrlLoading dispatches on URL prefixes to log in, open product, cart or main tabs,
 * start Alipay or WeChat payment, or share through ShareSDK. Alipay results come back through the
 * AlipayListener methods, WeChat results through the static CommonUtils.wechatPayState read in
 * onResume. Shared fields decide navigation: urlString drives back handling and retries,
 * containtsShare with shareSuccess can block leaving, and needRefresh makes links load in place.
 */
package com.quavivik.app.activity.tabs.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.PaySuccessActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.AlipayBean;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.PrepayBean;
import com.quavivik.app.event.WebRefreshEvent;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.shopping.model.GetOrderPayStatusRequest;
import com.quavivik.services.shopping.model.GetOrderPayStatusResponse;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as click listener for the network-error layout and the share sheet buttons, and as the
 * Alipay listener for payments started from a "getprepayid:" link.
 */
public class WebViewDetail extends BaseActivity implements View.OnClickListener, AlipayUtils.AlipayListener {
    /**
     * Starts as the target extra and is replaced by every http URL the page navigates to, so back
     * handling, error retry and the post-payment reload all use the latest page.
     */
    private String urlString = "";
    /**
     * Keeps the original target; the login callback reloads this rather than urlString.
     */
    private String currentUrl = "";

    private String title = "";
    private WebView homeWebView;
    /**
     * Set in onCreate and cleared by the first setWebView, so the " RbyApp" suffix is added to the
     * user agent once; later calls would otherwise append it again to the string already carrying
     * it.
     */
    private boolean isFirstLoaded = false;
    private boolean hasFirstPagLoaded = false;
    private boolean needRefresh = false;
    /**
     * Set by onReceivedError; onPageFinished restores the WebView only when this and
     * isErrorRefresh are both true.
     */
    private boolean isError = false;
    /**
     * Set by a "share:" link; while true and shareSuccess is false, both back paths show a notice
     * dialog instead of leaving.
     */
    private boolean containtsShare = false;
    /**
     * Set only by a completed ShareSDK share, which lifts the back-navigation block above.
     */
    private boolean shareSuccess = false;
    /**
     * Set when the user taps the error layout to retry, so the next finished page hides the error
     * layout again.
     */
    boolean isErrorRefresh = false;

    private LinearLayout topBaseLayout;
    /**
     * Title and progress client; onPageStarted reinstalls it each time, replacing the
     * geolocation-aware client that setWebView installs.
     */
    private WebChromeClient wvcc;

    private ProgressBar progressBar;

    private LinearLayout neterror_lay;

    private LinearLayout webview_layout;
    private ImageView filterImg;
    /**
     * Share sheet, created once and reused by showSharePlane.
     */
    private AlertDialog dialog;
    /**
     * Filled by the share-related URL schemes and read by the share sheet buttons in onClick.
     */
    private Platform.ShareParams shareParams;
    /**
     * Both come from the getPrePayId response in the "pay" flow and are read by afterPaySuccess
     * once WeChat reports success.
     */
    private String stopTimeAfterPaySuccess, successLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the window manager here and reset to null in onDestroy.
        CommonUtils.setConfigCallback((android.view.WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE));
        setContentView(R.layout.activity_home_web);
        // Must be set before setWebView so the user agent suffix is added on the first load.
        isFirstLoaded = true;
        hideTitle();
        topBaseLayout = (LinearLayout) findViewById(R.id.topBaseLayout1);
        webview_layout = (LinearLayout) findViewById(R.id.webview_layout);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        filterImg = (ImageView) findViewById(R.id.filterImg1);
        // The share icon opens the sheet with the current shareParams; it stays invisible until a
        // "sharebutton:" link shows it.
        filterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePlane();
            }
        });
        filterImg.setVisibility(View.INVISIBLE);
        // Built with the application context and added to webview_layout in code; onDestroy
        // removes its children and destroys it.
        homeWebView = new WebView(getApplicationContext());
        homeWebView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webview_layout.addView(homeWebView);
        neterror_lay = (LinearLayout) findViewById(R.id.neterror_lay);
        neterror_lay.setOnClickListener(this);
        // The target extra is required, since it is dereferenced right away.
        currentUrl = urlString = getIntent().getStringExtra("target");
        title = getIntent().getStringExtra("title");
        if (currentUrl.startsWith("share")) {
        }
        // The search page supplies its own header, so the top bar is hidden; the same test is
        // repeated on every navigation and page start.
        if (urlString.contains("search/search.html")) {
            topBaseLayout.setVisibility(View.GONE);
        } else {
            topBaseLayout.setVisibility(View.VISIBLE);
        }
        // When true, history back and opening new activities for links are skipped in favour of
        // loading in this view.
        needRefresh = getIntent().getBooleanExtra("needRefresh", false);
        setWebView(urlString);

        LinearLayout backTxt = (LinearLayout) findViewById(R.id.backTxt);
        final TextView topTitleTxt = (TextView) findViewById(R.id.TitleTxt);
        // Checks run in order: "ccb", search and hot-sell pages close outright, a pending share
        // shows the notice, otherwise history back unless needRefresh, else finish. Unlike
        // onKeyDown, the search test here has no "?" and the hot-sell case exists only here.
        backTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RbLog.e("hp", "back " + urlString);
                if (urlString.contains("ccb")) {
                    finish();
                } else if (urlString.contains("search/search.html")) {
                    RbLog.e("hp", "back contains  search/search.html");
                    finish();

                } else if (urlString.contains("http://v4.shop.example/category/hotsell.html")) {
                    RbLog.e("hp", "back contains  search/search.html");
                    finish();

                } else if (containtsShare && !shareSuccess) {
                    showDonotShareNiticeDialog();
                } else if (homeWebView.canGoBack() && !needRefresh) {
                    homeWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                RbLog.e("hp", "onReceivedTitle");
                topTitleTxt.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 hides the bar; any other value, e.g. 40, makes it visible again
                // if hidden and sets its progress to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        homeWebView.setWebChromeClient(wvcc);
    }

    /**
     * Called from onCreate, after login, on error retry and after payment; each call loads the URL
     * and reinstalls the chrome client, settings and WebViewClient.
     */
    private void setWebView(String url) {
        // Shop URLs get key, token and _t parameters, joined with "&" if a query exists and "?"
        // otherwise. _t is milliseconds divided by 3600 with integer division, so 7,200,000 ms
        // gives 2000 and the value changes every 3.6 seconds.
        if (CommonUtils.isShopUrl(url) && url.contains("?")) {
            url = url + "&" + "key=" + SharedPreferenceUtils.getValueByKey(WebViewDetail.this, "memberId") + "&"
                    + "token=" + RemoteServiceFactory.getInstance().getUserToken() + "&_t="
                    + System.currentTimeMillis() / 3600;
        } else if (CommonUtils.isShopUrl(url) && !url.contains("?")) {
            url = url + "?" + "key=" + SharedPreferenceUtils.getValueByKey(WebViewDetail.this, "memberId") + "&"
                    + "token=" + RemoteServiceFactory.getInstance().getUserToken() + "&_t="
                    + System.currentTimeMillis() / 3600;
        }
        homeWebView.loadUrl(url);
        homeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only to origins CommonUtils.isShopUrl accepts, and the false
                // third argument means the choice is not remembered.
                callback.invoke(origin, CommonUtils.isShopUrl(origin), false);
            }
        });
        WebSettings webSettings = homeWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        homeWebView.setVerticalScrollBarEnabled(true);
        homeWebView.setVerticalScrollbarOverlay(true);
        homeWebView.setHorizontalScrollBarEnabled(false);
        homeWebView.setHorizontalScrollbarOverlay(false);
        homeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (isFirstLoaded) {
            isFirstLoaded = false;
            // Appended to the current user agent string, which lets the page recognise this app.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + "RbyApp");
        }
        homeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                RbLog.e("hp", "shouldOverrideUrlLoading=" + url);
                if (url.contains("search/search.html")) {
                    topBaseLayout.setVisibility(View.GONE);
                } else {
                    topBaseLayout.setVisibility(View.VISIBLE);
                }
                // Recorded before dispatch so even links that open a new activity update the back
                // and retry target.
                if (url.startsWith("http")) {
                    urlString = url;
                }
                // Shows the login dialog; after login the original target is reloaded so it is
                // signed with the new member id and token.
                if (url.startsWith("logout:")) {//表示用户未登录
                    new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
    					
    					@Override
    					public void onLoginSuccess() {
    						setWebView(currentUrl);
    					}
    				});
                } else if (url.startsWith("orders")) {
                    // Closes this screen and posts WebRefreshEvent so EventBus subscribers can
                    // reload.
                    finish();
                    EventBus.getDefault().post(new WebRefreshEvent());
                } else if (url.startsWith("back")) {
                    finish();
                } else if (url.startsWith("goods")) {
                    Intent intent = new Intent(WebViewDetail.this, ProductDetialActivity2.class);
                    // Expects "goods:productId[,positionId[,pageId]]"; for "goods:123,45,6" the
                    // extras are 123, 45 and 6, and missing trailing fields are left out. A link
                    // without a colon makes split(":")[1] throw.
                    String str = url.split(":")[1];
                    String[] paramsArr = str.split(",");
                    if (paramsArr.length >= 1) {
                        intent.putExtra("productId", paramsArr[0]);
                    }
                    if (paramsArr.length >= 2) {
                        intent.putExtra("positionId", paramsArr[1]);
                    }
                    if (paramsArr.length >= 3) {
                        intent.putExtra("pageId", paramsArr[2]);
                    }
                    intent.putExtra("isFastBuy", "0");
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else if (url.startsWith("moments:")) {
                    // The moments, category and home links each reopen MainActivity with a
                    // TURNBACKFIRST value of "4", "2" or "1" and close this screen.
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "4");
                    startActivity(intent);
                    finish();

                } else if (url.startsWith("category")) {//到达分类
                    Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "2");
                    startActivity(intent);
                    finish();
                } else if (url.startsWith("home")) {
                    Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                    intent.putExtra("TURNBACKFIRST", "1");
                    startActivity(intent);
                    finish();
                } else if (url.startsWith("opencart")) { //购物车
                    // An empty stored memberId means no login, so the cart opens only after the
                    // login dialog succeeds.
                    if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
                        new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

                            @Override
                            public void onLoginSuccess() {
                                Intent intent = new Intent(WebViewDetail.this, ShoppingCartActivity2.class);
                                startActivity(intent);
                                finish();

                            }
                        });
                    } else {
                        Intent intent = new Intent(WebViewDetail.this, ShoppingCartActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (url.startsWith("getprepayid:")) { //拼团支付宝调起
                    // Everything after the prefix is JSON for AlipayBean; keeping it in a field
                    // lets the cancel, network-error and failure dialogs retry the same payment.
                    String str = url.substring("getprepayid:".length(), url.length());
                    alipayBean = new Gson().fromJson(str, AlipayBean.class);
                    final AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(), "");
                } else if (url.startsWith("sendids:")) { //拼团参数调起
                    String str1 = url.substring("sendids:".length(), url.length());
                    // Stored for paySuccess and payAudit, which read pinId and groupId to pick the
                    // result page, so the page must send this before an Alipay result arrives.
                    prepayBean = new Gson().fromJson(str1, PrepayBean.class);

                } else if (url.startsWith("pay")) {
                    // Expects "pay:orderId". The order lookup must succeed before the prepay id is
                    // requested; either failure shows the server message in a toast.
                    final String orderId = url.split(":")[1];
                    MemberOrderGetRequest r = new MemberOrderGetRequest();
                    r.setOrderId(orderId);
                    RemoteServiceFactory.getInstance().getMemberOrderService(WebViewDetail.this).get(r,
                            new RemoteServiceListener<MemberOrderGetResponse>() {
                                @Override
                                public void ok(MemberOrderGetResponse t) {
                                    ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
                                    r.setOrderId(orderId);
                                    RemoteServiceFactory
                                            .getInstance()
                                            .getShoppingService(WebViewDetail.this)
                                            .getPrePayId(r,
                                                    new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

                                                        @Override
                                                        public void ok(ShoppingGetPrePayIdResponse t) {
                                                            // Recorded both in the shared CommonUtils field and
                                                            // locally; afterPaySuccess uses the local copies.
                                                            CommonUtils.pinhaohuoPaySuccessURL = t.getSuccessLink();
                                                            successLink = t.getSuccessLink();
                                                            stopTimeAfterPaySuccess = t.getStopTime();
                                                            WechatPayNewUtils utils = new WechatPayNewUtils(
                                                                    WebViewDetail.this);
                                                            // WeChat pay needs the payment info from the
                                                            // response; without it the user is told to pay
                                                            // another way. The outcome returns later through
                                                            // CommonUtils.wechatPayState in onResume.
                                                            if (t != null && t.getWxPaymentInfo() != null) {
                                                                utils.pay(t.getWxPaymentInfo());
                                                            } else {
                                                                Toast.makeText(WebViewDetail.this, "请使用建行支付", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void failue(int errorCode, String errorMessage) {//支付错误回调函数
                                                            BaseToast.showCenterToast(errorMessage, true);
                                                        }
                                                    });
                                }

                                @Override
                                public void failue(int errorCode, String errorMessage) {
                                    BaseToast.showCenterToast(errorMessage, true);
                                }
                            });
                } else if (url.startsWith("sharewechat:")) { //微信好友

                    // The payload is JSON with quotes sent as %22; only those are decoded before
                    // parsing, e.g. %22a%22 becomes "a", while title and description are
                    // URL-decoded separately below.
                    String str2 = url.substring("sharewechat:".length(), url.length());
                    if (str2.contains("%22")) {
                        str2 = str2.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(str2, CircleShareVo.class);
                    shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    // The second call replaces the first, so the share is sent as a web page.
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    // A decoding error is only logged, leaving title and text unset while link and
                    // image are still applied.
                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                        RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());

                    RbLog.e("hp", "sharePic =" + csv.getSharePic());
                    RbLog.e("hp", "title =" + shareParams.getTitle());
                    RbLog.e("hp", "text =" + shareParams.getText());
                    RbLog.e("hp", "url =" + shareParams.getUrl());

                    // Shares straight to a WeChat friend without opening the share sheet.
                    share(shareParams, "Wechat");
                } else if (url.startsWith("sharewechatmoments:")) { //微信朋友圈

                    String str2 = url.substring("sharewechatmoments:".length(), url.length());
                    if (str2.contains("%22")) {
                        str2 = str2.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(str2, CircleShareVo.class);
                    shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                        RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());
                    RbLog.i("shareParams.setImageUrl(csv.getSharePic());=" + csv.getSharePic());

                    // Same payload handling as above, but shares straight to WeChat Moments.
                    share(shareParams, "WechatMoments");

                } else if (url.startsWith("share:")) { //分享全部
                    RbLog.e("hp", "containtsShare true");
                    // Marks the page as wanting a share, so leaving before a successful share asks
                    // the user first.
                    containtsShare = true;
                    String str2 = url.substring("share:".length(), url.length());
                    if (str2.contains("%22")) {
                        str2 = str2.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(str2, CircleShareVo.class);

                    shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                        RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());
                    RbLog.i("shareParams.setImageUrl(csv.getSharePic());=" + csv.getSharePic());

                    // Lets the user pick the target in the share sheet instead of sharing
                    // directly.
                    showSharePlane();
                } else if (url.contains("sharebutton:")) { //需要显示分享按钮

                    RbLog.e("hp", "sharebutton");
                    // Shows the share icon and prepares the parameters without opening the sheet;
                    // the icon's click opens it later. This branch tests with contains, the others
                    // with startsWith.
                    filterImg.setVisibility(View.VISIBLE);
                    String str2 = url.substring("sharebutton:".length(), url.length());
                    if (str2.contains("%22")) {
                        str2 = str2.replace("%22", "\"");
                    }
                    CircleShareVo csv = new Gson().fromJson(str2, CircleShareVo.class);
                    shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_TEXT);
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);

                    try {
                        shareParams.setTitle(URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                        shareParams.setText(URLDecoder.decode(csv.getShareDesc(), "UTF-8"));
                        RbLog.i("==" + URLDecoder.decode(csv.getShareTitle(), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareParams.setUrl(csv.getShareLink());
                    shareParams.setImageUrl(csv.getSharePic());
                    RbLog.i("hp", "getShareTitle = " + csv.getShareTitle() + "\n getShareDesc = " + csv.getShareDesc()
                            + "\n getShareLink = " + csv.getShareLink() + csv.getSharePic());
                } else if (url.contains("search/search.html?keyword")) {
                    // Search results, pin details, group checkout and the ccb and notify pages
                    // load in this same view instead of a new activity.
                    view.loadUrl(url);

                } else if (url.contains("detail.html?pinId") || url.contains("group-detail.html?pinId")) {
                    view.loadUrl(url);
                } else if (url.contains("shopping/group-commit.html")) {
                    view.loadUrl(url);
                } else if (url.contains("ibsbjstar.ccb.com.cn/app/ccbMain")) {
                    // The ccb main page opens in its own WebViewDetail; because that instance's
                    // urlString contains "ccb", back there finishes it directly.
                    Intent intent = new Intent(WebViewDetail.this, WebViewDetail.class);
                    intent.putExtra("target", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (url.contains("ibsbjstar.ccb.com.cn/CCBIS")) {
                    view.loadUrl(url);//这里直接交给建行去跳转到手机建行客户端
                } else if (url.contains("/shopping/ccb.html") || url.contains("callback/ccbnotify")) {
                    view.loadUrl(url);
                } else if (url.startsWith("http") && !needRefresh) {
                    Intent intent = new Intent(WebViewDetail.this, WebViewDetail.class);
                    intent.putExtra("target", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Puts back the title and progress client, replacing the geolocation-aware one
                // that setWebView installed.
                homeWebView.setWebChromeClient(wvcc);
                if (url.contains("search/search.html")) {
                    topBaseLayout.setVisibility(View.GONE);
                } else {
                    topBaseLayout.setVisibility(View.VISIBLE);
                }
                // On the ccb error page the decoded text after "message=", e.g. "Bad%20card" shown
                // as "Bad card", is toasted and the screen closes 50 ms later.
                if (url.contains("ccb-error.html?message")) {
                    try {
                        Toast.makeText(mContext, "" + URLDecoder.decode(url.split("message=")[1], "utf-8"), Toast.LENGTH_LONG).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 50);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                RbLog.e("hp", "onPageFinished");

                // Device and app details are serialised to JSON and handed to the page's
                // Jiao.setHeader function inside single quotes after each load.
                WebStatisticsVo webVo = new WebStatisticsVo();
                webVo.setrudder_market(CommonUtils.market);
                webVo.setrudder_appType("Android");
                webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
                webVo.setrudder_deviceId(CommonUtils.getDeviceId(WebViewDetail.this));
                webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(WebViewDetail.this));
                webVo.setRudder_version(CommonUtils.getVersion(WebViewDetail.this));

                Gson gson = new Gson();
                String josn = gson.toJson(webVo);
                homeWebView.loadUrl("javascript:Jiao.setHeader('" + josn + "');");
                dismissLoadingDialog();
                // A failed load that finishes on its own keeps the error layout; the WebView comes
                // back only after the user has tapped retry.
                if (isError) {
                    if (isErrorRefresh) {
                        isError = false;
                        isErrorRefresh = false;
                        homeWebView.setVisibility(View.VISIBLE);
                        neterror_lay.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                RbLog.e("hp", "onReceivedError");
                isError = true;
                homeWebView.setVisibility(View.INVISIBLE);
                neterror_lay.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        RbLog.e("hp", "onKeyDown");
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Same order as the back button, except that the search test needs a "?" so only result
        // pages close directly and there is no hot-sell case. Branches that finish or show the
        // dialog reach the final return true, and the last branch lets the default back handling
        // close the screen.
        if (urlString.contains("ccb")) {
            finish();
        } else if (urlString.contains("search/search.html?")) { //搜索到结果页，点击cacel，直接返回上一层
            finish();

        } else if (containtsShare && !shareSuccess) {
            showDonotShareNiticeDialog();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && homeWebView.canGoBack() && !needRefresh) {
            homeWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the current member id and token into a shop page's Jiao.init on every resume, so
        // a login made elsewhere reaches a page already loaded.
        if (CommonUtils.isShopUrl(homeWebView.getUrl())) {
            homeWebView.loadUrl("javascript:Jiao.init('"
                    + SharedPreferenceUtils.getValueByKey(this, "memberId") + "' , '"
                    + RemoteServiceFactory.getInstance().getUserToken() + "');");
        }
        RbLog.e("webview onr", "CommonUtils.wechatPayState == 1 =" + CommonUtils.wechatPayState);
        Boolean needCallback = false;
        // WeChat pay states 1, 2 and 3 mean success, cancel and failure; each is reset to -1 so a
        // result is handled on only one resume.
        if (CommonUtils.wechatPayState == 1) {
            needCallback = true;
            CommonUtils.wechatPayState = -1;
            afterPaySuccess();
        } else if (CommonUtils.wechatPayState == 2) {
            needCallback = true;
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付取消!", false);
        } else if (CommonUtils.wechatPayState == 3) {
            needCallback = true;
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付失败!", false);
        }
        needCallback = false;
    }

    private void showPayStateDialog(String payState, boolean isSuccess) {
        // The OK button does nothing; cancel opens the MainActivity tab for TURNBACKFIRST "1"
        // without closing this screen.
        BaseDialog.showPayDialog1(this, payState, isSuccess, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

            @Override
            public void onOk() {

            }

            @Override
            public void onCancle() {
                Intent intent = new Intent(WebViewDetail.this, MainActivity.class);
                intent.putExtra("TURNBACKFIRST", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * 分享
     */
    private void share(Platform.ShareParams shareParams, String Type) {
        // The platform is looked up by name, "Wechat" or "WechatMoments", as passed by the
        // callers.
        Platform plat = null;
        plat = ShareSDK.getPlatform(this, Type);

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Lifts the back-navigation block set by a "share:" link.
                shareSuccess = true;
                Toast.makeText(WebViewDetail.this, "分享成功", Toast.LENGTH_SHORT).show();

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

    private void afterPaySuccess() {
        // The loading dialog stays up until the delayed task below dismisses it.
        showLoadingDialog();
        // The pay status request carries no order id and both callbacks ignore the result.
        RemoteServiceFactory.getInstance().getShoppingService(mContext)
                .getOrderPayStatus(new GetOrderPayStatusRequest(), new RemoteServiceListener<GetOrderPayStatusResponse>() {

                    @Override
                    public void ok(GetOrderPayStatusResponse getOrderPayStatusResponse) {
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                    }
                });

        int milliseconds;
        try {
            // The stop time is in seconds: "3" gives a 3000 ms delay, while null or non-numeric
            // text makes parseInt throw and the task runs without delay.
            milliseconds = Integer.parseInt(stopTimeAfterPaySuccess) * 1000;
        } catch (Exception e) {
            milliseconds = 0;
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissLoadingDialog();
                // An http success link opens in this view; otherwise the PaySuccessActivity screen
                // opens, or with needRefresh the last page reloads.
                if (successLink.startsWith("http")) {
                    homeWebView.loadUrl(successLink);
                } else {
                    if (!needRefresh) {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        startActivity(intent);
                    } else {
                        setWebView(urlString);
                    }
                }

            }
        }, milliseconds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neterror_lay: //断网模式
                // Set before reloading so onPageFinished brings the WebView back; without network
                // the flag stays set and a toast is shown.
                isErrorRefresh = true;
                if (CommonUtils.isNetworkAvailable(this)) {
                    setWebView(urlString);
                } else {
                    Toast.makeText(this, "网络开小差~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_cancle: //取消分享
                dialog.dismiss();
                break;
            case R.id.weichat_butt: //微信好友
                // Both share buttons use whatever shareParams the last share-related link prepared
                // and close the sheet after starting the share.
                share(shareParams, "Wechat");
                dialog.dismiss();
                break;
            case R.id.moment_butt: //朋友圈
                share(shareParams, "WechatMoments");
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration and destroys the WebView before the activity is torn
        // down.
        CommonUtils.setConfigCallback(null);
        if (homeWebView != null) {
            homeWebView.removeAllViews();
            homeWebView.destroy();
        }
        super.onDestroy();
    }

    private void showSharePlane() {
        if (dialog == null) {
            // Created once; every later call reuses it but inflates a fresh content view.
            dialog = new AlertDialog.Builder(this).create();
        }
        // The dialog is shown first because its window content is replaced afterwards; the width
        // is then stretched to the full display width.
        dialog.show();

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.AnimUp);

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
        LinearLayout share2_lay1 = (LinearLayout) v.findViewById(R.id.share2_lay1);
        TextView share_cancle = (TextView) v.findViewById(R.id.share_cancle);
        // Alpha 230 out of 255 leaves the sheet about 90 percent opaque.
        share_cancle.getBackground().setAlpha(230);
        share2_lay1.getBackground().setAlpha(230);
        RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.sharedialog_rellay);
        // Any touch on the outer layout dismisses the sheet; returning false lets the touch
        // continue to its usual handling.
        relay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });

        // The buttons route to this activity's onClick, which picks the platform by view id.
        v.findViewById(R.id.weichat_butt).setOnClickListener(this);
        v.findViewById(R.id.moment_butt).setOnClickListener(this);
        v.findViewById(R.id.share_cancle).setOnClickListener(this);
        dialog.getWindow().setContentView(v);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showDonotShareNiticeDialog() {
        // OK keeps the user on the page; cancel clears containtsShare so back is no longer
        // blocked, then goes back in history or finishes.
        BaseDialog.showShareDialog(this, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

            @Override
            public void onOk() {
            }

            @Override
            public void onCancle() {
                containtsShare = false;
                if (homeWebView.canGoBack() && !needRefresh) {
                    homeWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /*--------------支付回调-------------*/
    AlipayBean alipayBean;
    /**
     * Set by the "getprepayid:" and "sendids:" links respectively and read by the Alipay callbacks
     * below.
     */
    PrepayBean prepayBean;

    /**
     * Issues a GET for the order named in alipayBean, sending the user token in the UserToken
     * header; every callback ignores the result, so callers do not wait on it.
     */
    public void getPinIdAndGroupId() {
        Map<String, String> header = new HashMap<>();
        header.put("UserToken", RemoteServiceFactory.getInstance().getUserToken());
        OkHttpUtils.get()
                .url("http://m.shop.example/member/order/get?rudder_route=V9000000000000GA0000000003000000000000&orderId="
                        + alipayBean.getOrderId())
                .headers(header)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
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
        } else {
            setWebView("http://m.shop.example/pin/detail.html?pinId=" + prepayBean.getPinId() + "&groupId="
                    + prepayBean.getGroupId());
        }
    }

    @Override
    public void payAudit() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        if (TextUtils.isEmpty(prepayBean.getGroupId())) {
            setWebView("http://m.shop.example/member/success.html");
        } else {
            setWebView("http://m.shop.example/pin/detail.html?pinId=" + prepayBean.getPinId() + "&groupId="
                    + prepayBean.getGroupId());
        }
    }

    @Override
    public void payCancel() {
        getPinIdAndGroupId();
        // OK retries the same Alipay order from the stored alipayBean; cancel just closes the
        // dialog.
        BaseDialog.showPayDialog(this, "支付取消", false, "", "", new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {
                if (alipayBean != null) {
                    final AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(), "");
                }
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void payNetError() {
        // Offers the same retry of the stored Alipay order after a network error.
        BaseDialog.showPayDialog(this, "网络错误,支付取消", false, "", "", new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {
                if (alipayBean != null) {
                    final AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(), "");
                }
            }

            @Override
            public void onCancle() {

            }
        });
    }

    @Override
    public void payFail() {
        // Offers the same retry of the stored Alipay order after a payment error.
        BaseDialog.showPayDialog(this, "支付错误", false, "", "", new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {
                if (alipayBean != null) {
                    final AlipayUtils utils = new AlipayUtils(alipayBean.getAlipayNotifyUrl());
                    utils.setAlipayListener(WebViewDetail.this);
                    utils.pay(WebViewDetail.this, alipayBean.getOrderString(), "");
                }

            }

            @Override
            public void onCancle() {

            }
        });
    }

}

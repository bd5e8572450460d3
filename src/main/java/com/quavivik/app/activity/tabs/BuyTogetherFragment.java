/*
 * Hosts a group-buying web page in a WebView inside a MainActivity tab and turns links from that
 * page into native actions. setWebView appends the member id and user token to an address,
 * installs settings and clients, and loads it. Its WebViewClient intercepts custom link prefixes
 * such as share, pay, goods and category and routes them to activities, MainActivity tab switches
 * or a ShareSDK share sheet. A pay link fetches the order and a prepay id, then starts a WeChat
 * payment; onResume reads the outcome from the static CommonUtils.wechatPayState and resets it to
 * -1. The page callbacks and the back and retry clicks share a title stack (titleLists),
 * currentUrl and two error flags.
 */
package com.quavivik.app.activity.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.pay.WarehouseOrderActivity;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.CircleShareVo;
import com.quavivik.app.event.WebCanBackEvent2;
import com.quavivik.app.event.WebStatisticsVo;
import com.quavivik.app.base.RbApplication;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetPayment;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener for the back text, the retry layout and the share sheet buttons, and
 * AlipayUtils.AlipayListener for payment results reported through that utility.
 */
public class BuyTogetherFragment extends BaseFragment implements View.OnClickListener, AlipayUtils.AlipayListener {

    private RelativeLayout title_lay;
    /**
     * Built in code with the application context and added to the outer layout in onViewCreated;
     * destroyed in onDestroy, so it must not be used afterwards.
     */
    private WebView web;
    /**
     * Replaced on every page start by a client that also records titles, so this reference holds
     * the most recently installed one.
     */
    private WebChromeClient wvcc;

    /**
     * Payment source string returned by the order lookup; compared against the group-buy WeChat
     * source to set payType.
     */
    private String source = "";//支付渠道标志
    /**
     * Set to "3" only when source equals the group-buy WeChat source.
     */
    private String payType = "";//支付渠道标志

    /**
     * Share dialog, created on the first share and reused afterwards; each share button and the
     * cancel text dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Filled by a share link and read by the WeChat and Moments buttons, which are only reachable
     * from the sheet that link opens.
     */
    private Platform.ShareParams shareParams;
    /**
     * True once onViewCreated has run; setUserVisibleHint checks it so it does not touch view
     * state before the views exist.
     */
    private boolean loaded = false;

    private LinearLayout neterror_lay;
    /**
     * Link returned with the prepay id. After a successful WeChat payment, onResume loads it if it
     * starts with http. When the server reports the order as already paid, onResume passes it to
     * turnToGroup1.
     */
    private String successLink = "";//微信支付成功链接
    /**
     * Host activity, cast in onAttach; the pay, category, group and home links and onResume call
     * into it.
     */
    private MainActivity activity;
    private TextView topTitle;//顶部文字
    private TextView topTitleLeftTxt;//左上角返回按钮文字
    private String memberId = "";
    private RelativeLayout loading_progress;//等待动画
    /**
     * Stack of page titles. It is reset to the default title when there is no back history, gets a
     * push on each received title, and is popped by the back text.
     */
    private ArrayList<String> titleLists = new ArrayList<String>();
    /**
     * Address of the page that last started loading; the retry layout reloads it and the back text
     * checks its host.
     */
    private String currentUrl = "";
    /**
     * Set by onReceivedError; cleared only in onPageFinished, and only when isErrorRefresh is also
     * set.
     */
    private boolean isError = false;

    /**
     * Order id of the last pay link; onResume uses it once to check whether the payment went
     * through, then sets it back to null.
     */
    private String resumeOrderId;//继续支付id
    private MemberOrderGetTotal totalPrice;//总价
    private MemberOrderGetPayment payment;//支付方式
    /**
     * Set to 1 by openPaySuccessWeb.
     */
    private int tag = -1; //代表是从不同的页面进入的
    /**
     * Set by refreshWeb so the next back-text tap reloads the base url instead of stepping back in
     * history.
     */
    boolean isDetialRefresh = false;
    /**
     * Set when the user taps the error layout; together with isError it lets onPageFinished hide
     * the error layout and show the WebView again.
     */
    boolean isErrorRefresh = false;

    /**
     * Public and static, so every instance shares it and it can be read without one. It is true
     * while a non-main page is shown, and false on the main activity page or once there is no
     * history left.
     */
    public static boolean webviewIsCanBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the activity's WindowManager to CommonUtils before any view is built.
        CommonUtils.setConfigCallback((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        // Registers for WebCanBackEvent2; onDestroy unregisters, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the XML root are not resolved
        // against the container.
        View v = inflater.inflate(R.layout.my_discovery, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        loaded = true;
        neterror_lay = (LinearLayout) view.findViewById(R.id.neterror_lay);
        neterror_lay.setOnClickListener(this);
        loading_progress = (RelativeLayout) view.findViewById(R.id.loading_progress);
        // Read once here; the URL builders and onResume read the preference again on each call.
        memberId = SharedPreferenceUtils.getValueByKey(getActivity(), "memberId");
        title_lay = (RelativeLayout) view.findViewById(R.id.title_lay);

        // The WebView is created with the application context rather than the activity and sized
        // to fill the outer layout before being added to it.
        web = new WebView(RbApplication.getContext());

        web.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout buytogether_webview_outerlay = (LinearLayout) view.findViewById(R.id.buytogether_webview_outerlay);
        buytogether_webview_outerlay.addView(web);
        topTitleLeftTxt = (TextView) view.findViewById(R.id.topTitleLeftTxt);
        topTitle = (TextView) view.findViewById(R.id.topTitle);
        topTitleLeftTxt.setOnClickListener(this);
        // This first chrome client only mirrors the page title into the top bar; setWebView
        // replaces it before the first page loads.
        wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topTitle.setText(title);
            }
        };
        web.setWebChromeClient(wvcc);
        // Base address kept in url for refreshWebview, loadUrl() and the back text. The _t value
        // is milliseconds divided by 3600, so it steps every 3.6 seconds; for example, 7,200,000
        // ms gives 2000. setWebView then appends key, token and _t once more.
        url = "https://v4.groupbuy.example/group/activity.html?clear=1&key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + System.currentTimeMillis() / (3600);
        setWebView(url, false);

    }

    private String url;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // removeAllViews runs before destroy to detach child views. onMessageEvent can no longer
        // fire because the bus registration was removed just above.
        web.removeAllViews();
        web.destroy();
    }

    /**
     * Runs on the main thread, as WebView calls require. It goes back one page when there is
     * history; otherwise it leaves the page unchanged and clears the static flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebCanBackEvent2 event) {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            webviewIsCanBack = false;
        }
    }

    /**
     * Reloads the base url; setWebView appends key and token.
     */
    public void refreshWebview() {
        setWebView(url, false);
    }

    /**
     * An empty string loads the default activity page with a fresh key and token. Any other
     * address is loaded exactly as given, with no key or token appended.
     */
    public void refreshWebView(String url) {
        if (url.equals("")) {
            setWebView(this.url, true);
        } else {
            web.loadUrl(url);
        }
    }

    /**
     * Marks entry from the payment flow and loads the stored success link; when that link is
     * empty, loadUrl falls back to the default page.
     */
    public void openPaySuccessWeb() {
        tag = 1;
        loadUrl(CommonUtils.pinhaohuoPaySuccessURL);
    }


    /**
     * Builds the final address, reapplies settings and clients, and loads it, so every full reload
     * gets a new WebViewClient. With isLoadDefault set, the url argument is ignored.
     */
    private void setWebView(String url, boolean isLoadDefault) {
        String url_d;

        // In the non-default case the separator is & only when the address has a query that does
        // not end with ?. For a?b=1 the result is a?b=1&key=..., and for a? it is a?key=.... Both
        // cases use CommonUtils.TIMELAP for _t instead of the current time.
        if (isLoadDefault) {
            //默认地址
            url_d = "https://v4.groupbuy.example/group/activity.html?clear=1&key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&_t=" + CommonUtils.TIMELAP;
        } else {
            //非默认地址
            url_d = url + ((url.contains("?") && !url.endsWith("?")) ? "&" : "") + "key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance()
                    .getUserToken() + "&_t=" + CommonUtils.TIMELAP;
        }

        final String STR_USERAGENTNAME = " RbyApp";
        WebSettings webSettings = web.getSettings();
        // The suffix is added only on the first call; without the flag, each reload would append "
        // RbyApp" to the agent string again.
        if (isFirstLoaded) {
            isFirstLoaded = false;
            String vaule = webSettings.getUserAgentString()
                    + STR_USERAGENTNAME;
            webSettings.setUserAgentString(vaule);
        }
        // JavaScript must be on for the Jiao.setHeader, Jiao.init and Jiao.cancelPay calls made
        // through loadUrl. DOM storage and geolocation are enabled for the page as well.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This client only passes alerts to the default handling; onPageStarted swaps it for one
        // that also records titles and grants location.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        web.setWebViewClient(new WebViewClient() {

            // Runs for every navigation, including loadUrl calls. It records currentUrl and sets
            // the static back flag by comparing the address with the http and https main activity
            // page addresses. The title bar is hidden in both branches.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                if (url.startsWith("http://v1.groupbuy.example/group/activity.html") || url.startsWith("https://v4.groupbuy.example/group/activity.html")) {
                    topTitleLeftTxt.setVisibility(View.INVISIBLE);
                    webviewIsCanBack = false;
                    topTitle.setText("一起买");
                    title_lay.setVisibility(View.GONE);
                } else {
                    title_lay.setVisibility(View.GONE);//隐藏标题
                    topTitleLeftTxt.setVisibility(View.INVISIBLE);
                    webviewIsCanBack = true;
                }
                // With no back history, the title stack is reset to the single default title, so
                // the back text never pops below it.
                if (!web.canGoBack()) {
                    titleLists.clear();
                    titleLists.add("一起买");
                    topTitle.setText("一起买");
                }
                // A new chrome client is installed on each page start; its onReceivedTitle pushes
                // every title, so titleLists grows by one per title received.
                wvcc = new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        topTitle.setText(title);
                        titleLists.add(title);
                    }

                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                        // Grants location to the requesting origin without remembering the grant
                        // (retain is false), so the prompt comes back on later requests.
                        callback.invoke(origin, true, false);
                        super.onGeolocationPermissionsShowPrompt(origin, callback);
                    }
                };
                web.setWebChromeClient(wvcc);

            }

            // Clears the shared success link, so openPaySuccessWeb only sees a link set since the
            // last finished page. It returns early when detached because the statistics below need
            // a Context.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CommonUtils.pinhaohuoPaySuccessURL = "";
                if (getActivity() == null) {
                    return;
                }
                // Market, app type, activity id, device id, device info and version go to the page
                // as JSON through Jiao.setHeader.
                WebStatisticsVo webVo = new WebStatisticsVo();
                webVo.setrudder_market(CommonUtils.market);
                webVo.setrudder_appType("Android");
                webVo.setrudder_activityId(CommonUtils.getInstance().getActivityId());
                webVo.setrudder_deviceId(CommonUtils.getDeviceId(getActivity()));
                webVo.setrudder_deviceInfo(CommonUtils.getInstance().getInfo(getActivity()));
                webVo.setRudder_version(CommonUtils.getVersion(getActivity()));

                Gson g = new Gson();
                String s = g.toJson(webVo);
                RbLog.i("web json=" + s);

                web.loadUrl("javascript:Jiao.setHeader('" + s + "');");
                // Recovery happens only after a tap on the error layout (isErrorRefresh). A page
                // that finishes without that tap leaves the error layout shown.
                if (isError && isErrorRefresh) {
                    isError = false;
                    isErrorRefresh = false;
                    web.setVisibility(View.VISIBLE);
                    neterror_lay.setVisibility(View.GONE);
                }

            }

            // Any load error hides the WebView, shows the retry layout and marks isError; the
            // retry reloads currentUrl.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                web.setVisibility(View.INVISIBLE);
                neterror_lay.setVisibility(View.VISIBLE);
            }

            // Every path returns true, so the WebView never follows a link itself: each URL is
            // either turned into a native action or dropped. Links to the external payment host
            // open in WebViewDetail before the detached check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                RbLog.i("hp", "==============url=============" + url);
                if (url.startsWith("https://ibsbjstar.ccb.com.cn")) {
                    Intent intent = new Intent(getActivity(), WebViewDetail.class);
                    intent.putExtra("target", url);
                    startActivity(intent);
                    return true;
                }

                // The remaining branches need the activity for intents and preferences, so nothing
                // happens while the fragment is detached.
                if (getActivity() == null) {
                    return true;
                }
                // A logout link builds a LoginDialog with an empty success callback and does not
                // return, so the chain below still runs on the same URL.
                if (url.startsWith("logout:")) {
                    new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess() {
                        }
                    });

                }
                // Prefixes are tested in this order and the first match wins; opencart opens the
                // shopping cart.
                if (url.startsWith("opencart")) {
                    Intent intent = new Intent(getActivity(), ShoppingCartActivity2.class);
                    startActivity(intent);
                } else if (url.startsWith("order")) {
                    String ss = url.split(":")[1];
                    String orderId = ss.substring(2, ss.length());

                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    RbLog.i("orderId=" + orderId);
                    startActivity(intent);

                } else if (url.startsWith("share")) {
                    //分享功能
                    String json = url.substring(6, url.length());
                    // The share payload follows the six-character share: prefix, as in
                    // share:{...}. Encoded quotes (%22) are turned back into " before Gson parses
                    // the payload into CircleShareVo. Title and description are URL-decoded as
                    // UTF-8; a decode failure is logged and leaves them unset.
                    String value = "%22";
                    if (json.contains(value)) {
                        json = json.replace(value, "\"");
                    }
                    Gson g = new Gson();
                    CircleShareVo csv = g.fromJson(json, CircleShareVo.class);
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
                    // Opens the share sheet; its WeChat and Moments buttons read the shareParams
                    // filled here.
                    showSharePlane();

                } else if (url.startsWith("back")) {
                    //返回上一页 替换返回的逻辑
                    web.goBack();
                } else if (url.startsWith("category")) {
                    String params = url.replace("category:", "");
                    if (params.startsWith("http")) {
                        String s = "&";
                        if (!params.contains("?")) {
                            s = "?";
                        }
                        params += s + "key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&rudder_route=M3";
                        activity.turnToJianHuo(params);
                    } else {
                        activity.setTabIndex(2);
                    }

                } else if (url.startsWith("group")) {
                    // Same parsing as category: an http address gets key, token and route and goes
                    // to turnToGroup; anything else calls turnToGroup1 with an empty link.
                    String params = url.replace("group:", "");
                    if (params.startsWith("http")) {


                        String s = "&";
                        if (!params.contains("?")) {
                            s = "?";
                        }
                        params += s + "key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&rudder_route=M3";


                        activity.turnToGroup(params);
                    } else {
                        activity.turnToGroup1("");
                    }

                }else if (url.startsWith("home")) {
                    // Same parsing again: an http address goes to turn2FirstPage2, anything else
                    // to turn2FirstPage.
                    String params = url.replace("home:", "");
                    if (params.startsWith("http")) {
                        String s = "&";
                        if (!params.contains("?")) {
                            s = "?";
                        }
                        params += s + "key=" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "&token=" + RemoteServiceFactory.getInstance().getUserToken() + "&rudder_route=M3";
                        activity.turn2FirstPage2(params);
                    } else {
                        activity.turn2FirstPage();
                    }

                }  else if (url.startsWith("pay")) {
                    //支付
                    String ss = url.split(":")[1];
                    // For pay:42 the order id is 42. It is kept in resumeOrderId so onResume can
                    // check the order when the user returns without a reported result. The order
                    // is fetched first, then the prepay id; each failure shows as a centered
                    // toast.
                    resumeOrderId = ss; // 支付ID
                    final String orderId = ss;
                    MemberOrderGetRequest orderRequst = new MemberOrderGetRequest();
                    orderRequst.setOrderId(ss);
                    RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).get(orderRequst, new RemoteServiceListener<MemberOrderGetResponse>() {
                        @Override
                        public void ok(MemberOrderGetResponse memberGetOrdersResponse) {
                            // Source, payment and total come from the order before the prepay
                            // request runs; the nested callback uses source to set payType.
                            source = memberGetOrdersResponse.getSource();//支付方式
                            payment = memberGetOrdersResponse.getPayment();
                            totalPrice = memberGetOrdersResponse.getTotal();
                            ShoppingGetPrePayIdRequest request = new ShoppingGetPrePayIdRequest();
                            request.setOrderId(orderId);
                            RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getPrePayId(request, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
                                @Override
                                public void ok(ShoppingGetPrePayIdResponse response) {
                                    // The success link is stored both here and in
                                    // CommonUtils.pinhaohuoPaySuccessURL; the next finished page
                                    // clears the shared copy.
                                    successLink = response.getSuccessLink();
                                    RbLog.i("hp", "successLink=" + successLink);
                                    CommonUtils.pinhaohuoPaySuccessURL = response.getSuccessLink();
                                    String prePayId = response.getPrePayId();
                                    long pay = (long) Double.parseDouble(totalPrice.getOrderPrice());
                                    WechatPayNewUtils wechatPayUtils = new WechatPayNewUtils(getActivity());
                                    if (source.equals("weixin_pin_group")) {
                                        payType = "3";
                                    }
                                    // Only a response carrying WeChat payment info starts the
                                    // WeChat payment; otherwise a toast points the user to the
                                    // other payment method. The result arrives later through
                                    // CommonUtils.wechatPayState.
                                    if (response != null && response.getWxPaymentInfo() != null) {
                                        wechatPayUtils.pay(response.getWxPaymentInfo());
                                    } else {
                                        Toast.makeText(getActivity(), "请使用建行支付", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void failue(int errorCode, String error) {
                                    BaseToast.showCenterToast(error, true);

                                }
                            });

                        }

                        @Override
                        public void failue(int errorCode, String error) {
                            BaseToast.showCenterToast(error, true);
                        }
                    });

                }
                else if (url.startsWith("order")) {
                    String ss = url.split(":")[1]; // 支付ID
                    String[] params = ss.split("\\|");
                    if (params.length >= 2) {
                        String orderType = params[0];
                        String orderId = params[1];
                        if (orderType.equals("1")) {
                            Intent intent = new Intent(getActivity(), WarehouseOrderActivity.class);
                            intent.putExtra("isFastBuy", "1");
                            intent.putExtra("type", "1");

                            startActivity(intent);
                        } else if (orderType.equals("2")) {
                            Intent intent = new Intent(getActivity(), SettleActivity.class);
                            intent.putExtra("isFastBuy", "6");
                            intent.putExtra("type", "6");
                            startActivity(intent);
                        } else if (orderType.equals("3")) {
                            Intent intent = new Intent(getActivity(), SettleActivity.class);
                            intent.putExtra("isFastBuy", "7");
                            intent.putExtra("type", "7");
                            intent.putExtra("payType", orderType);
                            startActivity(intent);
                        } else if (orderType.equals("4")) {
                            Intent intent1 = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent1.putExtra("orderId", orderId);
                            startActivity(intent1);

                        }
                    }
                } else if (url.startsWith("goods")) {
                    // For goods:p1,pos2,pg3 the extras are productId p1, positionId pos2 and
                    // pageId pg3; missing trailing parts are left out. isFastBuy and type are
                    // fixed at 0.
                    Intent intent = new Intent(getActivity(), ProductDetialActivity2.class);
                    String ss = url.split(":")[1];
                    String[] params = ss.split(",");
                    if (params.length >= 1) {
                        intent.putExtra("productId", params[0]);
                    }
                    if (params.length >= 2) {
                        intent.putExtra("positionId", params[1]);
                    }
                    if (params.length >= 3) {
                        intent.putExtra("pageId", params[2]);
                    }
                    intent.putExtra("isFastBuy", "0");
                    intent.putExtra("type", "0");

                    startActivity(intent);
                }  else {
                    //如果接收应用内url
                    RbLog.e("hp2", url);
                    // Any other http link opens in WebViewDetail unless it contains #category1;
                    // non-http links fall through and are ignored.
                    if (url.startsWith("http") && !url.contains("#category1")) {
                        Intent intent = new Intent(getActivity(), WebViewDetail.class);
                        intent.putExtra("target", url);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        // Loaded after both clients are set, so this load is handled by them.
        web.loadUrl(url_d);
    }

    /**
     * Initialized when the fragment is constructed, so the first setWebView call sees true.
     */
    private boolean isFirstLoaded = true;


    /**
     * Reloads the shared success link through setWebView, so key and token are appended.
     */
    public void refreshSuccessWebview() {
        setWebView(CommonUtils.pinhaohuoPaySuccessURL, false);
    }

    /**
     * Loads the address as given and marks it, so the next back-text tap reloads the base url
     * instead of stepping back.
     */
    public void refreshWeb(String url) {
        isDetialRefresh = true;
        RbLog.i("hp", "refreshWeb");
        web.loadUrl(url);
    }

    /**
     * Reloads the default page, then opens the given address in WebViewDetail after 2000 ms. The
     * detached check covers the fragment leaving during the delay.
     */
    public void refreshAndOpenNew(final String url) {
        setWebView("",true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewDetail.class);
                intent.putExtra("target", url);
                startActivity(intent);
            }

        }, 2000);
    }

    /**
     * When the fragment becomes visible after its view exists, the title stack is cleared;
     * onPageStarted puts the default title back when there is no history.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        RbLog.i("hp", "setUserVisibleHint");
        if (isVisibleToUser && loaded) {
            if (CommonUtils.pinhaohuoPaySuccessURL.equals("")) {
            }
        }
        if (isVisibleToUser && loaded) {
            titleLists.clear();
        }
    }

    private void share(Platform.ShareParams sp, String shareTo) {
        Platform plat = ShareSDK.getPlatform(getActivity(), shareTo);
        // No listener is set, so share results are not reported back to this fragment.
        plat.setPlatformActionListener(null);
        // 执行图文分享
        plat.share(sp);
    }

    /**
     * 显示和隐藏 fragment的方法，此方法不走oncreateview
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Shows or hides the root view along with the menu visibility; getView is null before
        // onCreateView, and the check skips that case.
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The back text has three cases. After a refreshWeb load it reloads the base url. On the
        // external payment host it returns to the default page. Otherwise it steps back and pops
        // the title stack.
        switch (v.getId()) {
            case R.id.topTitleLeftTxt:
                if (isDetialRefresh) {
                    isDetialRefresh = false;

                    setWebView(url, false);
                }
                else if(currentUrl.startsWith("https://ibsbjstar.ccb.com.cn")){
                    setWebView("",true);

                }else {
                    if (web.canGoBack()) {
                        web.goBack();
                        // For example, with titles [A, B, C] a tap removes C and shows B; with
                        // only [A], the stack and title stay unchanged.
                        if (titleLists.size() >= 2) {
                            titleLists.remove(titleLists.size() - 1);
                            topTitle.setText(titleLists.get(titleLists.size() - 1));
                        }
                    }
                }
                break;
            case R.id.neterror_lay:
                // Marks the retry so onPageFinished can restore the WebView; without a network it
                // only shows a toast and the error layout stays.
                isErrorRefresh = true;
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    web.loadUrl(currentUrl);
                } else {
                    Toast.makeText(getActivity(), "网络开小差~", Toast.LENGTH_SHORT).show();
                }

                break;
            // Share sheet buttons; share() uses the shareParams filled by the last share link.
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
        }
    }

    /**
     * Reloads the base url with key and token appended.
     */
    public void loadUrl() {
        setWebView(url, false);


    }

    /**
     * An empty address loads the default page; any other address gets key and token appended.
     */
    public void loadUrl(String url) {
        if (!url.equals("")) {
            setWebView(url, false);

        } else {
            setWebView("", true);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        RbLog.i("hp", "解决  第一次进入app登陆返回 再次提示登陆问题");
        // Passes the current member id and token to the page on every resume, so a login done
        // elsewhere reaches the page without a reload.
        web.loadUrl("javascript:Jiao.init('" + SharedPreferenceUtils.getValueByKey(getActivity(), "memberId") + "' , '" + RemoteServiceFactory.getInstance().getUserToken() + "');");
        Boolean isShowTip = false;

        // Results are handled only while MainActivity's current index is 1, and each handled state
        // is reset to -1 so it is acted on once. State 1 loads the stored link when it starts with
        // http and otherwise opens the first page; states 2 and 3 show the cancel and failure
        // dialogs.
        if ((CommonUtils.wechatPayState == 1 && activity.currentIndex == 1)) {
            isShowTip = true;
            CommonUtils.wechatPayState = -1;
            if (successLink.startsWith("http")) {
                web.loadUrl(successLink);
            } else {
                activity.turn2FirstPage1();
            }
        } else if (CommonUtils.wechatPayState == 2 && activity.currentIndex == 1) {
            isShowTip = true;
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付取消!", false);
        } else if (CommonUtils.wechatPayState == 3 && activity.currentIndex == 1) {
            isShowTip = true;
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付失败!", false);
        }
        // With no reported result, a logged-in user and a pending order, a new prepay request
        // shows whether the order is still open. Success means it was not paid, so the cancel
        // dialog shows and the page's Jiao.cancelPay runs. An error saying the order was already
        // paid opens the group tab with the success link, then clears it.
        if (!isShowTip && activity.currentIndex == 1) {
            if (!SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("") && resumeOrderId != null) {//登录
                CommonUtils.wechatPayState = -1;
                ShoppingGetPrePayIdRequest request = new ShoppingGetPrePayIdRequest();
                request.setOrderId(resumeOrderId);
                RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getPrePayId(request, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
                    @Override
                    public void ok(ShoppingGetPrePayIdResponse response) {
                        showPayStateDialog("支付取消!", false);
                        web.loadUrl("javascript:Jiao.cancelPay()");
                    }

                    @Override
                    public void failue(int errorCode, String error) {
                        if (error.contains("订单已支付成功")) {
                            activity.turnToGroup1(successLink);
                            successLink = "";
                        } else if (error.contains("订单不存在")) {

                        }
                    }
                });
            }
        }
        // Clearing resumeOrderId limits the order check to one run per pay link.
        isShowTip = false;
        resumeOrderId = null;
    }

    /**
     * Every caller shown passes toTab false, so OK never switches tabs here; cancel always goes to
     * the first page.
     */
    private void showPayStateDialog(String s, boolean toTab) {
        BaseDialog.showPayDialog1(getActivity(), s, toTab, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
            @Override
            public void onOk() {
                if (toTab) {
                    activity.setTabIndex(1);
                }
            }

            @Override
            public void onCancle() {
                activity.turn2FirstPage();
            }
        });
    }

    /**
     * Logs the titles joined with commas; [A, B] logs A,B, with a trailing comma.
     */
    private void titleStrPrint(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s + ",");
        }
        RbLog.e("hptitle", builder.toString() + "");

    }

    /**
     * Success and cancel record 1 and 2 in CommonUtils.alipayState; cancel, network error and
     * failure also show the result dialog, and audit does nothing.
     */
    @Override
    public void paySuccess() {
        CommonUtils.alipayState = 1;

    }

    @Override
    public void payAudit() {

    }

    @Override
    public void payCancel() {
        CommonUtils.alipayState = 2;
        showPayStateDialog("支付取消!", false);
    }

    @Override
    public void payNetError() {
        showPayStateDialog("支付错误!", false);

    }

    @Override
    public void payFail() {
        showPayStateDialog("支付失败!", false);

    }

    /**
     * Builds the share sheet on each call while reusing one dialog. show() comes first because an
     * AlertDialog installs its own content when first shown; the custom view set afterwards
     * replaces it. The window is stretched to the display width and uses the AnimUp animation
     * style.
     */
    private void showSharePlane() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).create();
        }

        dialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.AnimUp);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_share2, null);
        LinearLayout share2_lay1 = (LinearLayout) v.findViewById(R.id.share2_lay1);

        TextView share_cancle = (TextView) v.findViewById(R.id.share_cancle);
        // An alpha of 230 out of 255 leaves both backgrounds about 90% opaque.
        share_cancle.getBackground().setAlpha(230); // 0~255透明度值
        share2_lay1.getBackground().setAlpha(230); // 0~255透明度值
        RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.sharedialog_rellay);
        // A touch that reaches the outer layout dismisses the dialog; returning false leaves the
        // event unconsumed.
        relay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        // All three views route to onClick, which shares to the named platform or cancels, then
        // dismisses the dialog.
        v.findViewById(R.id.weichat_butt).setOnClickListener(this);
        v.findViewById(R.id.moment_butt).setOnClickListener(this);
        v.findViewById(R.id.share_cancle).setOnClickListener(this);
        dialog.getWindow().setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

}

/*
 * Shows one product's detail page inside a fragment. It takes productId and positionId from its
 * arguments, then waits for goods responses posted on EventBus. A GoodsGetResponse fills the name,
 * prices, tags, timer, banner and group sections and starts a request for related goods. A
 * GoodsGetPriceResponse replaces only the price fields and productId. All taps go through one
 * onClick switch; favoriting, adding to cart and buying first check the stored memberId, and a
 * spec popup opens whenever any spec has more than one value. The lower page is a WebView for the
 * intro HTML, loaded on the first open of the slide layout, and a tab header moves between two
 * parents as the inner scroller moves.
 */
package com.quavivik.app.activity.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.DetialWebviewActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.detail.adapter.DetialTagsAdapter;
import com.quavivik.app.activity.detail.adapter.RecommentsAdapter;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.event.GoodsDetialResponseEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileSerializeHelper;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.widget.CircleViewPager.CycleViewPager;
import com.quavivik.app.widget.CircleViewPager.ViewFactory;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.app.widget.DetialScrollView;
import com.quavivik.app.widget.HorizontalListView;
import com.quavivik.app.widget.MyListView;
import com.quavivik.app.widget.ProductSpecificationPopwindow;
import com.quavivik.app.widget.SlideDetialsLayout.DetialFloatScrollView;
import com.quavivik.app.widget.SlideDetialsLayout.SlideDetailsLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.analisis.MGAnalysisManager;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByLikeRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceResponse;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.goods.model.SaleTag;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements five listener interfaces so it can receive clicks, scroll offsets from
 * both scroll views, slide-status changes and taps on recommendation items; initViews registers it
 * with each source.
 */
public class DetialContentFragment extends Fragment implements View.OnClickListener, DetialFloatScrollView.OnScrollListener,
        DetialScrollView.ScrollViewListener, SlideDetailsLayout.OnSlideDetailsListener, AdapterView.OnItemClickListener {
    /**
     * Root view from onCreateView; initViews and the stub-inflating methods look up children
     * through it, so they must run after onCreateView.
     */
    private View view;

    private TextView product_name;
    private TextView product_describle;
    private TextView product_price;
    private TextView product_mktprice;
    private TextView product_totalsaved;
    private TextView product_wight;
    private TextView product_recomment;

    private RelativeLayout detial_page2layout;

    /**
     * These stubs are inflated on demand. Each has a matching field (tagsView, tView, emptyView,
     * guigeView) that stays null until the first inflate. That null check guards against a second
     * inflate, which ViewStub rejects once it has replaced itself in its parent.
     */
    private ViewStub product_tagstub, product_timerstub, product_empty_stub, guige_stub;

    private LinearLayout webview_layout;
    private WebView webview;
    private TextView webview_tuwen, webview_guige, product_gauge;
    private View guigeView = null;
    /**
     * Set once the intro HTML has been handed to the WebView, so onStatucChanged loads it only on
     * the first open.
     */
    private boolean hasWebViewLoaded = false;

    private SlideDetailsLayout slideDetialsLay;
    private DetialFloatScrollView detial_floatscroller;
    private LinearLayout scroller_innerlay;
    private ImageView detial_backtop;
    private DetialScrollView detial_mainscroll;
    private LinearLayout webview_headerlay, webview_floatheaderlay;

    private TextView product_brand, product_sort, product_number;

    private HorizontalListView horizontallist;
    private RecommentsAdapter recommAdapter;

    /**
     * Latest full goods response. isDoubleGuige, initTagsStub, initGuige, joinGroup and both spec
     * popups read it, so they depend on toUI having stored it first.
     */
    private GoodsGetResponse goodsGetResponse;
    /**
     * Kept so onItemClick can map a tapped list position back to that entry's productId.
     */
    private CategoryGetListByPriceResponse categoryGetListByPriceResponse;

    /**
     * goodsId comes from the full response and is used for analytics and favorites; productId
     * starts from the arguments, is overwritten by price responses and spec selections, and is the
     * id addCart sends.
     */
    private String goodsId;
    /**
     * True for add-to-cart and false for buy-now; addCart's success callback reads it to choose
     * between a toast and opening the cart screen.
     */
    private boolean isNomalAddCart = false;
    private TextView product_zttlay;

    /**
     * Favorite state that saveGoods toggles: 0 makes the next request send status "1", and 1 makes
     * it send "0". A failed request rolls it back.
     */
    private int savedTag = 0;

    private int titleHeight;

    private RelativeLayout price_relay;
    private CustomDigitalClock product_timerview;
    private TextView product_timerviewlefttxt, product_timerviewrighttxt;

    ImageView product_miaosha;
    View title_line;

    /**
     * Quantity that addCart sends. It is reset to 1 each time a spec popup opens and updated by
     * that popup's OnCountChanged callback.
     */
    private int pluslayCount = 1;
    private String productId;
    private View emptyView;
    /**
     * Intro source copied from getIntro in toUI; stays empty until a full response arrives and is
     * passed to setWebView on the first open.
     */
    private String url = "";
    private LinearLayout bannerOuterLayout;
    private CycleViewPager cycleViewPager;
    /**
     * Banner image views and their ADInfo records; initViewPager clears and rebuilds both lists.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Taken from the arguments and passed along with every cart add request and to the cart
     * activity.
     */
    private String positionId;
    private ProductSpecificationPopwindow popwindow;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Registers on the default EventBus, paired with the unregister in onDestroy. The arguments
     * bundle must be supplied by the caller, because both ids are read from it without a check.
     */
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        productId = getArguments().getString("productId");
        positionId = getArguments().getString("positionId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's top-level layout_ attributes are not turned into params
        // here; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.detialcontent, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here rather than in onCreate because it depends on the view field set in
        // onCreateView.
        initViews();
    }

    /**
     * Finds and wires the views, creates the WebView in code to fill webview_outerlay, sizes the
     * banner container as a square and attaches a CycleViewPager as a child fragment. It ends by
     * hooking up the recommendation list and both scroll views.
     */
    private void initViews() {
        initPopWindow();
        title_line = view.findViewById(R.id.title_line);
        product_name = (TextView) view.findViewById(R.id.product_name);
        product_describle = (TextView) view.findViewById(R.id.product_describle);

        product_price = (TextView) view.findViewById(R.id.product_price);
        product_mktprice = (TextView) view.findViewById(R.id.product_mktprice);
        product_totalsaved = (TextView) view.findViewById(R.id.product_totalsaved);
        product_wight = (TextView) view.findViewById(R.id.product_wight);
        product_recomment = (TextView) view.findViewById(R.id.product_recomment);

        product_tagstub = (ViewStub) view.findViewById(R.id.product_tagstub);
        product_timerstub = (ViewStub) view.findViewById(R.id.product_timerstub);
        product_empty_stub = (ViewStub) view.findViewById(R.id.product_empty_stub);

        slideDetialsLay = (SlideDetailsLayout) view.findViewById(R.id.slideDetialsLay);
        slideDetialsLay.setOnSlideDetailsListener(this);
        detial_backtop = (ImageView) view.findViewById(R.id.detial_backtop);
        detial_backtop.setOnClickListener(this);

        product_zttlay = (TextView) view.findViewById(R.id.product_zttlay);
        product_zttlay.setOnClickListener(this);

        price_relay = (RelativeLayout) view.findViewById(R.id.price_relay);
        product_miaosha = (ImageView) view.findViewById(R.id.product_miaosha);

        // The WebView is created with the activity context and added programmatically, and
        // onDestroy destroys it.
        webview = new WebView(getActivity());
        webview_layout = (LinearLayout) view.findViewById(R.id.webview_outerlay);
        LinearLayout.LayoutParams constraints = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        webview.setLayoutParams(constraints);
        webview_layout.addView(webview);

        guige_stub = (ViewStub) view.findViewById(R.id.guige_stub);

        webview_tuwen = (TextView) view.findViewById(R.id.webview_tuwen);
        webview_guige = (TextView) view.findViewById(R.id.webview_guige);
        webview_tuwen.setOnClickListener(this);
        webview_guige.setOnClickListener(this);

        product_gauge = (TextView) view.findViewById(R.id.product_gauge);
        product_gauge.setOnClickListener(this);

        bannerOuterLayout = (LinearLayout) view.findViewById(R.id.detiancontent_fragmentlay);
        // Sizing happens here, before the first layout pass, so the banner container is laid out
        // at its new square size.
        measureViewPager();
        cycleViewPager = new CycleViewPager();

        // The child fragment manager ties the banner fragment to this fragment's lifecycle;
        // commit() schedules the add rather than running it immediately.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //将碎片添加到布局中
        transaction.add(R.id.detiancontent_fragmentlay, cycleViewPager).commit();

        initSomeData();

        horizontallist = (HorizontalListView) view.findViewById(R.id.horizontallist);
        recommAdapter = new RecommentsAdapter(getActivity());
        horizontallist.setAdapter(recommAdapter);
        horizontallist.setOnItemClickListener(this);

        detial_mainscroll = (DetialScrollView) view.findViewById(R.id.detial_mainscroll);
        detial_mainscroll.setScrollViewListener(this);
        detial_page2layout = (RelativeLayout) view.findViewById(R.id.detial_page2layout);

        webview_headerlay = (LinearLayout) view.findViewById(R.id.webview_headerlay);
        webview_floatheaderlay = (LinearLayout) view.findViewById(R.id.webview_floatheaderlay);
        scroller_innerlay = (LinearLayout) view.findViewById(R.id.scroller_innerlay);
        detial_floatscroller = (DetialFloatScrollView) view.findViewById(R.id.detial_floatscroller);
        detial_floatscroller.setOnScrollListener(this);
    }

    private void initSomeData() {
        titleHeight = CommonUtils.getStatusHeight(getActivity());
    }

    /**
     * Edits the container's existing layout params in place instead of calling setLayoutParams.
     * This takes effect because no layout has happened yet. On a 1080-px-wide screen the banner
     * becomes 1080×1080.
     */
    private void measureViewPager() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerOuterLayout.getLayoutParams();
        lp.width = CommonUtils.getScreenWidth(getActivity());
        lp.height = CommonUtils.getScreenWidth(getActivity());
    }

    /**
     * Inflates productdetial_more and routes its shareTxt and firstpageTxt taps to onClick.
     */
    private void initPopWindow() {
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.productdetial_more, null);
        view2.findViewById(R.id.shareTxt).setOnClickListener(this);
        view2.findViewById(R.id.firstpageTxt).setOnClickListener(this);
        CommonUtils.getScreenWidth(getActivity());
    }

    /**
     * Asks the category service for goods related to goodsId. On success toRecommUi fills the
     * horizontal list; on failure the section is left as it was.
     */
    private void getGessLikeGoods(String goodsId) {
        CategoryGetListByLikeRequest gooListByPrice = new CategoryGetListByLikeRequest();
        gooListByPrice.setGoodsId(goodsId);
        RemoteServiceFactory.getInstance().getCategoryService(getActivity()).
                getListbyLike(gooListByPrice, new RemoteServiceListener<CategoryGetListByPriceResponse>() {
                    @Override
                    public void ok(CategoryGetListByPriceResponse t) {
                        toRecommUi(t);
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * Runs on the main thread because every branch touches views. It dispatches on the response
     * type: a full response refreshes the page and fetches related goods, and a price response
     * updates only the price fields. Any other response goes to showFailView with the event's
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsDetialResponseEvent event) {
        if (event != null && (event.getResponse() instanceof GoodsGetResponse)) {
            RbLog.e("hp", "GoodsDetialResponseEvent received");
            toUI((GoodsGetResponse) event.getResponse());
            getGessLikeGoods(((GoodsGetResponse) event.getResponse()).getGoodsId());
        } else if (event != null && (event.getResponse() instanceof GoodsGetPriceResponse)) {
            GoodsGetPriceResponse t = (GoodsGetPriceResponse) event.getResponse();
            // Later cart adds use the product id from this price response.
            productId = t.getProductId();
            product_price.setText(getFormatePriceFont(t.getPrice(), 11, 20, false));
            product_mktprice.setText(getFormatePriceFont(t.getMktprice(), 9, 13, true));
            if (!TextUtils.isEmpty(t.getMktprice())) {
                if (!TextUtils.isEmpty(t.getPrice())) {
                    // Both strings must parse as doubles, or parseDouble throws
                    // NumberFormatException. For example, mktprice "99" and price "79" give a
                    // difference of 20.0, which CommonUtils.formatPrice3 formats after the prefix
                    // text.
                    product_totalsaved.setText("为你节省￥" + CommonUtils.formatPrice3(Double.parseDouble(t.getMktprice()) - Double.parseDouble(t.getPrice())));
                }
            }
        } else {
            RbLog.e("hp", "onEventMainThread showFailView");
            showFailView(event.getCode());
        }
    }

    /**
     * Stores the response and goodsId before filling any section, because isDoubleGuige and
     * initTagsStub read goodsGetResponse during this call.
     */
    protected void toUI(GoodsGetResponse t) {
        goodsGetResponse = t;
        goodsId = t.getGoodsId();
        RbLog.e("hp", "toUI getDetialName=" + t.getName());
        // The name is prefixed with an image when isLimit is "1"; see getDetialName.
        product_name.setText(getDetialName(t.getIsLimit(), t.getName()));

        product_describle.setText(getDetialStr(t.getDetail()));

        product_price.setText(getFormatePriceFont(t.getPrice(), 11, 20, false));
        product_mktprice.setText(getFormatePriceFont(t.getMktprice(), 9, 13, true));
        // Unlike the price-event branch, this uses equals(""), so getMktprice and getPrice must
        // not be null here. Both must also parse as doubles for the saved amount.
        if (!t.getMktprice().equals("")) {
            if (!t.getPrice().equals("")) {
                product_totalsaved.setText("为你节省￥" + CommonUtils.formatPrice3(Double.parseDouble(t.getMktprice()) - Double.parseDouble(t.getPrice())));
            }
        }
        // Weight is shown only when non-empty, formatted by formatPrice3 and followed by "g".
        if (!t.getWeight().equals(""))
            product_wight.setText("重量:" + CommonUtils.formatPrice3(t.getWeight()) + "g");
        loadTagsList(t.getTag());
        // The intro is stored now but only loaded into the WebView when the slide layout first
        // opens.
        url = t.getIntro();

        miaoshaTag(t);
        setSaveTag(t);
        thematic(t);
        initTimer(t);
        // product_gauge, which opens the spec popup, is shown only when at least one spec offers a
        // choice.
        if (isDoubleGuige())
            product_gauge.setVisibility(View.VISIBLE);
        else
            product_gauge.setVisibility(View.GONE);

        // An empty picture list leaves any existing banner as it was; see initViewPager.
        initViewPager(t.getPics());
    }

    /**
     * Scans the specs and stops at the first one with more than one value. Value counts [1, 3]
     * return true, [1, 1] return false, and an empty spec list returns false.
     */
    private boolean isDoubleGuige() {
        boolean selecteable = false;
        for (GoodsGetSpecs ggs : goodsGetResponse.getSpecs()) {
            if (ggs.getSpecValues().size() > 1) {
                selecteable = true;
                break;
            }
        }
        if (!selecteable)
            return false;
        else
            return true;
    }

    /**
     * Unregisters from EventBus before tearing down the WebView, so no further events reach this
     * fragment. removeAllViews is called before destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webview.removeAllViews();
        webview.destroy();

    }

    /**
     * Builds one ADInfo per picture, but with more than one picture it wraps the image views with
     * extra copies so the pager can loop. For pics [A, B, C], infos hold A, B, C and views hold C,
     * A, B, C, A, with cycling on. For a single pic [A], views hold only A and cycling stays off.
     * The early return on an empty list leaves the previous banner untouched.
     */
    private void initViewPager(List<String> pics) {
        if (pics.size() == 0)
            return;
        infos.clear();
        views.clear();

        for (int i = 0; i < pics.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(pics.get(i));
            info.setContent("图片-->" + i);
            infos.add(info);
        }
        cycleViewPager.setCycle(false);
        // The copy of the last image goes first so that swiping back from the first real page
        // lands on it.
        if (pics.size() > 1)
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        if (pics.size() > 1) {
            // The copy of the first image goes last, for wrapping forward; cycling is enabled only
            // in this case.
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
            cycleViewPager.setCycle(true);
        }

        cycleViewPager.setWheel(false);
        cycleViewPager.setTime(2000);
        cycleViewPager.setIndicatorCenter();
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
    }

    /**
     * When cycling, the pager's positions include the prepended copy, so a position is shifted
     * down by one to match an index in infos.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    /**
     * Stores the response for onItemClick and hides both the section title and the list when it
     * has no entries.
     */
    private void toRecommUi(CategoryGetListByPriceResponse t) {
        categoryGetListByPriceResponse = t;
        if (t.getList().size() > 0) {
            recommAdapter.setData(t.getList());
            product_recomment.setVisibility(View.VISIBLE);
            horizontallist.setVisibility(View.VISIBLE);
        } else {
            product_recomment.setVisibility(View.GONE);
            horizontallist.setVisibility(View.GONE);
        }
    }

    /**
     * Position indexes the list stored by toRecommUi, and that entry's productId opens a new
     * ProductDetialActivity2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetialActivity2.class);
        intent.putExtra("productId", categoryGetListByPriceResponse.getList().get(position).getProductId());
        startActivity(intent);
    }

    /**
     * Code 0 hides the detail layout and shows the empty view, inflating the stub only on the
     * first failure. Any other code hides the layout and shows a network toast instead.
     */
    private void showFailView(int errorCode) {
        RbLog.e("hp", "showFailView");
        if (errorCode == 0) {
            slideDetialsLay.setVisibility(View.GONE);
            if (emptyView == null)
                emptyView = product_empty_stub.inflate();
            // After inflation, setVisibility on the stub is passed on to the inflated view.
            product_empty_stub.setVisibility(View.VISIBLE);
        } else {
            slideDetialsLay.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The icon is visible only when getIsSecondKill is exactly "1"; any other value hides it.
     */
    private void miaoshaTag(GoodsGetResponse t) {
        if (t.getIsSecondKill().equals("1"))
            product_miaosha.setVisibility(View.VISIBLE);
        else
            product_miaosha.setVisibility(View.GONE);
    }

    private void setSaveTag(GoodsGetResponse t) {
    }

    /**
     * groupType "0" and "1" each show product_zttlay with its own left icon and text plus a right
     * arrow; any other value hides it. setBounds is required because setCompoundDrawables draws
     * using the drawables' current bounds, unlike the WithIntrinsicBounds variant.
     */
    private void thematic(GoodsGetResponse t) {
        if (t.getGroupType().equals("0")) {
            product_zttlay.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_goodsdetail_groupshopping);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            product_zttlay.setCompoundDrawables(drawable, null, arrowDrawable, null);
            product_zttlay.setText("该商品正在参加一起买活动");
        } else if (t.getGroupType().equals("1")) {
            product_zttlay.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_goodsdetail_album);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_arrow_right);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            product_zttlay.setCompoundDrawables(drawable, null, arrowDrawable, null);
            product_zttlay.setText("该商品正在参加专题团活动");
        } else {
            product_zttlay.setVisibility(View.GONE);
        }
    }

    private View tView;

    /**
     * Acts only when isLimit is "1". On the first call it inflates the timer stub and gives the
     * clock and its two labels a bottom margin equal to the gap below the market price. For
     * example, a 120-px price_relay with product_mktprice ending at 96 px gives a 24-px margin.
     * Heights are read at call time, so before layout they are 0.
     */
    private void initTimer(GoodsGetResponse t) {
        if (t.getIsLimit().equals("1")) {
            if (tView == null) {
                tView = product_timerstub.inflate();
                product_timerview = (CustomDigitalClock) view.findViewById(R.id.product_timerview);
                product_timerviewlefttxt = (TextView) view.findViewById(R.id.product_timerviewlefttxt);
                product_timerviewrighttxt = (TextView) view.findViewById(R.id.product_timerviewrighttxt);

                int gapBelowMktPrice = price_relay.getHeight() - product_mktprice.getBottom();

                LinearLayout.LayoutParams lps = ((LinearLayout.LayoutParams) product_timerview.getLayoutParams());
                lps.bottomMargin = gapBelowMktPrice;

                LinearLayout.LayoutParams lps1 = ((LinearLayout.LayoutParams) product_timerviewlefttxt.getLayoutParams());
                lps1.bottomMargin = gapBelowMktPrice;

                LinearLayout.LayoutParams lps2 = ((LinearLayout.LayoutParams) product_timerviewrighttxt.getLayoutParams());
                lps2.bottomMargin = gapBelowMktPrice;
            }
            // The end time is now plus getLimitTime seconds, so "3600" ends one hour from now. A
            // non-numeric value makes parseLong throw.
            product_timerview.setEndTime(System.currentTimeMillis() + Long.parseLong(t.getLimitTime()) * 1000);
            product_timerview.setClockListener(new CustomDigitalClock.ClockListener() {
                @Override
                public void timeEnd() {
                    // When the countdown ends, the clock is restarted through onReStart.
                    product_timerview.onReStart();
                }

                @Override
                public void remainFiveMinutes() {
                }
            });
        }
    }

    /**
     * Returns "￥" plus the formatted price, with the sign at fontSize1 dp and the digits at
     * fontSize2 dp; market prices are also struck through end to end. For example, "79" with sizes
     * 11 and 20 gives an 11-dp sign followed by 20-dp digits. A null or empty price gives an empty
     * spannable.
     */
    private Spannable getFormatePriceFont(String price, int fontSize1, int fontSize2, boolean isMktPrice) {
        Spannable span;
        if (!TextUtils.isEmpty(price)) {
            String priceStr = "￥" + CommonUtils.formatPrice3(price);
            span = new SpannableString(priceStr);
            span.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(getActivity(), fontSize1)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(getActivity(), fontSize2)), 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isMktPrice)
                span.setSpan(new StrikethroughSpan(), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
            span = new SpannableString("");
        return span;
    }

    private DetialTagsAdapter tagsAdapter;
    private View tagsView;
    private MyListView product_taglist;

    /**
     * The tag list must not be null. An empty list hides an already inflated tags view, and if the
     * stub was never inflated nothing happens.
     */
    private void loadTagsList(List<SaleTag> tags) {
        if (tags.size() > 0) {
            initTagsStub(tags);
        } else {
            if (tagsView != null)
                tagsView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is created once, on the first inflate; every call then makes the view visible
     * and replaces the data along with the current goodsId.
     */
    private void initTagsStub(List<SaleTag> tags) {
        if (tagsView == null) {
            tagsView = product_tagstub.inflate();
            product_taglist = (MyListView) view.findViewById(R.id.product_taglist);
            tagsAdapter = new DetialTagsAdapter(getActivity());
            product_taglist.setAdapter(tagsAdapter);
        }
        tagsView.setVisibility(View.VISIBLE);
        tagsAdapter.setData(tags, goodsGetResponse.getGoodsId());
    }

    /**
     * isLimit must be non-null; only "1" adds the image prefix.
     */
    private CharSequence getDetialName(String isLimit, String s) {
        return isLimit.equals("1") ? getFontTagText(s, R.drawable.icon_goodsdetail_timessales) : s;
    }

    /**
     * A null or empty description hides the view and returns "", so setText never receives null.
     * Otherwise the view is made visible again, which matters when a new response replaces an
     * empty one.
     */
    private String getDetialStr(String str) {
        if (str == null || str.equals("")) {
            str = "";
            product_describle.setVisibility(View.GONE);
        } else {
            product_describle.setVisibility(View.VISIBLE);
        }
        return str;
    }

    /**
     * Prefixes "★ " and covers every ★ in the result with an ImageSpan of resID. For "Tea" the
     * text becomes "★ Tea" and the span covers index 0 to 1. A ★ already inside the name would
     * also become the image.
     */
    private SpannableStringBuilder getFontTagText(String str, int resID) {
        str = "★ " + str;
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        String rexgString = "★";
        Pattern p = Pattern.compile(rexgString);
        Matcher m = p.matcher(str);
        while (m.find()) {
            //此处使用ImageSpan来设置图片
            ssb.setSpan(new ImageSpan(getActivity(), resID),
                    m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Requests a share URL for the current productId; both the success and the failure path only
     * write to the log.
     */
    private void getSharePicFromServer() {
        GoodsGetShareUrlRequest wechat = new GoodsGetShareUrlRequest();
        wechat.setProdctId(productId);
        RemoteServiceFactory.getInstance().getGoodsService(getActivity()).getShareUrl(wechat, new RemoteServiceListener<GoodsGetShareUrlResponse>() {
            @Override
            public void ok(GoodsGetShareUrlResponse t) {
                RbLog.i("url====" + t.getUrl());
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                RbLog.i("errorMessage====" + errorMessage);
            }
        });
    }

    /**
     * Single dispatcher for every view that registered this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_zttlay:
                joinGroup();
                break;
            case R.id.product_gauge:
                showGaugeWindow();
                break;
            case R.id.webview_tuwen:
                changTuwen();
                break;
            case R.id.webview_guige:
                // changeGuige restyles the two tabs, then initGuige swaps the WebView for the
                // inflated panel.
                changeGuige();
                initGuige();
                break;
            case R.id.detial_backtop:
                slideDetialsLay.smoothTop(detial_mainscroll);
                break;
            case R.id.product_share:
                toShare();

                break;
            case R.id.product_save:
                saveProduct();
                break;
            case R.id.product_addtoshoppingcart:
                // The flag is set before addToShopcart because the cart success callback reads it
                // later.
                isNomalAddCart = true;
                addToShopcart();
                break;
            case R.id.product_buynow:
                isNomalAddCart = false;
                addToShopcart();
                break;
            case R.id.detial_cartlay:
                // Sends a GET with id and goodsId parameters and passes no callback to execute.
                // The cart screen opens regardless of the request's outcome.
                OkHttpUtils.get().url("http://tracking.example/_").addParams("id", "0316").addParams("goodsId", goodsId).build().execute(null);
                gotoShopcartActivity();
                break;
            case R.id.detial_more:
                showRightPopupWindow(v);
                break;
            case R.id.shareTxt:
                contactMeigooo();
                break;
            case R.id.firstpageTxt:
                turnBackFirstPage();
                break;
            default:
                break;
        }
    }

    /**
     * Records the analytics event first, even for users who are not logged in. An empty memberId
     * shows a login toast and creates a LoginDialog whose success callback continues to
     * checkSelectable; otherwise checkSelectable runs at once.
     */
    private void addToShopcart() {
        if (isNomalAddCart)
            MGANAFac.getInstance().getActProductDetail().addCar(goodsId);
        else
            MGANAFac.getInstance().getActProductDetail().buyNow(goodsId);
        if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            LoginDialog lgd = new LoginDialog(getFragmentManager());
            lgd.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    checkSelectable();
                }
            });
        } else {
            checkSelectable();
        }
    }

    /**
     * With multiple spec values, a new popup is built from goodsGetResponse serialized to bytes,
     * and the quantity is reset to 1. Its callbacks update the price or productId, track the
     * quantity, and call addCart on submit. Without a choice to make, the cart add goes ahead with
     * the current productId and pluslayCount.
     */
    private void checkSelectable() {
        if (isDoubleGuige()) {
            popwindow = new ProductSpecificationPopwindow(getActivity(), FileSerializeHelper.objToBytes(goodsGetResponse), "");
            pluslayCount = 1;
            if (!popwindow.isShowing()) {
                popwindow.show();
                popwindow.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
                    @Override
                    public void OnTagClicked(GoodsGetPriceResponse t, String productId, String tagtxt) {
                        // The qualified name is needed because the callback's productId parameter
                        // shadows the field. Without a price response, only the selected id is
                        // stored.
                        if (t != null) priceChanged(t, tagtxt); else DetialContentFragment.this.productId = productId;
                    }

                    @Override
                    public void OnSubmit() {
                        addCart();
                    }

                    @Override
                    public void OnCountChanged(int n) {
                        pluslayCount = n;
                    }
                });
            }
        } else
            addCart();
    }

    /**
     * Mirrors the price branch of onMessageEvent, so a spec choice also changes which product
     * addCart sends.
     */
    private void priceChanged(GoodsGetPriceResponse t, String tagtxt) {
        productId = t.getProductId();
        product_price.setText(getFormatePriceFont(t.getPrice(), 11, 20, false));
        product_mktprice.setText(getFormatePriceFont(t.getMktprice(), 9, 13, true));
        if (!TextUtils.isEmpty(t.getMktprice())) {
            if (!TextUtils.isEmpty(t.getPrice())) {
                product_totalsaved.setText("为你节省￥" + CommonUtils.formatPrice3(Double.parseDouble(t.getMktprice()) - Double.parseDouble(t.getPrice())));
            }
        }
    }

    /**
     * Reports a tracking point with id, goodsid and jumptype, then opens DetialWebviewActivity
     * with the group URL as "target".
     */
    private void joinGroup() {
        RbLog.e("hp", "joinGroup " + goodsGetResponse.getGroupUrl());
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "0310");
        params.put("goodsid", goodsId);
        params.put("jumptype", goodsGetResponse.getGroupType());
        MGAnalysisManager.getInstance().trackBuryPoint(params, true);

        Intent intent = new Intent(getActivity(), DetialWebviewActivity.class);
        intent.putExtra("target", goodsGetResponse.getGroupUrl());
        startActivity(intent);
    }

    /**
     * Opens MainActivity with TURNBACKFIRST set to "5", either directly or from the LoginDialog
     * success callback when memberId is empty.
     */
    private void turnBackShopCart() {
        if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("") ||
                SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").isEmpty()) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            LoginDialog lgd = new LoginDialog(getFragmentManager());
            lgd.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    Intent it = new Intent(getActivity(), MainActivity.class);
                    it.putExtra("TURNBACKFIRST", "5");
                    startActivity(it);

                }
            });
        } else {
            Intent it = new Intent(getActivity(), MainActivity.class);
            it.putExtra("TURNBACKFIRST", "5");
            startActivity(it);
        }
    }

    /**
     * Records the favor event, then toggles the favorite either directly or after a successful
     * login.
     */
    private void saveProduct() {
        MGANAFac.getInstance().getActProductDetail().favor(goodsId);
        if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            LoginDialog lgd = new LoginDialog(getFragmentManager());
            lgd.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    saveGoods();
                }
            });
        } else {
            saveGoods();
        }

    }

    /**
     * Toggles savedTag before the request and sends the new state. previousTag is captured as
     * final so the failure callback can restore it. Starting from 0, status "1" is sent and
     * savedTag becomes 1; a failure puts it back to 0.
     */
    private void saveGoods() {
        final GoodsFavoriteRequest r = new GoodsFavoriteRequest();
        r.setGoodsId(goodsId);
        final int previousTag = savedTag;
        if (savedTag == 0) {
            r.setStatus("1");
            savedTag = 1;
        } else {
            r.setStatus("0");
            savedTag = 0;
        }
        RemoteServiceFactory.getInstance().getGoodsService(getActivity()).favorite(r, new RemoteServiceListener<GoodsFavoriteResponse>() {
            @Override
            public void ok(GoodsFavoriteResponse t) {
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                savedTag = previousTag;
                Toast.makeText(getActivity(), "请求失败：" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void toShare() {
        MGANAFac.getInstance().getActProductDetail().share(goodsId);
        showSharePlane();
    }

    /**
     * Looks up the ShareSDK platform by name; with a null action listener, no result of the share
     * is reported back.
     */
    private void share(Platform.ShareParams shareParams, String platform) {
        Platform plat = ShareSDK.getPlatform(getActivity(), platform);
        plat.setPlatformActionListener(null);
        // 执行图文分享
        plat.share(shareParams);
    }

    private void showSharePlane() {
    }

    /**
     * Highlights the webview_guige tab and dims webview_tuwen; changTuwen applies the mirror-image
     * styling.
     */
    private void changeGuige() {
        webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg2);
        webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg4);
        webview_tuwen.setTextColor(getResources().getColor(R.color.pink_font));
        webview_guige.setTextColor(getResources().getColor(R.color.white));
    }

    private void contactMeigooo() {
    }

    private void turnBackFirstPage() {

    }

    /**
     * Works like the popup in checkSelectable, but OnSubmit forces add-to-cart mode, so submitting
     * here always shows the toast instead of opening the cart.
     */
    private void showGaugeWindow() {
        popwindow = new ProductSpecificationPopwindow(getActivity(), FileSerializeHelper.objToBytes(goodsGetResponse), "");
        pluslayCount = 1;
        if (!popwindow.isShowing()) {
            popwindow.show();
            popwindow.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
                @Override
                public void OnSubmit() {
                    isNomalAddCart = true;
                    addCart();
                }

                @Override
                public void OnCountChanged(int n) {
                    pluslayCount = n;
                }

                @Override
                public void OnTagClicked(GoodsGetPriceResponse t, String productId, String tagtxt) {
                    if (t != null) priceChanged(t, tagtxt); else DetialContentFragment.this.productId = productId;
                }
            });
        }
    }

    /**
     * Sends productId with pluslayCount as a string; a count of 2 is sent as "2". A count of 0 is
     * rejected locally with a toast and no request. On success, add-to-cart mode shows a toast and
     * clears the flag, while buy-now mode opens the cart screen with positionId.
     */
    private void addCart() {
        final CartAddRequest requestAdd1 = new CartAddRequest();
        requestAdd1.setProductId(productId);
        requestAdd1.setQuantity(pluslayCount + "");
        if (pluslayCount == 0) {
            Toast.makeText(getActivity(), "购买商品数量不能为0", Toast.LENGTH_SHORT).show();
        } else {
            RemoteServiceFactory.getInstance().getCartService(getActivity()).add(requestAdd1, positionId, new RemoteServiceListener<CartAddResponse>() {
                @Override
                public void ok(CartAddResponse t) {
                    if (isNomalAddCart) {
                        Toast.makeText(getActivity(), "添加购物车成功", Toast.LENGTH_SHORT).show();
                        isNomalAddCart = false;
                    } else {
                        Intent intent = new Intent(getActivity(), ShoppingCartActivity2.class);
                        intent.putExtra("positionId", positionId);
                        startActivity(intent);
                    }

                }

                @Override
                public void failue(int errorCode, String errorMessage) {
                    Toast.makeText(getActivity(), "添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setWebView(String url) {
        // The HTML comes from CommonUtils.loadWebView(url) and is loaded as inline data with a
        // UTF-8 text/html MIME type.
        webview.loadData(CommonUtils.loadWebView(url), "text/html; charset=UTF-8", null);

        WebSettings webSettings = webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setVerticalScrollbarOverlay(false);
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setHorizontalScrollbarOverlay(false);

        // Returning true after loadUrl keeps clicked links inside this WebView instead of handing
        // them to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.removeJavascriptInterface("searchBoxJavaBredge_");
    }

    /**
     * Inflates the stub once and fills brand, category and bn, using "" for nulls. Because the
     * text is set only on that first inflate, later responses do not refresh these fields. Each
     * call then shows the panel and hides the WebView.
     */
    private void initGuige() {
        if (guigeView == null) {
            guigeView = guige_stub.inflate();
            product_brand = (TextView) view.findViewById(R.id.product_brand);
            product_sort = (TextView) view.findViewById(R.id.product_sort);
            product_number = (TextView) view.findViewById(R.id.product_number);
            product_brand.setText(goodsGetResponse.getBrandName() == null ? "" : goodsGetResponse.getBrandName());
            product_sort.setText(goodsGetResponse.getCatName() == null ? "" : goodsGetResponse.getCatName());
            product_number.setText(goodsGetResponse.getBn() == null ? "" : goodsGetResponse.getBn());

        }
        // Once inflated, this visibility call is forwarded from the stub to the inflated view.
        guige_stub.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }

    /**
     * Restores the webview_tuwen styling, shows the WebView and hides the other panel.
     */
    private void changTuwen() {
        webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg1);
        webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg3);
        webview_tuwen.setTextColor(getResources().getColor(R.color.white));
        webview_guige.setTextColor(getResources().getColor(R.color.pink_font));
        webview.setVisibility(View.VISIBLE);
        guige_stub.setVisibility(View.GONE);
    }

    private void showRightPopupWindow(View v) {
    }

    /**
     * Opens ShoppingCartActivity2 with positionId, either directly or from the LoginDialog success
     * callback when memberId is empty.
     */
    private void gotoShopcartActivity() {
        if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("") ||
                SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").isEmpty()) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            LoginDialog lgd = new LoginDialog(getFragmentManager());
            lgd.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    Intent intent = new Intent(getActivity(), ShoppingCartActivity2.class);
                    intent.putExtra("positionId", positionId);
                    startActivity(intent);

                }
            });
        } else {
            Intent intent = new Intent(getActivity(), ShoppingCartActivity2.class);
            intent.putExtra("positionId", positionId);
            startActivity(intent);
        }
    }

    @Override
    public void onScrollChanged(DetialScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    /**
     * For a positive t, the header moves into the floating container; at zero or below, it moves
     * back. The parent checks make each move happen once per crossing and avoid adding a view that
     * still has a parent, which would throw IllegalStateException. addView without an index puts
     * the header back as the last child of scroller_innerlay.
     */
    @Override
    public void onScroll(int t) {
        //判断页面最上端
        if (t > 0) {
            // 标签栏移到悬浮容器中
            if (webview_headerlay.getParent() == scroller_innerlay) {
                scroller_innerlay.removeView(webview_headerlay);
                webview_floatheaderlay.addView(webview_headerlay);
            }
        } else {
            // 标签栏放回原来的父控件
            if (webview_headerlay.getParent() == webview_floatheaderlay) {
                webview_floatheaderlay.removeView(webview_headerlay);
                scroller_innerlay.addView(webview_headerlay);
            }
        }
    }

    /**
     * Forwards every status change to the host listener, if one is set. OPEN shows the back-to-top
     * button and, on the first open only, loads the intro into the WebView; any other status hides
     * the button.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(status);
        }
        if (status == SlideDetailsLayout.Status.OPEN) {
            detial_backtop.setVisibility(View.VISIBLE);
            if (!hasWebViewLoaded) {
                setWebView(url);
                hasWebViewLoaded = true;
            }
        } else {
            detial_backtop.setVisibility(View.GONE);
        }
    }

    /**
     * Optional host callback; it is null until setOnPageChangedListener is called, and then
     * receives every slide-status change.
     */
    private OnPageChangedListener pageChangedListener;

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public interface OnPageChangedListener {
        void onPageChanged(SlideDetailsLayout.Status currentPage);
    }
}

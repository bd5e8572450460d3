/*
 * Shows one product's detail page and its purchase, favorite, reminder and share actions. onCreate
 * reads the intent extras, and initViews finds views, wires listeners and calls getDetialData.
 * That request saves the product, fills the share parameters and calls refreshUI, which decides
 * which purchase buttons show from type, isMiaosha, secondId and stock. Spec taps come back
 * through onTagClicked to priceChanged, which replaces productId and the prices. Most buttons go
 * through onClick, where an empty stored memberId sends the user to LoginActivity first. Fields
 * such as tt, shareParams, goodsId, savedTag and ifNotice are set by earlier server replies, so
 * later actions depend on the product request having succeeded.
 */
package com.quavivik.app.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.adapter.GoodsDetialPagerAdapter;
import com.quavivik.app.adapter.ProductdetialTagAdapter;
import com.quavivik.app.adapter.TagAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.imagecycleview.ImageCycleView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.PlusLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetAdNew;
import com.quavivik.services.goods.model.GoodsGetPriceRequest;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.goods.model.GoodsGetSpecsSpecValues;
import com.quavivik.services.home.model.HomeNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeResponse;
import com.quavivik.services.shopping.model.ShoppingAddRequest;
import com.quavivik.services.shopping.model.ShoppingAddResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class ProductDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TagAdapter.OnTagChangedListener, PlusLayout.OnNumChangeListener,
		PlusLayout.OnMaxListener, ProductdetialTagAdapter.OnTagClickedListener {

	private static final String PAGENAME = "商品详情页";
	private List<View> views = new ArrayList<View>();
	private ImageView countryImg, backTopBtn, point;
	private TextView countryName, discountTxt, detailNameTxt, detailPrice, detailOldPrice, cutDownPriceTxt, goodsinfo_pai, goodsinfo_num, goodsinfo_sort, groupjoinTxt, goodsdetial_name, goodsdetial_content, goodsdetial_bottomlay_name;
	private LinearLayout bottomLayout, detial_nogoodsview, product_detial, miaoshi_lay;
	private MyScrollView detial_scrollview;
	private View detialswapline, goodinfoView;
	private List<String> tags1 = new ArrayList<String>(), tags2 = new ArrayList<String>();
	private List<GoodsGetSpecs> specs = new ArrayList<GoodsGetSpecs>();
	private TagAdapter tagAdapter, areaAdapter;
	private ProductdetialTagAdapter detialTagAdapter;
	private Dialog dialog;
	private ImageCycleView viewPager;
	/**
	 * areaIndex and tagIndex record the last selected positions. lineTag is 0 while the
	 * description tab is active and 1 while the info tab is active; the tab handlers in onClick
	 * read it to decide whether the underline must slide.
	 */
	private int areaIndex = 0, tagIndex = 0, lineTag = 0;
	/**
	 * These defaults last only until onCreate, which overwrites every field here except goodsId
	 * and url with intent extras that may be null. Of those, only type and isFastBuy get their "0"
	 * back.
	 */
	private String productId = "", goodsId = "", relativeId = "", secondId = "", type = "0", isFastBuy = "0", deviceId = "", url = "";
	private ImageView collectionBtn, goodsdetial_iv, productdetial_iv;
	/**
	 * savedTag is 0 when the product is not a favorite and 1 when it is, and is passed to
	 * saveGoods on each favorite tap. buyNum follows the PlusLayout count through onChanged.
	 */
	private int savedTag = 0, buyNum = 0, height;
	private Button addShoppingCartBtn, buyBtn, buy_rightnow, finish_button;
	private GoodsDetialPagerAdapter adapter;
	private WebView web;
	private View webview;
	/**
	 * Holds the last successful product response and stays null until the first one arrives;
	 * sendWillSaleNotice reads its product id.
	 */
	private GoodsGetResponse tt;
	private TextView goodsremain_txt, goods_webview, goods_info, goodsdetial_bottomlay_content, miaosha_tv, notice_button;
	/**
	 * Created anew on each product load. The share buttons write a fresh URL into it before
	 * sharing, so sharing needs the product request to have succeeded.
	 */
	private Platform.ShareParams shareParams;
	/**
	 * isAniting keeps startAnim from overlapping itself. isBuyNow and isAdd2Shopcart are set
	 * before add2ShopCart and read in its reply to choose between checkout, a toast and the cart
	 * screen.
	 */
	private boolean isAniting = false, isBuyNow = false, isAdd2Shopcart = false;
	private PopupWindow pop;
	private ListView detial_speclist;
	private PlusLayout pluslay;
	private boolean ifNotice = false;// true:表示已经提醒 区别开售提醒取消
	/**
	 * onCreate replaces this default with the "开抢" extra, so it becomes null when that extra is
	 * absent; refreshUI only acts on "0" and "1".
	 */
	private String isMiaosha = "-1";// 默认为-1;
	// 统计特有字段
	private String rudder_position = "";
	private String rudder_route = "";
	private long preTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetial);
		// getStringExtra returns null for any extra the caller did not put, so every field set
		// here can be null.
		productId = getIntent().getStringExtra("productId");
		type = getIntent().getStringExtra("type");
		relativeId = getIntent().getStringExtra("relativeId");
		secondId = getIntent().getStringExtra("secondId");
		deviceId = getIntent().getStringExtra("deviceId");
		isFastBuy = getIntent().getStringExtra("isFastBuy");
		isMiaosha = getIntent().getStringExtra("开抢");
		// 统计
		rudder_position = getIntent().getStringExtra("rudder_position");
		rudder_route = getIntent().getStringExtra("rudder_route");
		// add2ShopCart calls equals on isFastBuy without a null check, so a missing extra is
		// replaced with "0".
		if (isFastBuy == null) {
			isFastBuy = "0";
		}
		if (type == null) {
			type = "0";
		}
		initViews();
	}

	private void initViews() {
		setTitleTxt(R.string.product_detail);
		setRightImageResouse(R.drawable.share_index);
		showShopCart();
		// shopcart and titleFilter are inherited views; their taps are handled in onClick like the
		// page's own buttons.
		shopcart.setOnClickListener(this);
		titleFilter.setOnClickListener(this);
		countryImg = (ImageView) findViewById(R.id.countryImg);
		countryName = (TextView) findViewById(R.id.countryName);
		discountTxt = (TextView) findViewById(R.id.discountTxt);
		detial_speclist = (ListView) findViewById(R.id.detial_speclist);
		// The spec list adapter receives type and reports spec taps back through onTagClicked.
		detialTagAdapter = new ProductdetialTagAdapter(mContext, type);
		detialTagAdapter.setOnTagClickedListener(this);
		detial_speclist.setAdapter(detialTagAdapter);

		backTopBtn = (ImageView) findViewById(R.id.backTopBtn);
		backTopBtn.setOnClickListener(this);
		backTopBtn.setVisibility(View.GONE);
		detailNameTxt = (TextView) findViewById(R.id.detailNameTxt);
		detailPrice = (TextView) findViewById(R.id.detailPrice);
		groupjoinTxt = (TextView) findViewById(R.id.groupjoinTxt);
		detailOldPrice = (TextView) findViewById(R.id.detailOldPrice);
		cutDownPriceTxt = (TextView) findViewById(R.id.cutDownPriceTxt);
		miaoshi_lay = (LinearLayout) findViewById(R.id.miaoshi_lay);
		finish_button = (Button) findViewById(R.id.finish_button);
		miaosha_tv = (TextView) findViewById(R.id.miaosha_tv);
		buy_rightnow = (Button) findViewById(R.id.buy_rightnow);
		notice_button = (Button) findViewById(R.id.notice_button);
		notice_button.setOnClickListener(this);
		// A non-empty secondId shows the flash-sale row and the snap-up button right away.
		// refreshUI can still hide that button when stock is "0" or type is "3".
		if (secondId != null && !secondId.equals("")) {
			miaoshi_lay.setVisibility(View.VISIBLE);
			buy_rightnow.setVisibility(View.VISIBLE);
		}
		buy_rightnow.setOnClickListener(this);

		goodsremain_txt = (TextView) findViewById(R.id.goodsremain_txt);
		goodsdetial_name = (TextView) findViewById(R.id.goodsdetial_name);
		goodsdetial_content = (TextView) findViewById(R.id.goodsdetial_content);
		goodsdetial_iv = (ImageView) findViewById(R.id.goodsdetial_iv);
		goodsdetial_bottomlay_name = (TextView) findViewById(R.id.goodsdetial_bottomlay_name);
		goodsdetial_bottomlay_content = (TextView) findViewById(R.id.goodsdetial_bottomlay_content);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		detial_scrollview = (MyScrollView) findViewById(R.id.detial_scrollview);
		detial_nogoodsview = (LinearLayout) findViewById(R.id.detial_nogoodsview);
		findViewById(R.id.chatLayout).setOnClickListener(this);
		findViewById(R.id.collectionLayout).setOnClickListener(this);
		collectionBtn = (ImageView) findViewById(R.id.collectionBtn);
		addShoppingCartBtn = (Button) findViewById(R.id.addShoppingCartBtn);
		buyBtn = (Button) findViewById(R.id.buyBtn);
		pluslay = (PlusLayout) findViewById(R.id.pluslay);
		productdetial_iv = (ImageView) findViewById(R.id.productdetial_iv);
		// The category banner spans the screen width at a 5:2 ratio, so a 1080 px wide screen
		// gives a 1080 × 432 banner.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) productdetial_iv.getLayoutParams(); // 取控件当前的布局参数
		linearParams.width = getScreenWidth(mContext);
		linearParams.height = getScreenWidth(mContext) * 2 / 5;
		productdetial_iv.setLayoutParams(linearParams);
		// For isFastBuy "2" or "4" no count listener is set, so onChanged never runs and buyNum
		// stays 0. add2ShopCart reads the count from pluslay directly either way.
		if (isFastBuy != null && !isFastBuy.equals("2") && !isFastBuy.equals("4")) {
			pluslay.setOnNumChangeListener(this);
		} else {
			pluslay.setOnNumChangeListener(null);
		}
		addShoppingCartBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		viewPager = (ImageCycleView) findViewById(R.id.viewPager);
		int w = getScreenWidth(mContext);
		// The image carousel is made square, with its side equal to the screen width.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
		webview = LayoutInflater.from(mContext).inflate(R.layout.detial_webview, null);
		goodinfoView = LayoutInflater.from(mContext).inflate(R.layout.goodsinfos, null);
		web = (WebView) findViewById(R.id.webview);
		web.setVisibility(View.VISIBLE);
		product_detial = (LinearLayout) findViewById(R.id.product_detial);
		goodsinfo_pai = (TextView) findViewById(R.id.goodsinfo_pai);
		goodsinfo_num = (TextView) findViewById(R.id.goodsinfo_num);
		goodsinfo_sort = (TextView) findViewById(R.id.goodsinfo_sort);
		detialswapline = findViewById(R.id.detialswapline);
		// The underline is sized to half the screen before any tab switch, matching the half-width
		// slide in onClick.
		initTabLine();
		goods_webview = (TextView) findViewById(R.id.goods_webview);
		goods_info = (TextView) findViewById(R.id.goods_info);
		// Only areaAdapter gets a tag-change listener; tagAdapter is created without one.
		areaAdapter = new TagAdapter(mContext);
		areaAdapter.setOnTagChangedListener(this);
		tagAdapter = new TagAdapter(mContext);
		goods_webview.setOnClickListener(this);
		goods_info.setOnClickListener(this);
		// The back-to-top button shows only while the scroll offset is greater than height.
		detial_scrollview.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				if (scrollY > height) {
					backTopBtn.setVisibility(View.VISIBLE);
				} else {
					backTopBtn.setVisibility(View.INVISIBLE);
				}
			}
		});

		// The popup must exist before the title filter is tapped, since onClick calls
		// pop.isShowing() without a null check.
		initPopWindow();
		getDetialData();
	}

	private void getDetialData() {
		showLoadingDialog();
		GoodsGetRequest r = new GoodsGetRequest();
		r.setRudder_position(rudder_position);
		r.setRudder_route(rudder_route);
		r.setProductId(productId);
		r.setRelativeId(relativeId);
		r.setIsFastBuy(isFastBuy);
		r.setType(type);
		r.setDeviceId(CommonUtils.getDeviceId(mContext));
		// The reply callbacks update views, so the rest of the page fills in only after the server
		// answers.
		RemoteServiceFactory.getInstance().getGoodsService(mContext).get(r, new RemoteServiceListener<GoodsGetResponse>() {
			@Override
			public void ok(final GoodsGetResponse t) {
				// The whole response is saved locally before anything is shown.
				new RbDBManager(mContext).saveProduct(t);// 存数据库，
				// Only the first category picture is used. An empty image URL hides the banner,
				// but its click listener is still attached.
				if (t.getCategoryPics().size() > 0) {
					productdetial_iv.setVisibility(View.VISIBLE);
					final String bannerUrl = t.getCategoryPics().get(0).getUrl();
					if (!TextUtils.isEmpty(bannerUrl)) {
						RbImageLoader.displayImage(bannerUrl, productdetial_iv, RbImageLoader.getDetailSqureImageOptions());
					} else {
						productdetial_iv.setVisibility(View.GONE);
					}
					productdetial_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentWeb = new Intent(ProductDetialActivity.this, WebViewDetail.class);
							String rudder_deviceIdStr = CommonUtils.getDeviceId(ProductDetialActivity.this);
							String rudder_deviceInfoStr = CommonUtils.getInfo(ProductDetialActivity.this);
							String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
							// The link is read when the banner is tapped, not when the page loads,
							// and it comes from the response captured here.
							String url = t.getCategoryPics().get(0).getLink();
							// Tracking parameters are appended with "&" when the link already has
							// a query and with "?" otherwise. For example, "…/p?id=7" becomes
							// "…/p?id=7&rudder_position=Goods_ProductId_Ad&…", and "…/p" becomes
							// "…/p?rudder_position=Goods_ProductId_Ad&…".
							if (url.contains("?")) {
								intentWeb.putExtra("target",
										url + "&rudder_position=" + "Goods_ProductId_Ad" + "&rudder_route=" + "M6"
												+ "&rudder_appType=" + "android" + "&rudder_market="
												+ "&rudder_deviceId=" + rudder_deviceIdStr
												+ "&rudder_deviceInfo=" + rudder_deviceInfoStr
												+ "&rudder_activityId=" + rudder_activityIdStr);
							} else {
								intentWeb.putExtra("target",
										url + "?rudder_position=" + "Goods_ProductId_Ad" + "&rudder_route=" + "M6"
												+ "&rudder_appType=" + "android" + "&rudder_market="
												+ "&rudder_deviceId=" + rudder_deviceIdStr
												+ "&rudder_deviceInfo=" + rudder_deviceInfoStr
												+ "&rudder_activityId=" + rudder_activityIdStr);
							}
							startActivity(intentWeb);
						}
					});
				} else {
					productdetial_iv.setVisibility(View.GONE);
				}
				// tt is assigned before refreshUI and the share setup, so everything after this
				// point can read the loaded product.
				tt = t;
				dismissLoadingDialog();
				shareParams = new Platform.ShareParams();
				// Only the last share type set takes effect, so the params go out as a web page.
				shareParams.setShareType(Platform.SHARE_TEXT);
				shareParams.setShareType(Platform.SHARE_WEBPAGE);
				if (!TextUtils.isEmpty(t.getName())) {
					shareParams.setTitle(t.getName());
				}
				if (!TextUtils.isEmpty(t.getBrief())) {
					shareParams.setText(t.getBrief());
				}
				// The first carousel picture becomes the share image; with no pictures, the share
				// has no image URL.
				if (t.getPics().size() > 0) {
					shareParams.setImageUrl(t.getPics().get(0));
				}
				CommonUtils.refreshShopCart = true;
				refreshUI(t);
				// getShareUrl runs after shareParams is created because its reply writes the
				// default share URL into that object.
				getShareUrl();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// Only error code 0 switches to the empty "no goods" view. Any other code just
				// closes the loading dialog and leaves the page blank.
				if (errorCode == 0) {
					showEmptyView();
				}
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Requests the share URL without tracking fields. Each share button later requests it again
	 * with tracking fields and overwrites the URL.
	 */
	private void getShareUrl() {
		GoodsGetShareUrlRequest r = new GoodsGetShareUrlRequest();
		r.setProdctId(productId);
		RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(r, new RemoteServiceListener<GoodsGetShareUrlResponse>() {

			@Override
			public void ok(GoodsGetShareUrlResponse t) {
				RbLog.i("url====" + t.getUrl());
				shareParams.setUrl(t.getUrl());
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("errorMessage====" + errorMessage);
			}
		});
	}

	/**
	 * Shows the cart badge dot only when cartStatus is 1. It runs from onResume, so the dot is
	 * refreshed each time the page comes back to the front.
	 */
	private void getStatus() {
		RemoteServiceFactory.getInstance().getCommonService(mContext).getStatus(new CommonGetStatusRequest(), new RemoteServiceListener<CommonGetStatusResponse>() {
			@Override
			public void ok(CommonGetStatusResponse t) {
				if (t.getCartStatus() == 1) {
					showShopCartPoint();
				} else {
					hideShopCartPoint();
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}

	private void refreshUI(GoodsGetResponse t) {
		// goodsId is saved here because saveGoods and add2ShopCart send it.
		goodsId = t.getGoodsId();
		if (!TextUtils.isEmpty(t.getName())) {
			detailNameTxt.setText(t.getName());
		}
		if (!TextUtils.isEmpty(t.getPrice())) {
			detailPrice.setText("￥" + CommonUtils.formatPrice(t.getPrice()));
		}
		if (t.getWeight() == null || t.getWeight().equals("")) {
			groupjoinTxt.setText("");
		} else {
			if (!TextUtils.isEmpty(t.getWeight())) {
				groupjoinTxt.setText("重量：" + CommonUtils.formatPrice(t.getWeight()) + "g");
			}
		}
		// The limit caps the PlusLayout count and turns on the limit toast. Integer.parseInt
		// throws if the limit is not a plain integer.
		if (!TextUtils.isEmpty(t.getLimit())) {
			pluslay.setMaxCount(Integer.parseInt(t.getLimit()));
			pluslay.setOnMaxListener(this);
		}
		String oldPriceString = "";
		if (!TextUtils.isEmpty(t.getMktprice())) {
			oldPriceString = CommonUtils.formatPrice(t.getMktprice());
		}
		// The strikethrough covers the whole text, including the "￥". With no market price, only
		// "￥" is shown.
		SpannableString sp = new SpannableString("￥" + oldPriceString);
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		detailOldPrice.setText(sp);
		// The saving is the market price minus the price, for example 199 - 149 = 50, formatted by
		// CommonUtils.formatPrice and shown as "为你节省…元".
		if (!TextUtils.isEmpty(t.getMktprice()) && !TextUtils.isEmpty(t.getPrice())) {
			cutDownPriceTxt.setText("为你节省" + CommonUtils.formatPrice(Double.parseDouble(t.getMktprice()) - Double.parseDouble(t.getPrice())) + "元");
		}
		specs = t.getSpecs();
		detialTagAdapter.setSpecs(specs);
		detialTagAdapter.setCurrentProductId(t.getProductId());
		// Type "3" is the sale-reminder mode: every purchase button is hidden and only the
		// reminder button shows. getIsNoticed() == 1 starts it in the "cancel reminder" state.
		if (type != null && type.equals("3")) {// 开售提醒
			buyBtn.setVisibility(View.GONE);
			buy_rightnow.setVisibility(View.GONE);
			finish_button.setVisibility(View.GONE);
			addShoppingCartBtn.setVisibility(View.GONE);
			notice_button.setVisibility(View.VISIBLE);
			if (t.getIsNoticed() == 1) {// 1已经提醒
				ifNotice = true;
				notice_button.setBackgroundColor(getResources().getColor(R.color.pink_font1));
				notice_button.setText("取消提醒");
			} else {
				ifNotice = false;
				notice_button.setBackgroundColor(getResources().getColor(R.color.pink_font));
				notice_button.setText("开启提醒");
			}
		} else if (type != null && (type.equals("2") || type.equals("4"))) {
			if (isMiaosha != null && isMiaosha.equals("0")) {// 未开抢
				miaoshi_lay.setVisibility(View.VISIBLE);
				miaosha_tv.setText("抢购状态：未开抢");
				buy_rightnow.setEnabled(false);
				buy_rightnow.setBackgroundColor(Color.parseColor("#7C7B7B"));
			} else if (isMiaosha != null && isMiaosha.equals("1")) {// 已开抢
				miaoshi_lay.setVisibility(View.VISIBLE);
				miaosha_tv.setText("抢购状态：已开抢");
				buy_rightnow.setBackgroundColor(Color.parseColor("#f83c75"));
			}
		}
		// This stock check runs after the type branch, so a quantity of "0" replaces any earlier
		// choice with the sold-out button alone.
		if (t.getQuantity().equals("0")) {
			finish_button.setVisibility(View.VISIBLE);
			addShoppingCartBtn.setVisibility(View.GONE);
			buyBtn.setVisibility(View.GONE);
			buy_rightnow.setVisibility(View.GONE);
		} else if (!t.getQuantity().equals("0") && (secondId == null || secondId.equals(""))) {
			addShoppingCartBtn.setVisibility(View.VISIBLE);
			buyBtn.setVisibility(View.VISIBLE);
			buy_rightnow.setVisibility(View.GONE);
			finish_button.setVisibility(View.GONE);
		}
		if (t.getQuantity() != null && t.getLimit() != null) {
			goodsremain_txt.setText("库存" + t.getQuantity() + "件(限购" + t.getLimit() + "件)");
		}
		if (t.getBrandName() != null) {
			goodsdetial_name.setText(t.getBrandName());
		}
		if (t.getName() != null) {
			goodsdetial_content.setText(t.getName());
		}
		// getRecommend() is dereferenced without a null check, so the response is expected to
		// always carry a recommendation.
		RbImageLoader.displayImage(t.getRecommend().getRecommendImg(), goodsdetial_iv, RbImageLoader.getDetailSqureImageOptions());
		if (t.getRecommend().getRecommendName() != null) {
			goodsdetial_bottomlay_name.setText(t.getRecommend().getRecommendName());
		}
		if (t.getRecommend().getRecommendDescription() != null) {
			goodsdetial_bottomlay_content.setText(t.getRecommend().getRecommendDescription());
		}
		// The product intro is turned into an HTML string by CommonUtils.loadWebView and rendered
		// in the description WebView.
		setWebView(CommonUtils.loadWebView(t.getIntro()));
		if (t.getBrandName() != null) {
			goodsinfo_pai.setText(t.getBrandName());
		}
		if (t.getCatName() != null) {
			goodsinfo_sort.setText(t.getCatName());
		}
		if (t.getBn() != null) {
			goodsinfo_num.setText(t.getBn());
		}
		setSlidImageView(t.getPics());
		RbImageLoader.displayImage(t.getCountryImg(), countryImg);
		if (t.getCountryName() != null) {
			countryName.setText(t.getCountryName());
		}
		if (t.getDiscount() != null) {
			discountTxt.setText(t.getDiscount() + "折");
		}
		// The icon and savedTag both start from the server's favorite flag, so the first tap sends
		// the opposite status.
		if (t.getIsFaved() == 0) {
			collectionBtn.setImageResource(R.drawable.notselectcollection);
			savedTag = 0;
		} else {
			collectionBtn.setImageResource(R.drawable.selectcollection);
			savedTag = 1;
		}
	}

	/**
	 * Hides the action bar and the scroll content and shows the "no goods" layout; it is used only
	 * when the product request fails with code 0.
	 */
	private void showEmptyView() {
		bottomLayout.setVisibility(View.GONE);
		detial_scrollview.setVisibility(View.GONE);
		detial_nogoodsview.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// An empty stored memberId means no one is logged in; each guarded action opens
			// LoginActivity with type "1" instead of going on.
			case R.id.collectionLayout:// 收藏
				String memberId_6 = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId_6.equals("")) {
					Intent intent_6 = new Intent(mContext, LoginActivity.class);
					intent_6.putExtra("type", "1");
					startActivity(intent_6);
				} else {
					// savedTag holds the state before this tap; saveGoods flips it.
					saveGoods(savedTag);
				}
				break;
			case R.id.backTopBtn://返回上界按钮
				detial_scrollview.scrollTo(0, 0);
				backTopBtn.setVisibility(View.INVISIBLE);
				break;
			case R.id.shopcart://进入购物车
				String memberId1 = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId1.equals("")) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				} else {
					startActivity(new Intent(this, ShoppingCartActivity.class));
				}
				break;
			// The same tap toggles the popup, showing it under the tapped view or closing it.
			case R.id.filterImg:
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v, 0, 0);
				}
				break;
			case R.id.chatLayout:// 客服
				showTipsDialog();
				break;
			case R.id.addShoppingCartBtn://添加到购物车
				RbLog.i(" 添加到购物车");
				String memberId_2 = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId_2.equals("")) {
					Intent intent_2 = new Intent(mContext, LoginActivity.class);
					intent_2.putExtra("type", "1");
					startActivity(intent_2);
				} else {
					// The cart icon animation is skipped while one is running, but the add request
					// is sent on every tap.
					if (!isAniting) {
						startAnim();
					}
					// Both flags are set before the request because its reply reads them to pick
					// the toast outcome.
					isBuyNow = false;
					isAdd2Shopcart = true;
					add2ShopCart();
				}
				break;
			case R.id.buyBtn:// 立即购买
				RbLog.i("立即购买");
				String memberId_3 = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId_3.equals("")) {
					Intent intent_3 = new Intent(mContext, LoginActivity.class);
					intent_3.putExtra("type", "1");
					startActivity(intent_3);
				} else {
					// isBuyNow is read only in the reply callback of add2ShopCart, so setting it
					// after the call still routes the reply to checkout or to the cart screen.
					add2ShopCart();
					isBuyNow = true;
					CommonUtils.refreshShopCart = true;
				}
				break;
			// Each share button fetches a share URL tagged with position "Goods_Share_ProductId"
			// and route "M6", stores it in shareParams and shares only once the reply arrives. The
			// dialog closes at once without waiting.
			case R.id.circle_sina_sharelay:// 分享到新浪微博
				GoodsGetShareUrlRequest r = new GoodsGetShareUrlRequest();
				r.setProdctId(productId);
				r.setRudder_position("Goods_Share_ProductId");
				r.setRudder_route("M6");
				RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(r, new RemoteServiceListener<GoodsGetShareUrlResponse>() {

					@Override
					public void ok(GoodsGetShareUrlResponse t) {
						RbLog.i("url====" + t.getUrl());
						shareParams.setUrl(t.getUrl());
						share(shareParams, "SinaWeibo");
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage====" + errorMessage);
					}
				});
				dialog.dismiss();
				break;
			case R.id.circle_weixin_sharelay:// 分享到微信
				GoodsGetShareUrlRequest wechat = new GoodsGetShareUrlRequest();
				wechat.setProdctId(productId);
				wechat.setRudder_position("Goods_Share_ProductId");
				wechat.setRudder_route("M6");
				RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(wechat, new RemoteServiceListener<GoodsGetShareUrlResponse>() {

					@Override
					public void ok(GoodsGetShareUrlResponse t) {
						RbLog.i("url====" + t.getUrl());
						shareParams.setUrl(t.getUrl());
						share(shareParams, "Wechat");
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage====" + errorMessage);
					}
				});
				dialog.dismiss();
				break;
			// QZone goes through qzone(), which builds its own parameter set instead of sending
			// shareParams as it is.
			case R.id.circle_qzone_sharelay:// 分享到QQ空间
				GoodsGetShareUrlRequest qzone = new GoodsGetShareUrlRequest();
				qzone.setProdctId(productId);
				qzone.setRudder_position("Goods_Share_ProductId");
				qzone.setRudder_route("M6");
				RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(qzone, new RemoteServiceListener<GoodsGetShareUrlResponse>() {

					@Override
					public void ok(GoodsGetShareUrlResponse t) {
						RbLog.i("url====" + t.getUrl());
						shareParams.setUrl(t.getUrl());
						qzone(shareParams);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage====" + errorMessage);
					}
				});
				dialog.dismiss();
				break;

			case R.id.circle_weizone_sharelay:// 分享到微信朋友圈
				GoodsGetShareUrlRequest wechatMoments = new GoodsGetShareUrlRequest();
				wechatMoments.setProdctId(productId);
				wechatMoments.setRudder_position("Goods_Share_ProductId");
				wechatMoments.setRudder_route("M6");
				RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(wechatMoments, new RemoteServiceListener<GoodsGetShareUrlResponse>() {

					@Override
					public void ok(GoodsGetShareUrlResponse t) {
						RbLog.i("url====" + t.getUrl());
						shareParams.setUrl(t.getUrl());
						share(shareParams, "WechatMoments");
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage====" + errorMessage);
					}
				});
				dialog.dismiss();
				break;
			// Selecting the description tab slides the underline left by half the screen width
			// only if the info tab was active. On a 1080 px screen that is 540 px. Both tabs are
			// disabled while it moves so a second tap cannot start an overlapping slide.
			case R.id.goods_webview:
				goods_webview.setTextColor(getResources().getColor(R.color.black_font));
				goods_info.setTextColor(getResources().getColor(R.color.gry_font));
				if (lineTag == 1) {
					detialswapline.animate().translationXBy(-getScreenWidth(mContext) / 2).setDuration(200).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							goods_webview.setEnabled(false);
							goods_info.setEnabled(false);
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							goods_webview.setEnabled(true);
							goods_info.setEnabled(true);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					// lineTag changes as soon as the slide starts, not when it ends.
					lineTag = 0;
				}
				web.setVisibility(View.VISIBLE);
				product_detial.setVisibility(View.GONE);
				break;

			// This mirrors the description tab: the underline slides right by half the screen only
			// from lineTag 0, and the info layout replaces the WebView.
			case R.id.goods_info:
				goods_webview.setTextColor(getResources().getColor(R.color.gry_font));
				goods_info.setTextColor(getResources().getColor(R.color.black_font));
				if (lineTag == 0) {
					detialswapline.animate().translationXBy(getScreenWidth(mContext) / 2).setDuration(200).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							goods_webview.setEnabled(false);
							goods_info.setEnabled(false);
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							goods_webview.setEnabled(true);
							goods_info.setEnabled(true);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					lineTag = 1;
				}
				product_detial.setVisibility(View.VISIBLE);
				web.setVisibility(View.GONE);
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			case R.id.notice_button:// 提醒
				String memberId_10 = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId_10.equals("")) {
					Intent intent_10 = new Intent(mContext, LoginActivity.class);
					intent_10.putExtra("type", "1");
					startActivity(intent_10);
				} else {
					// ifNotice starts from getIsNoticed() in refreshUI and flips on each press.
					// When true, the press cancels the reminder; otherwise it sets one.
					if (ifNotice) {
						notice_button.setBackgroundColor(getResources().getColor(R.color.pink_font));
						notice_button.setText("开售提醒");
						sendWillSaleNotice(false);
						ifNotice = false;
					} else {
						notice_button.setBackgroundColor(getResources().getColor(R.color.pink_font1));
						notice_button.setText("取消提醒");
						sendWillSaleNotice(true);
						ifNotice = true;
					}
				}
				break;
			// The snap-up button follows the same steps as buyBtn; the reply decides between
			// checkout and the cart screen using isFastBuy.
			case R.id.buy_rightnow:// 立即抢购
				String memberId = SharedPreferenceUtils.getValueByKey(mContext, "memberId");
				if (memberId.equals("")) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				} else {
					add2ShopCart();
					isBuyNow = true;
					CommonUtils.refreshShopCart = true;
				}
				break;
			// Closes the menu popup before opening the share dialog.
			case R.id.shareTxt:// 弹出分享
				pop.dismiss();
				showSharePlane();
				break;
			// Opens MainActivity with TURNBACKFIRST set to "1".
			case R.id.firstpageTxt:
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "1");
				startActivity(intent);
				pop.dismiss();
				break;
		}
	}

	/**
	 * turnOn true means a reminder is being switched on and false means switched off. In this method it
	 * only selects the toast text; the request fields are the same either way. tt must already be
	 * loaded, since its product id is sent.
	 */
	private void sendWillSaleNotice(final boolean turnOn) {
		HomeNoticeRequest r = new HomeNoticeRequest();
		// relativeId from the intent is sent as the special id.
		r.setSpecialId(relativeId);
		r.setDeviceId(CommonUtils.getDeviceId(this));
		r.setProductId(tt.getProductId());
		RemoteServiceFactory.getInstance().getHomeService(this).notice(r, new RemoteServiceListener<HomeNoticeResponse>() {
			@Override
			public void ok(HomeNoticeResponse t) {
				if (!turnOn) {
					Toast.makeText(ProductDetialActivity.this, "取消开售提醒成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ProductDetialActivity.this, "开售提醒成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i(errorMessage);
			}
		});
	}

	private void initPopWindow() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.productdetial_more, null);
		v.findViewById(R.id.shareTxt).setOnClickListener(this);
		v.findViewById(R.id.firstpageTxt).setOnClickListener(this);
		int screenWidth = getScreenWidth(this);
		// The menu popup is two fifths of the screen wide, for example 432 px on a 1080 px screen,
		// and as tall as its content.
		pop = new PopupWindow(v, screenWidth * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a tap outside close the
		// popup, since on older Android versions a PopupWindow without a background ignores
		// outside touches.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Counts onAnimationStart calls in one startAnim run, so the listener can tell the upward move
	 * from the bounce back.
	 */
	int animStartCount = 0;

	private void startAnim() {
		animStartCount = 0;
		// Lifts the cart icon 10 dp over 300 ms. The bounce back runs on the same
		// ViewPropertyAnimator, which keeps this listener, so its start raises animStartCount to 2
		// and its end queues no further move.
		shopcart.animate().translationYBy(-dip2px(mContext, 10)).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				animStartCount++;
				isAniting = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAniting = false;
				// Only the end of the first, upward move schedules the 500 ms bounce back down.
				if (animStartCount == 1) {
					shopcart.animate().translationYBy(dip2px(mContext, 10)).setDuration(500).setInterpolator(new BounceInterpolator());
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	private void showSharePlane() {
		// The dialog is created once and reused; show() runs before the window is resized and
		// given its content view.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Makes the share dialog as wide as the screen.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.share_relay);
		// Any touch on the backdrop closes the dialog. Returning false lets the touch go on to the
		// views below it.
		relay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		// The share and cancel buttons are handled in onClick through their view ids.
		v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.cancel).setOnClickListener(this);
		dialog.getWindow().setContentView(v);
		dialog.getWindow().findViewById(R.id.cancel);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		// No result listener is set, so neither success nor failure of the share is reported back.
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	private void qzone(Platform.ShareParams shareParams) {
		// Builds a fresh parameter set for QZone: the share URL is used as both title URL and site
		// URL, the product title as the site name, and the comment is empty.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null);
		qzone.share(sp);
	}

	private void showTipsDialog() {
		BaseDialog.showNomalDialog(this, "温馨提示", "您确定要拨打客服电话021-55500000", new BaseDialog.IOnClickListener() {

			@Override
			public void OK() {
				// ACTION_DIAL opens the dialer with the number filled in and needs no
				// permission at run time.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-55500000"));
				startActivity(intent);
			}
		});
	}

	/**
	 * previousTag 0 sends status "1" to add a favorite, and 1 sends "0" to remove it. savedTag is
	 * flipped before the reply arrives.
	 */
	private void saveGoods(final int previousTag) {
		GoodsFavoriteRequest r = new GoodsFavoriteRequest();
		r.setGoodsId(goodsId);
		if (previousTag == 0) {
			r.setStatus("1");
			savedTag = 1;
		} else {
			r.setStatus("0");
			savedTag = 0;
		}
		RemoteServiceFactory.getInstance().getGoodsService(mContext).favorite(r, new RemoteServiceListener<GoodsFavoriteResponse>() {
			@Override
			public void ok(GoodsFavoriteResponse t) {
				// The toast and new icon come from the icon currently shown, compared with the
				// selected drawable's constant state, not from previousTag.
				if (collectionBtn.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.selectcollection).getConstantState())) {
					collectionBtn.setImageResource(R.drawable.notselectcollection);
					Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
					collectionBtn.setImageResource(R.drawable.selectcollection);
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// On failure savedTag goes back to its value before the tap; the icon was not
				// changed, so nothing else needs restoring.
				savedTag = previousTag;
				Toast.makeText(mContext, "请求失败：" + errorMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The quantity comes straight from the PlusLayout count. The route is sent as
	 * "route|position", so "M6" and "Home" become "M6|Home", and absent extras give "null|null".
	 */
	private void add2ShopCart() {
		ShoppingAddRequest r = new ShoppingAddRequest();
		r.setProductId(productId);
		r.setGoodsId(goodsId);
		r.setIsFastBuy(isFastBuy);
		r.setQuantity(String.valueOf(pluslay.getCount()));
		r.setRudder_route(rudder_route + "|" + rudder_position);
		// A count of 0 only shows a toast and sends no request.
		if (pluslay.getCount() == 0) {
			Toast.makeText(mContext, "购买商品数量不能为0", Toast.LENGTH_SHORT).show();
		} else {
			r.setLimit("");
			r.setType(type);
			RbLog.i("secondId=" + secondId);
			r.setTargetId(secondId);

			RemoteServiceFactory.getInstance().getShoppingService(mContext).add(r, new RemoteServiceListener<ShoppingAddResponse>() {
				@Override
				public void ok(ShoppingAddResponse t) {
					// After a successful add, isBuyNow for fast-buy types "2" and "4" opens
					// SettleActivity. Otherwise a plain add shows a toast and clears its flag, and
					// anything else opens the cart screen.
					showShopCartPoint();
					if (isBuyNow && (isFastBuy.equals("2") || isFastBuy.equals("4"))) {
						Intent intent2 = new Intent(ProductDetialActivity.this, SettleActivity.class);
						intent2.putExtra("isFastBuy", isFastBuy);
						intent2.putExtra("type", type);
						startActivity(intent2);
					} else if (isAdd2Shopcart) {
						Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT).show();
						isAdd2Shopcart = false;
					} else {
						startActivity(new Intent(ProductDetialActivity.this, ShoppingCartActivity.class));
					}
				}

				@Override
				public void failue(int errorCode, String errorMessage) {
					Toast.makeText(mContext, "添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * position picks the spec row and position0 the value within it; the selected value's product
	 * id is sent to ask for its price.
	 */
	private void priceChanged(final int position, int position0) {
		GoodsGetPriceRequest r = new GoodsGetPriceRequest();
		r.setProductId("" + specs.get(position).getSpecValues().get(position0).getProductId());
		r.setSecondId("");
		RemoteServiceFactory.getInstance().getGoodsService(mContext).getPrice(r, new RemoteServiceListener<GoodsGetPriceResponse>() {
			@Override
			public void ok(GoodsGetPriceResponse t) {
				// productId is replaced, so later cart adds and share URL requests use the chosen
				// spec.
				productId = t.getProductId();
				detailPrice.setText("￥" + CommonUtils.formatPrice(t.getPrice()));
				String oldPriceString = CommonUtils.formatPrice(t.getMktprice());
				SpannableString sp = new SpannableString("￥" + oldPriceString);
				sp.setSpan(new StrikethroughSpan(), 0, oldPriceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				detailOldPrice.setText(sp);
				cutDownPriceTxt.setText("为你节省" + CommonUtils.formatPrice(Double.parseDouble(t.getMktprice()) - Double.parseDouble(t.getPrice())) + "元");
				goodsremain_txt.setText("库存" + t.getStore() + "件(限购" + t.getLimit() + "件)");
				// The new limit replaces the maximum, and a count already above it is lowered. A
				// count of 5 with a new limit of 3 becomes 3. Integer.parseInt throws if the limit
				// is not a plain integer.
				pluslay.setMaxCount(Integer.parseInt(t.getLimit()));
				if (pluslay.getCount() > Integer.parseInt(t.getLimit())) {
					pluslay.setCount(Integer.parseInt(t.getLimit()));
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}

	/**
	 * Selects the tapped position in the adapter for the list that raised the click and records
	 * it; clicks from other lists are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.address_list:
			areaAdapter.selected(position);
			areaIndex = position;
			break;
		case R.id.tag_list:
			tagAdapter.selected(position);
			tagIndex = position;
			break;
		}
	}

	/**
	 * The parameter holds HTML, not an address. It is loaded with a null base URL as UTF-8
	 * text/html.
	 */
	private void setWebView(String url) {
		web.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		WebSettings webSettings = web.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.setVerticalScrollBarEnabled(false);
		web.setVerticalScrollbarOverlay(false);
		web.setHorizontalScrollBarEnabled(false);
		web.setHorizontalScrollbarOverlay(false);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.removeJavascriptInterface("searchBoxJavaBredge_");
	}

	/** 设置商品轮播图 ***/
	private void setSlidImageView(List<String> strs) {
		ArrayList<ADInfo> infoList = new ArrayList<ADInfo>();
		for (String s : strs) {
			ADInfo ad = new ADInfo();
			ad.setUrl(s);
			infoList.add(ad);
		}
		if (infoList.size() > 0) {
			viewPager.setImageResources(infoList, new ImageCycleView.ImageCycleViewListener() {
				@Override
				public void onImageClick(ADInfo info, int postion, View imageView) {

				}

				@Override
				public void displayImage(String imageURL, ImageView imageView) {
					RbImageLoader.displayImage(imageURL, imageView, RbImageLoader.getDetailSqureImageOptions());
				}
			});
		}

	}

	/**
	 * Sets the tab underline to half the screen width, the same distance the tab handlers slide
	 * it.
	 */
	private void initTabLine() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) detialswapline.getLayoutParams();
		lp.width = getScreenWidth(mContext) / 2;
		detialswapline.setLayoutParams(lp);
	}

	@Override
	public void onTagChanged(int n) {

	}

	/**
	 * Records the count but nothing else; add2ShopCart reads the count from pluslay itself.
	 */
	@Override
	public void onChanged(int n) {
		buyNum = n;
	}

	@Override
	public void onMaxHint() {
		Toast.makeText(mContext, "已达限购上限", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTagClicked(int position, int position0) {
		RbLog.i("点击position=" + position + "  position0=" + position0);
		areaIndex = position;
		priceChanged(position, position0);
	}
}

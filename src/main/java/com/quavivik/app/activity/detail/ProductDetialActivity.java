package com.quavivik.app.activity.detail;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.adapter.DetialTagsAdapter;
import com.quavivik.app.activity.detail.adapter.RecommentsAdapter;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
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
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.goods.model.SaleTag;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductDetialActivity extends BaseActivity implements
		View.OnClickListener, DetialFloatScrollView.OnScrollListener,
		DetialScrollView.ScrollViewListener,
		SlideDetailsLayout.OnSlideDetailsListener, AdapterView.OnItemClickListener {
	private TextView product_recomment, product_brand, product_sort,
			product_number;
	private RelativeLayout detial_page2layout;
	private DetialFloatScrollView detial_floatscroller;
	private LinearLayout webview_headerlay, webview_floatheaderlay,
			scroller_innerlay;
	private TextView webview_tuwen, webview_guige;
	private ViewStub guige_stub;
	private GoodsGetResponse goodsGetResponse;
	private ViewStub product_tagstub, product_timerstub,product_empty_stub;
	private View tagsView, tView,emptyView;
	private DetialTagsAdapter tagsAdapter;
	private MyListView product_taglist;
	private WebView webview;
	private ImageView detial_backtop;
	private LinearLayout bannerOuterLayout;
	private String url;
	private View guigeView = null;
	private TextView product_name, product_describle, product_price,
			product_mktprice, product_totalsaved, product_wight;
	private String productId, goodsId;
	private boolean hasWebViewLoaded = false;
	private TextView product_zttlay;
	ImageView detial_back;
	ImageView detial_carticon, detial_more;
	private ImageView product_save, product_share;
	private TextView product_addtoshoppingcart, product_buynow, product_saleout;
	ImageView product_miaosha;
	TextView detial_title, detial_num;

	private CycleViewPager cycleViewPager;
	RelativeLayout detial_cartlay;
	private boolean isNomalAddCart = false;
	private int savedTag = 0;// 1 表示收藏 ,0 表示未收藏

	private RelativeLayout titleLay, price_relay;
	private RecommentsAdapter recommAdapter;

	private int screenWidth;
	View title_line;
	private ProductSpecificationPopwindow popwindow;
	private DetialScrollView detial_mainscroll;
	private PopupWindow popupWindow;
	private String positionId;
	private ColorDrawable cDrawable;

	private SlideDetailsLayout slideDetialsLay;
	private Dialog dialog;
	private int pluslayCount = 1;
	// 最小透明阈值
	private int ALPHA_START = 0;
	// 最大透明阈值
	private int ALPHA_END = 255;
	private int CHANGE_ICON_Y = 180;
	private int CHANGE_ICON_Y2 = 400;
	private int CHANGE_ICON_Y3 = 500;

	private float f;
	private CustomDigitalClock product_timerview;
	private TextView product_timerviewlefttxt;
	private TextView product_timerviewrighttxt;
	private int titleHeight;
	private LinearLayout product_bottomlay;
	private CategoryGetListByPriceResponse categoryGetListByPriceResponse;
	private HorizontalListView horizontallist;
	private Platform.ShareParams shareParams;
	/**
	 * 循环轮播图
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetial4);

		setTitleBarTint();

		initViews();
		scrollTop();
	}

	private void setTitleBarTint() {
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT (API 19) on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void initViews() {
		hideTitle();
		initPopWindow();

		// This must run before the measuring calls below, which need productId, titleHeight and
		// screenWidth.
		initSomeData();
		titleLay = (RelativeLayout) findViewById(R.id.detial_titlelay);
		measureTitleLayout();
		product_bottomlay = (LinearLayout) findViewById(R.id.product_bottomlay);
		title_line = findViewById(R.id.title_line);
		product_name = (TextView) findViewById(R.id.product_name);
		product_describle = (TextView) findViewById(R.id.product_describle);
		product_price = (TextView) findViewById(R.id.product_price);
		product_mktprice = (TextView) findViewById(R.id.product_mktprice);
		product_totalsaved = (TextView) findViewById(R.id.product_totalsaved);
		product_wight = (TextView) findViewById(R.id.product_wight);
		product_recomment = (TextView) findViewById(R.id.product_recomment);
		detial_back = (ImageView) findViewById(R.id.detial_back);
		detial_back.setOnClickListener(this);
		detial_title = (TextView) findViewById(R.id.detial_title);
		detial_cartlay = (RelativeLayout) findViewById(R.id.detial_cartlay);
		detial_cartlay.setOnClickListener(this);
		detial_carticon = (ImageView) findViewById(R.id.detial_carticon);
		detial_num = (TextView) findViewById(R.id.detial_num);
		detial_more = (ImageView) findViewById(R.id.detial_more);
		detial_more.setOnClickListener(this);

		product_tagstub = (ViewStub) findViewById(R.id.product_tagstub);
		product_timerstub = (ViewStub) findViewById(R.id.product_timerstub);
		product_empty_stub = (ViewStub) findViewById(R.id.product_empty_stub);

		slideDetialsLay = (SlideDetailsLayout) findViewById(R.id.slideDetialsLay);
		slideDetialsLay.setOnSlideDetailsListener(this);

		product_share = (ImageView) findViewById(R.id.product_share);
		product_share.setOnClickListener(this);
		product_save = (ImageView) findViewById(R.id.product_save);
		product_save.setOnClickListener(this);

		product_addtoshoppingcart = (TextView) findViewById(R.id.product_addtoshoppingcart);
		product_addtoshoppingcart.setOnClickListener(this);
		product_buynow = (TextView) findViewById(R.id.product_buynow);
		product_buynow.setOnClickListener(this);
		product_saleout = (TextView) findViewById(R.id.product_saleout);
		product_saleout.setOnClickListener(this);
		product_zttlay = (TextView) findViewById(R.id.product_zttlay);
		product_zttlay.setOnClickListener(this);
		price_relay = (RelativeLayout) findViewById(R.id.price_relay);

		product_miaosha = (ImageView) findViewById(R.id.product_miaosha);
		bannerOuterLayout = (LinearLayout) findViewById(R.id.cyclepager_lay);
		cycleViewPager = new CycleViewPager();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.cyclepager_lay, cycleViewPager).commit();
		measureViewPager();

		horizontallist = (HorizontalListView) findViewById(R.id.horizontallist);
		recommAdapter = new RecommentsAdapter(this);
		horizontallist.setAdapter(recommAdapter);
		horizontallist.setOnItemClickListener(this);

		detial_mainscroll = (DetialScrollView) findViewById(R.id.detial_mainscroll);
		detial_mainscroll.setScrollViewListener(this);
		detial_page2layout = (RelativeLayout) findViewById(R.id.detial_page2layout);
		measurePage2();

		detial_backtop = (ImageView) findViewById(R.id.detial_backtop);
		detial_backtop.setOnClickListener(this);
		webview_tuwen = (TextView) findViewById(R.id.webview_tuwen);
		webview_guige = (TextView) findViewById(R.id.webview_guige);
		webview_tuwen.setOnClickListener(this);
		webview_guige.setOnClickListener(this);
		webview_headerlay = (LinearLayout) findViewById(R.id.webview_headerlay);
		webview_floatheaderlay = (LinearLayout) findViewById(R.id.webview_floatheaderlay);
		scroller_innerlay = (LinearLayout) findViewById(R.id.scroller_innerlay);

		detial_floatscroller = (DetialFloatScrollView) findViewById(R.id.detial_floatscroller);
		detial_floatscroller.setOnScrollListener(this);
		webview = (WebView) findViewById(R.id.webview);
		guige_stub = (ViewStub) findViewById(R.id.guige_stub);
		product_gauge = (TextView) findViewById(R.id.product_gauge);
		product_gauge.setOnClickListener(this);

		getGoodsDetial(productId);
		getCartNum();
	}


	/**
	 * 获取商品详情
	 */
	private void getGoodsDetial(String productId) {
		showLoadingDialog();
		GoodsGetRequest r = new GoodsGetRequest();
		r.setProductId(productId);
		RemoteServiceFactory.getInstance().getGoodsService(this)
				.get(r, new RemoteServiceListener<GoodsGetResponse>() {
					@Override
					public void ok(GoodsGetResponse t) {
						// toUI runs before initShareData and the guess-you-like request. If the
						// fetch fails, showFailView hides the content instead.
						toUI(t);
						initShareData(t);
						getGessLikeGoods(t.getGoodsId());
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						showFailView(errorCode);
					}
				});
	}

	/**
	 * 获得分享图片的url
	 */
	private void getSharePicFromServer() {
		GoodsGetShareUrlRequest wechat = new GoodsGetShareUrlRequest();
		wechat.setProdctId(productId);
		RemoteServiceFactory.getInstance().getGoodsService(mContext)
				.getShareUrl(wechat,
						new RemoteServiceListener<GoodsGetShareUrlResponse>() {

							@Override
							public void ok(GoodsGetShareUrlResponse t) {
								RbLog.i("url====" + t.getUrl());
								shareParams.setUrl(t.getUrl());
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								RbLog.i("errorMessage====" + errorMessage);
							}
						});
	}

	/**
	 * 获取购物车数量
	 */
	private void getCartNum() {
		RemoteServiceFactory
				.getInstance()
				.getShoppingService(this)
				.getShoppingCartNum(
						new ShoppingGetNumRequest(),
						new RemoteServiceListener<ShoppingGetCartNumResponse>() {

							@Override
							public void ok(ShoppingGetCartNumResponse t) {
								setCartNum(t);
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
							}
						});
	}

	/**
	 * 初始化分享数据
	 * 
	 * @param t
	 */
	protected void initShareData(GoodsGetResponse t) {
		// shareParams is created before getSharePicFromServer fires, so that request's callback
		// has an object to write the URL into.
		shareParams = new Platform.ShareParams();
		shareParams.setShareType(1);
		shareParams.setShareType(4);
		if (!TextUtils.isEmpty(t.getName())) {
			shareParams.setTitle(t.getName());
		}
		if (!TextUtils.isEmpty(t.getBrief())) {
			shareParams.setText(t.getBrief());
		}
		if (t.getPics().size() > 0) {
			shareParams.setImageUrl(t.getSharePic());
		}
		
		// 获取分享图片加url
		getSharePicFromServer();
	}

	private void getGessLikeGoods(String goodsId) {
		CategoryGetListByLikeRequest gooListByPrice = new CategoryGetListByLikeRequest();
		gooListByPrice.setGoodsId(goodsId);
		RemoteServiceFactory
				.getInstance()
				.getCategoryService(this)
				.getListbyLike(
						gooListByPrice,
						new RemoteServiceListener<CategoryGetListByPriceResponse>() {

							@Override
							public void ok(CategoryGetListByPriceResponse t) {
								toRecommUi(t);
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
							}
						});
	}

	protected void toUI(GoodsGetResponse t) {
		// This is stored first because initTagsStub and the later click handlers read
		// goodsGetResponse.
		goodsGetResponse = t;
		goodsId = t.getGoodsId();
		initViewPager(t.getPics());
		product_name.setText(getDetialName(t.getIsLimit(),t.getName()));
		product_describle.setText(getDetialStr(t.getDetail()));
		product_price.setText(getFormatePriceFont(t.getPrice(), 11, 20, false));
		product_mktprice.setText(getFormatePriceFont(t.getMktprice(), 9, 13, true));
		// equals("") throws on null, and parseDouble throws on non-numeric text. With "199.00" and
		// "149.00", formatPrice3 receives 50.0.
		if (!t.getMktprice().equals("") && !t.getPrice().equals("")) {
			product_totalsaved.setText("为你节省￥"+CommonUtils.formatPrice3(Double.parseDouble(t.getMktprice())-Double.parseDouble(t.getPrice())));
		}
		if (!t.getWeight().equals("")) {
			product_wight.setText("重量" + ":" + CommonUtils.formatPrice3(t.getWeight()) + "g");
		}
		loadTagsList(t.getTag());
		// The intro is kept here and loaded into the WebView only when the details page is first
		// opened.
		url = t.getIntro();
		miaoshaTag(t);
		setSaveTag(t);
		ifSaleout(t);
		thematic(t);
		initTimer(t);
		dismissLoadingDialog();
	}

	/**
	 * 秒杀提示
	 * 
	 * @param t
	 */
	private void miaoshaTag(GoodsGetResponse t) {
		if (t.getIsSecondKill().equals("1")) {
			product_miaosha.setVisibility(View.VISIBLE);
		} else {
			product_miaosha.setVisibility(View.GONE);
		}
	}

	private void toRecommUi(CategoryGetListByPriceResponse t) {
		this.categoryGetListByPriceResponse = t;
		// An empty list hides the recommendation row and recalculates the icon thresholds for the
		// shorter page.
		if (t.getList().size() > 0) {
			recommAdapter.setData(t.getList());
			product_recomment.setVisibility(View.VISIBLE);
			horizontallist.setVisibility(View.VISIBLE);
		} else {
			product_recomment.setVisibility(View.GONE);
			horizontallist.setVisibility(View.GONE);
			reMeasure();
		}
	}

	private void initSomeData() {
		productId = getIntent().getStringExtra("productId");
		positionId = getIntent().getStringExtra("positionId");
		titleHeight = CommonUtils.getStatusHeight(this);
		cDrawable = new ColorDrawable(getResources().getColor(R.color.white));
		screenWidth = getScreenWidth(mContext);
		int scrollHeight = screenWidth - titleHeight
				- dip2px(mContext, 50);
		// The icon thresholds are fractions of the scrollable banner height. Screen width 1080,
		// status bar 60 and 50dp at density 3 (150) give 870, so the thresholds are 217, 522 and
		// 696.
		CHANGE_ICON_Y = scrollHeight / 4;
		CHANGE_ICON_Y2 = scrollHeight * 3 / 5;
		CHANGE_ICON_Y3 = scrollHeight * 4 / 5;
	}

	private void reMeasure() {
		int scrollHeight = screenWidth - titleHeight
				- dip2px(mContext, 92) -182;
		CHANGE_ICON_Y = scrollHeight / 4;
		CHANGE_ICON_Y2 = scrollHeight * 3 / 5;
		CHANGE_ICON_Y3 = scrollHeight * 4 / 5;
	}

	/**
	 * 重定义页面2高度
	 */
	private void measurePage2() {
		// The second page is padded by the same status bar plus 50dp so it starts below the title
		// bar.
		detial_page2layout.setPadding(0, titleHeight + dip2px(this, 50), 0, 0);
	}

	/**
	 * 重定义viewpager大小
	 */
	private void measureViewPager() {
		// The banner is made square at the screen width. The params are changed in place before
		// the first layout pass.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerOuterLayout.getLayoutParams();
		lp.width = screenWidth;
		lp.height = screenWidth;
	}

	/**
	 * 重定义标题栏大小
	 */
	private void measureTitleLayout() {
		// With a translucent status bar the content draws under it, so the title bar is padded by
		// the status bar height and made 50dp taller than that.
		titleLay.setPadding(0, titleHeight, 0, 0);
		RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) titleLay
				.getLayoutParams();
		lps.height = titleHeight + dip2px(this, 50);
	}

	/**
	 * 滚动到顶部
	 */
	private void scrollTop() {
		// This is posted so the scroll runs after layout, when the scroll view has its content
		// height.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				detial_mainscroll
						.fullScroll(View.FOCUS_UP);
			}

		});
	}

	private void initTimer(GoodsGetResponse t) {
		if (t.getIsLimit().equals("1")) {
			if (tView == null) {
				tView = product_timerstub.inflate();
				product_timerview = (CustomDigitalClock) findViewById(R.id.product_timerview);
				product_timerviewlefttxt = (TextView) findViewById(R.id.product_timerviewlefttxt);
				product_timerviewrighttxt = (TextView) findViewById(R.id.product_timerviewrighttxt);
				// The bottom margin lines up the timer texts with the bottom of the market price.
				// Both values read 0 if the price area has not been laid out yet.
				int ww = price_relay.getHeight()-product_mktprice.getBottom();
				LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) product_timerview
						.getLayoutParams();
				lps.bottomMargin = ww;
				LinearLayout.LayoutParams lps1 = (LinearLayout.LayoutParams) product_timerviewlefttxt
						.getLayoutParams();
				lps1.bottomMargin = ww;
				LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) product_timerviewrighttxt
						.getLayoutParams();
				lps2.bottomMargin = ww;
			}
			// limitTime is in seconds and is counted from now. "3600" ends one hour after the
			// response is shown. Long.parseLong throws on an empty or non-numeric value.
			product_timerview.setEndTime(System.currentTimeMillis()
					+ (Long.parseLong(t.getLimitTime()) * 1000));
			product_timerview.setClockListener(new CustomDigitalClock.ClockListener() {

				@Override
				public void timeEnd() {
					// When the countdown ends the details are fetched again. toUI then calls
					// initTimer again with a fresh end time, and the stub is not reinflated
					// because tView is already set.
					product_timerview.onReStart();
					getGoodsDetial(productId);
				}

				@Override
				public void remainFiveMinutes() {
				}
			});
		}
	}

	private void initViewPager(List<String> pics) {
		// An empty picture list leaves the previous pager content untouched.
		if (pics.size() != 0) {
			infos.clear();
			views.clear();
			for (int i = 0; i < pics.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(pics.get(i));
				info.setContent("图片-->" + i);
				infos.add(info);
			}
			cycleViewPager.setCycle(false);
			// With more than one picture the pages are padded as last, all, first so the pager can
			// wrap. Three pictures give five views, while infos keeps three entries.
			if (pics.size() > 1) {
				// 将最后一个ImageView添加进来
				views.add(ViewFactory.getImageView(ProductDetialActivity.this,
						infos.get(infos.size() - 1).getUrl()));
			}
			// 将所有的图片添加进来
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(ProductDetialActivity.this,
						infos.get(i).getUrl()));
			}
			if (pics.size() > 1) {
				// 将第一个ImageView添加进来
				views.add(ViewFactory.getImageView(ProductDetialActivity.this,
						infos.get(0).getUrl()));
				cycleViewPager.setCycle(true);
			}
			// 设置循环，在调用setData方法前调用
			cycleViewPager.setWheel(false);
			cycleViewPager.setTime(2000);
			cycleViewPager.setIndicatorCenter();

			cycleViewPager.setData(views, infos, mAdCycleViewListener);
		}
	}

	// 轮播图
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {

			if (cycleViewPager.isCycle()) {
				// In cycle mode the page index includes the leading copy, so it is shifted back by
				// one.
				position = position - 1;
			}
		}

	};

	/**
	 * 加载标签列表
	 * 
	 * @param tags
	 */
	private void initTagsStub(List<SaleTag> tags) {
		if (tagsView == null) {
			tagsView = product_tagstub.inflate();
			product_taglist = (MyListView) findViewById(R.id.product_taglist);
			tagsAdapter = new DetialTagsAdapter(this);
			product_taglist.setAdapter(tagsAdapter);
		}
		// The tag stub is inflated once. Later calls only replace the adapter data.
		tagsAdapter.setData(tags, goodsGetResponse.getGoodsId());
	}

	private void loadTagsList(List<SaleTag> tags) {
		if (tags.size() > 0) {
			initTagsStub(tags);
		} else {
			if (product_tagstub.isActivated()) {
				product_tagstub.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 专题团
	 * 
	 * @param t
	 */
	private void thematic(GoodsGetResponse t) {
		// Group types "0" and "1" each get their own icon and text. Any other value hides the row.
		if (t.getGroupType().equals("0")) {
			product_zttlay.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_goodsdetail_groupshopping);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			Drawable drawable2 = getResources().getDrawable(
					R.drawable.icon_arrow_right);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());

			product_zttlay.setCompoundDrawables(drawable, null, drawable2, null);
			product_zttlay.setText("该商品正在参加一起买活动");
		} else if (t.getGroupType().equals("1")) {
			product_zttlay.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_goodsdetail_album);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			Drawable drawable2 = getResources().getDrawable(
					R.drawable.icon_arrow_right);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());

			product_zttlay.setCompoundDrawables(drawable, null, drawable2, null);
			product_zttlay.setText("该商品正在参加专题团活动");
		} else {
			product_zttlay.setVisibility(View.GONE);
		}
	}

	private void setCartNum(ShoppingGetCartNumResponse t) {
		if (t.getCartNum() > 0) {
			detial_num.setVisibility(View.VISIBLE);
			// The concatenation turns the mixed String/int ternary into text. 12 shows "9+" and 3
			// shows "3".
			detial_num.setText("" + (t.getCartNum() > 9 ? "9+" : t.getCartNum()));
		} else {
			detial_num.setVisibility(View.GONE);
		}
	}

	private void initPopWindow() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.productdetial_more, null);
		v.findViewById(R.id.shareTxt).setOnClickListener(this);
		v.findViewById(R.id.firstpageTxt).setOnClickListener(this);

		int screenWidth = getScreenWidth(this);
		popupWindow = new PopupWindow(v, screenWidth * 2 / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets outside touches and back dismiss the popup. Its width
		// is two fifths of the screen, 432px on a 1080px screen.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}


	/**
	 * 初始化商品详情
	 * 
	 * @param url
	 */
	private void setWebView(String url) {
		webview.loadData(CommonUtils.loadWebView(url), "text/html", "utf-8");
		WebSettings webSettings = webview.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 网页容器适应
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条
		webview.setVerticalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false); // 水平不显示滚动条
		webview.setHorizontalScrollbarOverlay(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 当点击链接时,希望覆盖而不是打开新窗口
				// Links open inside this WebView instead of handing off to another app.
				view.loadUrl(url); // 加载新的url
				return true; // 返回true,代表事件已处理,事件流到此终止
			}
		});
		webview.removeJavascriptInterface("searchBoxJavaBredge_");// 屏蔽conterpart漏洞
	}

	/**
	 * 加载失败
	 * 
	 * @param errorCode
	 */
	private void showFailView(int errorCode) {
		if (errorCode == 0) {// 后台返回失败
			slideDetialsLay.setVisibility(View.GONE);
			if (emptyView==null) {
				emptyView = product_empty_stub.inflate();
			}
			product_bottomlay.setVisibility(View.GONE);
		} else {
			product_bottomlay.setVisibility(View.GONE);
			slideDetialsLay.setVisibility(View.GONE);
			Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 收藏提示
	 * 
	 * @param t
	 */
	private void setSaveTag(GoodsGetResponse t) {
		// Any nonzero isFaved counts as saved.
		if (t.getIsFaved() == 0) {
			product_save.setImageResource(R.drawable.icon_collection);
			savedTag = 0;
		} else {
			product_save.setImageResource(R.drawable.liked);
			savedTag = 1;
		}
	}

	/**
	 * 售罄提示
	 * 
	 * @param t
	 */
	private void ifSaleout(GoodsGetResponse t) {
		// Only the exact string "0" counts as sold out.
		if (t.getQuantity().equals("0")) {
			product_addtoshoppingcart.setVisibility(View.GONE);
			product_buynow.setVisibility(View.GONE);
			product_saleout.setVisibility(View.VISIBLE);
		} else {
			product_addtoshoppingcart.setVisibility(View.VISIBLE);
			product_buynow.setVisibility(View.VISIBLE);
			product_saleout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化规格
	 */
	private void initGuige() {
		// The spec values are filled only on the first inflate. Later calls just show the view
		// again.
		if (guigeView == null) {
			guigeView = guige_stub.inflate();
			product_brand = (TextView) findViewById(R.id.product_brand);
			product_sort = (TextView) findViewById(R.id.product_sort);
			product_number = (TextView) findViewById(R.id.product_number);
			product_brand
					.setText(goodsGetResponse.getBrandName() == null ? ""
							: goodsGetResponse.getBrandName());
			product_sort
					.setText(goodsGetResponse.getCatName() == null ? ""
							: goodsGetResponse.getCatName());
			product_number.setText(goodsGetResponse.getBn() == null ? ""
					: goodsGetResponse.getBn());
		}
		guige_stub.setVisibility(View.VISIBLE);
		webview.setVisibility(View.GONE);
	}

	private TextView product_gauge;

	@Override
	protected void onResume() {
		super.onResume();
		// 埋点 进入商品详情页面；
		MGANAFac.getInstance().getPage().productDetail(positionId, productId);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_zttlay:// 专题团
			joinGroup();
			break;
		case R.id.product_gauge:// 尺寸
			showGaugeWindow();
			break;
		case R.id.webview_tuwen:// 图文详情
			changTuwen();
			break;
		case R.id.webview_guige:// 规格
			changeGuige();
			initGuige();
			break;
		case R.id.detial_backtop:// 返回顶部
			slideDetialsLay.smoothTop(detial_mainscroll);
			break;
		// The share and popup button ids come from views inflated in showSharePlane and
		// initPopWindow, which register this activity as their listener.
		case R.id.share_cancle:// 分享取消
			dialog.dismiss();
			break;
		case R.id.weichat_butt:// 微信分享
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.moment_butt:// 朋友圈
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.product_share:// 分享
			toShare();
			break;
		case R.id.product_save:// 收藏
			saveProduct();
			break;
		case R.id.product_addtoshoppingcart:// 添加到购物车
			isNomalAddCart = true;
			addToShopcart();
			break;
		case R.id.product_buynow:// 直接购买
			isNomalAddCart = false;
			addToShopcart();
			break;
		case R.id.detial_back:// 标题栏回退
			finish();
			break;
		case R.id.detial_cartlay:// 购物车
			OkHttpUtils
			.get()
			.url("http://tracking.example/_")
			.addParams("id","0316")
			.addParams("goodsId",goodsId)
			.build()
			.execute(null);
			gotoShopcartActivity();
			break;
		case R.id.detial_more:// 右上角更多
			showRightPopupWindow(v);
			break;
		case R.id.shareTxt:// 联系客服
			contactMeigooo();
			break;
		case R.id.firstpageTxt:// 返回首页
			turnBackFirstPage();
			break;
		default:
			break;
		}
	}

	private void gotoShopcartActivity() {
		// An empty memberId means no logged-in member. After login the callback opens the same
		// cart page with positionId.
		if (!SharedPreferenceUtils.getValueByKey(mContext, "memberId")
				.equals("") && !SharedPreferenceUtils.getValueByKey(mContext, "memberId").isEmpty() ) {
			Intent intent = new Intent(this,ShoppingCartActivity2.class);
			intent.putExtra("positionId", positionId);
			startActivity(intent);
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

						@Override
						public void onLoginSuccess() {
							Intent intent = new Intent(ProductDetialActivity.this,ShoppingCartActivity2.class);
							intent.putExtra("positionId", positionId);
							startActivity(intent);
						}
					});
		}
	}

	private void joinGroup() {
		RbLog.e("hp", "joinGroup " + goodsGetResponse.getGroupUrl());
		// 埋点开始 参与详情点击
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "0310");
		params.put("goodsid", goodsId);
		params.put("jumptype",goodsGetResponse.getGroupType());
		MGAnalysisManager.getInstance().trackBuryPoint(params, true);
		// 埋点结束
		Intent intent = new Intent(this, DetialWebviewActivity.class);
		intent.putExtra("target", goodsGetResponse.getGroupUrl());
		startActivity(intent);
	}

	/**
	 * 购物车
	 */
	private void turnBackShopCart() {
		if (!SharedPreferenceUtils.getValueByKey(mContext, "memberId")
				.equals("") && !SharedPreferenceUtils.getValueByKey(mContext, "memberId").isEmpty()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("TURNBACKFIRST", "5");
			startActivity(intent);
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

						@Override
						public void onLoginSuccess() {
							Intent intent = new Intent(ProductDetialActivity.this,
									MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "5");
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	private void saveProduct() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().favor(goodsId);
		// Not logged in: the favourite toggle runs only after login succeeds.
		if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							saveGoods();
						}
					});
		} else {
			saveGoods();
		}
	}

	private void saveGoods() {
		GoodsFavoriteRequest r = new GoodsFavoriteRequest();
		r.setGoodsId(goodsId);
		// savedTag is flipped before the request is sent, so the ok callback reads the new state
		// to pick the icon and message. 0 means not saved and 1 means saved.
		if (savedTag == 0) {
			r.setStatus("1");
			savedTag = 1;
		} else {
			r.setStatus("0");
			savedTag = 0;
		}
		RemoteServiceFactory
				.getInstance()
				.getGoodsService(mContext)
				.favorite(r,
						new RemoteServiceListener<GoodsFavoriteResponse>() {
							@Override
							public void ok(GoodsFavoriteResponse t) {
								if (savedTag == 0) {
									product_save
											.setImageResource(R.drawable.icon_collection);
									Toast.makeText(mContext, "取消收藏成功",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, "收藏成功",
											Toast.LENGTH_SHORT).show();
									product_save
											.setImageResource(R.drawable.liked);
								}
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								Toast.makeText(mContext,
										"请求失败：" + errorMessage,
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	private void toShare() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().share(goodsId);

		showSharePlane();
	}

	/**
	 * 微信分享
	 * 
	 * @param shareParams
	 * @param platform
	 */
	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		// 监听回调
		plat.setPlatformActionListener(null);
		// 执行图文分享
		plat.share(shareParams);
	}

	/**
	 * 分享窗口
	 */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		// The dialog is shown before its window is sized and given content. The content view is
		// re-inflated on every call, and click listeners are attached to the new views each time.
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
		LinearLayout share2_lay1=(LinearLayout)v.findViewById(R.id.share2_lay1);
		TextView share_cancle=(TextView)v.findViewById(R.id.share_cancle);
		share_cancle.getBackground().setAlpha(230);
		share2_lay1.getBackground().setAlpha(230);
		
		RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.sharedialog_rellay);
		relay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				// Returning false lets the touch continue after the dialog is dismissed.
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

	/**
	 * 切换到图文详情模式
	 */
	private void changTuwen() {
		webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg1);
		webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg3);
		webview_tuwen.setTextColor(getResources().getColor(R.color.white));
		webview_guige.setTextColor(getResources().getColor(R.color.pink_font));

		webview.setVisibility(View.VISIBLE);
		guige_stub.setVisibility(View.GONE);
	}

	/**
	 * 切换到规格选择
	 */
	private void changeGuige() {
		webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg2);
		webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg4);
		webview_tuwen.setTextColor(getResources().getColor(R.color.pink_font));
		webview_guige.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 右上角弹出窗口
	 * 
	 * @param v
	 */
	private void showRightPopupWindow(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 联系客服
	 */
	private void contactMeigooo() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().call(goodsId);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		final Spanned str = Html
				.fromHtml("您确定要拨打客服电话:<font color=\"#3A5FCD\">000-00000000</font>");
		BaseDialog.showShoppingCartDialog(this, "提示", str,
				new BaseDialog.IOnClickListener() {

					@Override
					public void OK() {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
						// If CALL_PHONE has not been granted, confirming the dialog does nothing.
						if (ActivityCompat.checkSelfPermission(ProductDetialActivity.this,
								android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							startActivity(intent);
						}
					}
				});

	}

	/**
	 * 返回首页
	 */
	private void turnBackFirstPage() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().firstpage(goodsId);
		
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("TURNBACKFIRST", "4");
		startActivity(intent);
		popupWindow.dismiss();
	}

	/**
	 * 显示 规格大小 窗口
	 */
	private void showGaugeWindow() {
		popwindow = new ProductSpecificationPopwindow(mContext,
				FileSerializeHelper.objToFile(goodsGetResponse), "");
		if (!popwindow.isShowing()) {
			popwindow.show();
			popwindow
					.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
						@Override
						public void OnTagClicked(GoodsGetPriceResponse t,
								String productId, String tagtxt) {
							priceChanged(t, tagtxt);
						}

						@Override
						public void OnSubmit() {
							// Submitting from the size window always counts as a normal add, so
							// the page stays and the badge refreshes instead of opening the cart.
							isNomalAddCart = true;
							addCart();
						}

						@Override
						public void OnCountChanged(int n) {
							pluslayCount = n;
						}
					});
		}
	}

	@Override
	public void onScroll(int scrollY) {
		if (scrollY > 0) {
			// The header is moved between the inline and floating containers. The parent checks
			// keep it from being added while it still has a parent, because addView throws
			// IllegalStateException on a view that already has one.
			if (webview_headerlay.getParent() == scroller_innerlay) {
				scroller_innerlay.removeView(webview_headerlay);
				webview_floatheaderlay.addView(webview_headerlay);
			}
		} else {
			if (webview_headerlay.getParent() == webview_floatheaderlay) {
				webview_floatheaderlay.removeView(webview_headerlay);
				scroller_innerlay.addView(webview_headerlay);
			}
		}
	}

	@Override
	public void onScrollChanged(DetialScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if (y < 0) {
			y = 0;
		}
		if (y < CHANGE_ICON_Y) {
			detial_back.setImageResource(R.drawable.goodsdetail_icon_back);
			// Below CHANGE_ICON_Y the icons fade with integer math over CHANGE_ICON_Y2, not
			// CHANGE_ICON_Y. With CHANGE_ICON_Y 217 and CHANGE_ICON_Y2 522, alpha is 255 at y 0
			// and 255*(522-217)/522 = 148 at y 217.
			detial_back.setImageAlpha((ALPHA_END - ALPHA_START)
					* (CHANGE_ICON_Y2 - y) / CHANGE_ICON_Y2);
			detial_carticon
					.setImageResource(R.drawable.goodsdetail_icon_shoppingcart);
			detial_carticon.setImageAlpha((ALPHA_END - ALPHA_START)
					* (CHANGE_ICON_Y2 - y) / CHANGE_ICON_Y2);
			detial_more.setImageResource(R.drawable.goodsdetail_icon_more);
			detial_more.setImageAlpha((ALPHA_END - ALPHA_START)
					* (CHANGE_ICON_Y2 - y) / CHANGE_ICON_Y2);
		} else if (y >= CHANGE_ICON_Y && y < CHANGE_ICON_Y2) {
			detial_back
					.setImageResource(R.drawable.goodsdetail_icon_back_alpha);
			// From CHANGE_ICON_Y to CHANGE_ICON_Y2 the alpha variants fall linearly from 255 to 0.
			// With 217 and 522, y 370 gives 255*(1-153/305) = 127.
			detial_back
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * (1f - (float) (y - CHANGE_ICON_Y)
							/ (CHANGE_ICON_Y2 - CHANGE_ICON_Y))));
			detial_carticon
					.setImageResource(R.drawable.goodsdetail_icon_shoppingcart_alpha);
			detial_carticon
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * (1f - (float) (y - CHANGE_ICON_Y)
							/ (CHANGE_ICON_Y2 - CHANGE_ICON_Y))));
			detial_more.setImageResource(R.drawable.goodsdetail_icon_more_alpha);
			detial_more
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * (1f - (float) (y - CHANGE_ICON_Y)
							/ (CHANGE_ICON_Y2 - CHANGE_ICON_Y))));
		} else if(y >= CHANGE_ICON_Y2 && y < CHANGE_ICON_Y3){
			detial_back
					.setImageResource(R.drawable.goodsdetail_icon_back_alpha_blank);
			// From CHANGE_ICON_Y2 to CHANGE_ICON_Y3 the blank variants rise from 0 to 255. With
			// 522 and 696, y 609 gives 255*87/174 = 127.
			detial_back
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * ((float)(y - CHANGE_ICON_Y2) / (CHANGE_ICON_Y3 - CHANGE_ICON_Y2))));
			detial_carticon
					.setImageResource(R.drawable.goodsdetail_icon_shoppingcart_blank);
			detial_carticon
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * ((float)(y - CHANGE_ICON_Y2) / (CHANGE_ICON_Y3 - CHANGE_ICON_Y2))));
			detial_more.setImageResource(R.drawable.goodsdetail_icon_more_alpha_blank);
			detial_more
					.setImageAlpha((int) ((ALPHA_END - ALPHA_START) * ((float)(y - CHANGE_ICON_Y2) / (CHANGE_ICON_Y3 - CHANGE_ICON_Y2))));
		}else if(y >CHANGE_ICON_Y3){
			
			// Past CHANGE_ICON_Y3 only the alpha is set, so whichever drawable the previous branch
			// chose stays in place.
			detial_back.setImageAlpha(ALPHA_END - ALPHA_START);
			detial_carticon.setImageAlpha(ALPHA_END - ALPHA_START);
			detial_more.setImageAlpha(ALPHA_END - ALPHA_START);
		}
		// The divider shows once y passes screen width minus 50dp minus status bar height. This is
		// the same scrollHeight that initSomeData derives, 870 in its example.
		if (y > screenWidth - (int) dip2px(mContext, 50)-titleHeight) {
			 title_line.setVisibility(View.VISIBLE);
		} else {
			 title_line.setVisibility(View.GONE);
		}
				
		// The title background reaches full opacity after scrolling the screen width minus 50dp.
		// On a 1080px screen at density 3 that is 930px, so y 465 gives 127. The int result is
		// clamped to 0..255 before setAlpha.
		f = (ALPHA_END - ALPHA_START) * y / (screenWidth - (int) dip2px(mContext, 50)) + ALPHA_START;
		if (f < 0) {
			f = 0;
		} else if (f > ALPHA_END) {
			f = ALPHA_END;
		}
		cDrawable.setAlpha((int) f);
		titleLay.setBackground(cDrawable);

	}

	@Override
	public void onStatucChanged(SlideDetailsLayout.Status status) {
		if (status == SlideDetailsLayout.Status.OPEN) {
			detial_backtop.setVisibility(View.VISIBLE);
			// The WebView content is loaded only on the first OPEN. Later opens reuse it.
			if (!hasWebViewLoaded) {
				setWebView(url);
				hasWebViewLoaded = true;
			}
		} else {
			detial_backtop.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取详情名字
	 * 
	 * @param isLimit
	 * @param s
	 * @return
	 */
	private CharSequence getDetialName(String isLimit, String s) {
		if (isLimit.equals("1")) {
			return getFontTagText(s, R.drawable.icon_goodsdetail_timessales);
		}else{
			return s;
		}
		
	}
	/**
	 * 获取详情介绍
	 * @param str
	 * @return
	 */
	private String getDetialStr(String str) {
		// Null or empty detail hides the description view and returns "".
		if (str==null||str.equals("")) {
			product_describle.setVisibility(View.GONE);
			str="";
			return str;
		}else{
			product_describle.setVisibility(View.VISIBLE);
			return str;
		}
		
		
	}

	/**
	 * 格式化字符串尺寸
	 * 
	 * @param price1
	 * @return
	 */
	private Spannable getFormatePriceFont(String price1, int fontSize1,
			int fontSize2, boolean isMktPrice) {
		Spannable spannable;
		if (!TextUtils.isEmpty(price1)) {
			String price = "￥" + CommonUtils.formatPrice3(price1);
			spannable = new SpannableString(price);
			// The "￥" sign is drawn at fontSize1 dp and the digits at fontSize2 dp. Market prices
			// are also struck through. A null or empty price gives empty text.
			spannable.setSpan(
					new AbsoluteSizeSpan(CommonUtils.dip2px(this, fontSize1)), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(
					new AbsoluteSizeSpan(CommonUtils.dip2px(this, fontSize2)), 1,
					price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (isMktPrice){
				spannable.setSpan(new StrikethroughSpan(),0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
		} else {
			spannable = new SpannableString( "");
		}
		return spannable;
	}

	private SpannableStringBuilder getFontTagText(String str,int resID) {
		String text = "★ "+str;
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		String rexgString = "★";
		Pattern p = Pattern.compile(rexgString);
		// 创建 Matcher 对象
		Matcher m = p.matcher(text);
		// Every "★" in the text is replaced by the image, including any inside the product name.
		while (m.find()) {
			style.setSpan(new ImageSpan(this, resID), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}


	/**
	 * 加入购物车
	 */
	private void addToShopcart() {
		if (isNomalAddCart) {
			// 埋点
			MGANAFac.getInstance().getActProductDetail().addCar(goodsId);
		} else {
			// 埋点
			MGANAFac.getInstance().getActProductDetail().buyNow(goodsId);
		}
		// The tracking event above is sent whether or not the member is logged in.
		if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							checkSelectable();
						}
					});
		} else {
			checkSelectable();
		}
	}

	private void checkSelectable() {
		boolean selecteable = false;
		for (GoodsGetSpecs ggs : goodsGetResponse.getSpecs()) {
			if (ggs.getSpecValues().size() > 1) {
				selecteable = true;
				break;
			}
		}
		// The spec popup appears only if at least one spec offers more than one value. Otherwise,
		// including when there are no specs at all, the product is added directly with the current
		// pluslayCount, which starts at 1.
		if (selecteable) {
			popwindow = new ProductSpecificationPopwindow(mContext,
					FileSerializeHelper.objToFile(goodsGetResponse), "");
			if (!popwindow.isShowing()) {
				popwindow.show();
				popwindow
						.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
							@Override
							public void OnTagClicked(GoodsGetPriceResponse t,
									String productId, String tagtxt) {
								priceChanged(t, tagtxt);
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
		} else {
			addCart();
		}
	}

	/**
	 * 加入购物车
	 */
	private void addCart() {

		CartAddRequest requestAdd1 = new CartAddRequest();
		requestAdd1.setProductId(productId);
		requestAdd1.setQuantity("" + pluslayCount);
		// A quantity of 0 from the popup counter is rejected before any request is sent.
		if (pluslayCount == 0) {
			Toast.makeText(mContext, "购买商品数量不能为0", Toast.LENGTH_SHORT).show();
		} else {
			RemoteServiceFactory.getInstance().getCartService(this)
			.add(requestAdd1, "", new RemoteServiceListener<CartAddResponse>() {
						@Override
						public void ok(CartAddResponse t) {
							// A normal add shows a toast, resets the flag and refreshes the badge.
							// Buy now goes straight to the cart page.
							if (isNomalAddCart) {
								Toast.makeText(mContext, "添加购物车成功",
										Toast.LENGTH_SHORT).show();
								isNomalAddCart = false;
								getCartNum();
							} else {

								Intent intent = new Intent(mContext,ShoppingCartActivity2.class);
								intent.putExtra("positionId", positionId);
								startActivity(intent);
							}
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							Toast.makeText(mContext,
									"添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT)
									.show();
						}
					});
		}
	}

	private void priceChanged(GoodsGetPriceResponse t, String tagtxt) {
		// The selected variant's productId replaces the page's id. Later cart adds and timer
		// refetches use it.
		this.productId = t.getProductId();
		product_price.setText(getFormatePriceFont(t.getPrice(), 11, 20, false));
		product_mktprice.setText(getFormatePriceFont(t.getMktprice(), 9, 13, true));
		// Unlike toUI, this guard also accepts null prices, because TextUtils.isEmpty covers null.
		if (!TextUtils.isEmpty(t.getMktprice()) && !TextUtils.isEmpty(t.getPrice())) {
			product_totalsaved.setText("为你节省￥"+CommonUtils.formatPrice3(Double.parseDouble(t.getMktprice())-Double.parseDouble(t.getPrice())));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ProductDetialActivity.class);
		// The position indexes the same list that toRecommUi gave the adapter. Another instance of
		// this activity opens for the chosen product.
		intent.putExtra("productId", categoryGetListByPriceResponse.getList()
				.get(position).getProductId());
		startActivity(intent);
	}

}

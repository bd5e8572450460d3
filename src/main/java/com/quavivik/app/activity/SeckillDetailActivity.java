/*
 * Shows one product's detail page: it reads productId and relativeId from the launching Intent,
 * requests the product from the goods service and fills the screen from the reply. refreshUI fans
 * the response out to the price text, spec grids, picture pager, recommendation block, HTML intro
 * and favorite icon. The ViewSwitcher holds two inflated pages (HTML intro and attributes); clicks
 * on the two tab labels switch them and slide an underline whose width initTabLine sets. savedTag
 * and goodsId, both written by refreshUI, feed the favorite and add-to-cart requests. Any failed
 * detail load swaps in the empty view.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.quavivik.app.R;
import com.quavivik.app.adapter.GoodsDetialPagerAdapter;
import com.quavivik.app.adapter.TagAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.goods.model.GoodsGetSpecsSpecValues;
import com.quavivik.services.shopping.model.ShoppingAddRequest;
import com.quavivik.services.shopping.model.ShoppingAddResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class SeckillDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView area_grid; // 所在地
	private GridView tag_grid;
	private TagAdapter areaAdapter; // 所在地
	private TagAdapter tagAdapter;
	private TextView tag_title;
	private TextView productDetailTxt; // 商品详细
	private TextView productInfoTxt; // 商品属性
	private TextView cutDownPriceTxt; // 省的钱
	private TextView address_title;
	private View detial_line3, detial_line4;
	private LinearLayout detial_nogoodsview;
	private TextView groupjoinTxt; // 重量
	private ViewSwitcher switcher;
	private View detialswapline;

	private ImageView countryImg, backTopBtn, collectionBtn;
	private TextView countryName, discountTxt, detailNameTxt, detailPrice,
			detailOldPrice;

	private WebView web;
	/* 商品属性 */
	private TextView goodsinfo_pai, goodsinfo_num, goodsinfo_sort,
			goodsremain_txt, goodsdetial_name, goodsdetial_content,
			goodsdetial_bottomlay_name, goodsdetial_bottomlay_content,
			goods_webview, goods_info;
	private LinearLayout bottomLayout;

	private ImageView goodsdetial_iv;

	private MyScrollView detial_scrollview;

	private ViewPager viewPager;
	private GoodsDetialPagerAdapter adapter;
	/**
	 * lineTag records which tab the underline sits under, 0 for the HTML intro and 1 for the
	 * attribute page. savedTag holds the favorite state as 0 or 1; refreshUI sets it and saveGoods
	 * flips it.
	 */
	private int lineTag = 0, savedTag = 0;

	private int height;// 出现回到顶部按钮的滚动高度，屏幕高度的一半

	private String productId; // 商品的id
	private String goodsId;
	private String relativeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckill_detail);
		// Both extras are read before initViews because initViews ends by sending the request that
		// carries them; a missing extra leaves the field null.
		productId = getIntent().getStringExtra("productId");
		relativeId = getIntent().getStringExtra("relativeId");
		initViews();
		initTabLine();

	}

	

	/**
	 * Binds every view, sizes the pager, builds the two switcher pages and wires listeners.
	 * getDetialData runs last because refreshUI writes into all of these views.
	 */
	private void initViews() {

		/* 标题，toptitle */
		setTitleTxt(R.string.product_detail); // 设置头部title
		setRightImageResouse(R.drawable.share_index);
		showShopCart();
		shopcart.setOnClickListener(this);
		titleFilter.setOnClickListener(this);
		countryImg = (ImageView) findViewById(R.id.countryImg);
		countryName = (TextView) findViewById(R.id.countryName);
		discountTxt = (TextView) findViewById(R.id.discountTxt);
		backTopBtn = (ImageView) findViewById(R.id.backTopBtn);
		backTopBtn.setOnClickListener(this);
		backTopBtn.setVisibility(View.GONE);
		detailNameTxt = (TextView) findViewById(R.id.detailNameTxt);
		detailPrice = (TextView) findViewById(R.id.detailPrice);
		groupjoinTxt = (TextView) findViewById(R.id.groupjoinTxt);
		detailOldPrice = (TextView) findViewById(R.id.detailOldPrice);
		cutDownPriceTxt = (TextView) findViewById(R.id.cutDownPriceTxt);
		address_title = (TextView) findViewById(R.id.address_title);
		tag_title = (TextView) findViewById(R.id.tag_title);
		detial_line3 = findViewById(R.id.detial_line3);
		detial_line4 = findViewById(R.id.detial_line4);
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
		Button addShoppingCartBtn = (Button) findViewById(R.id.addShoppingCartBtn);
		Button buyBtn = (Button) findViewById(R.id.buyBtn);
		addShoppingCartBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);

		switcher = (ViewSwitcher) findViewById(R.id.detial_viewswitcher);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 先获取屏幕的高宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// With a 1920 px tall screen this gives 960, so the back-to-top button appears once the
		// page scrolls past 960 px.
		height = dm.heightPixels / 2;
		// 设置图片的图片的宽高
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		// Keeps the picture pager at a 2:1 ratio, for example 1080 px wide by 540 px tall.
		lp.height = width / 2;
		lp.width = width;
		// Both pages are inflated without a parent because the switcher adds them. Child 0 is the
		// web page and child 1 the attribute page, matching the indices used in onClick.
		View webview = LayoutInflater.from(mContext).inflate(
				R.layout.detial_webview, null);
		web = (WebView) webview.findViewById(R.id.webview);

		View goodinfoView = LayoutInflater.from(mContext).inflate(
				R.layout.goodsinfos, null);
		goodsinfo_pai = (TextView) goodinfoView.findViewById(R.id.goodsinfo_pai);
		goodsinfo_num = (TextView) goodinfoView.findViewById(R.id.goodsinfo_num);
		goodsinfo_sort = (TextView) goodinfoView
				.findViewById(R.id.goodsinfo_sort);
		switcher.addView(webview);
		switcher.addView(goodinfoView);
		// Starts on the HTML intro, which agrees with lineTag starting at 0.
		switcher.setDisplayedChild(0);

		// tab的线
		detialswapline = findViewById(R.id.detialswapline);
		// The underline must be found on the line above before its width can be set here.
		initTabLine();
		goods_webview = (TextView) findViewById(R.id.goods_webview);
		goods_info = (TextView) findViewById(R.id.goods_info);

		// gridview
		area_grid = (GridView) findViewById(R.id.address_list);
		tag_grid = (GridView) findViewById(R.id.tag_list);
		areaAdapter = new TagAdapter(mContext);
		tagAdapter = new TagAdapter(mContext);
		tag_grid.setAdapter(tagAdapter);
		area_grid.setAdapter(areaAdapter);
		area_grid.setOnItemClickListener(this);
		tag_grid.setOnItemClickListener(this);

		goods_webview.setOnClickListener(this);
		goods_info.setOnClickListener(this);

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
		getDetialData();
	}

	/**
	 * Shows the loading dialog, then sends one goods request. On success the dialog is closed and
	 * refreshUI fills the page; on failure the empty view replaces the content.
	 */
	private void getDetialData() {
		showLoadingDialog();
		GoodsGetRequest r = new GoodsGetRequest();
		r.setProductId(productId);
		r.setType("1");
		r.setRelativeId(relativeId);
		r.setDeviceId(CommonUtils.getDeviceId(getApplicationContext()));
		RemoteServiceFactory.getInstance().getGoodsService(mContext)
				.get(r, new RemoteServiceListener<GoodsGetResponse>() {

					@Override
					public void ok(GoodsGetResponse t) {
						dismissLoadingDialog();
						refreshUI(t);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// Error code 0 swaps in the empty view. Any other code also shows the
						// error message before swapping in the empty view.
						if (errorCode == 0) {
							showEmptyView();
						} else {
							Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT)
									.show();
							showEmptyView();
						}
						dismissLoadingDialog();
					}

				});
	}

	private List<View> views = new ArrayList<View>();

	/**
	 * Copies the response into the views. Spec handling covers lists of zero, one or two specs:
	 * the first spec feeds the area grid and its title, the second feeds the tag grid. With zero
	 * specs, both grids, their titles and their divider lines are hidden.
	 */
	private void refreshUI(GoodsGetResponse t) {
		goodsId = t.getGoodsId();
		detailNameTxt.setText(t.getName());
		detailPrice.setText("￥" + CommonUtils.formatPrice(t.getPrice()));//现价格
		if (t.getWeight().equals("")) {
			groupjoinTxt.setText("");
		} else {
			groupjoinTxt.setText(CommonUtils.getFormateNum(t.getWeight()) + "g");
		}
		String oldPriceString = CommonUtils.formatPrice(t.getMktprice());//原价格
		// The strikethrough spans the whole string, from index 0 to its length, so the currency
		// sign is struck through too.
		SpannableString sp = new SpannableString("￥" + oldPriceString);
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		detailOldPrice.setText(sp);
		// Both prices must parse as doubles or parseDouble throws. For example, a market price of
		// "120" and a price of "99.5" pass 20.5 to formatPrice.
		cutDownPriceTxt.setText("为你节省"
				+ CommonUtils.formatPrice(Double.parseDouble(t.getMktprice())
						- Double.parseDouble(t.getPrice())) + "元");
		List<GoodsGetSpecs> specs = t.getSpecs();
		if (specs.size() == 0) {
			tag_grid.setVisibility(View.GONE);
			tag_title.setVisibility(View.GONE);
			detial_line4.setVisibility(View.GONE);
			area_grid.setVisibility(View.GONE);
			address_title.setVisibility(View.GONE);
			detial_line3.setVisibility(View.GONE);
		} else if (specs.size() == 1) {
			List<GoodsGetSpecsSpecValues> specValues1 = specs.get(0)
					.getSpecValues();
			address_title.setText(specs.get(0).getSpecName());
			for (GoodsGetSpecsSpecValues g : specValues1) {
				tags1.add(g.getSpecValue());
			}
			areaAdapter.addData(tags1);
			tag_grid.setVisibility(View.GONE);
			tag_title.setVisibility(View.GONE);
			detial_line4.setVisibility(View.GONE);
		} else if (specs.size() == 2) {
			List<GoodsGetSpecsSpecValues> specValues1 = specs.get(0)
					.getSpecValues();
			address_title.setText(specs.get(0).getSpecName());
			for (GoodsGetSpecsSpecValues g : specValues1) {
				tags1.add(g.getSpecValue());
			}
			areaAdapter.addData(tags1);
			List<GoodsGetSpecsSpecValues> specValues2 = specs.get(1)
					.getSpecValues();
			tag_title.setText(specs.get(1).getSpecName());
			for (GoodsGetSpecsSpecValues g : specValues2) {
				tags2.add(g.getSpecValue());
			}
			tagAdapter.addData(tags2);
		}
		goodsremain_txt.setText("库存" + t.getQuantity() + "件" + "(限购"
				+ t.getLimit() + "件)");
		goodsdetial_name.setText(t.getBrandName());
		goodsdetial_content.setText(t.getName());
		RbImageLoader.displayImage(t.getRecommend().getRecommendImg(),
				goodsdetial_iv, RbImageLoader.getImageOptions());
		goodsdetial_bottomlay_name.setText(t.getRecommend().getRecommendName());
		goodsdetial_bottomlay_content.setText(t.getRecommend()
				.getRecommendDescription());
		// setWebView treats its argument as HTML markup to render, not as an address to fetch.
		setWebView(CommonUtils.loadWebView(t.getIntro()));
		goodsinfo_pai.setText(t.getBrandName());
		goodsinfo_sort.setText(t.getCatName());
		goodsinfo_num.setText(t.getBn());
		setSlidImageView(t.getPics());
		RbImageLoader.displayImage(t.getCountryImg(), countryImg);
		countryName.setText(t.getCountryName());
		discountTxt.setText(t.getDiscount() + "折");
		// An isFaved of 0 means not favorited; any other value counts as favorited. savedTag is
		// kept as 0 or 1 so saveGoods can decide which status to send.
		if (t.getIsFaved() == 0) {
			collectionBtn.setImageResource(R.drawable.notselectcollection);
			savedTag = 0;
		} else {
			collectionBtn.setImageResource(R.drawable.selectcollection);
			savedTag = 1;
		}
	}

	/**
	 * Used for every failed detail load, whatever the error code. It hides the bottom action bar
	 * and the scrolling content and shows the no-goods layout.
	 */
	private void showEmptyView() {
		bottomLayout.setVisibility(View.GONE);
		detial_scrollview.setVisibility(View.GONE);
		detial_nogoodsview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.collectionLayout:// 点击收藏货品的接口
			saveGoods(savedTag);
			break;
		case R.id.backTopBtn:// 回到顶部
			// Jumps straight to the top and hides the button at once instead of waiting for the
			// scroll listener.
			detial_scrollview.scrollTo(0, 0);
			backTopBtn.setVisibility(View.INVISIBLE);
			break;
		case R.id.shopcart:// 进入到购物车界面
			startActivity(new Intent(SeckillDetailActivity.this,
					ShoppingCartActivity.class));
			break;
		case R.id.chatLayout:// 拨打客服电话
			showTipsDialog();
			break;
		case R.id.addShoppingCartBtn:// 添加到购物车
			add2ShopCart();
			break;
		// The lineTag guard lets only a real tab change move the underline, so repeated taps on
		// the active tab leave it in place. On a 1080 px screen, going back to this tab slides the
		// line by -540 over 200 ms.
		case R.id.goods_webview:
			goods_webview.setTextColor(getResources().getColor(R.color.black_font));
			goods_info.setTextColor(getResources().getColor(R.color.gry_font));
			if (lineTag == 1) {
				detialswapline.animate().translationXBy(-getScreenWidth(mContext) / 2)
						.setDuration(200).start();
				lineTag = 0;
			}

			switcher.setDisplayedChild(0);
			break;
		case R.id.goods_info:
			goods_webview.setTextColor(getResources().getColor(R.color.gry_font));
			goods_info.setTextColor(getResources().getColor(R.color.black_font));
			// Mirrors the case above: the underline moves right by half the screen width only when
			// it is under the intro tab.
			if (lineTag == 0) {
				detialswapline.animate().translationXBy(getScreenWidth(mContext) / 2)
						.setDuration(200).start();
				lineTag = 1;
			}
			switcher.setDisplayedChild(1);
			break;
		default:
			break;
		}

	}

	/**
	 * No call is placed unless the user presses OK in the confirmation dialog.
	 */
	private void showTipsDialog() {
		BaseDialog.showNomalDialog(this, "温馨提示",
				"您确定要拨打客服电话400-000-0000", new BaseDialog.IOnClickListener() {

					@Override
					public void OK() {
						// ACTION_DIAL opens the dialer with the number filled in and needs no
						// permission at run time.
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:400-000-0000"));
						startActivity(intent);
					}
				});
	}

	// 商品的收藏
	/**
	 * @param savedTag
	 *            当前收藏状态--- 0 未收藏（将收藏）， 1 已收藏（将取消收藏）
	 */
	private void saveGoods(int savedTag) {
		GoodsFavoriteRequest r = new GoodsFavoriteRequest();
		r.setGoodsId(goodsId);// 商品id
		// The field flips as soon as the request is built, before the server replies, and a
		// failure restores it to the previous status.
		final int previousTag = savedTag;
		// Status "1" asks the server to add the favorite and "0" to remove it. The parameter
		// shadows the field, so the field is written through this.
		if (savedTag == 0) {// 收藏
			r.setStatus("1");
			this.savedTag = 1;
		} else {
			r.setStatus("0");// 不收藏
			this.savedTag = 0;
		}
		RemoteServiceFactory.getInstance().getGoodsService(mContext)
				.favorite(r, new RemoteServiceListener<GoodsFavoriteResponse>() {

					@Override
					public void ok(GoodsFavoriteResponse t) {
						// The icon is flipped by comparing the drawable currently shown against
						// selectcollection. It therefore toggles relative to what is on screen
						// rather than reading savedTag.
						Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT)
								.show();
						// 修改图标的状态
						if (collectionBtn.getDrawable().getCurrent()
								.getConstantState()
								.equals(getResources()
										.getDrawable(R.drawable.selectcollection)
										.getConstantState())) {
							collectionBtn
									.setImageResource(R.drawable.notselectcollection);
						} else {
							collectionBtn
									.setImageResource(R.drawable.selectcollection);
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// The icon is not touched on failure, so it still matches the restored
						// flag.
						SeckillDetailActivity.this.savedTag = previousTag;
						Toast.makeText(mContext, "收藏失败：" + errorMessage,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 添加到购物车
	private void add2ShopCart() {
		// Always adds a quantity of 1. goodsId is set only in refreshUI, so it stays null until
		// the detail load succeeds.
		ShoppingAddRequest r = new ShoppingAddRequest();
		r.setProductId(productId);// 商品id
		r.setGoodsId(goodsId);// 货品id
		r.setIsFastBuy("0");
		r.setQuantity("1");// 购买数量 1
		r.setLimit("");// 限购
		r.setType("0");
		RemoteServiceFactory.getInstance().getShoppingService(mContext)
				.add(r, new RemoteServiceListener<ShoppingAddResponse>() {
					@Override
					public void ok(ShoppingAddResponse t) {
						Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						Toast.makeText(mContext, "添加购物车失败：" + errorMessage,
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	/**
	 * Spec value strings for the area grid and the tag grid. refreshUI appends to them and passes
	 * them to the adapters.
	 */
	private List<String> tags1 = new ArrayList<String>();
	private List<String> tags2 = new ArrayList<String>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid's id selects the adapter, and that adapter's selected method receives the
		// tapped position.
		switch (parent.getId()) {
		case R.id.address_list:
			areaAdapter.selected(position);
			break;
		case R.id.tag_list:
			tagAdapter.selected(position);
			break;
		default:
			break;
		}
	}

	// 加载商品详情的网页内容
	private void setWebView(String url) {

		// The HTML is rendered directly from the string in UTF-8, with no base address for
		// resolving relative links.
		web.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		// 根据内容自适应屏幕
		WebSettings webSettings = web.getSettings();
		// SINGLE_COLUMN lays the content out to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		web.setVerticalScrollBarEnabled(false);
		web.setVerticalScrollbarOverlay(false);
		web.setHorizontalScrollBarEnabled(false);
		web.setHorizontalScrollbarOverlay(false);

		// Links tapped inside the intro load in this same WebView; returning true tells the
		// WebView the load has been handled here.
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.removeJavascriptInterface("searchBoxJavaBredge_");

	}

	/**
	 * Creates one ImageView per picture address, in list order, and sets a new pager adapter over
	 * the views list.
	 */
	private void setSlidImageView(List<String> strs) {
		for (String s : strs) {
			ImageView iv = new ImageView(mContext);
			RbImageLoader.displayImage(s, iv, RbImageLoader.getLogoOptions());
			views.add(iv);
		}
		adapter = new GoodsDetialPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 根据商品详细和商品属性设置下划线的初始长度
	 */
	private void initTabLine() {
		// The underline spans half the screen, the width of one tab. That makes the half-screen
		// shifts in onClick move it exactly from one tab to the other; the later call from
		// onCreate sets the same width again.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) detialswapline
				.getLayoutParams();
		lp.width = getScreenWidth(mContext) / 2;
		detialswapline.setLayoutParams(lp);
	}
}

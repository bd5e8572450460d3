/*
 * Shows a promotion's goods in a two-column grid with swipe-to-refresh and load-more, fetching
 * pages from the category service by the promotion, goods and shop ids from the intent extras.
 * initViews builds both header variants, the adapter and the listeners, then requests the first
 * page. A swipe sets page to 1 and re-enables load-more; reaching the bottom increments page; both
 * call getList. Its ok callback puts one header into header_containter according to typeId, then
 * sets or appends adapter data according to page. page and the load-more switch are the shared
 * state: load-more is turned off when a later page is empty or the first page has four goods or
 * fewer.
 */
package com.quavivik.app.activity.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.adapter.LimitSaleAdapter;
import com.quavivik.app.activity.shopcart.buymore.fragment.ReductionFragment;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.recycleview.RefreshRecyclerView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionRequest;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionResponse;
import com.quavivik.services.category.model.getlistbypromotion.PromoGoods;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class LimitSaleNew extends BaseActivity {

	RefreshRecyclerView recyclerView;
	LinearLayoutManager mLinearLayoutManager;
	LimitSaleAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	Dialog mLoading;
	/**
	 * 1-based page number, read in the callbacks when the response arrives.
	 */
	private int page = 1;
	private int size = 20;
	int refreshType = -1;
	boolean hasLoadedData = false;
	boolean isLoaded = false;

	int goodsCount;

	private String goodsId = "";
	private String promotionId = "";
	private String shopId = "";

	/**
	 * Holds the single visible header; it is emptied before each header is added.
	 */
	private LinearLayout header_containter;
	private View header;
	private TextView titleText;
	private View headerFinished;
	private TextView titleText1;
	private SimpleDraweeView saleStatusImg;
	private ImageView saleoutImg;
	private TextView priceTxt;
	private String typeId;
	public String positionId;

	/**
	 * Starts empty, then is replaced by each response's own list.
	 */
	List<CategoryGetlistbyPriceGoods> goodsList = new ArrayList<CategoryGetlistbyPriceGoods>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reductionlist_new);
		hideRightImage();
		setTitleTxt("限时促销");
		promotionId = getIntent().getStringExtra("PromotionId");
		goodsId = getIntent().getStringExtra("GoodsId");
		typeId = getIntent().getStringExtra("typeId");
		positionId = getIntent().getStringExtra("positionId");
		// Unlike the other extras, shopId is also sent in the request.
		shopId = getIntent().getStringExtra("shopId");
		initViews();

	}

	ReductionFragment.OnCartAddedListener addedListener;

	private void initViews() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		header_containter = (LinearLayout) findViewById(R.id.header_containter);

		header = LayoutInflater.from(this).inflate(R.layout.limit_sale_header,
				null);
		titleText = (TextView) header.findViewById(R.id.titleTxt);

		headerFinished = LayoutInflater.from(this).inflate(
				R.layout.limit_sale_header_finished, null);
		titleText1 = (TextView) headerFinished.findViewById(R.id.titleText1);
		saleStatusImg = (SimpleDraweeView) headerFinished
				.findViewById(R.id.saleStatusImg);
		saleoutImg = (ImageView) headerFinished.findViewById(R.id.saleoutImg);
		priceTxt = (TextView) headerFinished.findViewById(R.id.priceTxt);

		adapter = new LimitSaleAdapter(this);
		adapter.setOnAddCartListener(new LimitSaleAdapter.OnAddCartListener() {

			@Override
			public void onAddCart(String productId) {
			}

		});
		recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
		mLinearLayoutManager = new LinearLayoutManager(this);
		// Items are laid out two per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Load-more starts on; the ok callback can switch it off and a swipe switches it back on.
		recyclerView.setLoadMoreEnable(true);
		// Layout shown at the bottom while a further page loads.
		recyclerView.setFooterResource(R.layout.reduction_loadmore);
		recyclerView.setAdapter(adapter);
		recyclerView
				.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {

					@Override
					public void pullUpRefresh() {

						// The page is advanced before the request; a failure steps it back.
						page++;
						refreshType = 1;
						getList();
					}
				});

		// The same colour is given for all four spinner colours.
		swipeRefreshLayout.setColorSchemeResources(R.color.pink_font,
				R.color.pink_font, R.color.pink_font, R.color.pink_font);

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resetting the page and re-enabling load-more lets the list page again
						// after an earlier empty page or short first page turned load-more off.
						page = 1;
						refreshType = 0;
						recyclerView.setLoadMoreEnable(true);
						getList();
					}
				});

		// The first load starts here, at the end of view setup.
		getList();

	}

	private void getList() {
		CategoryGetListByPromotionRequest proRequest = new CategoryGetListByPromotionRequest();
		proRequest.setGoodsId(goodsId);
		proRequest.setPromotionId(promotionId);
		proRequest.setShopId(shopId);
		proRequest.setPage("" + page);
		proRequest.setPageSize("" + size);
		RemoteServiceFactory
				.getInstance()
				.getCategoryService(LimitSaleNew.this)
				.getListbyPromo(
						proRequest,
						new RemoteServiceListener<CategoryGetListByPromotionResponse>() {

							@Override
							public void ok(
									CategoryGetListByPromotionResponse response) {
								goodsList.clear();
								goodsList = response.getGoods();
								goodsCount = goodsList.size();
								String title = response.getPromotion()
										.getPromotionTitle();
								RbLog.e("hp", "typeId=" + typeId);
								if (typeId.equals("2")) {

									// Clearing first keeps refreshes from stacking headers.
									header_containter.removeAllViews();
									header_containter.addView(header);
									titleText.setText(title);

								} else if (typeId.equals("3")) {
									header_containter.removeAllViews();
									header_containter.addView(headerFinished);
									titleText1.setText(title);
									// With no promotion goods, the price is formatted from "0" and
									// an empty picture path is given to the loader.
									String price = "¥ "
											+ CommonUtils
													.formatPrice3(response
															.getPromotion()
															.getGoods().size() > 0 ? response
															.getPromotion()
															.getGoods().get(0)
															.getPrice() : "0");
									priceTxt.setText(price);
									String pic = response.getPromotion()
											.getGoods().size() > 0 ? response
											.getPromotion().getGoods().get(0)
											.getThumbnailPic() : "";

									new FrescoImageLoader.LoadImageFrescoBuilder(
											mContext, saleStatusImg, pic)
											.build();
									// The sold-out badge is hidden only when a first good exists
									// and its stock flag is "0"; with no goods it shows.
									if (response.getPromotion().getGoods()
											.size() > 0
											&& response.getPromotion()
													.getGoods().get(0)
													.getIs_stockout()
													.equals("0")) {
										saleoutImg.setVisibility(View.GONE);
									} else {
										saleoutImg.setVisibility(View.VISIBLE);
									}

								}
								if (goodsList.size() == 0 && page == 1) {
									// empty first page: the list stays as it is
									swipeRefreshLayout.setRefreshing(false);
								} else if (goodsList.size() == 0 && page > 1) {
									// Load-more is switched off here and page keeps the empty
									// page's number until a swipe resets it to 1.
									BaseToast.showCenterToast("没有更多数据了",
											false);
									recyclerView.setLoadMoreEnable(false);
								} else if (page > 1) {
									// Later pages are appended, then the recycler view is told new
									// data arrived.
									adapter.addMoreData(goodsList);
									recyclerView.notifyNewData();
									swipeRefreshLayout.setRefreshing(false);
								} else {
									// Page 1 goes through setData rather than being appended.
									adapter.setData(goodsList);
									recyclerView.notifyNewData();
									swipeRefreshLayout.setRefreshing(false);
									// Example: a first page of 3 goods switches load-more off,
									// while 20 goods leave it on; the cutoff is 4, not the page
									// size.
									if (goodsList.size() <= 4) {
										recyclerView.setLoadMoreEnable(false);
									}

								}

							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								// A failure stops the swipe spinner, calls notifyMoreData on the
								// list and steps a later page back so the same page is requested
								// again.
								swipeRefreshLayout.setRefreshing(false);
								recyclerView.notifyMoreData();
								if (page > 1) {
									page--;
								}
								BaseToast.showCenterToast(errorMessage, false);
							}
						});
	}

}

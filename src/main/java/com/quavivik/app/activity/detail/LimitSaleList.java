/*
 * Shows a paged list of the goods in one promotion, fetched from the category service by the
 * promotion and goods ids taken from the launching intent. onCreate reads the extras, builds the
 * views, requests page 1 and reports the visit to analytics with positionId. Pulling down sets
 * page to 1 and pulling up increments it; both then call getList. The ok callback picks a header
 * by typeId, then passes the goods to the adapter according to page, and both callbacks end the
 * refresh indicators. page is the shared paging state: it is moved before each request and stepped
 * back when a later page fails or comes back empty.
 */
package com.quavivik.app.activity.detail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.adapter.LimitSaleAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.L;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionRequest;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionResponse;
import com.quavivik.services.category.model.getlistbypromotion.PromoGoods;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class LimitSaleList extends BaseActivity implements View.OnClickListener{
	
	private ListView limitSaleList;
	private PullToRefreshView pullrefreshlay;	
	private LimitSaleAdapter limitSaleAdapter;	
	
	/**
	 * 1-based page number, read by the callbacks when the response arrives to choose between
	 * first-page and appended data.
	 */
	private int page=1;
	/**
	 * Fixed page size, sent with every request.
	 */
	private int size=20;
	private List<CategoryGetlistbyPriceGoods> goodsList;
	/**
	 * These defaults are overwritten in onCreate by getStringExtra, which yields null for an
	 * absent extra.
	 */
	private String promotionId="";
	private String goodsId="";
	private int goodsCount;
	/**
	 * Both header variants are inflated once and reused; typeId decides which one, if either, goes
	 * into the list.
	 */
	private View header;
	private TextView titleText;
	private View headerFinished;
	private TextView titleText1;
	private SimpleDraweeView saleStatusImg;
	private ImageView saleoutImg;
	private TextView priceTxt;
	private String typeId;
	
	
	public String positionId;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideRightImage();
		setTitleTxt("限时促销");
		setContentView(R.layout.limit_sale_list);
		promotionId=getIntent().getStringExtra("PromotionId");
		goodsId=getIntent().getStringExtra("GoodsId");
		typeId=getIntent().getStringExtra("typeId");
		positionId=getIntent().getStringExtra("positionId");
		initView();
		getList();
		MGANAFac.getInstance().getPage().limitSale(positionId);
	}
	
	private void initView() {
		
		limitSaleList=(ListView) findViewById(R.id.limitSaleList);
		pullrefreshlay=(PullToRefreshView) findViewById(R.id.pullrefreshlay);
		// A transparent cache hint and selector keep rows from showing a coloured background while
		// scrolling or pressed.
		limitSaleList.setCacheColorHint(this.getResources().getColor(R.color.transparent));
		limitSaleList.setSelector(new ColorDrawable(this.getResources().getColor(R.color.transparent)));
		limitSaleAdapter=new LimitSaleAdapter(mContext,0);
		limitSaleList.setAdapter(limitSaleAdapter);
		
		header = LayoutInflater.from(this).inflate(R.layout.limit_sale_header, null);
		titleText=(TextView) header.findViewById(R.id.titleTxt);
		
		headerFinished = LayoutInflater.from(this).inflate(R.layout.limit_sale_header_finished, null);
		titleText1=(TextView) headerFinished.findViewById(R.id.titleText1);
		saleStatusImg=(SimpleDraweeView) headerFinished.findViewById(R.id.saleStatusImg);
		saleoutImg=(ImageView) headerFinished.findViewById(R.id.saleoutImg);
		priceTxt=(TextView) headerFinished.findViewById(R.id.priceTxt);
		
		pullrefreshlay.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A pull-down restarts from page 1, so the ok callback routes the result through
				// addData.
				page = 1;
				getList();
			}
		});

		pullrefreshlay.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page is advanced before the request; the callbacks step it back on failure
				// or an empty result.
				page++;
				getList();
				
			}
		});
		
	}
	
	private void getList() {
		CategoryGetListByPromotionRequest proRequest=new CategoryGetListByPromotionRequest();
		proRequest.setGoodsId(goodsId);
		proRequest.setPromotionId(promotionId);
		// Page and size are sent as strings.
		proRequest.setPage(""+page);
		proRequest.setPageSize(""+size);
		RemoteServiceFactory.getInstance().getCategoryService(LimitSaleList.this).getListbyPromo(proRequest, new RemoteServiceListener<CategoryGetListByPromotionResponse>() {

					@Override
					public void ok(CategoryGetListByPromotionResponse response) {
						
						// goodsList holds only the latest response; the adapter holds what is
						// shown.
						goodsList =response.getGoods();						
						goodsCount=goodsList.size();
						String title = response.getPromotion().getPromotionTitle();
						// "2" shows the plain title header and "3" the finished header with price
						// and picture; any other typeId adds no header.
						if (typeId.equals("2")){
							// Because a header is added only while the list has none, refreshes
							// never stack headers.
							int count=limitSaleList.getHeaderViewsCount();
							if (count==0) {
								limitSaleList.addHeaderView(header);
							} 
							
							titleText.setText(title);
							
						}else if (typeId.equals("3")) {
							int count=limitSaleList.getHeaderViewsCount();
							if (count==0) {
								limitSaleList.addHeaderView(headerFinished);
							} 
							titleText1.setText(title);
							// Only the first promotion good drives price, picture and sold-out
							// badge; with none, those views keep their previous content.
							if (!response.getPromotion().getGoods().isEmpty()) {
							String price = "¥ "+CommonUtils.formatPrice3(response.getPromotion().getGoods().get(0).getPrice());
							priceTxt.setText(price);
							String pic = response.getPromotion().getGoods().get(0).getThumbnailPic();
							
							new FrescoImageLoader.LoadImageFrescoBuilder(mContext, saleStatusImg, pic).build();
							// A stock flag of "0" hides the sold-out image; any other value shows
							// it.
							if (response.getPromotion().getGoods().get(0).getIs_stockout().equals("0")) {
								saleoutImg.setVisibility(View.GONE);
							}else {
								saleoutImg.setVisibility(View.VISIBLE);
							}
							}
							
						}
						if (goodsList.size()==0&&page==1) {
							// empty first page: the list stays as it is
						}
						else if (goodsList.size()==0&&page>1) {
							// Example: page 3 comes back empty, page returns to 2, so the next
							// pull-up asks for page 3 again.
							page--;
							BaseToast.showCenterToast("没有更多数据了", false);
						} else if (page > 1) {
							limitSaleAdapter.addMoreData(goodsList);
						} else {
							limitSaleAdapter.addData(goodsList);
						}
						// Both indicators are ended whichever gesture started the request, the
						// header one first with a last-update time text.
						pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
						pullrefreshlay.onFooterRefreshComplete();
						pullrefreshlay.onHeaderRefreshComplete();
						L.d("LimitSaleList proRequest getGoods size:"+response.getGoods().size());
						L.d("LimitSaleList proRequest  getPromotionId:"+response.getPromotion().getPromotionId());
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						L.d("LimitSaleList proRequest getGoods errorCode:"+errorCode+" errorMessage:"+errorMessage);
						// A failed first page leaves page at 1.
						if (page > 1) {
							page--;
						}
						pullrefreshlay.onFooterRefreshComplete();
						pullrefreshlay.onHeaderRefreshComplete();
						BaseToast.showCenterToast(errorMessage, false);
					}
				});
	}

	@Override
	public void onClick(View v) {
		
		
		
	}
}

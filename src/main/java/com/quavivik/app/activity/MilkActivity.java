/*
 * Shows a paged grid of products for the specialId passed in the intent, with an advertisement
 * image as the grid header. getDiaperList fetches one page using the shared page, size and brandId
 * fields. Pulling down resets page to 1 and pulling up increments it; the response then fills or
 * extends the adapter. A brand-filter popup built in initPopwindow resets paging and reloads when
 * a brand is chosen. Tapping a product opens its detail screen, and tapping the header follows the
 * ad's banner type.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.adapter.MilkAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.widget.GridViewWithHeaderAndFooter;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.quavivik.services.common.model.CommonGetADList;
import com.quavivik.services.common.model.CommonGetADListRequest;
import com.quavivik.services.common.model.CommonGetADListResponse;
import com.quavivik.services.common.model.CommonGetBrandList;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class MilkActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private GridViewWithHeaderAndFooter diaperGridView;
	private MilkAdapter diaperAdapter;
	private ImageView diaperMainIv;
	/**
	 * One-based page number, changed before each request; an empty result or a failure on a later
	 * page rolls it back, so the next pull-up asks for the same page again.
	 */
	private int page = 1;
	private int size = 10;
	private List<ActivitiesSpecialGetList> diaperSpecial;
	private GridView grid;
	private List<CommonGetBrandList> brandList;
	private FilterAdapter filterAdapter;
	/**
	 * Sent with every list request; it changes only when a brand is picked in the filter popup.
	 */
	private String brandId = "";
	private PullToRefreshView pullToRefreshView;
	private TextView nodatatxt;
	/**
	 * Both come from the intent: specialId scopes the product and brand requests, and whitch
	 * becomes the title.
	 */
	private String specialId, whitch = "";
	private View popbg;
	private PopupWindow pop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaper);
		specialId = getIntent().getStringExtra("specialId");
		whitch = getIntent().getStringExtra("whitch");
		initView();
	}

	private void initView() {
		setLeftTxt(R.string.app_name);
		setTitleTxt(whitch);
		hideRightImage();

		popbg = findViewById(R.id.pop_bg);
		initPopwindow();
		titleRightLayout.setOnClickListener(this);

		nodatatxt = (TextView) findViewById(R.id.nodatatxt);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullrefreshlay);

		diaperGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.diaperGridView);
		// The header is sized to the full screen width by half that width, so a 1080 px screen
		// gives a 1080×540 banner; it shows a placeholder drawable until getADImages loads an ad.
		View v = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
		diaperMainIv = (ImageView) v.findViewById(R.id.iv);
	    diaperMainIv.setImageResource(R.drawable.meigou_watermark_half);
		diaperMainIv.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(mContext), getScreenWidth(mContext) / 2));
		diaperGridView.addHeaderView(v);

		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		diaperAdapter = new MilkAdapter(getApplicationContext());
		// Cell width is the screen width minus dip2px(55), split over four columns; with a 1080 px
		// screen and dip2px returning 165, integer division gives 915 / 4 = 228 px.
		int grid_Width = (getScreenWidth(this) - dip2px(this, 55)) / 4;
		filterAdapter = new FilterAdapter(mContext, grid_Width);
		diaperGridView.setAdapter(diaperAdapter);
		diaperAdapter.notifyDataSetChanged();
		diaperGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ProductDetialActivity.class);
				intent.putExtra("productId", diaperAdapter.getItem(position).getProductId());
				startActivity(intent);
			}
		});
		// The list and the ad are requested independently, so either may arrive first.
		getDiaperList();
		getADImages();
	}

	private void getDiaperList() {
		showLoadingDialog();
		ActivitiesSpecialGetListRequest request = new ActivitiesSpecialGetListRequest();
		request.setPage(page + "");
		request.setSize(size + "");
		request.setBrandId(brandId);
		request.setSpecialId(specialId + "");
		RemoteServiceFactory.getInstance().getActivitiesSpecialService(this).getList(request, new RemoteServiceListener<ActivitiesSpecialGetListResponse>() {

			@Override
			public void ok(ActivitiesSpecialGetListResponse ret) {
				diaperSpecial = ret.getList();
				// An empty first page swaps the grid for the no-data text, and any non-empty
				// response brings the grid back.
				if ((diaperSpecial.size() == 0) && (page == 1)) {
					showNoDataLay();
				} else {
					showDataLay();
				}
				// An empty later page steps page back and shows a toast. Otherwise page 1 goes
				// through addData and later pages through addMoreData.
				if (diaperSpecial.size() == 0) {
					if (page > 1) {
						page--;
					}
					BaseToast.showCenterToast("没有更多数据了", false);
				} else {
					if (page > 1) {
						diaperAdapter.addMoreData(diaperSpecial);
					} else {
						diaperAdapter.addData(diaperSpecial);
					}
				}
				// Both indicators are closed whichever gesture started the request; the header is
				// completed once with an update-time label and once without.
				pullToRefreshView.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
				pullToRefreshView.onFooterRefreshComplete();
				pullToRefreshView.onHeaderRefreshComplete();
				dismissLoadingDialog();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				// A failure rolls page back the same way an empty page does, so the next pull-up
				// retries that page.
				if (page > 1) {
					page--;
				}
				pullToRefreshView.onFooterRefreshComplete();
				pullToRefreshView.onHeaderRefreshComplete();
				dismissLoadingDialog();
			}
		});
	}

	private void initPopwindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.productfilter, null);
		grid = (GridView) v.findViewById(R.id.popGridView);
		int popWiondWight = getScreenWidth(this);
		// The popup is as wide as the screen and three quarters of that tall, for example 1080 ×
		// 810.
		pop = new PopupWindow(v, popWiondWight, popWiondWight * 3 / 4);

		// Setting a background drawable together with setOutsideTouchable lets a touch outside the
		// popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击popupwindow外屏幕其它地方消失
		pop.setOutsideTouchable(true);
		/**
		 * 设置popupwindow 关闭事件
		 */
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal, including one after a brand pick, hides the dim background and
				// resets the title icon to its unselected image.
				popbg.setVisibility(View.GONE);
				setRightImageResouse(R.drawable.notselect_screening);
			}
		});
		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	private void getFilterList() {
		CommonGetBrandListRequest request = new CommonGetBrandListRequest();
		request.setCatId("");
		request.setTypeId(specialId + "");
		RemoteServiceFactory.getInstance().getCommonService(mContext).getBrandList(request, new RemoteServiceListener<CommonGetBrandListResponse>() {

			@Override
			public void ok(CommonGetBrandListResponse ret) {
				// brandList is kept so the click handler can map a grid position to a brand id; it
				// is the same list given to the adapter, so positions line up.
				brandList = ret.getList();
				filterAdapter.setData(ret.getList());
				grid.setAdapter(filterAdapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Choosing a brand resets page to 1 so the filtered list starts from its
						// first page, and closing the popup runs the onDismiss reset.
						brandId = brandList.get(position).getBrandId();
						page = 1;
						pop.dismiss();
						getDiaperList();
						dismissLoadingDialog();
					}
				});
				dismissLoadingDialog();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void showDataLay() {
		nodatatxt.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.VISIBLE);
	}

	private void showNoDataLay() {
		nodatatxt.setVisibility(View.VISIBLE);
		pullToRefreshView.setVisibility(View.GONE);
	}

	private void getADImages() {
		CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
		commonGetADListRequest.setPosition("7");
		RemoteServiceFactory.getInstance().getCommonService(this).getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

			@Override
			public void ok(CommonGetADListResponse ret) {
				// Only the first ad is used; an empty list leaves the placeholder image with no
				// click action.
				if (ret.getList().size() > 0) {
					final CommonGetADList ad = ret.getList().get(0);
					RbImageLoader.displayImage(ad.getImg(), diaperMainIv, RbImageLoader.getLogoOptions());
					diaperMainIv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// "h5link" and "moments" open WebViewDetail with the target, "goods"
							// treats the target as a product id, and "group" treats it as a group
							// id; "img" and any other type do nothing.
							if (ad.getBannerType().equals("h5link")) {
								Intent intentWeb = new Intent(MilkActivity.this, WebViewDetail.class);
								intentWeb.putExtra("target", ad.getTarget());
								startActivity(intentWeb);
							} else if (ad.getBannerType().equals("goods")) {
								Intent intentGoods = new Intent(MilkActivity.this, ProductDetialActivity.class);
								intentGoods.putExtra("productId", ad.getTarget());
								startActivity(intentGoods);
							} else if (ad.getBannerType().equals("group")) {
								Intent intentGroup = new Intent(MilkActivity.this, GroupDetialActivity2.class);
								intentGroup.putExtra("groupId", ad.getTarget());
								startActivity(intentGroup);
							} else if (ad.getBannerType().equals("moments")) {
								Intent intentMoments = new Intent(MilkActivity.this, WebViewDetail.class);
								intentMoments.putExtra("target", ad.getTarget());
								startActivity(intentMoments);
							} else if (ad.getBannerType().equals("img")) {

							}
						}
					});
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {

			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is incremented before the request; getDiaperList rolls it back if nothing comes
		// back.
		page++;
		getDiaperList();

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always restarts from page 1, keeping the current brandId filter.
		page = 1;
		getDiaperList();
	}
}

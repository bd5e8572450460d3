/*
 * Shows a paged product grid for the listing named by the "specialId" extra, with a brand filter
 * in a drop-down popup. onCreate reads the extras, and initView builds the views and makes the
 * first getDiaperList call. Each successful list load then calls getFilterList, which refills the
 * popup's brand grid. The page and brandId fields are shared by every request: pull-down sets page
 * to 1, pull-up raises it, a brand tap sets brandId and resets page, and an empty or failed later
 * page rolls page back. Tapping the title's right area opens the popup and shows a dimming view
 * 200 ms later.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.adapter.MilkAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.GridViewWithHeaderAndFooter;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.quavivik.services.common.model.CommonGetBrandList;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 奶粉尿片页面
 *
 */
public class SpecialActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Built once in initPopwindow; its grid gets an adapter only after the first successful brand
	 * list load.
	 */
	private PopupWindow pop;
	/**
	 * Dimming view behind the popup; made visible after the popup opens and hidden again in
	 * onDismiss.
	 */
	private View popbg;
	private GridView grid;
	private TextView nodatatxt;
	private PullToRefreshView pullToRefreshView;
	private GridViewWithHeaderAndFooter diaperGridView;
	private MilkAdapter diaperAdapter;
	private ImageView diaperMainIv;
	/**
	 * Brands from the last getFilterList response; a tap in the popup grid indexes this list by
	 * position, so it is set from the same response as filterAdapter.
	 */
	private List<CommonGetBrandList> brandList;
	private List<ActivitiesSpecialGetList> diaperSpecial;
	private FilterAdapter filterAdapter;
	/**
	 * Sent unchanged with every list request until a brand is tapped in the popup.
	 */
	private String brandId = "";
	private String whitch = "";

	// 页数
	private int page = 1;
	// 每页容量
	private int size = 10;

	private String specialId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaper);
		// Both extras are read before initView because the title uses whitch and the first list
		// request uses specialId.
		specialId = getIntent().getStringExtra("specialId");
		whitch = getIntent().getStringExtra("whitch");
		initView();
	}

	/**
	 * 初始化
	 */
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
		// The header row is a separate image_item view holding a fixed watermark image.
		View view = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
		diaperMainIv = (ImageView) view.findViewById(R.id.iv);
		diaperMainIv.setImageResource(R.drawable.meigou_watermark_half);
		diaperGridView.addHeaderView(view);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		diaperAdapter = new MilkAdapter(getApplicationContext());
		// Screen width minus 55 dp, split into four columns; e.g. a 1080 px screen where dip2px
		// gives 165 px yields (1080 - 165) / 4 = 228 px after integer division.
		int itemWidth = (getScreenWidth(this) - dip2px(this, 55.0F)) / 4;
		filterAdapter = new FilterAdapter(mContext, itemWidth);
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

		getDiaperList();

	}

	/**
	 * 奶粉尿裤列表
	 */
	private void getDiaperList() {

		ActivitiesSpecialGetListRequest request = new ActivitiesSpecialGetListRequest();
		// Paging values go to the server as strings, e.g. page 2 and size 10 become "2" and "10".
		request.setPage(page + "");
		request.setSize(size + "");
		request.setBrandId(brandId);
		request.setSpecialId("" + specialId);
		RemoteServiceFactory.getInstance().getActivitiesSpecialService(this).getList(request, new RemoteServiceListener<ActivitiesSpecialGetListResponse>() {

			@Override
			public void ok(ActivitiesSpecialGetListResponse response) {
				diaperSpecial = response.getList();

				// The no-data view replaces the grid only when the first page is empty; an empty
				// later page keeps the items already shown.
				if ((diaperSpecial.size() == 0) && (page == 1)) {
					showNoDataLay();
				} else {
					showDataLay();
				}

				// An empty page undoes the page++ from onFooterRefresh, so the next pull-up asks
				// for the same page again; e.g. page 3 returns nothing, page goes back to 2, and
				// the next pull-up requests 3.
				if (diaperSpecial.size() == 0) {
					if (page > 1) {
						page--;
					}
					BaseToast.showCenterToast("没有更多数据了", false);

				} else {

					// Later pages go through addMoreData; page 1, reached on first load, pull-down
					// or brand change, goes through addData.
					if (page > 1) {
						diaperAdapter.addMoreData(diaperSpecial);
					} else {
						diaperAdapter.addData(diaperSpecial);
					}

				}
				// Header and footer completion are both called because the request may have come
				// from either gesture.
				pullToRefreshView.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
				pullToRefreshView.onFooterRefreshComplete();
				pullToRefreshView.onHeaderRefreshComplete();
				// The brand list is refetched after every successful product load, so the popup
				// has no adapter until one load has succeeded.
				getFilterList();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				// A failed later page is rolled back the same way as an empty one.
				if (page > 1) {
					page--;
				}
				pullToRefreshView.onFooterRefreshComplete();
				pullToRefreshView.onHeaderRefreshComplete();
			}
		});

	}

	/**
	 * 初始化筛选框
	 */
	private void initPopwindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.productfilter, null);
		grid = (GridView) v.findViewById(R.id.popGridView);
		int screenWidth = getScreenWidth(this);
		// Popup is full screen width and three quarters of it high; e.g. 1080 px wide gives 1080 *
		// 3 / 4 = 810 px.
		pop = new PopupWindow(v, screenWidth, screenWidth * 3 / 4);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// the popup dismisses it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				popbg.setVisibility(View.GONE);

				// On dismissal the title icon is set back to the not-selected filter image.
				SpecialActivity.this.setRightImageResouse(R.drawable.notselect_screening);
			}
		});

		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * 获取筛选列表
	 */
	private void getFilterList() {
		CommonGetBrandListRequest request = new CommonGetBrandListRequest();
		request.setCatId("");
		// Brands are requested for the listing's specialId, with an empty category.
		request.setTypeId(specialId + "");
		RemoteServiceFactory.getInstance().getCommonService(mContext).getBrandList(request, new RemoteServiceListener<CommonGetBrandListResponse>() {

			@Override
			public void ok(final CommonGetBrandListResponse response) {
				brandList = response.getList();
				filterAdapter.setData(response.getList());
				grid.setAdapter(filterAdapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Picking a brand restarts paging at 1 before reloading; pop.dismiss also
						// runs onDismiss, hiding the dim view and resetting the icon.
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
		case R.id.titleRightLayout:
			// The icon switches to the selected image, and the popup drops 5 dp below the tapped
			// title area.
			SpecialActivity.this.setRightImageResouse(R.drawable.select_filter);
			pop.showAsDropDown(v, 0, dip2px(this, 5.0F));

			// The dim view appears after 200 ms, and only if the popup is still open, so a popup
			// closed within that delay leaves it hidden.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (pop.isShowing()) {
						popbg.setVisibility(View.VISIBLE);
					}
					RbLog.i("popbg.setVisibility(0);");

				}
			}, 200);

			break;
		default:
			break;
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is raised before the request; the ok and failue callbacks lower it again when
		// that page is empty or fails.
		page++;
		getDiaperList();

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads from page 1 with the current brandId.
		page = 1;
		getDiaperList();

	}

}

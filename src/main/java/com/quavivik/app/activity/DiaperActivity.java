/*
 * Shows one special's products in a grid and lets the user narrow them to a single brand through a
 * popup that drops from the title bar's right area. onCreate reads the special id, builds the
 * views and popup, then loads the products. Every product response, success or failure, is
 * followed by a brand-list request. When that request succeeds, it fills the popup and makes each
 * brand tap reload the products with that brand's id. The brandId and diaperSpecial fields are the
 * state this loop shares.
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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.adapter.DiaperAdapter;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class DiaperActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private GridView grid;
	private View popbg;
	private PopupWindow pop;
	private DiaperAdapter milkAdapter;
	private FilterAdapter filterAdapter;
	/**
	 * Holds the list from the latest successful product response, and grid taps look up their
	 * product here by position.
	 */
	private List<ActivitiesSpecialGetList> diaperSpecial;
	/**
	 * Read from the "specialId" intent extra, with 0 when the extra is absent, and sent as its
	 * decimal string, so 0 goes out as "0".
	 */
	private int specialId;
	/**
	 * Sent as the brand filter on every product request; it starts empty and is replaced by the id
	 * of the brand last tapped in the popup.
	 */
	private String brandId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_milk);
		specialId = getIntent().getIntExtra("specialId", 0);
		initView();
		getMilkList();
	}

	private void initView() {
		setLeftTxt(R.string.app_name);
		setTitleTxt(R.string.diaperSpecial);
		hideRightImage();
		popbg = findViewById(R.id.pop_bg);
		// The popup has to exist before the title area gets this activity as its click listener,
		// because onClick shows it straight away.
		initPopwindow();
		titleRightLayout.setOnClickListener(this);
		GridView milkGridView = (GridView) findViewById(R.id.milkGridView);
		milkAdapter = new DiaperAdapter(getApplicationContext());
		// Cell size for the brand adapter is the screen width minus the pixels dip2px gives for
		// 55, split four ways with integer division. A 1080-pixel screen with 165 returned gives
		// 915 / 4 = 228.
		int dimens = (getScreenWidth(this) - dip2px(this, 55)) / 4;
		filterAdapter = new FilterAdapter(mContext, dimens);
		milkGridView.setAdapter(milkAdapter);
		milkAdapter.notifyDataSetChanged();
		milkGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ProductDetialActivity.class);
				intent.putExtra("productId", diaperSpecial.get(position).getProductId());
				startActivity(intent);
			}
		});
	}

	private void getMilkList() {
		ActivitiesSpecialGetListRequest specialGetListRequest = new ActivitiesSpecialGetListRequest();
		specialGetListRequest.setSpecialId(String.valueOf(specialId));
		specialGetListRequest.setBrandId(brandId);
		RemoteServiceFactory.getInstance().getActivitiesSpecialService(this).getList(specialGetListRequest, new RemoteServiceListener<ActivitiesSpecialGetListResponse>() {

			@Override
			public void ok(ActivitiesSpecialGetListResponse data) {
				diaperSpecial = data.getList();
				// Each response, the first load and every filtered reload alike, is handed to the
				// same adapter through addData.
				milkAdapter.addData(diaperSpecial);
				// The brand list is requested once the product list call returns, on either outcome.
				getFilterList();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
				getFilterList();
			}
		});
	}

	private void initPopwindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.productfilter, null);
		grid = (GridView) v.findViewById(R.id.popGridView);
		int screenWidth = getScreenWidth(this);
		// The popup spans the full screen width, and its height is three quarters of that, so a
		// 1080-pixel-wide screen gives a 1080 by 810 window.
		pop = new PopupWindow(v, screenWidth, screenWidth * 3 / 4);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it, which then runs the dismiss listener below.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes what onClick set when the popup opened: the dim layer is hidden and the
				// filter icon returns to its unselected image.
				popbg.setVisibility(View.GONE);
				setRightImageResouse(R.drawable.notselect_screening);
			}
		});
		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Runs after each product response, so the popup's adapter and item listener are set again on
	 * every reload.
	 */
	private void getFilterList() {
		CommonGetBrandListRequest brandListRequest = new CommonGetBrandListRequest();
		RemoteServiceFactory.getInstance().getCommonService(mContext).getBrandList(brandListRequest, new RemoteServiceListener<CommonGetBrandListResponse>() {

			@Override
			public void ok(final CommonGetBrandListResponse data) {
				filterAdapter.setData(data.getList());
				grid.setAdapter(filterAdapter);
				// The listener captures this response, so a tap reads its brand from the list that
				// filled the popup grid at that moment.
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The special is asked for again with the tapped brand only.
						brandId = data.getList().get(position).getBrandId();
						getMilkList();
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
				setRightImageResouse(R.drawable.select_filter);
				pop.showAsDropDown(v, 0, dip2px(this, 5));
				// The dim layer appears 200 ms later, and only if the popup is still open by then,
				// so a popup closed within that time leaves the layer hidden.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (pop.isShowing()) {
							popbg.setVisibility(View.VISIBLE);
						}
					}
				}, 200);
				break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}
}

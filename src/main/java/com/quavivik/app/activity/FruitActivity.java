/*
 * Lists one special's products in a grid and filters them by brand through a popup dropped from
 * the title bar's right area. Start-up reads the special id, prepares the popup, then requests the
 * products. Whether that request succeeds or fails, a brand-list request follows. When it
 * succeeds, it fills the popup and makes each brand tap reload the products with that brand. Taps
 * on the product grid open the detail screen for the entry at that position in the last stored
 * response.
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
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.adapter.FruitAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class FruitActivity extends BaseActivity implements View.OnClickListener {

	private GridView grid;
	private View popbg;
	private PopupWindow pop;
	private FruitAdapter fruitAdapter;
	private FilterAdapter filterAdapter;
	/**
	 * The latest successful product list; grid taps look up their product id here by position.
	 */
	private List<ActivitiesSpecialGetList> diaperSpecial;
	private int specialId;
	/**
	 * The brand filter sent with each product request; it starts empty and is overwritten by each
	 * brand tap.
	 */
	private String brandId = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fruit);
		specialId = getIntent().getIntExtra("specialId", 0);
		initView();
		getFruitList();
	}

	private void initView() {
		setLeftTxt(R.string.app_name);
		setTitleTxt(R.string.fruitpecial);
		hideRightImage();
		popbg = findViewById(R.id.pop_bg);
		// Built before the title click listener is attached, because onClick shows the popup
		// directly.
		initPopwindow();
		titleRightLayout.setOnClickListener(this);
		GridView fruitGridView = (GridView) findViewById(R.id.fruitGridView);
		fruitAdapter = new FruitAdapter(getApplicationContext());
		// Each brand cell's size is the screen width less dip2px(this, 55), divided by four. For
		// example, a 720-pixel screen with 110 returned gives 610 / 4 = 152 after integer
		// division.
		int dimens = (getScreenWidth(this) - dip2px(this, 55)) / 4;
		filterAdapter = new FilterAdapter(mContext, dimens);
		fruitGridView.setAdapter(fruitAdapter);
		fruitAdapter.notifyDataSetChanged();
		fruitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ProductDetialActivity.class);
				intent.putExtra("productId", diaperSpecial.get(position).getProductId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the current specialId as a string along with the current brandId, and chains into
	 * getFilterList from both callbacks.
	 */
	private void getFruitList() {
		ActivitiesSpecialGetListRequest specialGetListRequest = new ActivitiesSpecialGetListRequest();
		specialGetListRequest.setSpecialId(String.valueOf(specialId));
		specialGetListRequest.setBrandId(brandId);
		RemoteServiceFactory.getInstance().getActivitiesSpecialService(this).getList(specialGetListRequest, new RemoteServiceListener<ActivitiesSpecialGetListResponse>() {

			@Override
			public void ok(ActivitiesSpecialGetListResponse data) {
				diaperSpecial = data.getList();
				fruitAdapter.addData(diaperSpecial);
				// Brands load once the fruit list call returns, on either outcome.
				getFilterList();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				getFilterList();
			}
		});
	}

	private void initPopwindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.productfilter, null);
		grid = (GridView) v.findViewById(R.id.popGridView);
		int screenWidth = getScreenWidth(this);
		// The width equals the screen width and the height is three quarters of it, so a 720-pixel
		// screen gives 720 by 540.
		pop = new PopupWindow(v, screenWidth, screenWidth * 3 / 4);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches can close the popup because a background drawable is also set on it.
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Reverses the open state: the dim layer goes away and the filter icon returns to
				// unselected.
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
		CommonGetBrandListRequest brandListRequest = new CommonGetBrandListRequest();
		RemoteServiceFactory.getInstance().getCommonService(mContext).getBrandList(brandListRequest, new RemoteServiceListener<CommonGetBrandListResponse>() {

			@Override
			public void ok(final CommonGetBrandListResponse data) {
				// Runs after every product response, so the brand adapter and its tap listener are
				// refreshed on each reload.
				filterAdapter.setData(data.getList());
				grid.setAdapter(filterAdapter);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The special is asked for again with the tapped brand only.
						brandId = data.getList().get(position).getBrandId();
						getFruitList();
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
				// After 200 ms the dim layer is shown, but only if the popup has not been closed
				// in the meantime.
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
}

/*
 * Shows special-offer products in a grid and opens a product detail screen when one is tapped.
 * onCreateView starts a remote getSpecials request, then builds the grid and its adapter. The
 * success callback stores the returned list in specialsList and hands it to the adapter, and the
 * click listener reads that same list by position to get the product id. A failed request is
 * ignored, so the grid keeps whatever it already shows.
 */
package com.quavivik.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavivik.app.R;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.adapter.HomeGridImgAdapter;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.home.model.HomeGetSpecials;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetSpecialsResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class NewProductFragment extends Fragment {

	private HomeGridImgAdapter gridImgAdapter;
	private GridView homeGrid;
	private List<HomeGetSpecials> specialsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View messageLayout = inflater.inflate(
				R.layout.activity_gridview, container, false);
		getNewSaleProductList();
		homeGrid = (GridView) messageLayout.findViewById(R.id.homeGrid);
		gridImgAdapter = new HomeGridImgAdapter(getActivity());
		homeGrid.setAdapter(gridImgAdapter);
		homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),ProductDetialActivity.class);
				// The grid position is used directly as an index into specialsList, so the
				// adapter's items must be in the same order as that list.
				intent.putExtra("productId", specialsList.get(position).getProductId());
				startActivity(intent);
				
			}
		});
		return messageLayout;
	}

	private void getNewSaleProductList() {
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		HomeGetSpecialsRequest homeGetSpecialsRequest = new HomeGetSpecialsRequest();
		// The request carries status "0" and the device id read from TelephonyManager.
		homeGetSpecialsRequest.setStatus("0");
		homeGetSpecialsRequest.setDeviceId(tm.getDeviceId());
		RemoteServiceFactory.getInstance().getHomeService(getActivity())
				.getSpecials(homeGetSpecialsRequest, new RemoteServiceListener<HomeGetSpecialsResponse>() {

					@Override
					public void ok(HomeGetSpecialsResponse t) {
						specialsList = t.getList();
						gridImgAdapter.addData(specialsList);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
					}
				});
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Sets the grid's height to fit every item, so the grid itself has nothing left to scroll.
	 * Each item view is built without a recycled view, measured with unspecified size through
	 * measure(0, 0), and its height added up. One vertical spacing is then added for each gap
	 * between items. Returns without change if the grid has no adapter.
	 */
	public void setListViewHeightBasedOnChildren(GridView homeGrid) {
		// 获取GridView的adapter
		HomeGridImgAdapter gridImgAdapter = (HomeGridImgAdapter) homeGrid
				.getAdapter();
		if (gridImgAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < gridImgAdapter.getCount(); i++) { // gridImgAdapter.getCount()返回数据项的数目
			View listItem = gridImgAdapter.getView(i, null, homeGrid);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = homeGrid.getLayoutParams();
		// With three items of 100px and a vertical spacing of 50px, the result is 300 + 50*2 =
		// 400.
		params.height = totalHeight + homeGrid.getVerticalSpacing()
				* (gridImgAdapter.getCount() - 1);
		homeGrid.setLayoutParams(params);
	}
}

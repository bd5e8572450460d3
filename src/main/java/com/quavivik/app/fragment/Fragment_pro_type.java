/*
 * Shows the child categories of one parent category in a grid, under a banner image for that
 * parent. The parent id and tracking values arrive as fragment arguments. The category data is
 * read from the shared static list SortFragment2.goodsCategorylist, which must be filled before
 * this view is created. Tapping a grid cell opens ProductClassificationActivity for that child,
 * while tapping the banner is routed by MyOnclickListener according to the parent's link type.
 */
package com.quavivik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavivik.app.R;
import com.quavivik.app.TypeVo;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.ProductClassificationActivity;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.adapter.SortChildsAdapter;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.GridViewWithHeaderAndFooter;
import com.quavivik.services.goods.model.GoodsGetCategoryList;

import java.util.List;

public class Fragment_pro_type extends Fragment{
	
	private SortChildsAdapter cAdapter;
	private GridViewWithHeaderAndFooter listView;
	private TypeVo type;
	private ImageView bannerIv;
	private ProgressBar progressBar;
	
	private String parentCatId;
	/**
	 * Set only when a grid cell is tapped, so it stays 0 until then; the banner's h5link branch
	 * reads it when building its position parameter.
	 */
	private int catId;
	private ImageView hint_img;
	private String rudder_position;
	private String rudder_route;
	
	
	private List<GoodsGetCategoryList> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro_type, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		hint_img = (ImageView) view.findViewById(R.id.hint_img);
		listView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.listView);
		
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.sort_image_item, null);
		bannerIv = (ImageView) header.findViewById(R.id.iv);
		
		// Banner spans 70% of the screen width (minus margins) with a 2:1 aspect ratio
		int imgW = CommonUtils.getScreenWidth(getActivity())*7/10 - CommonUtils.dip2px(getActivity(), 10);
		// Height is half the width; for example, on a 1080-pixel-wide screen where 10dp is 30
		// pixels, the banner is 756 - 30 = 726 pixels wide and 363 high.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgW, imgW/2);
		lp.leftMargin = CommonUtils.dip2px(getActivity(), 5);
		lp.rightMargin = CommonUtils.dip2px(getActivity(), 5);
		bannerIv.setLayoutParams(lp);
		listView.addHeaderView(header);
		// getArguments() and its "chatID" value must both be non-null, because equals is called on
		// parentCatId in the loop below.
		parentCatId = getArguments().getString("chatID");
		rudder_position = getArguments().getString("rudder_position");
		rudder_route = getArguments().getString("rudder_route");
		cAdapter = new SortChildsAdapter(getActivity());
		listView.setAdapter(cAdapter);
		// Every matching entry overwrites the adapter data, the banner image and its listener, so
		// the last match wins; with no match the grid stays empty and the banner gets no click
		// handler.
		for (GoodsGetCategoryList ggcl : SortFragment2.goodsCategorylist) {
			if (parentCatId.equals(ggcl.getCatId())) {
				cAdapter.setData(ggcl.getChilds());
				RbImageLoader.displaySortImage(ggcl.getCatImg(), CommonUtils.dip2px(getActivity(), 4), bannerIv);
				String linkType = ggcl.getLinkType();
				bannerIv.setOnClickListener(new MyOnclickListener(linkType, ggcl.getTarget()));
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),ProductClassificationActivity.class);
				// The tapped id is stored in the field as well as the intent, so a later banner
				// click carries the last tapped child's id.
				catId = cAdapter.getItem(position).getCatId();
				intent.putExtra("childid", catId+"");
				// Route and position are built from the parent id and the tapped child id, so the
				// opened screen receives both levels of the category.
				intent.putExtra("rudder_route", "M2|CA"+parentCatId);
				intent.putExtra("rudder_position", "CB"+catId);
				intent.putExtra("name", cAdapter.getItem(position).getCatName());
				startActivity(intent);
			}
		});		
		return view;
	}
	
	/**
	 * Dispatches a banner tap by an exact, case-sensitive match on the link type. A null link type
	 * throws at the first equals call, and unrecognized types do nothing.
	 */
	class MyOnclickListener implements View.OnClickListener{
		
		private String linkType="";
		private String target="";
		public MyOnclickListener(String linkType, String target) {
			this.target = target;
			this.linkType = linkType;
		}
		@Override
		public void onClick(View v) {
			
			if(linkType.equals("h5link")){
				Intent intentWeb = new Intent(getActivity(),WebViewDetail.class);
				String rudder_deviceIdStr = CommonUtils.getDeviceId(getActivity());
				String rudder_deviceInfoStr = CommonUtils.getInfo(getActivity());
				String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
				// Appends with "&" when the target already has a query string and with "?"
				// otherwise, so the added tracking parameters always extend a single query.
				if (target.contains("?")) {
					intentWeb.putExtra("target", target + "&rudder_position=" + "CAAD" + catId + "&rudder_route=" + "M2" + "&rudder_appType=" + "android"+ "&rudder_market=" + "a_txyyb" + "&rudder_deviceId=" + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr + "&rudder_activityId=" + rudder_activityIdStr);
				}else {
					intentWeb.putExtra("target", target + "?rudder_position=" + "CAAD" + catId + "&rudder_route=" + "M2" + "&rudder_appType=" + "android" + "&rudder_market=" + "a_txyyb" + "&rudder_deviceId=" + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr + "&rudder_activityId=" + rudder_activityIdStr);
				}
				getActivity().startActivity(intentWeb);
			}else if(linkType.equals("goods")){
				Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
				// The position is tagged with the parent category id, not the child id used by the
				// h5link branch.
				intentGoods.putExtra("rudder_position", "L1_"+parentCatId);
				intentGoods.putExtra("rudder_route", "M2");
				intentGoods.putExtra("productId", target);
				getActivity().startActivity(intentGoods);
			}else if(linkType.equals("group")){
				Intent intentGroup = new Intent(getActivity(), GroupDetialActivity2.class);
				intentGroup.putExtra("groupId", target);
				getActivity().startActivity(intentGroup);
			}else if(linkType.equals("moments")){
				Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
				intentMoments.putExtra("target", target);
				getActivity().startActivity(intentMoments);
			}else if(linkType.equals("img")) {
				// The "img" type is only logged; no screen is opened.
				RbLog.i("img");
			}
				
		}
	}
}

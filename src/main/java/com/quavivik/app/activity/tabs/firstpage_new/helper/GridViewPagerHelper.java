/*
 * Lays out a home widget's content items as a horizontally swiped set of one-row grids and turns a
 * tap on an item into navigation. load() splits the items into pages of pageSize, inflates one
 * GridView per page and hands the views to MyViewPagerAdapter. The item click listener of each
 * page maps the tapped cell back to an index in the full content list. It builds an appPosition
 * tag for that item, then uses the item's content type to open a web page, a product detail screen
 * or one of the MainActivity tabs.
 */
package com.quavivik.app.activity.tabs.firstpage_new.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.tabs.firstpage_new.adapter.GridViewPagerAdater;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.ArrayList;
import java.util.List;

public class GridViewPagerHelper {
	/**
	 * Default page size only; every call to load() overwrites it.
	 */
	private int pageSize = 4;
	private ViewPager pager;
	private Context context;
	private List<HomeWidgetContent> datas;
	private List<HomeWidget> notEmptyDatas;

	public GridViewPagerHelper(Context context) {
		this.context = context;
	}

	/**
	 * The widget's contents list must be non-null. Each grid adapter gets the whole list plus its
	 * page index and page size, not a sub-list.
	 */
	public void load(ViewPager pager, final HomeWidget homeWidget, int pageSize, List<HomeWidget> notEmptyDatas) {
		this.pager = pager;
		this.datas = homeWidget.getContents();
		this.notEmptyDatas = notEmptyDatas;
		this.pageSize = pageSize;
		List<View> viewList = new ArrayList<View>();
		// Rounds up so a partial last page still gets a grid. For example, 10 items with pageSize
		// 4 give ceil(2.5) = 3 pages.
		int pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.gridview, pager, false);
			// The column count equals the page size, so each page shows its items in a single row.
			gridView.setNumColumns(pageSize); // 设置每页显示的个数
			gridView.setHorizontalSpacing(CommonUtils.dip2px(context, 5.0F));
			gridView.setAdapter(new GridViewPagerAdater(context, datas, i, pageSize));
			viewList.add(gridView);
			// Index of this page's first item in datas. It is captured by the listener to turn a
			// cell position into a list index.
			final int offset = i * pageSize;

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// For example, with pageSize 4, a tap on cell 2 of page 1 becomes 2 + 4 = item
					// 6 of datas.
					position += offset;
					Intent intent = new Intent(context, WebViewDetail.class);
					String contentType = datas.get(position).getContentType();
					String value = datas.get(position).getTarget();

					String url = "http://v4.shop.example/";
					// The tag is "VG" followed by four parts: the widget's 1-based index in
					// notEmptyDatas (0 if it is absent), the content id, the item's 1-based
					// position, and getZeroStr(24). The first three go through getNumStr with
					// widths 2, 6 and 4.
					String appPosition=
					"VG"
					+ CommonUtils.getNumStr((notEmptyDatas.indexOf(homeWidget)+1) + "", 2)
					+ CommonUtils.getNumStr(homeWidget.getContents().get(position).getContentId() + "", 6)
					+ CommonUtils.getNumStr((position + 1) + "", 4)
					+ CommonUtils.getZeroStr(24);
					// A target of "#" makes the tap do nothing.
					if(!value.equals("#")){
						if (contentType.equals("1")) {
							// For type 1, a target with the mobile host is rewritten to the base
							// host. An http target is used as the url and gets "?" if it has none;
							// any other target leaves the base url plus "?".
							if (value.contains("http://m.shop.example"))
								value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
							if (value.startsWith("http")) {
								url = value + (value.contains("?") ? "" : "?");
							} else {
								url += "?";
							}
						} else if (contentType.equals("2")) {
							// Type 2 skips the web view and opens product detail, using the target
							// as the product id.
							Intent i = new Intent(context, ProductDetialActivity2.class);
							i.putExtra("productId", value);
							i.putExtra("positionId", appPosition);
							context.startActivity(i);
							return;
						} else if (contentType.equals("3")) {
							// Type 3 passes an empty or non-http target to the category page on
							// the base url as a categoryId. An http target goes straight to
							// turnToJianHuo with appPosition appended.
							if (value.equals("") || !value.startsWith("http")) {
								((MainActivity) context).turnToJianHuo(url + "category/goods.html?categoryId=" + value + "&appPosition="
										+appPosition);
								return;
							} else {
								if (value.startsWith("http")) {
									((MainActivity) context).turnToJianHuo(value+(value.contains("?")&&!value.endsWith("?")?"&":"")+"appPosition="+appPosition);
								}
								return;
							}
						} else if (contentType.equals("4")) {
							// Types 4 to 6 append a fixed path to the base url, with the target as
							// the id parameter.
							url += "pin/group-detail.html?pinId=" + value;
						} else if (contentType.equals("5")) {
							url += "group/activity-detail.html?pinId=" + value;
						} else if (contentType.equals("6")) {
							url += "chou/detail.html?activityId=" + value;
						} else if (contentType.equals("7")) {
							// Type 7 calls turnToGroup with an empty string when the target is
							// empty. Otherwise it passes the target, with its host rewritten and
							// appPosition appended.
							if (value.equals("")) {
								((MainActivity) context).turnToGroup(value);
								return;
							} else {
								if (value.contains("http://m.shop.example"))
									value = value.replace("http://m.shop.example/", "http://v4.shop.example/");
								url = value;
								url=url+(url.contains("?")&&!url.endsWith("?")?"&":"")+"appPosition="+appPosition;
								((MainActivity) context).turnToGroup(url);
								return;
							}
						} else {
							// Unknown content types are ignored.
							return;
						}
	
						// Adds "&" only if the url already has a query with a value. For example,
						// "…?pinId=9" becomes "…?pinId=9&appPosition=…", while a url ending in "?"
						// gets "appPosition=…" directly.
						url=url+(url.contains("?")&&!url.endsWith("?")?"&":"")+"appPosition="+appPosition;
						RbLog.e("hp", url);
						intent.putExtra("target", url);
						context.startActivity(intent);
					}
				}
			});
		}

		// 设置ViewPager适配器
		pager.setAdapter(new MyViewPagerAdapter(viewList));
	}

	/**
	 * Pages are all inflated ahead of time. The adapter only attaches and detaches those same
	 * views, and each view serves as its own page key.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public MyViewPagerAdapter(List<View> views) {
			this.views = views;
		}
		@Override
		public int getCount() {
			return views == null ? 0 : views.size();
		}

		// 初始化item布局
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Adds the prebuilt view for this page. Returning that view is what lets
			// isViewFromObject match it.
			container.addView(views.get(position));

			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		/**
		 * 判断出去的view是否等于进来的view 如果为true直接复用
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}
	}
}

/*
 * Adapts one page of a paged grid: the slice of the shared list that starts at curIndex*pageSize
 * and holds at most pageSize items. Every method maps a page-local position to the list index
 * curIndex*pageSize + position. getView sizes each square cell from the screen width so that four
 * cells fit in a row.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.List;

/**
 * 首页九宫格viewPagerAdapter
 *
 * @className:GridViewPagerAdater
 */

public class GridViewPagerAdater extends BaseAdapter {
	private Context context;
	private int pageSize;
	private int curIndex;
	private List<HomeWidgetContent> mDatas;

	public GridViewPagerAdater(Context context, List<HomeWidgetContent> list, int curIndex, int pageSize) {
		super();
		this.context = context;
		this.mDatas = list;
		this.curIndex = curIndex;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// Full pages get pageSize, and the last page gets the remainder. With 10 items and a
		// pageSize of 8, page 0 shows 8 and page 1 shows 10 - 8 = 2.
		return mDatas.size() > ((curIndex + 1) * pageSize) ? pageSize : mDatas.size() - (curIndex * pageSize);
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(curIndex * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are absolute list indexes, so they stay distinct across pages.
		return curIndex * pageSize + position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GridViewHolder holder;
		// A new view gets a holder stored as its tag, and a recycled view reads its holder back
		// from the tag.
		if (view == null) {
			holder = new GridViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gridview_image_item,
					null);
			holder.main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
			holder.main_iv = (SimpleDraweeView) view.findViewById(R.id.main_iv);
			holder.grid_tv = (TextView) view.findViewById(R.id.grid_tv);
			view.setTag(holder);
		} else {
			holder = (GridViewHolder) view.getTag();
		}
		int w = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 25)) / 4;// 宽高一样,方形的，每行4个,这里减去margin
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		holder.main_layout.setLayoutParams(lp);
		//为了使图片之间有间隔，宽度减4dp，另外因为高度设置不了wrap,所以按照的图片3:5比例进行设置
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w - CommonUtils.dip2px(context, 4), w * 3 / 5);
		// If dip2px gives 75 px for 25 dp and 12 px for 4 dp, a 1080 px screen gives w = 1005/4 =
		// 251, so the image is 239 px wide and 753/5 = 150 px tall.
		holder.main_iv.setLayoutParams(lp1);
		// The name and picture come from the same absolute index that getItem returns.
		holder.grid_tv.setText(mDatas.get(curIndex * pageSize + position).getContentName());
		new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.main_iv, mDatas.get(curIndex * pageSize + position).getMainPic()).build();
		return view;

	}

	class GridViewHolder {
		LinearLayout main_layout;
		SimpleDraweeView main_iv;
		TextView grid_tv;

	}

}

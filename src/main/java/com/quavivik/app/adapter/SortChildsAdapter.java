/*
 * Shows subcategories as cells that each hold an image and a name, with every image sized as a
 * square derived from the screen width. setData copies the given elements into the adapter's own
 * list and rebinds the rows.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.goods.model.GoodsGetCategoryListChilds;

import java.util.ArrayList;
import java.util.List;

public class SortChildsAdapter extends BaseAdapter {
	private List<GoodsGetCategoryListChilds> lists = new ArrayList<GoodsGetCategoryListChilds>();
	private LayoutInflater inflater;
	private Context c;

	public SortChildsAdapter(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list do
	 * not show here.
	 */
	public void setData(List<GoodsGetCategoryListChilds> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public GoodsGetCategoryListChilds getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsGetCategoryListChilds item = lists.get(position);
		SortChildsViewHolder holder;

		if (convertView == null) {
			holder = new SortChildsViewHolder();

			convertView = inflater.inflate(R.layout.sortchild_item2, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.shortchild_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.shortchild_tv);
			convertView.setTag(holder);
		} else {
			holder = (SortChildsViewHolder) convertView.getTag();
		}

		// 三列正方形图片，占屏幕宽度的 7/10
		int w = CommonUtils.getScreenWidth(c);
		// Worked example: a 1080-pixel screen at density 3 gives 1080*7/10 = 756, minus 60 for
		// 20dp, which is 696, and 696/3 = 232 pixels per side; integer division drops any
		// remainder.
		int w0 = ((w*7/10 - CommonUtils.dip2px(c, 20))/3);

		// LinearLayout params with equal width and height make the image a square w0 pixels on
		// each side.
		LayoutParams lp = new LayoutParams(w0,w0);
		holder.iv.setLayoutParams(lp);
		RbImageLoader.displayImage(item.getCatSubImg(), holder.iv, RbImageLoader.getSqureImageOptions());
		// The name is set on every bind, so recycled cells always show the current item's name.
		holder.tv.setText(item.getCatName());

		return convertView;
	}

	class SortChildsViewHolder {
		ImageView iv;
		TextView tv;
	}
}

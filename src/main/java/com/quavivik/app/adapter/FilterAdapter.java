/*
 * Shows square images taken from one of two sources: brand records set by setData, or image URLs
 * set by setData1 and extended by addMoreData. getCount and getItem use the string list whenever
 * it is non-empty and the brand list otherwise. getView sizes each image to dimen by dimen and
 * then loads either the brand logo or the URL.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.app.R;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.common.model.CommonGetBrandList;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context c;
	private List<CommonGetBrandList> list = new ArrayList<CommonGetBrandList>();
	private List<String> strs = new ArrayList<String>();
	/**
	 * Side length in pixels, given in the constructor, used as both the width and the height of
	 * every image.
	 */
	private int dimen = 0;

	public FilterAdapter(Context c, int dimen) {
		this.c = c;
		inflater = LayoutInflater.from(c);
		this.dimen = dimen;
	}

	/**
	 * The given list itself is kept, not a copy. The previously held list, unless it is the given
	 * list, is emptied first, which also empties any list a caller passed earlier.
	 */
	public void setData(List<CommonGetBrandList> list) {
		if (this.list != list) this.list.clear();
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Follows the same sharing rule as setData: the given list itself is kept, and a different
	 * list held before is emptied first.
	 */
	public void setData1(List<String> strs) {
		if (this.strs != strs) this.strs.clear();
		this.strs = strs;
		notifyDataSetChanged();
	}

	public void addMoreData(List<String> add) {
		// Appends to whichever list setData1 last stored, so the caller's own list grows as well.
		strs.addAll(add);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// brand list and string list are mutually exclusive; both filled shows nothing
		return strs.size() == 0 ? list.size() : list.size() == 0 ? strs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When strings are present the position indexes strs; otherwise it indexes the brand list,
		// which matches getCount when only one list is filled.
		return strs.size() == 0 ? list.get(position) : strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.filteritem, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A fresh params object is built on every bind, so a recycled row keeps the dimen-by-dimen
		// size.
		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(dimen, dimen);
		holder.iv.setLayoutParams(imgvwDimens);
		// Here the brand list is checked first, unlike getItem. Each bound brand row also passes
		// its brand id to SharedPreferenceUtils under the key "brandId".
		if (list.size() != 0) {
			SharedPreferenceUtils.putValueAndKey(c, "brandId", list.get(position).getBrandId());
			RbImageLoader.displayImage(list.get(position).getBrandLogo(), holder.iv, RbImageLoader.getLogoOptions());
		} else if (strs.size() != 0) {
			RbImageLoader.displayImage(strs.get(position), holder.iv, RbImageLoader.getLogoOptions());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
	}
}

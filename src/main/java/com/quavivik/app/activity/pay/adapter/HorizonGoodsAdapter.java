/*
 * Backs a list widget with one padded, center-cropped ImageView per picture URL, loading each
 * picture through RbImageLoader. Rows are built in code, not inflated, and a handed-back view is
 * reused so only its picture changes.
 */
package com.quavivik.app.activity.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivik.app.util.RbImageLoader;

import java.util.List;

/**
 * One square thumbnail (60dp) per goods picture URL, for a sideways strip of a shop's goods.
 */
public class HorizonGoodsAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private final List<String> imgs;

	public HorizonGoodsAdapter(Context context, List<String> imgs) {
		this.context = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public String getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			float density = context.getResources().getDisplayMetrics().density;
			// On a density-2 screen size is 120px and pad 8px, so each view is 120 + 2 * 8 = 136px
			// square with a 120px picture area.
			int size = (int) (60 * density);
			int pad = (int) (4 * density);
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setPadding(pad, pad, pad, pad);
			iv.setLayoutParams(new ViewGroup.LayoutParams(size + 2 * pad, size + 2 * pad));
		}
		// Runs for reused views too, so the picture from the view's previous position is replaced.
		RbImageLoader.displayImage(imgs.get(position), iv);
		return iv;
	}
}

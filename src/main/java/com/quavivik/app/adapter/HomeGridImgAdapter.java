/*
 * Binds home-page special offers to item_new_sale grid cells with an image, name, price,
 * struck-through market price, count and a sold-out overlay. getData and addMoreData append to the
 * held list, while addData replaces it. Every bind also passes the entry's product id and special
 * id to SharedPreferenceUtils under the keys "productId" and "specialId".
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.home.model.HomeGetSpecials;

import java.util.ArrayList;
import java.util.List;

public class HomeGridImgAdapter extends BaseAdapter {
	private List<HomeGetSpecials> groups = new ArrayList<HomeGetSpecials>();
	Context mcontext;

	public HomeGridImgAdapter(Context context) {
		mcontext = context;

	}

	/**
	 * Appends without clearing, just like addMoreData: with 4 items held, a call with 3 items
	 * gives 7 rows.
	 */
	public void getData(List<HomeGetSpecials> list) {
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	public void addData(List<HomeGetSpecials> list) {
		// Clears first, so this is the call that starts again from an empty grid.
		this.groups.clear();
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<HomeGetSpecials> list) {
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public HomeGetSpecials getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell inflates the layout and caches six child views; a recycled cell takes its
		// holder back from the tag, so every field below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_new_sale, null);
			holder.oldSalePriceTxt = (TextView) convertView
					.findViewById(R.id.oldSalePriceTxt);

			holder.icon = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.noStoretxt = (TextView) convertView
					.findViewById(R.id.noStoretxt);
			holder.saleNameTxt = (TextView) convertView
					.findViewById(R.id.saleNameTxt);
			holder.salePriceTxt = (TextView) convertView
					.findViewById(R.id.salePriceTxt);
			holder.groupjoinCountTxt = (TextView) convertView
					.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RbImageLoader.displayImage(groups.get(position).getThumbnailPic(),
				holder.icon, RbImageLoader.getLogoOptions());

		holder.saleNameTxt.setText(groups.get(position).getName());
		String price = groups.get(position).getPrice();
		holder.salePriceTxt.setText("￥" + CommonUtils.formatPrice(price));
		String oldPriceString = CommonUtils.formatPrice(groups.get(position)
				.getMktprice());
		SpannableString ss = new SpannableString("￥" + oldPriceString);
		// The strikethrough covers the whole string, including the currency sign.
		ss.setSpan(new StrikethroughSpan(), 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldSalePriceTxt.setText(ss);
		// These writes use the application context and run on every bind, including rebinds of
		// recycled cells while scrolling.
		SharedPreferenceUtils.putValueAndKey(mcontext.getApplicationContext(),
				"productId", groups.get(position).getProductId());
		SharedPreferenceUtils.putValueAndKey(mcontext.getApplicationContext(),
				"specialId", groups.get(position).getSpecialId());

		// These are RelativeLayout params, for the image's parent in this layout; a 1080-wide
		// screen gives a 540-tall image.
		RelativeLayout.LayoutParams imgvwDimens = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.getScreenWidth(mcontext) / 2);
		holder.icon.setLayoutParams(imgvwDimens);
		holder.groupjoinCountTxt.setText(groups.get(position).getNum());
		// sold out: cover the image with the "no stock" label
		if (groups.get(position).getStoreNum().equals("0")) {
			holder.noStoretxt.setVisibility(View.VISIBLE);
			// The overlay takes the image's own params object, so it has the same half-screen
			// height over the image area. The stock check compares the string exactly, so "00"
			// counts as in stock, and a null value throws NullPointerException.
			holder.noStoretxt.setLayoutParams(imgvwDimens);
		} else {
			// A recycled cell that once showed a sold-out item must hide the overlay again, or it
			// would cover an item that is in stock.
			holder.noStoretxt.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView oldSalePriceTxt;
		TextView groupjoinCountTxt;
		TextView saleNameTxt, salePriceTxt;
		ImageView icon;
		TextView noStoretxt;
	}

}

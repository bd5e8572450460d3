/*
 * Binds special-activity products to rows of the item_fruit layout. addData replaces the held list
 * and requests a refresh. getView reuses the cached ViewHolder of a recycled row, then shows the
 * thumbnail, name, price, struck-through market price and buyer count, with the image half the
 * screen width tall.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;

import java.util.ArrayList;
import java.util.List;

public class FruitAdapter extends BaseAdapter {
	/**
	 * Filled only by addAll inside addData, so the adapter holds its own list rather than the
	 * caller's.
	 */
	private List<ActivitiesSpecialGetList> groups = new ArrayList<ActivitiesSpecialGetList>();
	Context mcontext;

	public FruitAdapter(Context context) {
		mcontext = context;
	}

	public void addData(List<ActivitiesSpecialGetList> list) {
		// Passing an empty list clears every row; repeated calls never accumulate entries.
		this.groups.clear();
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes if the list is replaced in a
		// different order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and findViewById happen only for new rows; a recycled row gets its holder back
		// through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_fruit, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.saleNameTxt = (TextView) convertView
					.findViewById(R.id.saleNameTxt);
			holder.salePriceTxt = (TextView) convertView
					.findViewById(R.id.salePriceTxt);
			holder.oldSalePriceTxt = (TextView) convertView
					.findViewById(R.id.oldSalePriceTxt);
			holder.groupjoinCountTxt = (TextView) convertView
					.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RbImageLoader.displayImage(groups.get(position).getThumbnailPic(),
				holder.iv_img, RbImageLoader.getLogoOptions());
		holder.saleNameTxt.setText(groups.get(position).getName());
		String price = groups.get(position).getPrice();
		holder.salePriceTxt.setText("￥" + CommonUtils.formatPrice(price));
		String oldPriceString = CommonUtils.formatPrice(groups.get(position)
				.getMktprice());
		// The currency sign is prepended before the span is applied, so the strikethrough covers
		// the sign too.
		SpannableString sp = new SpannableString("￥" + oldPriceString);
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldSalePriceTxt.setText(sp);
		holder.groupjoinCountTxt.setText(groups.get(position).getBuyerNum());

		// On a screen 720 pixels wide the thumbnail becomes 360 pixels tall, while its width
		// follows the content.
		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.getScreenWidth(mcontext) / 2);
		holder.iv_img.setLayoutParams(imgvwDimens);
		return convertView;
	}

	/**
	 * Holds the five child views of one item_fruit row between binds.
	 */
	class ViewHolder {
		TextView oldSalePriceTxt;
		TextView groupjoinCountTxt;
		TextView saleNameTxt, salePriceTxt;
		ImageView iv_img;
	}

}

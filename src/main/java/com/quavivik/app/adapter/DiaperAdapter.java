/*
 * Binds a list of special-activity products to rows of the item_milk layout for an AdapterView.
 * addData replaces the whole held list and then asks the attached view to refresh. For each
 * position, getView reuses a recycled row's ViewHolder when one exists and fills in the image,
 * name, current price, struck-through market price and buyer count. It also sizes the image to
 * half the screen width.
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

public class DiaperAdapter extends BaseAdapter {
	/**
	 * Entries are copied into this list by addAll, so later changes to a caller's list show only
	 * after the next addData call.
	 */
	private List<ActivitiesSpecialGetList> groups = new ArrayList<ActivitiesSpecialGetList>();
	Context mcontext;

	public DiaperAdapter(Context context) {
		mcontext = context;
	}

	public void addData(List<ActivitiesSpecialGetList> list) {
		// Clearing before copying means two calls with lists of 3 and 2 items leave 2 rows, not 5.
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
		// The row id is just the position, so ids shift whenever addData changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are cached in a holder kept as the view's tag; otherwise that tag
		// already holds the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_milk, null);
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
		SpannableString sp = new SpannableString("￥" + oldPriceString);
		// The span runs from index 0 to sp.length(), so both the currency sign and the formatted
		// number are crossed out.
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldSalePriceTxt.setText(sp);
		holder.groupjoinCountTxt.setText(groups.get(position).getBuyerNum());

		// Width wraps the content and height is half the screen width, so a 1080-pixel-wide screen
		// gives a 540-pixel-tall image.
		LinearLayout.LayoutParams imgvwDimens = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.getScreenWidth(mcontext) / 2);
		holder.iv_img.setLayoutParams(imgvwDimens);

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView oldSalePriceTxt;
		TextView groupjoinCountTxt;
		TextView saleNameTxt, salePriceTxt;
		ImageView iv_img;
	}

}

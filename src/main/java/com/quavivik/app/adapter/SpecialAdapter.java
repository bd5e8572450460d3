/*
 * Feeds a paged list of discounted items. addData replaces the rows and addMoreData appends
 * another page. getView binds each item's picture, name, sale price, struck-through market price
 * and buyer count into a row reused through a ViewHolder in its tag. An overlay over the picture
 * is shown only for items whose stock string equals "0".
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价甩卖 adapter
 */
public class SpecialAdapter extends BaseAdapter {

	private List<ActivitiesSpecialGetList> groups = new ArrayList<ActivitiesSpecialGetList>();
	Context mcontext;

	public SpecialAdapter(Context mcontext) {
		this.mcontext = mcontext;
	}

	public void addData(List<ActivitiesSpecialGetList> list) {
		groups.clear();
		groups.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends without clearing, for loading the next page; an item passed twice shows as two rows.
	 */
	public void addMoreData(List<ActivitiesSpecialGetList> list) {
		groups.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public ActivitiesSpecialGetList getItem(int position) {
		return groups.get(position);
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
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_special, null);
			holder.noStorebg = (TextView) convertView.findViewById(R.id.noStorebg);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.saleNameTxt = (TextView) convertView.findViewById(R.id.saleNameTxt);
			holder.salePriceTxt = (TextView) convertView.findViewById(R.id.salePriceTxt);
			holder.oldSalePriceTxt = (TextView) convertView.findViewById(R.id.oldSalePriceTxt);
			holder.groupjoinCountTxt = (TextView) convertView.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RbImageLoader.displayImage(groups.get(position).getThumbnailPic(), holder.iv_img,
		        RbImageLoader.getSmallLogOptions());
		holder.saleNameTxt.setText(groups.get(position).getName());
		String price = groups.get(position).getPrice();
		// Prefixes the currency sign here and leaves the number's formatting to
		// CommonUtils.formatPrice.
		holder.salePriceTxt.setText("￥" + CommonUtils.formatPrice(price));
		String oldPriceString = CommonUtils.formatPrice(groups.get(position).getMktprice());
		// Example: a formatted old price of "12.50" gives the 6-character text "￥12.50", so the
		// span from 0 to 5 + 1 strikes the whole string.
		SpannableString sp = new SpannableString("￥" + oldPriceString);
		// 删除线覆盖货币符号和整个价格
		sp.setSpan(new StrikethroughSpan(), 0, oldPriceString.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.oldSalePriceTxt.setText(sp);
		holder.groupjoinCountTxt.setText(groups.get(position).getBuyerNum());

		// The image wraps its width, and its height is half the screen width, e.g. 540 px on a
		// 1080 px screen. The same params object is later given to the overlay, so both match.
		RelativeLayout.LayoutParams imgvwDimens = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		        (CommonUtils.getScreenWidth(mcontext) / 2));
		holder.iv_img.setLayoutParams(imgvwDimens);
		// Both branches set the overlay's visibility, so a recycled row that showed it hides it
		// again for an in-stock item. The equals call throws if the stock string is null.
		if (groups.get(position).getStoreNum().equals("0")) {
			holder.noStorebg.setVisibility(View.VISIBLE);
			holder.noStorebg.setLayoutParams(imgvwDimens);
		} else {
			holder.noStorebg.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the six child views, which are looked up only once per inflated row.
	 */
	class ViewHolder {
		ImageView iv_img;
		TextView noStorebg;
		TextView saleNameTxt;
		TextView salePriceTxt;
		TextView oldSalePriceTxt;
		TextView groupjoinCountTxt;
	}
}

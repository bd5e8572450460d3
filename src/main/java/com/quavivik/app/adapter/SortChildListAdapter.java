/*
 * Binds a list of goods to rows that show a struck-through market price, the current price, the
 * name and an image whose height is half the screen width. An extra image is shown when the item's
 * quantity is the string "0". setdata keeps the caller's list object itself, and addData appends
 * into whichever list is current, so once setdata has run, addData grows the caller's list.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.goods.model.GoodsGetList;

import java.util.ArrayList;
import java.util.List;

public class SortChildListAdapter extends BaseAdapter {
    private List<GoodsGetList> goodsLists = new ArrayList<GoodsGetList>();
    private Context c;

    public SortChildListAdapter(Context c) {
	this.c = c;
    }

    public void setdata(List<GoodsGetList> goodsLists) {
	// The reference is kept, not copied, so a later addData writes into this same list object.
	this.goodsLists = goodsLists;
	notifyDataSetChanged();
    }

    public void addData(List<GoodsGetList> list) {
	// Appends after the existing rows and refreshes the view.
	goodsLists.addAll(list);
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return goodsLists.size();
    }

    @Override
    public GoodsGetList getItem(int position) {
	return goodsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	GoodsGetList item = goodsLists.get(position);
	ViewHolder holder;
	if (null == convertView) {
	    holder = new ViewHolder();
	    convertView = LayoutInflater.from(c).inflate(R.layout.sortchilditem, null);
	    holder.originalPrice = (TextView) convertView.findViewById(R.id.oldSalePriceTxt);
	    holder.name = (TextView) convertView.findViewById(R.id.saleNameTxt);
	    holder.nowPrice = (TextView) convertView.findViewById(R.id.salePriceTxt);
	    holder.noStoretxt = (ImageView) convertView.findViewById(R.id.noStoretxt);
	    holder.iv = (ImageView) convertView.findViewById(R.id.iv_img);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	// Falls back to "￥0" when the market price is empty; otherwise the value is formatted with
	// formatPrice2.
	String price = "￥0";
	if (!TextUtils.isEmpty(item.getMktprice())) {
	    price = "￥" + CommonUtils.formatPrice2(item.getMktprice());
	}
	SpannableString sp = new SpannableString(price);
	// The strike covers the whole price string, including the currency sign.
	sp.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	holder.originalPrice.setText(sp);

	if (!TextUtils.isEmpty(item.getName())) {
	    holder.name.setText(item.getName());
	} else {
	    // Cleared explicitly so a recycled row never shows the previous item's name.
	    holder.name.setText("");
	}
	if (!TextUtils.isEmpty(item.getPrice())) {

	    holder.nowPrice.setText("￥" + CommonUtils.formatPrice2(item.getPrice()));
	} else {
	    holder.nowPrice.setText("");
	}
	// The width wraps its content and the height is half the screen width in pixels, e.g. 540 on a
	// 1080-pixel screen.
	RelativeLayout.LayoutParams imgvwDimens = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT, CommonUtils.getScreenWidth(c) / 2);
	holder.iv.setLayoutParams(imgvwDimens);
	RbImageLoader.displayImage(item.getThumbnailPic(), holder.iv, RbImageLoader.getDetailSqureImageOptions());
	// Exact string match: only "0" shows the extra image, and getQuantity must not return null.
	if (item.getQuantity().equals("0")) {
	    holder.noStoretxt.setVisibility(View.VISIBLE);
	    holder.noStoretxt.setLayoutParams(imgvwDimens);
	} else {
	    holder.noStoretxt.setVisibility(View.GONE);
	}
	// These params are applied after the branch above, so they are the ones the view ends with:
	// wrap content with 80-pixel margins on every side.
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.setMargins(80, 80, 80, 80);
	holder.noStoretxt.setLayoutParams(lp);

	return convertView;
    }

    class ViewHolder {
	TextView originalPrice;
	TextView nowPrice;
	TextView name;
	ImageView noStoretxt;
	ImageView iv;
    }
}

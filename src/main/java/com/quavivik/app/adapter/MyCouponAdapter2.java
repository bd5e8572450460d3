/*
 * Backs a second coupon list style: a card whose background drawable reflects the tag passed to
 * the constructor. addData replaces the rows and addMoreData appends them, and each notifies the
 * list view to rebind. getView recycles rows through a holder and styles the card. It then fills
 * the price, the name, up to three rule lines, and a dates line prefixed with a validity label.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.member.model.MemberCouponGetList;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter2 extends BaseAdapter {
	private List<MemberCouponGetList> list = new ArrayList<MemberCouponGetList>();
	private LayoutInflater mInflater = null;

	public MyCouponAdapter2(Context context, int tag) {
		super();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The tag stays fixed for the adapter's life. 0 selects the normal card background, 1 the
		// used one, and any other value the disabled one.
		mTag = tag;
	}

	public void addData(List<MemberCouponGetList> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<MemberCouponGetList> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across addData reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The row is inflated and its views looked up only once. Recycled rows fetch the cached
		// holder from the view's tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.coupon_list_item1, null);
			holder.couponprice = (TextView) convertView
					.findViewById(R.id.coupon_price);
			holder.couponname = (TextView) convertView
					.findViewById(R.id.coupon_name);
			holder.coupontime = (TextView) convertView
					.findViewById(R.id.coupon_time);
			holder.ruleTxtOne = (TextView) convertView
					.findViewById(R.id.coupon_tips1);
			holder.ruleTxtTwo = (TextView) convertView
					.findViewById(R.id.coupon_tips2);
			holder.ruleTxtThree = (TextView) convertView
					.findViewById(R.id.coupon_tips3);
			holder.coupon_rmb = (TextView) convertView
					.findViewById(R.id.coupon_rmb);
			holder.coupon_relay = (RelativeLayout) convertView
					.findViewById(R.id.coupon_relay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only tag 1 sets text colours, all to orange. Every row of one adapter shares the tag, so
		// the other tags need no reset and keep the layout's own colours.
		if (mTag == 0) {
			holder.coupon_relay
					.setBackgroundResource(R.drawable.my_coupon_enable);
		} else if (mTag == 1) {
			holder.coupon_relay
					.setBackgroundResource(R.drawable.my_coupon_enable_used);
			holder.couponname.setTextColor(Color.parseColor("#ff8300"));
			holder.coupon_rmb.setTextColor(Color.parseColor("#ff8300"));
			holder.couponprice.setTextColor(Color.parseColor("#ff8300"));
			holder.ruleTxtOne.setTextColor(Color.parseColor("#ff8300"));
			holder.ruleTxtTwo.setTextColor(Color.parseColor("#ff8300"));
			holder.ruleTxtThree.setTextColor(Color.parseColor("#ff8300"));
			holder.coupontime.setTextColor(Color.parseColor("#ff8300"));

		} else {
			holder.coupon_relay
					.setBackgroundResource(R.drawable.my_coupon_disenable);
		}
		List<String> rule = list.get(position).getRule();
		// Cleared first so a recycled row never keeps rule text from a coupon that had more rules.
		holder.ruleTxtOne.setText("");
		holder.ruleTxtTwo.setText("");
		holder.ruleTxtThree.setText("");

		if (rule.size() == 0) {
		}
		// Rules are written in reverse order. With three rules A, B, C, the first line ends as C,
		// the second as B and the third as A; with two rules A, B, the first line is B and the
		// second A. Later blocks overwrite what earlier ones wrote, and rules past the third are
		// ignored.
		if (rule.size() > 0) {
			holder.ruleTxtOne.setText(rule.get(0));
		}
		if (rule.size() > 1) {
			holder.ruleTxtOne.setText(rule.get(1));
			String numTwo = rule.get(0);
			holder.ruleTxtTwo.setText(numTwo);
		}
		if (rule.size() > 2) {
			holder.ruleTxtOne.setText(rule.get(2));
			String numTwo = rule.get(1);
			holder.ruleTxtTwo.setText(numTwo);
			String numThree = rule.get(0);
			holder.ruleTxtThree.setText(numThree);

		}
		// Only the formatted number goes here; the currency sign sits in the separate coupon_rmb
		// view.
		holder.couponprice.setText(CommonUtils.formatPrice3(list.get(position)
				.getPrice()));

		holder.couponname.setText(list.get(position).getName());
		// Begin and end times are strings of seconds multiplied by 1000 into milliseconds before
		// formatting. A non-numeric or null string makes Long.parseLong throw.
		holder.coupontime.setText("有效期:"
				+ CommonUtils.transferLongToDate("yyyy-MM-dd",
						Long.parseLong(list.get(position).getBeginTime()) * 1000)
				+ "~"
				+ CommonUtils.transferLongToDate("yyyy-MM-dd",
						Long.parseLong(list.get(position).getEndTime()) * 1000));
		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById. It is stored as the row
	 * view's tag.
	 */
	class ViewHolder {
		public TextView couponprice;
		public TextView couponname;
		public TextView ruleTxtOne;
		public TextView ruleTxtTwo;
		public TextView ruleTxtThree;
		public TextView coupontime;
		public TextView coupon_rmb;
		RelativeLayout coupon_relay;
	}

	private int mTag;
}

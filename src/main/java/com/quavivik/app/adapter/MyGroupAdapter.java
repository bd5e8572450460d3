/*
 * Shows group-buy rows, each with a full-width banner image, the group's end time and its join
 * count. addData replaces the rows and addMoreData appends them; each then notifies the view.
 * getView sizes the banner from the display width, then chooses by the whole days left until the
 * end time. More than one day shows a formatted end date, and anything less shows a running
 * countdown clock. The end time arrives as a string of seconds and is turned into milliseconds
 * before any comparison.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.services.member.model.MemberGroupGetList;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends BaseAdapter {

	/**
	 * Rows in display order, indexed by position.
	 */
	private List<MemberGroupGetList> groups = new ArrayList<MemberGroupGetList>();
	Context mcontext;
	/**
	 * Built once from the context so that getView does not look one up for each row.
	 */
	private LayoutInflater inflater;

	public MyGroupAdapter(Context c) {
		mcontext = c;
		inflater = LayoutInflater.from(c);
	}

	public void addData(List<MemberGroupGetList> list) {
		groups.clear();
		groups.addAll(list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<MemberGroupGetList> list) {
		groups.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public MemberGroupGetList getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and cache the child views only for a new row; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group, null);
			holder.group_iv = (ImageView) convertView
					.findViewById(R.id.group_iv);
			holder.timerView = (CustomDigitalClock) convertView
					.findViewById(R.id.timerView);
			holder.timer_day = (TextView) convertView
					.findViewById(R.id.timer_day);
			holder.groupjoinCountTxt = (TextView) convertView
					.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WindowManager wm = (WindowManager) mcontext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The cast requires the banner's parent in the layout to be a LinearLayout; the existing
		// params object is edited in place.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.group_iv
				.getLayoutParams();
		int width = display.getWidth();
		lp.width = width;
		// The banner is as wide as the display and half as high, so a width of 1080 gives a height
		// of 540.
		lp.height = width / 2;
		RbImageLoader.displayImage(groups.get(position).getMainImage(), holder.group_iv,RbImageLoader.getLogoOptions());
		// getEndTime holds seconds since the epoch as text; multiplying by 1000 gives milliseconds
		// to compare with the clock. A null or non-numeric string throws here.
		long endTime = Long.parseLong(groups.get(position).getEndTime()) * 1000;
		long currentTime = System.currentTimeMillis();
		// Integer division drops the fraction, so 47 hours left gives 1 and 49 hours gives 2; an
		// end time in the past gives 0 or less.
		long day = (endTime - currentTime) / (24 * 60 * 60 * 1000);
		// Only two or more whole days show a date; one day or less, including ended groups, uses
		// the countdown.
		if (day > 1) {
			holder.timerView.setVisibility(View.GONE);
			holder.timer_day.setVisibility(View.VISIBLE);
			holder.timer_day.setText(CommonUtils.transferLongToDate(Long.valueOf(
					Long.parseLong(groups.get(position).getEndTime()) * 1000)));
		} else {
			// Both views are set visible or gone on every bind, because a recycled row may have
			// shown the other one.
			holder.timer_day.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.VISIBLE);
			holder.timerView.setEndTime(Long.parseLong(groups.get(position)
					.getEndTime()) * 1000);

		}
		// Join count text, shown the same way in both cases.
		holder.groupjoinCountTxt.setText(groups.get(position).getJoinNum());
		return convertView;
	}

	class ViewHolder {
		ImageView group_iv;
		CustomDigitalClock timerView;
		TextView timer_day;
		TextView groupjoinCountTxt;
	}
}

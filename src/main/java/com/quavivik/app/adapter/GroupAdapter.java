/*
 * Shows group-buy entries as item_group rows, each with a full-width banner image half as tall as
 * it is wide, a deadline area and a joined count. addData replaces the list, while addMoreData
 * appends another page. getView reads each entry's end time in seconds. It then either prints the
 * end date or starts a CustomDigitalClock countdown, showing one of the two views and hiding the
 * other.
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
import com.quavivik.services.group.model.GroupGetList;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private List<GroupGetList> groups = new ArrayList<GroupGetList>();
	Context mcontext;
	private LayoutInflater inflater;

	public GroupAdapter(Context context) {
		mcontext = context;
		inflater = LayoutInflater.from(context);
	}

	public void addData(List<GroupGetList> list) {
		this.groups.clear();
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<GroupGetList> list) {
		// Appends without clearing, so rows already shown keep their positions; an entry passed
		// twice appears twice.
		this.groups.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public GroupGetList getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group, null);
			holder.group_iv = (ImageView) convertView.findViewById(R.id.group_iv);
			holder.timerView = (CustomDigitalClock) convertView.findViewById(R.id.timerView);
			holder.timer_day = (TextView) convertView.findViewById(R.id.timer_day);
			holder.groupjoinCountTxt = (TextView) convertView.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The display width is read on every bind, and the existing params of group_iv are changed
		// in place. The cast requires those params to be LinearLayout ones. A 720-pixel-wide
		// display gives a 720 by 360 image.
		WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) holder.group_iv
				.getLayoutParams();
		int width = display.getWidth();
		lp.width = width;
		lp.height = width / 2;

		RbImageLoader.displayImage(groups.get(position).getMainImage(), holder.group_iv, RbImageLoader.getLogoOptions());

		// more than one day left: show the end date, otherwise a countdown
		long endTime = Long.parseLong(groups.get(position).getEndTime()) * 1000;
		long currentTime = System.currentTimeMillis();
		// Integer division truncates: an end 1.9 days away gives 1 and shows the countdown, 2.1
		// days gives 2 and shows the date, and a past end gives 0 or less and also counts down.
		// parseLong throws NumberFormatException on a non-numeric end time.
		long daysLeft = (endTime - currentTime) / (24 * 60 * 60 * 1000);
		if (daysLeft > 1) {
			holder.timerView.setVisibility(View.GONE);
			holder.timer_day.setVisibility(View.VISIBLE);
			holder.timer_day.setText(CommonUtils
					.transferLongToDate(Long.parseLong(groups.get(position).getEndTime()) * 1000));

		} else {
			holder.timer_day.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.VISIBLE);
			// The clock receives the end time in milliseconds, the same seconds-times-1000 value
			// used for the date.
			holder.timerView.setEndTime(Long.parseLong(groups.get(position).getEndTime()) * 1000);
		}

		holder.groupjoinCountTxt.setText(groups.get(position).getJoinNum());

		return convertView;
	}

	class ViewHolder {
		TextView groupjoinCountTxt;
		CustomDigitalClock timerView;
		TextView timer_day;
		ImageView group_iv;
	}

}

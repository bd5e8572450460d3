/*
 * Renders a parcel's tracking entries as two-line rows, the note above its time, built in code
 * with a ViewHolder kept in each row's tag. Rows appear in the order of the given list, which the
 * adapter never sorts, and only position 0 gets the highlight color.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.services.member.model.MemberGetLogisticListHistory;

import java.util.List;

/**
 * The tracking history of a parcel, newest first: each row shows the carrier's note and its time,
 * indented for the timeline that CustomNodeListView draws on the left. The first row is
 * highlighted.
 */
public class LogisticsAdapter extends BaseAdapter {

	/**
	 * Kept by reference and read on every layout pass, so it must not be null.
	 */
	private final List<MemberGetLogisticListHistory> history;
	private final Context context;

	public LogisticsAdapter(List<MemberGetLogisticListHistory> history, Context context) {
		this.history = history;
		this.context = context;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public MemberGetLogisticListHistory getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// The large left inset leaves room for the timeline: at density 2 this is 80px left,
			// 20px top and bottom, and 30px right.
			row.setPadding((int) (40 * density), (int) (10 * density), (int) (15 * density), (int) (10 * density));
			holder = new ViewHolder();
			holder.content = new TextView(context);
			holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.time = new TextView(context);
			holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.time.setTextColor(0xff999999);
			row.addView(holder.content);
			row.addView(holder.time);
			// The holder in the tag lets a reused row skip building its TextViews.
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberGetLogisticListHistory item = history.get(position);
		holder.content.setText(item.getContext());
		// Set on every bind, not only at creation, because a reused row that last showed position
		// 0 would otherwise keep the highlight.
		holder.content.setTextColor(position == 0 ? 0xffff4f7d : 0xff666666);
		holder.time.setText(item.getTime());
		return convertView;
	}

	static class ViewHolder {
		TextView content;
		TextView time;
	}
}

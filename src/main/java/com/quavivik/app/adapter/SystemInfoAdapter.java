/*
 * Shows system messages as two-line rows, text above time, in the order of the list given. Rows
 * are built in code, with their TextViews held in a ViewHolder tag and reused. addData swaps in a
 * fresh copy of the messages and refreshes the widget.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.services.member.model.MemberMessageGetLIst;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages, one row each with the message text and its time.
 */
public class SystemInfoAdapter extends BaseAdapter {

	/**
	 * Owned here and refilled in place by addData, so later edits to a caller's list don't show.
	 */
	private final List<MemberMessageGetLIst> list = new ArrayList<MemberMessageGetLIst>();
	private final Context context;

	public SystemInfoAdapter(ListView listView, Context context) {
		this.context = context;
	}

	/**
	 * Replaces the shown messages.
	 */
	public void addData(List<MemberMessageGetLIst> datas) {
		// Clearing first drops whatever was shown, so an empty datas leaves no rows.
		list.clear();
		list.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MemberMessageGetLIst getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 15dp on every side; at density 3 that is 45px.
			int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.content = new TextView(context);
			holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.content.setTextColor(0xff333333);
			holder.time = new TextView(context);
			holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			holder.time.setTextColor(0xff999999);
			row.addView(holder.content);
			row.addView(holder.time);
			row.setTag(holder);
			convertView = row;
		} else {
			// Every row this adapter creates carries a holder tag, so a reused row can be cast
			// back to reach its TextViews.
			holder = (ViewHolder) convertView.getTag();
		}
		MemberMessageGetLIst item = list.get(position);
		holder.content.setText(item.getMessageContent());
		holder.time.setText(item.getMessageTime());
		return convertView;
	}

	static class ViewHolder {
		TextView content;
		TextView time;
	}
}

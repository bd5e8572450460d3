/*
 * Adapts a list of strings to a list view as one centred TextView per string: getView builds and
 * styles a TextView only when no recycled view is passed in, then sets the text for the position
 * on either one.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One centred line of text per string, for the choices of a bottom sheet.
 */
public class TextAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> strs;

	public TextAdapter(Context context, List<String> strs) {
		this.context = context;
		this.strs = strs;
	}

	@Override
	public int getCount() {
		return strs.size();
	}

	@Override
	public String getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the only views this adapter ever creates are TextViews, so any
		// view handed back to it for reuse is one of them.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			// 45 dp converted to pixels; at density 2.0 the minimum row height is 90 px.
			tv.setMinHeight((int) (45 * context.getResources().getDisplayMetrics().density));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(0xff333333);
		}
		tv.setText(strs.get(position));
		return tv;
	}
}

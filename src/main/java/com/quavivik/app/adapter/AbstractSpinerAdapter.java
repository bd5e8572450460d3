/*
 * Base for drop-down adapters: it keeps its own copy of the items and renders each one as a padded
 * text row. It declares no abstract methods, and it declares IOnItemSelectListener, a callback
 * that takes a row position.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down list; each row shows its item's toString().
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private final Context context;
	private final List<T> items = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies into the adapter's own list, so later edits to objects don't show until the next
	 * refreshData; an empty list clears the rows.
	 */
	public void refreshData(List<T> objects) {
		items.clear();
		items.addAll(objects);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(0xff333333);
		}
		// String.valueOf turns a null item into the text "null" instead of throwing.
		tv.setText(String.valueOf(items.get(position)));
		return tv;
	}
}

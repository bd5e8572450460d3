/*
 * Inflates entergroupitem rows and caches their two text views in a ViewHolder stored as the
 * view's tag. getCount returns 0 and getItem returns null, so an AdapterView using this adapter
 * asks for no rows, and getView sets no text on the views it returns.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.app.R;

public class EnterGroupListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context c;

	public EnterGroupListAdapter(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and looks up entergroup_tv1 and entergroup_tv2 once; a
		// recycled row takes its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.entergroupitem, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.entergroup_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.entergroup_tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv1, tv2;
	}
}

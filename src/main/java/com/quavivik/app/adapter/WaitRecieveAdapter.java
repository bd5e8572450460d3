/*
 * Shows a fixed three rows, and each row holds an expandable list driven by its own
 * WaitRecieveExpandableListAdapter, with every group expanded and an optional footer. The nested
 * list is built only when a row is first inflated, and recycled rows are returned unchanged.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;

import com.quavivik.app.R;

public class WaitRecieveAdapter extends BaseAdapter {
	private Context c;
	private boolean isHasFooter;

	public WaitRecieveAdapter(Context c, boolean isHasFooter) {
		this.isHasFooter = isHasFooter;
		this.c = c;
	}

	@Override
	public int getCount() {
		// The count is fixed at 3 and does not depend on any data.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 3.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Setup runs only for a newly inflated row, so each row view gets its footer and adapter
		// exactly once.
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.waitrecieve_itemlist, null);
			ExpandableListView lv = (ExpandableListView) convertView.findViewById(R.id.waitrecieve_exlist);

			// The footer is added before setAdapter, which older Android releases require on list
			// views.
			if (isHasFooter) {
				View footerview = LayoutInflater.from(c).inflate(R.layout.waitrecieve_footer, null);
				lv.addFooterView(footerview);
			}

			WaitRecieveExpandableListAdapter expandableListAdapter = new WaitRecieveExpandableListAdapter(c);
			lv.setAdapter(expandableListAdapter);
			expandableListAdapter.notifyDataSetChanged();
			// 去除下拉指示箭头
			lv.setGroupIndicator(null);
			// 展开分组
			int intgroupCount = expandableListAdapter.getGroupCount();
			// Bounded by the adapter's group count, so footers are not counted and every group
			// is expanded.
			for (int i = 0; i < intgroupCount; i++) {
				lv.expandGroup(i);
			}
		}

		return convertView;
	}

}

/*
 * Supplies a fixed layout of one group with four children for the expandable lists in
 * WaitRecieveAdapter, and no data is bound to any view. Tapping a child's order-details area opens
 * OrderDetailsActivity with the action "waitrecieve". getChild and getGroup return null, so
 * callers get views and counts only.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.OrderDetailsActivity;

public class WaitRecieveExpandableListAdapter extends BaseExpandableListAdapter {

	private Context c;
	private LayoutInflater inflater;

	public WaitRecieveExpandableListAdapter(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * 获取子选项指定位置的数据
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Always returns null, so nothing can read child data through this adapter.
		return null;
	}

	/**
	 * 获取子选项指定位置的ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 获取子选项的视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// The click listener is attached only when the view is inflated, because it does not
		// depend on the group or child position.
		ChildViewHolder cHolder = null;
		if (convertView == null) {
			cHolder = new ChildViewHolder();

			convertView = inflater.inflate(R.layout.waitrecieve_child_item, null);

			cHolder.iv = (ImageView) convertView.findViewById(R.id.waitrecieve_iv);
			cHolder.name = (TextView) convertView.findViewById(R.id.waitrecieve_goods_name);
			cHolder.gauge = (TextView) convertView.findViewById(R.id.waitrecieve_gauge);
			cHolder.price = (TextView) convertView.findViewById(R.id.waitrecieve_price);
			cHolder.num = (TextView) convertView.findViewById(R.id.waitrecieve_num);

			cHolder.store = (TextView) convertView.findViewById(R.id.waitrecieve_storehouse);

			cHolder.orderdetail = (RelativeLayout) convertView.findViewById(R.id.orderdetails_waitrecieve);
			cHolder.orderdetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.v("test", "waitrecieve");
					Intent intent = new Intent(c, OrderDetailsActivity.class);
					intent.setAction("waitrecieve");
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when c is not an
					// Activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					c.startActivity(intent);
				}
			});
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * 获取指定组中的子元素个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly four children.
		return 4;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// There is a single group, so the expand loop in WaitRecieveAdapter expands only group 0.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder pHolder = null;
		if (convertView == null) {
			pHolder = new ParentViewHolder();
			convertView = inflater.inflate(R.layout.waitrecieve_parent_item, null);

			pHolder.order = (RelativeLayout) convertView.findViewById(R.id.waitrecieve_nametxt);

			// The holder is stored in the tag so a recycled group view can get it back in the else
			// branch.
			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * 组选项与子选项ID是否稳定
	 */
	@Override
	public boolean hasStableIds() {
		// Ids here are just positions, so they are not reported as stable.
		return false;
	}

	class ParentViewHolder {
		RelativeLayout order;
	}

	class ChildViewHolder {

		ImageView iv;
		TextView name;
		TextView gauge;
		TextView price;
		TextView num;
		TextView store;
		RelativeLayout orderdetail;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets children take part in selection and clicks, alongside the
		// order-details area's own listener.
		return true;
	}

}

/*
 * Feeds a list widget one region name per row, with rows built in code and reused. The list starts
 * empty, so nothing shows until setData supplies data.
 */
package com.quavivik.app.activity.person.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.services.common.model.CommonGetRegionList;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择列表：每行一个地区名称
 */
public class SelectAddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommonGetRegionList> list = new ArrayList<CommonGetRegionList>();

	public SelectAddressAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setData(List<CommonGetRegionList> list) {
		// The caller's list is kept by reference, not copied, and must not be null: getCount calls
		// size() on it.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommonGetRegionList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// At density 3 this gives 45px side padding, and the next lines give a minimum row
			// height of 135px and no vertical padding.
			int pad = (int) (15 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, 0, pad, 0);
			tv.setMinHeight((int) (45 * mContext.getResources().getDisplayMetrics().density));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(0xff333333);
		}
		tv.setText(list.get(position).getRegionName());
		return tv;
	}
}

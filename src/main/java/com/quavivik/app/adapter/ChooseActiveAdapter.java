/*
 * Requests the moments activity list in the constructor and shows each activity's title as a text
 * row. The request is asynchronous: until the ok callback fills the list and calls
 * notifyDataSetChanged, getCount reports zero rows.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsGetActivityList;
import com.quavivik.services.moments.model.MomentsGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsGetActivityListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments activities a post can join, one title per row. It asks for the list itself
 * (moments/getActivityList) when created and shows it when it arrives; a failure leaves it empty.
 */
public class ChooseActiveAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Owned by the adapter and refilled in place, so the list widget always reads the latest
	 * reply.
	 */
	private final List<MomentsGetActivityList> list = new ArrayList<MomentsGetActivityList>();

	public ChooseActiveAdapter(Context context) {
		this.context = context;
		// Every new adapter makes its own request, and the listener holds this adapter, so a reply
		// that arrives late still updates this instance.
		RemoteServiceFactory.getInstance().getMomentsService(context).getActivityList(
				new MomentsGetActivityListRequest(), new RemoteServiceListener<MomentsGetActivityListResponse>() {
					@Override
					public void ok(MomentsGetActivityListResponse body) {
						// Cleared first so that a reply replaces the rows instead of adding to
						// them.
						list.clear();
						list.addAll(body.getList());
						notifyDataSetChanged();
					}

					@Override
					public void failue(int errorCode, String errMsg) {
					}
				});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MomentsGetActivityList getItem(int position) {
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
			tv = new TextView(context);
			// At density 2 this gives 30px padding on every side.
			int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(0xff333333);
		}
		tv.setText(list.get(position).getTitle());
		return tv;
	}
}

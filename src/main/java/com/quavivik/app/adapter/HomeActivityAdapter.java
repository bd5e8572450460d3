/*
 * Binds home-page activities to item_activity rows. addData replaces the held list. getView caches
 * four child views in a ViewHolder but sets only the banner image, which it sizes to the display's
 * full width and half that height before loading the entry's image URL.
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
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.services.home.model.HomeGetActivities;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityAdapter extends BaseAdapter {
	private List<HomeGetActivities> activitys = new ArrayList<HomeGetActivities>();
	private boolean isLoaded = false;

	private Context mcontext;
	private LayoutInflater inflater;

	public HomeActivityAdapter(Context context) {
		mcontext = context;
		inflater = LayoutInflater.from(context);

	}

	public void addData(List<HomeGetActivities> list) {
		// Clears and then copies, so passing an empty list leaves the view with no rows.
		this.activitys.clear();
		this.activitys.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activitys.size();
	}

	@Override
	public HomeGetActivities getItem(int position) {
		return activitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// The holder looks up group_iv, timerView, timer_day and groupjoinCountTxt, but only iv is
		// written later in this method.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activity, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.group_iv);
			holder.timer = (CustomDigitalClock) convertView.findViewById(R.id.timerView);
			holder.timer_day = (TextView) convertView.findViewById(R.id.timer_day);
			holder.num = (TextView) convertView.findViewById(R.id.groupjoinCountTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Changes the existing params object of iv in place, which requires it to be a
		// LinearLayout one. A 1080-pixel display makes the image 1080 wide and 540 tall.
		WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) holder.iv
				.getLayoutParams();
		int width = display.getWidth();
		lp.width = width;
		lp.height = width / 2;
		RbImageLoader.displayImage(activitys.get(position).getImg(), holder.iv, RbImageLoader.getLogoOptions());

		return convertView;
	}

	class ViewHolder {
		TextView timer_day;
		ImageView iv;
		TextView num;
		CustomDigitalClock timer;
	}

}

/*
 * Lists upcoming sales, one row per item. Each row shows a picture, a count, either the start date
 * or a live countdown, and a reminder check box. addData replaces the items and addMoreData
 * appends them, and both refresh the list. Tapping the box sends a notice request through the home
 * service in sendWillSaleNotice. On success the item's hasNotice is updated, so the box keeps its
 * state whenever the row is bound again.
 */
package com.quavivik.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.home.model.HomeGetSpecials;
import com.quavivik.services.home.model.HomeNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/** 即将开售页面的适配器*/
public class WillSaleLsitAdapter extends BaseAdapter {
	Context mcontext;
	private List<HomeGetSpecials> groups = new ArrayList<HomeGetSpecials>();

	class ViewHolder {
		CustomDigitalClock timer;
		CheckBox clockImg;
		ImageView willSaleImg;
		TextView timer_day;
		TextView num;
		ImageView mask_bg;
	}
	
	/**
	 * groups belongs to the adapter. addData replaces its contents and addMoreData appends to
	 * them.
	 */
	public WillSaleLsitAdapter(Context context ) {
		this.mcontext = context;
	}
	
	/**
	 * Clears first, so passing an empty list leaves the adapter with no rows.
	 */
	public void addData(List<HomeGetSpecials> list) {
		groups.clear();
		groups.addAll(list);
		notifyDataSetChanged();
	}
	
	public void addMoreData(List<HomeGetSpecials> list) {
		groups.addAll(list);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {

		return groups.size();
	}

	@Override
	public HomeGetSpecials getItem(int position) {

		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("ShowToast")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.mcontext).inflate(R.layout.item_will_sale, null);
			holder.clockImg = (CheckBox) convertView.findViewById(R.id.clockImg);
			holder.willSaleImg = (ImageView) convertView.findViewById(R.id.willSaleImg);
			holder.timer =  (CustomDigitalClock) convertView.findViewById(R.id.timerView);
			holder.timer_day=(TextView) convertView.findViewById(R.id.timer_day);
			holder.num=(TextView) convertView.findViewById(R.id.groupjoinCountTxt);
			holder.mask_bg=(ImageView)convertView.findViewById(R.id.mask_bg);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		RbImageLoader.displayImage(groups.get(position).getThumbnailPic(), holder.willSaleImg, RbImageLoader.getLogoOptions());
		holder.num.setText(groups.get(position).getNum());
		
		// 距开售超过一天显示日期，否则显示倒计时
		if ((Long.parseLong(groups.get(position).getBeginTime()) * 1000 - System.currentTimeMillis()) / (24 * 3600 * 1000) > 1) {
			holder.timer.setVisibility(View.GONE);
			holder.timer_day.setVisibility(View.VISIBLE);
			holder.timer_day.setText(CommonUtils.transferLongToDate(Long.parseLong(groups.get(position).getBeginTime()) * 1000));
		} else {
			holder.timer_day.setVisibility(View.GONE);
			holder.timer.setVisibility(View.VISIBLE);
			holder.timer.setEndTime(Long.parseLong(groups.get(position).getBeginTime()) * 1000);
		}

		// The height is 3/5 of the screen width, e.g. a 1080 px screen gives
		// 648.
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(mcontext)*3/5);
	 
	                     holder.mask_bg.setLayoutParams(lp);
		// A new listener with empty callbacks is set on every bind, replacing any earlier one on a
		// recycled row. Nothing happens when the countdown ends or nears its end.
		holder.timer.setClockListener(new CustomDigitalClock.ClockListener() {

			@Override
			public void timeEnd() {
			}

			@Override
			public void remainFiveMinutes() {

			}
		});
		

		// hasNotice 0 means checked and any other value unchecked. Setting the box on every bind
		// keeps a recycled row from showing the previous item's state.
		if (groups.get(position).getHasNotice() == 0) {
			holder.clockImg.setChecked(true);
		}else{
			holder.clockImg.setChecked(false);
		}

		// A fresh listener is attached on each bind so it carries this bind's position, not the
		// position the recycled row had before.
		holder.clockImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// By the time onClick runs the box has already toggled, so checked is the new
				// state. Becoming checked sends remind false, which on success stores hasNotice 0
				// and so stays checked on the next bind.
				boolean checked = ((CheckBox) v).isChecked();
				if (checked) {
					 sendWillSaleNotice(position, false);
				}else{
					 sendWillSaleNotice(position, true);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * A failure shows a toast and refreshes the list, so the box shows the stored state again.
	 */
	private void sendWillSaleNotice(final int position,final boolean remind){
		HomeNoticeRequest request = new HomeNoticeRequest();
		request.setDeviceId(CommonUtils.getDeviceId(mcontext));
		RbLog.i("CommonUtils.getDeviceId(mcontext)="+CommonUtils.getDeviceId(mcontext));
		request.setProductId(getItem(position).getProductId());
		request.setSpecialId(getItem(position).getSpecialId());
		// The request is keyed by device, product and special id. The callback finds the item
		// again by position, so the item at that index when the reply arrives is the one updated.
		RemoteServiceFactory.getInstance().getHomeService(mcontext).notice(request, new RemoteServiceListener<HomeNoticeResponse>() {

			@Override
			public void ok(HomeNoticeResponse response) {
				// Kept on the row's item, so a recycled row shows the box as the user left it.
				getItem(position).setHasNotice(remind ? 1 : 0);
				if (!remind) {
					Toast.makeText(mcontext, "取消开售提醒成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mcontext, "开售提醒成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i(errorMessage);
				Toast.makeText(mcontext, "开售提醒设置失败", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			}
		});
	}
}

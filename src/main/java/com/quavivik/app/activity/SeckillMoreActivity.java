/*
 * Lists seckill sessions and lets each row act by its time state. state compares the current epoch
 * second with the session's begin and end times, and both the row click and the row button use it.
 * A running session opens ProductDetialActivity. An upcoming one sends a reminder request with the
 * device id, and an ended one does nothing. The list field is shared with the inner adapter, so
 * replacing it and then calling notifyDataSetChanged redraws the rows.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.activities.model.ActivitiesSeckillGetList;
import com.quavivik.services.activities.model.ActivitiesSeckillGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillGetListResponse;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All seckill sessions (the home page's "more"): a running one opens its product as a seckill buy,
 * an upcoming one can be reminded of.
 */
public class SeckillMoreActivity extends BaseActivity {
	private ListView listView;
	/**
	 * Starts empty so the adapter can report zero rows before the answer arrives.
	 */
	private List<ActivitiesSeckillGetList> list = new ArrayList<ActivitiesSeckillGetList>();
	private SeckillAdapter adapter = new SeckillAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seckill_more);
		setLeftTxt(R.string.back);
		setTitleTxt("秒杀");
		hideRightImage();
		listView = (ListView) findViewById(R.id.seckill_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row tap acts only for a running session. An upcoming session is reminded only
				// through its button.
				if (state(list.get(position)) == 1) {
					openDetail(list.get(position));
				}
			}
		});
		getList();
	}

	private void getList() {
		showLoadingDialog();
		RemoteServiceFactory.getInstance().getActivitiesSeckillService(mContext)
				.getList(new ActivitiesSeckillGetListRequest(), new RemoteServiceListener<ActivitiesSeckillGetListResponse>() {
					@Override
					public void ok(ActivitiesSeckillGetListResponse t) {
						dismissLoadingDialog();
						// The field is replaced, not filled. The adapter reads this outer field on
						// every call, so it sees the new list.
						list = t.getList();
						adapter.notifyDataSetChanged();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/** 0 not started, 1 running, 2 over (times are epoch seconds). */
	private static int state(ActivitiesSeckillGetList s) {
		// Example: with begin 1000 and end 2000, a now of 999 gives 0, 1500 gives 1, and 2000
		// gives 2, because the end is exclusive.
		long now = System.currentTimeMillis() / 1000;
		// beginTime and endTime must be texts that parse as long; otherwise Long.parseLong throws
		// NumberFormatException.
		if (now < Long.parseLong(s.getBeginTime())) {
			return 0;
		}
		return now < Long.parseLong(s.getEndTime()) ? 1 : 2;
	}

	private void openDetail(ActivitiesSeckillGetList s) {
		Intent intent = new Intent(mContext, ProductDetialActivity.class);
		intent.putExtra("productId", s.getProductId());
		intent.putExtra("secondId", s.getSecondId());
		// relativeId carries the same value as secondId.
		intent.putExtra("relativeId", s.getSecondId());
		intent.putExtra("isFastBuy", "2");
		intent.putExtra("type", "2");
		intent.putExtra("deviceId", CommonUtils.getDeviceId(mContext));
		startActivity(intent);
	}

	private void notice(ActivitiesSeckillGetList s) {
		ActivitiesSeckillNoticeRequest r = new ActivitiesSeckillNoticeRequest();
		r.setProductId(s.getProductId());
		r.setSecondId(s.getSecondId());
		// The device id goes along with the product and session ids in the reminder request.
		r.setDeviceId(CommonUtils.getDeviceId(mContext));
		RemoteServiceFactory.getInstance().getActivitiesSeckillService(mContext)
				.notice(r, new RemoteServiceListener<ActivitiesSeckillNoticeResponse>() {
					@Override
					public void ok(ActivitiesSeckillNoticeResponse t) {
						BaseToast.showCenterToast("设置提醒成功", true);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	class SeckillAdapter extends BaseAdapter {
		/**
		 * One formatter per adapter, used from getView. The seconds are turned into milliseconds
		 * before formatting.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ActivitiesSeckillGetList getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused. Every text and the button listener are set again
				// below, so nothing from an earlier session stays.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.seckill_more_item, parent, false);
			}
			final ActivitiesSeckillGetList s = list.get(position);
			RbImageLoader.displayImage(s.getMainImage(), (ImageView) convertView.findViewById(R.id.seckill_item_iv), RbImageLoader.getLogoOptions());
			((TextView) convertView.findViewById(R.id.seckill_item_name)).setText(s.getName());
			((TextView) convertView.findViewById(R.id.seckill_item_price)).setText("￥" + CommonUtils.getFormateNum(s.getPrice()));
			TextView old = (TextView) convertView.findViewById(R.id.seckill_item_oldprice);
			old.setText("￥" + CommonUtils.getFormateNum(s.getMktprice()));
			old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			TextView time = (TextView) convertView.findViewById(R.id.seckill_item_time);
			TextView btn = (TextView) convertView.findViewById(R.id.seckill_item_btn);
			int state = state(s);
			if (state == 0) {
				// Seconds times 1000 gives the milliseconds that Date takes, shown as month-day
				// hour:minute.
				time.setText(format.format(new Date(Long.parseLong(s.getBeginTime()) * 1000)) + " 开抢");
				btn.setText("提醒我");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						notice(s);
					}
				});
			} else if (state == 1) {
				// Shows the end time and the remaining stock from getStore.
				time.setText(format.format(new Date(Long.parseLong(s.getEndTime()) * 1000)) + " 结束，仅剩" + s.getStore() + "件");
				btn.setText("去抢购");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openDetail(s);
					}
				});
			} else {
				time.setText("已结束");
				btn.setText("已结束");
				// Clears any listener a recycled row had from a running or upcoming session.
				btn.setOnClickListener(null);
			}
			return convertView;
		}
	}
}

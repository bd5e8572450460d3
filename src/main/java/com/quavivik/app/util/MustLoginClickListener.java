/*
 * Base click listener that sends users with no stored member id to the login screen. Otherwise it
 * passes the click to onMustLoginClick, dropping clicks that come within 100 ms of the last
 * accepted one.
 */
package com.quavivik.app.util;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavivik.app.activity.login.CodeLoginActivity;

import java.util.Calendar;

/**
 * 功能: 需要登录的click事件
 * 
 * 
 */

public abstract class MustLoginClickListener implements View.OnClickListener {

	/**
	 * 点击间隔
	 */
	public static final int MIN_CLICK_DELAY_TIME = 100;
	/**
	 * Static, so the 100 ms window is shared by every instance rather than kept per button.
	 */
	private static long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		String id = SharedPreferenceUtils.getValueByKey(v.getContext(),
				"memberId");
		if (id.equals("")) {
			Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(v.getContext(), CodeLoginActivity.class);
			v.getContext().startActivity(intent);
		} else {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onMustLoginClick(v);
			}
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	protected abstract void onMustLoginClick(View v);

}

/*
 * Keeps the user id and application context as static state, and builds the common parameter map
 * that goes with analytics events.
 */
package com.quavivik.analisis;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.app.base.RbApplication;
import com.quavivik.app.util.ChannelUtil;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class MGAnalysis {
	public static final String MG_ANALYSIS = "http://track.example/_";
	private static String userid = "";
	private static Context applicationContext;
	
	/**
	 * Builds a new map on each call with the device id, the current user id, the current time in
	 * milliseconds as text and the channel. The context used is RbApplication's, not the stored
	 * applicationContext.
	 */
	public static Map<String, String> getCommonParams() {
		String timestamp = String.valueOf(System.currentTimeMillis());
		Map<String, String> mValues = new HashMap<String, String>();
		mValues.put("mid", CommonUtils.getDeviceId(RbApplication.getContext()));
		mValues.put("userid", getUserid());
		mValues.put("timestamp", timestamp);
		RbLog.d("vitsource", ChannelUtil.getChannel(RbApplication.getContext()));
		mValues.put("vitsource",  ChannelUtil.getChannel(RbApplication.getContext()));
		return mValues;
	}
	
	public static String getUserid() {
		// TextUtils.isEmpty is true for null as well as "", so setUserid(null) also brings back
		// the "memberId" preference lookup. That lookup runs again on every call because its
		// result is not stored.
		if (TextUtils.isEmpty(userid)) {
			return SharedPreferenceUtils.getValueByKey(RbApplication.getContext(), "memberId");
		} else {
			return userid;
		}
	}

	public static void setUserid(String userid) {
		MGAnalysis.userid = userid;
	}
	
	public static Context getApplicationContext() {
		return applicationContext;
	}
	
	public static void setApplicationContext(Context applicationContext) {
		MGAnalysis.applicationContext = applicationContext;
	}
	
}

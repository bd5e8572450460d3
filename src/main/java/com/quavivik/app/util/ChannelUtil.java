/*
 * Resolves the distribution channel once and keeps it in a static field for later calls.
 */
package com.quavivik.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The distribution channel, read once from the manifest meta-data "UMENG_CHANNEL" (or
 * "CHANNEL"); "official" when the manifest names none.
 */
public class ChannelUtil {

	public static final String DEFAULT_CHANNEL = "official";

	private static String channel;

	public static String getChannel(Context context) {
		if (channel != null) {
			return channel;
		}
		String c = null;
		if (context != null) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					Object v = info.metaData.get("UMENG_CHANNEL");
					if (v == null) {
						v = info.metaData.get("CHANNEL");
					}
					if (v != null) {
						c = v.toString();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				c = null;
			}
		}
		// A missing key, a failed lookup or an empty value all fall back to DEFAULT_CHANNEL.
		if (TextUtils.isEmpty(c)) {
			c = DEFAULT_CHANNEL;
		}
		// Only a result read with a context is cached, so a call with null returns the default
		// without fixing it for later calls.
		if (context != null) {
			channel = c;
		}
		return c;
	}
}

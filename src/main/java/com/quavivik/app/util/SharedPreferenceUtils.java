/*
 * Every getter and setter opens the same private preferences file named by PREFS_NAME. Missing int
 * keys read as 0 and missing booleans as false. A key must be read with the type it was written
 * with, or the getter throws ClassCastException.
 */
package com.quavivik.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (memberId, userToken, alias, isLoaded, patchVersion, first-visit
 * flags...). Missing string keys read as "".
 */
public class SharedPreferenceUtils {

	public static final String PREFS_NAME = "quavivik";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getValueByKey(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putValueAndKey(Context context, String key, String value) {
		// commit writes to disk before it returns, so these setters block the calling thread
		// during the write.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getValueByKeyForInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putValueAndKeyForInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getBooleanValueByKey(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBooleanValueByKey(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}

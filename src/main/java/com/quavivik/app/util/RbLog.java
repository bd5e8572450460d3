/*
 * Each one-argument method forwards to its two-argument twin with the default tag. The twins check
 * DEBUG on every call, so changing it at run time takes effect at once.
 */
package com.quavivik.app.util;

import android.util.Log;

/**
 * The app's log: messages without a tag go under "RbLog". Off when DEBUG is false.
 */
public class RbLog {

	public static boolean DEBUG = true;

	private static final String TAG = "RbLog";

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf makes a null message log as the text null.
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}

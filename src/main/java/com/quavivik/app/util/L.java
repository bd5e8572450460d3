package com.quavivik.app.util;

import android.util.Log;

/**
 * Short debug log under the tag "L". Off when DEBUG is false.
 */
public class L {

	public static boolean DEBUG = true;

	private static final String TAG = "L";

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}

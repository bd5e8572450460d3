// Stand-in for TuSDK's entry class: a camera, album and photo-editing SDK that can't be had here.
// Its album component opens nothing and reports no result, as when the user cancels.
package org.lasque.tusdk.core;

import android.app.Activity;
import android.content.Context;

import org.lasque.tusdk.impl.components.base.TuSdkComponent;
import org.lasque.tusdk.impl.components.base.TuSdkComponent.TuSdkComponentDelegate;

public class TuSdk {

	private static Context appContext;
	private static String appKey;
	private static boolean debugLog;

	public static void init(Context context, String key) {
		appContext = context.getApplicationContext();
		appKey = key;
	}

	public static void enableDebugLog(boolean enable) {
		debugLog = enable;
	}

	/** The photo album picker. */
	public static TuSdkComponent albumCommponent(Activity activity, TuSdkComponentDelegate delegate) {
		return new TuSdkComponent(activity, delegate);
	}
}

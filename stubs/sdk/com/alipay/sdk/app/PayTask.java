// Stand-in for Alipay's PayTask: a billing service that can't be had here. Every payment answers
// unpaid: resultStatus "6001", the user cancelled, unless a test's own call to
// setNextResultStatus set the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static final String CANCELLED = "6001";

	private static volatile String nextResultStatus = CANCELLED;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Test hook: the resultStatus the next payment answers (used once; then "6001" again). */
	public static void setNextResultStatus(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	/** Pays the given order; blocks like a real payment would, so call it off the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		String status = nextResultStatus;
		nextResultStatus = CANCELLED;
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", status);
		result.put("result", "");
		result.put("memo", CANCELLED.equals(status) ? "cancelled" : "");
		return result;
	}
}

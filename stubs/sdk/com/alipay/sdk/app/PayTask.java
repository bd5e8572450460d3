// Stand-in for Alipay's PayTask: a billing service that can't be had here. Every payment answers
// unpaid: resultStatus "6001", the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Pays the given order; blocks like a real payment would, so call it off the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "cancelled");
		return result;
	}
}

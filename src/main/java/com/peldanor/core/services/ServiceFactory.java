/*
 * Returns the shared JPushService singleton, built from the first context ever passed.
 */
package com.peldanor.core.services;

import android.content.Context;

import com.peldanor.core.services.pusher.JPushService;

public class ServiceFactory {
	
	public static PushService getPushService(Context context) {
		return JPushService.getInstance(context);
	}
}

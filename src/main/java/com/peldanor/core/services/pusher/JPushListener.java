/*
 * Base for push listeners that each carry one action name and the Service they are attached to;
 * subclasses implement handler to process a DispatchEvent. The ACTION_ fields copy the
 * JPushInterface intent action constants; they are public and not final.
 */
package com.peldanor.core.services.pusher;

import cn.jpush.android.api.JPushInterface;

import com.peldanor.core.services.DispatchEvent;
import com.peldanor.core.services.Service;
import com.peldanor.core.services.ServiceListener;

public abstract class JPushListener  implements ServiceListener {
	
	public static String ACTION_REGISTRATION_ID = JPushInterface.ACTION_REGISTRATION_ID;
	public static String ACTION_MESSAGE_RECEIVED = JPushInterface.ACTION_MESSAGE_RECEIVED;
	public static String ACTION_NOTIFICATION_RECEIVED = JPushInterface.ACTION_NOTIFICATION_RECEIVED;
	public static String ACTION_NOTIFICATION_OPENED = JPushInterface.ACTION_NOTIFICATION_OPENED;
	public static String ACTION_RICHPUSH_CALLBACK = JPushInterface.ACTION_RICHPUSH_CALLBACK;
	public static String ACTION_CONNECTION_CHANGE = JPushInterface.ACTION_CONNECTION_CHANGE;
	
	/**
	 * Set by the constructor and never read within this class.
	 */
	public String action;
	public Service service;


	public JPushListener(String action) {
		this.action = action;
	}
	
	public abstract void handler(DispatchEvent event);

	@Override
	public Service getService() {
		return service;
	}

	@Override
	public void setService(Service service) {
		this.service = service;
	}
	
}

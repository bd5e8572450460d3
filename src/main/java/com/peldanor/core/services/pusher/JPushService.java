/*
 * Wraps the JPush SDK as a lazily created singleton PushService tied to the context of the first
 * getInstance call. Resume and pause run the BaseService step and then the matching JPushInterface
 * call, while stop only stops pushing and skips BaseService. Both init overloads ignore the config
 * and initialize the SDK with the application context. Adding or removing listeners does nothing.
 */
package com.peldanor.core.services.pusher;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.peldanor.core.services.BaseService;
import com.peldanor.core.services.Config;
import com.peldanor.core.services.PushService;
import com.peldanor.core.services.ServiceListener;

public class JPushService extends BaseService implements PushService {
	
	private static JPushService instance;
	
	public static JPushService getInstance(Context context) {
		// Locking on the class makes concurrent first calls create only one instance.
		synchronized (JPushService.class) {
			if(instance == null) {
				instance = new JPushService(context);
			}
		}
		return instance;
	}
	
	private Context context;
	
	private JPushService(Context context) {
		this.context = context;
	}
	
	public void init() {
		init(null);
	}
	
	
	
	@Override
	public void start() {
		super.start();
	}
	
	@Override
	public void resume() {
		super.resume();
		JPushInterface.onResume(context);
	}
	
	@Override
	public void pause() {
		super.pause();
		JPushInterface.onPause(context);
	}
	
	@Override
	public void stop() {
		JPushInterface.stopPush(context);
	}


	@Override
	public void init(Config config) {
		JPushInterface.init(context.getApplicationContext());
	}

	@Override
	public void release() {
		super.release();
	}
	
	

	@Override
	public void addListener(ServiceListener l) {
		
	}


	@Override
	public void removeListener(ServiceListener l) {
	}
	
}

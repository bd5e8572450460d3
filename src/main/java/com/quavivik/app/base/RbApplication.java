/*
 * Initializes the sharing, photo, image-loading and push SDKs once at process start and keeps the
 * application object in static fields, so code without a Context can reach it through getContext
 * and getInstance.
 */
package com.quavivik.app.base;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.MhApplication;
import com.quavivik.app.util.RbImageLoader;

import org.lasque.tusdk.core.TuSdk;

public class RbApplication extends MhApplication {

	private static Context c;
	
	private static RbApplication app;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Both fields stay null until onCreate runs, so the static getters return null if called
		// earlier.
		c = this;
		app = this;
		ShareSDK.initSDK(getApplicationContext());
		//初始化TuSdk
		TuSdk.enableDebugLog(false);
		TuSdk.init(getApplicationContext(), "TUSDK_APP_KEY_PLACEHOLDER");
		RbImageLoader.init(getApplicationContext());
		
		JPushInterface.setDebugMode(true);        //打开调试模式
        JPushInterface.init(this);     		  // 初始化 JPush
	}
	
	/**
	 * 返回应用上下文
	 * @return Context
	 */
	public static Context getContext() {
		return c;
	}
	
	public static RbApplication getInstance() {
		return app;
	}

}

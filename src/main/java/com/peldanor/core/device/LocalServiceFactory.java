package com.peldanor.core.device;

import android.content.Context;

import com.peldanor.core.device.local.BaiduLocationService;
import com.peldanor.core.services.PushService;

/**
 * 设备本地 服务 工厂
 * 
 *
 */
public class LocalServiceFactory {

	/**
	 * 获得Gps 服务
	 * 
	 * 默认百度地图定位服务
	 * 
	 * @param context
	 * @return 定位服务单例
	 */
	public static LocationService getGpsService(Context context) {
		return BaiduLocationService.getInstance(context);
	}

	/**
	 * 获得推送 服务
	 * 
	 * @param context
	 * @return 目前总是 null
	 */
	public static PushService getPushService(Context context) {
		return null;
	}
}

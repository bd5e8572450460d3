/*
 * Server time response; it declares no field beyond what RudderResponse holds.
 */
package com.quavivik.services.common.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 服务器时间响应
 */
public class CommonGetTimestampResponse extends RudderResponse {
	/**
	 * Leaves response unchanged, since the class declares no field to normalise.
	 */
	public static void filter(CommonGetTimestampResponse response) {
	}
}

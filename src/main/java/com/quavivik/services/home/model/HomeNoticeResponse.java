/*
 * A RudderResponse subclass with no fields of its own, so filter has nothing to repair.
 */
package com.quavivik.services.home.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 提醒 返回参数
 */
public class HomeNoticeResponse extends RudderResponse {

	public static void filter(HomeNoticeResponse home) {

	}
}

/*
 * Adds nothing to RudderResponse, and its static filter method does nothing.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

public class GoodsNoticeResponse extends RudderResponse{

	public static void filter(GoodsNoticeResponse goods) {
	}

}

package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/getCouponByCode. No caller reads a field of it.
 */
public class ShoppingGetCouponByCodeResponse extends RudderResponse {

	/**
	 * There is nothing to normalise: the class holds no string or list field.
	 */
	public static void filter(ShoppingGetCouponByCodeResponse shopping) {
	}
}

package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/checkConsignee. enable is 1 when the consignee may be used.
 */
public class ShoppingCheckConsigneeResponse extends RudderResponse {
	private int enable = 0;

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	/**
	 * There is nothing to normalise: the class holds no string or list field.
	 */
	public static void filter(ShoppingCheckConsigneeResponse shopping) {
	}
}

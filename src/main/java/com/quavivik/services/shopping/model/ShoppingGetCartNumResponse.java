package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/cart/getCartNum: the number of goods in the cart.
 */
public class ShoppingGetCartNumResponse extends RudderResponse {
	private int cartNum = 0;

	public int getCartNum() {
		return cartNum;
	}

	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}
}

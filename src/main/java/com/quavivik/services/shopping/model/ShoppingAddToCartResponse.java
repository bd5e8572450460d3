/*
 * Response to addToCart with no fields beyond RudderResponse; its filter does nothing.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingAddToCartResponse extends RudderResponse {

    public static void filter(ShoppingAddToCartResponse shopping) {
    }

}

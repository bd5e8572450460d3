/*
 * Reply to devide with nothing beyond RudderResponse; its filter does nothing.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingDevideResponse extends RudderResponse {

    public static void filter(ShoppingDevideResponse shopping) {
    }
}

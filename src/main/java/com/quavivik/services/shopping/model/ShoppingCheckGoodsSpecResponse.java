package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/checkGoodsSpec. No caller reads a field of it.
 */
public class ShoppingCheckGoodsSpecResponse extends RudderResponse {
}

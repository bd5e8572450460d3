package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of callback/getOrderPayStatus. No caller reads a field of it.
 */
public class GetOrderPayStatusResponse extends RudderResponse {
}

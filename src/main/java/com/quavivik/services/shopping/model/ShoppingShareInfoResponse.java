/*
 * Subclass of RudderResponse with no members of its own, carrying only inherited state.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingShareInfoResponse extends RudderResponse {
}

/*
 * Adds nothing to RudderResponse and carries only inherited state under its own type.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingSetAddrResponse extends RudderResponse {
}

package com.quavivik.services.shopping.model;

/**
 * Request for shopping/cart/get. Has no fields: the cart is the logged-in member's.
 */
public class ShoppingGetNewRequest {
}

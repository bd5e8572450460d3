/*
 * Declares a type with no fields or methods, so an instance holds no values.
 */
package com.quavivik.services.cart.model.cartget;

public class CartGetListRequest {
}

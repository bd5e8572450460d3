/*
 * Empty request type with no fields or methods, so it carries no parameters.
 */
package com.quavivik.services.cart.model.carttestget;

public class CartGetWareListRequest
{
}

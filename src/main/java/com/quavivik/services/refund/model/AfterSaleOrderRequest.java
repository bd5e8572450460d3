/*
 * Empty request class; it holds no fields and defines no methods.
 */
package com.quavivik.services.refund.model;

public class AfterSaleOrderRequest {
}

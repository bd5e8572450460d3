/*
 * Empty request class with no fields or methods, so an instance carries no data.
 */
package com.quavivik.services.refund.model;

public class AfterSaleNumRequest {
}

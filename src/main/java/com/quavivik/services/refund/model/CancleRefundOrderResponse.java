/*
 * Empty response class with no fields or methods to read.
 */
package com.quavivik.services.refund.model;

public class CancleRefundOrderResponse {
}

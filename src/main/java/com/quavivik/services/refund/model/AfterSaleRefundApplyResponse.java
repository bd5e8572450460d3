/*
 * Empty response class with no fields, so an instance carries no data.
 */
package com.quavivik.services.refund.model;

public class AfterSaleRefundApplyResponse {
}

package com.quavivik.services.refund.model;

/**
 * Has no fields: no caller sets any.
 */
public class CalculationRefundAmountRequest {

}

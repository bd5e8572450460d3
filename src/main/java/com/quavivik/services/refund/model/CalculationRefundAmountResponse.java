package com.quavivik.services.refund.model;

/**
 * Has no fields: no caller reads any.
 */
public class CalculationRefundAmountResponse {

}

/*
 * Request type for getOrderPayStatus; it has no fields.
 */
package com.quavivik.services.shopping.model;

public class GetOrderPayStatusRequest {
}

/*
 * Empty response class that carries no data back to the caller.
 */
package com.quavivik.services.refund.model;

public class ExpressInfoSubmitResponse {
}

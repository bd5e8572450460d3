/*
 * Empty request class; callers send no parameters through it.
 */
package com.quavivik.services.refund.model;

public class ExpressCompaniesRequest {
}

/*
 * Response with no fields of its own, and its static filter leaves it unchanged.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 动态-发布许愿 Response
 */
public class MomentsMomentsSubmitResponse extends RudderResponse {
    public static void filter(MomentsMomentsSubmitResponse moments) {
    }
}

/*
 * Response with no fields of its own, whose static filter leaves it unchanged.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

public class MomentsMomentsRemoveResponse extends RudderResponse {
    public static void filter(MomentsMomentsRemoveResponse moments) {
    }
}

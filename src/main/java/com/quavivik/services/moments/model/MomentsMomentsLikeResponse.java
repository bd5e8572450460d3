/*
 * Response for the like call, whose static filter has an empty body and changes nothing.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 动态-点赞-add Response
 */
public class MomentsMomentsLikeResponse extends RudderResponse {
    public static void filter(MomentsMomentsLikeResponse moments) {
    }
}

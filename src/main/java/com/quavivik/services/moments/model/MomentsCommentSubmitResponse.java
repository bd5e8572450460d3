/*
 * Comment post response; it declares no field beyond what RudderResponse holds.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 评论-发布 Response
 */
public class MomentsCommentSubmitResponse extends RudderResponse {

    /**
     * Leaves entity unchanged, since the class declares no field of its own to normalise.
     */
    public static void filter(MomentsCommentSubmitResponse entity) {
    }
}

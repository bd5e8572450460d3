package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 动态-别人的点赞-cancel Response
 */
public class MomentsMomentsPraiseResponse extends RudderResponse {
}

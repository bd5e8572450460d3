/*
 * Response with no fields of its own whose filter does nothing.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberFeedbackAddResponse extends RudderResponse{
/**
 * 过滤
 * @param member 要过滤的数据实体
 */
public static void filter(MemberFeedbackAddResponse member) {
	
	
}
}

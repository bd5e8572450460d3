/*
 * Submission response that adds no fields to RudderResponse. Its filter has nothing to clean and
 * returns at once.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 提交问卷
 */
public class MemberSurveySubmitResponse extends RudderResponse {

    public static void filter(MemberSurveySubmitResponse member) {

    }
}

package com.quavivik.services.member.model.setnotification;

import com.peldanor.core.http.RudderResponse;

/**
 * 是否接受通知
 */
public class MemberInfoSetNotificationResponse extends RudderResponse {
}

/*
 * Avatar upload response; it declares no field beyond what RudderResponse holds.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 上传头像响应
 */
public class MemberInfoUpAvatarResponse extends RudderResponse {
	/**
	 * Leaves response unchanged, since the class declares no field to normalise.
	 */
	public static void filter(MemberInfoUpAvatarResponse response) {
	}
}

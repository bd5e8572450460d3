package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 服务器返回已经成功响应不需要数据
 */
public class MemberAddressSaveResponse extends RudderResponse {

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberAddressSaveResponse member) {
	}

}

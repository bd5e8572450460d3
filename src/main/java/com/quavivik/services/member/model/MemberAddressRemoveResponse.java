package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 删除成功无数据
 */
public class MemberAddressRemoveResponse extends RudderResponse {

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberAddressRemoveResponse member) {
	}

}

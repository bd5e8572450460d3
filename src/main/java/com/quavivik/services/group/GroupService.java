/*
 * Declares the client operations on group purchases: fetch one by id or by code, list them, and
 * join, open or quit one. Each operation pairs a request model with a RemoteServiceListener typed
 * to its response. A result can therefore reach the caller through the listener, through the
 * return value, or both.
 */
package com.quavivik.services.group;

import com.quavivik.services.group.model.GroupGetByCodeRequest;
import com.quavivik.services.group.model.GroupGetByCodeResponse;
import com.quavivik.services.group.model.GroupGetListRequest;
import com.quavivik.services.group.model.GroupGetListResponse;
import com.quavivik.services.group.model.GroupGetRequest;
import com.quavivik.services.group.model.GroupGetResponse;
import com.quavivik.services.group.model.GroupJoinRequest;
import com.quavivik.services.group.model.GroupJoinResponse;
import com.quavivik.services.group.model.GroupOpenRequest;
import com.quavivik.services.group.model.GroupOpenResponse;
import com.quavivik.services.group.model.GroupQuitRequest;
import com.quavivik.services.group.model.GroupQuitResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * In GroupServiceImpl, the listener receives ok with a response (possibly null) or failue with an
 * error code and message. The returned object is non-null only when the HTTP layer hands a body
 * back directly.
 */
public interface GroupService {
	/**
	 * 获取团购活动
	 */
	public GroupGetResponse get(final GroupGetRequest model, final RemoteServiceListener<GroupGetResponse> listener);

	/**
	 * 根据团购group Code 获取团购活动
	 */
	public GroupGetByCodeResponse getByCode(final GroupGetByCodeRequest model, final RemoteServiceListener<GroupGetByCodeResponse> listener);

	/**
	 * 获取团购列表
	 */
	public GroupGetListResponse getList(final GroupGetListRequest model, final RemoteServiceListener<GroupGetListResponse> listener);

	/**
	 * 参加团购
	 */
	public GroupJoinResponse join(final GroupJoinRequest model, final RemoteServiceListener<GroupJoinResponse> listener);

	/**
	 * 发起团购
	 */
	public GroupOpenResponse open(final GroupOpenRequest model, final RemoteServiceListener<GroupOpenResponse> listener);

	/**
	 * 退出团购
	 */
	public GroupQuitResponse quit(final GroupQuitRequest model, final RemoteServiceListener<GroupQuitResponse> listener);

}

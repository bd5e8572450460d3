package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberHistoryGetListRequest;
import com.quavivik.services.member.model.MemberHistoryGetListResponse;
import com.quavivik.services.member.model.MemberHistoryRemoveRequest;
import com.quavivik.services.member.model.MemberHistoryRemoveResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
* HistoryService
*/
public interface MemberHistoryService {
	
	/**
	* 删除浏览历史
	* @param request  MemberHistoryRemoveRequest 请求参数类
	* @param listener RemoteServiceListener<MemberHistoryRemoveResponse> 结果回调接口
	* @return MemberHistoryRemoveResponse 返回值类
	*/
	 MemberHistoryRemoveResponse remove( MemberHistoryRemoveRequest request, RemoteServiceListener<MemberHistoryRemoveResponse> listener);
	
	/**
	* 浏览历史列表
	* @param request  MemberHistoryGetListRequest 请求参数类
	* @param listener RemoteServiceListener<MemberHistoryGetListResponse> 结果回调接口
	* @return MemberHistoryGetListResponse 返回值类
	*/
	 MemberHistoryGetListResponse getList( MemberHistoryGetListRequest request, RemoteServiceListener<MemberHistoryGetListResponse> listener);
	
}

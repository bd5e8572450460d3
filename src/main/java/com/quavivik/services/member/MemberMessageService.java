package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberMessageChangeStatusRequest;
import com.quavivik.services.member.model.MemberMessageChangeStatusResponse;
import com.quavivik.services.member.model.MemberMessageGetLIstRequest;
import com.quavivik.services.member.model.MemberMessageGetLIstResponse;
import com.quavivik.services.member.model.MemberMessageGetMomentListRequest;
import com.quavivik.services.member.model.MemberMessageGetMomentListResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
* MessageService
*/
public interface MemberMessageService {
	
	/**
	* 消息动态列表
	* @param request  MemberMessageGetMomentListRequest 请求参数类
	* @param listener RemoteServiceListener<MemberMessageGetMomentListResponse> 结果回调接口
	* @return MemberMessageGetMomentListResponse 返回值类
	*/
	 MemberMessageGetMomentListResponse getMomentList( MemberMessageGetMomentListRequest request, RemoteServiceListener<MemberMessageGetMomentListResponse> listener);
	
	/**
	* 设置消息为已读
	* @param request  MemberMessageChangeStatusRequest 请求参数类
	* @param listener RemoteServiceListener<MemberMessageChangeStatusResponse> 结果回调接口
	* @return MemberMessageChangeStatusResponse 返回值类
	*/
	 MemberMessageChangeStatusResponse changeStatus( MemberMessageChangeStatusRequest request, RemoteServiceListener<MemberMessageChangeStatusResponse> listener);
	
	/**
	* 消息列表
	* @param request  MemberMessageGetLIstRequest 请求参数类
	* @param listener RemoteServiceListener<MemberMessageGetLIstResponse> 结果回调接口
	* @return MemberMessageGetLIstResponse 返回值类
	*/
	 MemberMessageGetLIstResponse getLIst( MemberMessageGetLIstRequest request, RemoteServiceListener<MemberMessageGetLIstResponse> listener);
	
}

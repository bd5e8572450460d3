package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.MemberInfoGetStatRequest;
import com.quavivik.services.member.model.MemberInfoGetStatResponse;
import com.quavivik.services.member.model.MemberInfoUpAvatarRequest;
import com.quavivik.services.member.model.MemberInfoUpAvatarResponse;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.quavivik.services.member.model.MemberInfoUpPhoneRequest;
import com.quavivik.services.member.model.MemberInfoUpPhoneResponse;
import com.quavivik.services.member.model.MemberInfoUpPwdRequest;
import com.quavivik.services.member.model.MemberInfoUpPwdResponse;
import com.quavivik.services.member.model.setnotification.MemberInfoSetNotificationRequest;
import com.quavivik.services.member.model.setnotification.MemberInfoSetNotificationResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
* InfoService
*/
public interface MemberInfoService {
	
	/**
	* 获取用户统计信息
	* @param request  MemberInfoGetStatRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoGetStatResponse> 结果回调接口
	* @return MemberInfoGetStatResponse 返回值类
	*/
	 MemberInfoGetStatResponse getStat( MemberInfoGetStatRequest request, RemoteServiceListener<MemberInfoGetStatResponse> listener);
	
	/**
	* 获取用户信息
	* @param request  MemberInfoGetRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoGetResponse> 结果回调接口
	* @return MemberInfoGetResponse 返回值类
	*/
	 MemberInfoGetResponse get( MemberInfoGetRequest request, RemoteServiceListener<MemberInfoGetResponse> listener);
	
	/**
	* 上传用户头像
	* @param request  MemberInfoUpAvatarRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoUpAvatarResponse> 结果回调接口
	* @return MemberInfoUpAvatarResponse 返回值类
	*/
	 MemberInfoUpAvatarResponse upAvatar( MemberInfoUpAvatarRequest request, RemoteServiceListener<MemberInfoUpAvatarResponse> listener);
	
	/**
	* 修改姓名等信息
	* @param request  MemberInfoUpByRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoUpByResponse> 结果回调接口
	* @return MemberInfoUpByResponse 返回值类
	*/
	 MemberInfoUpByResponse upBy( MemberInfoUpByRequest request, RemoteServiceListener<MemberInfoUpByResponse> listener);
	
	/**
	* 修改手机号
	* @param request  MemberInfoUpPhoneRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoUpPhoneResponse> 结果回调接口
	* @return MemberInfoUpPhoneResponse 返回值类
	*/
	 MemberInfoUpPhoneResponse upPhone( MemberInfoUpPhoneRequest request, RemoteServiceListener<MemberInfoUpPhoneResponse> listener);
	
	/**
	* 更新密码
	* @param request  MemberInfoUpPwdRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoUpPwdResponse> 结果回调接口
	* @return MemberInfoUpPwdResponse 返回值类
	*/
	 MemberInfoUpPwdResponse upPwd( MemberInfoUpPwdRequest request, RemoteServiceListener<MemberInfoUpPwdResponse> listener);
	
	/**
	* 设置通知
	* @param request  MemberInfoSetNotificationRequest 请求参数类
	* @param listener RemoteServiceListener<MemberInfoSetNotificationResponse> 结果回调接口
	* @return MemberInfoSetNotificationResponse 返回值类
	*/
	 MemberInfoSetNotificationResponse setNotify( MemberInfoSetNotificationRequest request, RemoteServiceListener<MemberInfoSetNotificationResponse> listener);
	
}

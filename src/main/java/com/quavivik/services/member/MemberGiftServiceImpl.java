/*
 * Runs the gift calls over HttpService. Redeeming a code is a POST whose raw body is wrapped via
 * setBody for the listener. Reading gift info is a GET whose body Gson parses into
 * MemberGiftGetInfoResponse and filters before the listener sees it. Both methods also return a
 * separate, unfiltered Gson parse of the string HttpService hands back, and both pass failures to
 * the listener as they arrive.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.member.model.MemberGiftExchangeCodeRequest;
import com.quavivik.services.member.model.MemberGiftExchangeCodeResponse;
import com.quavivik.services.member.model.MemberGiftGetInfoRequest;
import com.quavivik.services.member.model.MemberGiftGetInfoResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class MemberGiftServiceImpl implements MemberGiftService{

	/**
	 * Kept from construction; the tag picks the HttpService on each call.
	 */
	private Context context;
	private String tag;

	public MemberGiftServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}

	/**
	 * 通过兑换码兑换
	 */
	public MemberGiftExchangeCodeResponse exchangeCode(MemberGiftExchangeCodeRequest request, 
			final RemoteServiceListener<MemberGiftExchangeCodeResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doPost(context, "member/gift/exchangeCode", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				// The redemption result is not parsed here, so the listener sees the raw body
				// string.
				MemberGiftExchangeCodeResponse response = new MemberGiftExchangeCodeResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});

		MemberGiftExchangeCodeResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberGiftExchangeCodeResponse.class);
		}
		return response;
	}

	/**
	 * 获取礼品信息
	 */
	public MemberGiftGetInfoResponse getInfo(MemberGiftGetInfoRequest request, 
			final RemoteServiceListener<MemberGiftGetInfoResponse> listener){

		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/gift/getInfo", request, new RemoteCallListener(){
			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberGiftGetInfoResponse response = null;
				// filter runs only on a non-null body; a null body is reported to the listener as
				// a null success.
				if(null != body){
					response = gson.fromJson(body, MemberGiftGetInfoResponse.class);
					MemberGiftGetInfoResponse.filter(response);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}
		});
		
		MemberGiftGetInfoResponse response = null;
		// This return path skips filter.
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberGiftGetInfoResponse.class);
		}
		return response;
	}

}

/*
 * Fetches the coupon list over HttpService and delivers it by two routes. The ok callback parses
 * the JSON array into MemberCouponGetList items, wraps them in a response, filters it and passes
 * it to the listener. The method separately parses the string doGet returns and hands that back
 * unfiltered.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberCouponGetList;
import com.quavivik.services.member.model.MemberCouponGetListRequest;
import com.quavivik.services.member.model.MemberCouponGetListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberCouponServiceImpl implements MemberCouponService{

	private Context context;
	private String tag;
	
	public MemberCouponServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}
	/**
	 * 获取优惠券列表
	 */
	public MemberCouponGetListResponse getList(MemberCouponGetListRequest request, final RemoteServiceListener<MemberCouponGetListResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/coupon/getList", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberCouponGetListResponse response = null;
				// A null body skips parsing, and the listener receives null as a success, not a
				// failue call.
				if(null != body){
					// The TypeToken captures List<MemberCouponGetList> so Gson builds typed items;
					// a two-element array gives a list of size two.
					Type listType = new TypeToken<List<MemberCouponGetList>>(){}.getType();
					List<MemberCouponGetList> list = gson.fromJson(body, listType);
					response = new MemberCouponGetListResponse();
					response.setList(list);
					MemberCouponGetListResponse.filter(response);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberCouponGetListResponse response = null;
		// The returned result is null when doGet gives back null.
		if(null != body){
			Gson gson = new Gson();
			Type listType = new TypeToken<List<MemberCouponGetList>>(){}.getType();
			List<MemberCouponGetList> list = gson.fromJson(body, listType);
			response = new MemberCouponGetListResponse();
			response.setList(list);
		}
		return response;
	}
}

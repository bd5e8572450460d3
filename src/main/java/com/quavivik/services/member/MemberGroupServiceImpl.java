/*
 * Fetches the member group list by GET through HttpService. The ok callback parses a JSON array
 * into MemberGroupGetList items, wraps them, filters the response and passes it on. The method
 * also returns its own parse of the string doGet hands back, read straight into
 * MemberGroupGetListResponse.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberGroupGetList;
import com.quavivik.services.member.model.MemberGroupGetListRequest;
import com.quavivik.services.member.model.MemberGroupGetListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberGroupServiceImpl implements MemberGroupService{

	private Context context;
	private String tag;
	
	public MemberGroupServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}
	
	/**
	 * 获取会员group列表
	 */
	public MemberGroupGetListResponse getList(MemberGroupGetListRequest request, final RemoteServiceListener<MemberGroupGetListResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/group/getList", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberGroupGetListResponse response = null;
				// A null body goes to the listener as null, and filter is not reached.
				if(null != body){
					// The TypeToken keeps List<MemberGroupGetList> at runtime so Gson builds typed
					// items; an empty array [] gives an empty list, not null.
					Type listType = new TypeToken<List<MemberGroupGetList>>(){}.getType();
					List<MemberGroupGetList> list = gson.fromJson(body, listType);
					response = new MemberGroupGetListResponse();
					response.setList(list);
					MemberGroupGetListResponse.filter(response);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberGroupGetListResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberGroupGetListResponse.class);
		}
		return response;
	}
}

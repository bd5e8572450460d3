/*
 * Sends the member message requests: two GET list queries and one POST status change, each through
 * an HttpService obtained with the stored tag. For the list queries, the callback decodes a JSON
 * array with a TypeToken, wraps it via setList, runs the response's filter and then notifies the
 * listener. The status change forwards the raw body with setBody. Failures go to the listener
 * unchanged, and each method also returns a response parsed from the string the HTTP call returns,
 * or null.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberMessageChangeStatusRequest;
import com.quavivik.services.member.model.MemberMessageChangeStatusResponse;
import com.quavivik.services.member.model.MemberMessageGetLIst;
import com.quavivik.services.member.model.MemberMessageGetLIstRequest;
import com.quavivik.services.member.model.MemberMessageGetLIstResponse;
import com.quavivik.services.member.model.MemberMessageGetMomentList;
import com.quavivik.services.member.model.MemberMessageGetMomentListRequest;
import com.quavivik.services.member.model.MemberMessageGetMomentListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
* MessageService
*/
public class MemberMessageServiceImpl implements MemberMessageService {
	/**
	 * Passed to HttpService.get on every call. The context is handed to each doGet or doPost.
	 */
	private String tag;
	private  Context context;
	
	public MemberMessageServiceImpl( Context context,String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}
	

	@Override
	public  MemberMessageGetMomentListResponse getMomentList( MemberMessageGetMomentListRequest request, final  RemoteServiceListener<MemberMessageGetMomentListResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doGet(context,"member/message/getMomentList", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// The TypeToken preserves the generic element type, so a three-element JSON
					// array yields a List of three MemberMessageGetMomentList objects.
					Type type = new TypeToken<List< MemberMessageGetMomentList>>() {}.getType();
					List< MemberMessageGetMomentList> list = gson.fromJson(result, type);
					 MemberMessageGetMomentListResponse response = new  MemberMessageGetMomentListResponse();
					response.setList(list);
					 // filter is applied after setList, so it sees the full decoded list.
					 MemberMessageGetMomentListResponse.filter(response);
					listener.ok(response);
				} else{
					// A null body is passed on as a null response, not an empty list.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 // The returned value is parsed directly into the response class, skipping setList and
		 // filter. It stays null when doGet returns null.
		 MemberMessageGetMomentListResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberMessageGetMomentListResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberMessageChangeStatusResponse changeStatus( MemberMessageChangeStatusRequest request, final  RemoteServiceListener<MemberMessageChangeStatusResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doPost(context,"member/message/changeStatus", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				 MemberMessageChangeStatusResponse response = new  MemberMessageChangeStatusResponse();
				// The raw string is stored as-is, and a response is built even when it is null.
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberMessageChangeStatusResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberMessageChangeStatusResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberMessageGetLIstResponse getLIst( MemberMessageGetLIstRequest request, final  RemoteServiceListener<MemberMessageGetLIstResponse> listener){
		HttpService http = HttpService.get(tag);
		// The endpoint path matches the method name's spelling exactly; altering it changes the
		// URL sent.
		String result =  http.doGet(context,"member/message/getLIst", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					Type type = new TypeToken<List< MemberMessageGetLIst>>() {}.getType();
					List< MemberMessageGetLIst> list = gson.fromJson(result, type);
					 MemberMessageGetLIstResponse response = new  MemberMessageGetLIstResponse();
					response.setList(list);
					 MemberMessageGetLIstResponse.filter(response);
					listener.ok(response);
				} else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				// Code and message reach the listener unchanged; nothing is retried or logged
				// here.
				listener.failue(code, error);
			}
			
		});
		 MemberMessageGetLIstResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberMessageGetLIstResponse.class);
		}
		return response;
	}
}

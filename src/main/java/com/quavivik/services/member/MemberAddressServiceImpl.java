/*
 * Implements the address calls over HttpService, with reads sent by GET and writes by POST. Each
 * method hands the listener a result built in the ok callback, and it separately returns its own
 * Gson parse of the string that doGet or doPost gives back. Reads parse the body into typed
 * objects and run the response class's filter before the listener sees them. Writes skip parsing
 * in the callback and wrap the raw body in a response via setBody. Errors go to the listener's
 * failue as received.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberAddressGetRequest;
import com.quavivik.services.member.model.MemberAddressGetResponse;
import com.quavivik.services.member.model.MemberAddressRemoveRequest;
import com.quavivik.services.member.model.MemberAddressRemoveResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberAddressServiceImpl implements MemberAddressService{

	/**
	 * Both fields are set once in the constructor and used on every call: the context goes into
	 * each request, and the tag picks the HttpService.
	 */
	private Context context;
	private String tag;
	
	public MemberAddressServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}
	
/**
	 * 获取会员收货地址Address
	 */
	public MemberAddressGetResponse get(MemberAddressGetRequest request, final RemoteServiceListener<MemberAddressGetResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/address/get", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberAddressGetResponse response = null;
				if(null != body){
					response = gson.fromJson(body, MemberAddressGetResponse.class);
					// filter runs only on the callback path and only for a non-null body; the
					// value returned at the end of the method is not filtered.
					MemberAddressGetResponse.filter(response);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		// Parsed again from doGet's own return value; null here gives a null result rather than an
		// exception.
		MemberAddressGetResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberAddressGetResponse.class);
		}
		return response;
	}
	
	/**
	 * 保存会员收货地址
	 */
	public MemberAddressSaveResponse save(MemberAddressSaveRequest request, final RemoteServiceListener<MemberAddressSaveResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doPost(context, "member/address/save", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				// The body is not parsed here; the listener gets the raw string through setBody,
				// even when it is null.
				MemberAddressSaveResponse response = new MemberAddressSaveResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberAddressSaveResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			// Unlike the callback, the return path parses the body as JSON into the response
			// class.
			response = gson.fromJson(body, MemberAddressSaveResponse.class);
		}
		return response;
	}
	
	/**
	 * 获取会员收货地址List列表 MemberAddressGetListResponse
	 */
	public MemberAddressGetListResponse getList(MemberAddressGetListRequest request, final RemoteServiceListener<MemberAddressGetListResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/address/getList", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberAddressGetListResponse response = null;
				if(null != body){
					// The anonymous TypeToken subclass keeps the element type at runtime; with
					// List.class alone Gson would build generic maps instead of
					// MemberAddressGetList objects. A body like [{...},{...}] yields a list of
					// two.
					Type listType = new TypeToken<List<MemberAddressGetList>>(){}.getType();
					List<MemberAddressGetList> list = gson.fromJson(body, listType);
					response = new MemberAddressGetListResponse();
					response.setList(list);
					// The list is wrapped in a response before filter, so filter works on the same
					// object the listener receives.
					MemberAddressGetListResponse.filter(response);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		// Same list parse as the callback, but without the filter step.
		MemberAddressGetListResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			Type listType = new TypeToken<List<MemberAddressGetList>>(){}.getType();
			List<MemberAddressGetList> list = gson.fromJson(body, listType);
			response = new MemberAddressGetListResponse();
			response.setList(list);
		}
		return response;
	}
	
	
	/**
	 * 删除会员收货地址
	 */
	public MemberAddressRemoveResponse remove(MemberAddressRemoveRequest request, final RemoteServiceListener<MemberAddressRemoveResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doPost(context, "member/address/remove", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				// Like save, remove hands back the raw body unparsed.
				MemberAddressRemoveResponse response = new MemberAddressRemoveResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberAddressRemoveResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberAddressRemoveResponse.class);
		}
		return response;
	}

}

/*
 * Sends the member browsing-history requests over HTTP and hands results back in two ways: through
 * the listener, and as the value returned by the call itself. Each method looks up an HttpService
 * with the stored tag and sends the request with the stored context. getList issues a GET and
 * turns a JSON array into a list response. remove issues a POST and passes the raw body through.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberHistoryGetList;
import com.quavivik.services.member.model.MemberHistoryGetListRequest;
import com.quavivik.services.member.model.MemberHistoryGetListResponse;
import com.quavivik.services.member.model.MemberHistoryRemoveRequest;
import com.quavivik.services.member.model.MemberHistoryRemoveResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
* HistoryService
*/
public class MemberHistoryServiceImpl implements MemberHistoryService {
	/**
	 * Passed to HttpService.get at the start of every method. The context below is forwarded to
	 * each doGet or doPost.
	 */
	private String tag;
	private  Context context;
	
	public MemberHistoryServiceImpl( Context context,String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}
	

	@Override
	public  MemberHistoryGetListResponse getList( MemberHistoryGetListRequest request, final  RemoteServiceListener<MemberHistoryGetListResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doGet(context,"member/history/getList", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// The TypeToken keeps the element type at runtime, so a two-element JSON array
					// becomes a List of two MemberHistoryGetList objects.
					Type type = new TypeToken<List< MemberHistoryGetList>>() {}.getType();
					List< MemberHistoryGetList> list = gson.fromJson(result, type);
					 MemberHistoryGetListResponse response = new  MemberHistoryGetListResponse();
					response.setList(list);
					 MemberHistoryGetListResponse.filter(response);
					listener.ok(response);
				} else{
					// A null body is not parsed; the listener receives null and must handle it.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 // The returned value is parsed straight into the response class from the string doGet
		 // returns. It stays null when that string is null.
		 MemberHistoryGetListResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberHistoryGetListResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberHistoryRemoveResponse remove( MemberHistoryRemoveRequest request, final  RemoteServiceListener<MemberHistoryRemoveResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doPost(context,"member/history/remove", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				 MemberHistoryRemoveResponse response = new  MemberHistoryRemoveResponse();
				// The body is stored unparsed, and a response object is built even when the string
				// is null.
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberHistoryRemoveResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberHistoryRemoveResponse.class);
		}
		return response;
	}
}

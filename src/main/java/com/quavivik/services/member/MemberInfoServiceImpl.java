/*
 * Sends the member-profile requests to fixed endpoint paths, each through an HttpService looked up
 * by the stored tag. GET reads and the avatar upload parse the callback body with Gson into their
 * response class and run that class's filter before calling the listener. The other POST updates
 * wrap the raw body with setBody instead. Failure codes and messages go to the listener unchanged.
 * Every method also parses the string returned by doGet or doPost into its response type and
 * returns it, or returns null when that string is null.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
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
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

/**
* InfoService
*/
public class MemberInfoServiceImpl implements MemberInfoService {
	/**
	 * Passed to HttpService.get at the start of every method. The context below is forwarded to
	 * each HTTP call.
	 */
	private String tag;
	private  Context context;
	
	public MemberInfoServiceImpl( Context context,String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}
	

	@Override
	public  MemberInfoGetStatResponse getStat( MemberInfoGetStatRequest request, final  RemoteServiceListener<MemberInfoGetStatResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doGet(context,"member/info/getStat", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				// The Gson instance is created per callback and only used when the body is
				// present.
				Gson gson = new Gson();
				if (result != null) {
					 // Unlike the list endpoints, this body is read as a single JSON object
					 // straight into the response class.
					 MemberInfoGetStatResponse response = gson.fromJson(result,  MemberInfoGetStatResponse.class);
					 MemberInfoGetStatResponse.filter(response);
					listener.ok(response);
				} else{
					// A null body is forwarded as a null response rather than parsed, so listeners
					// must accept null in ok.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 // This parse is separate from the callback's and skips filter. The caller gets the
		 // unfiltered object, or null when doGet returns null.
		 MemberInfoGetStatResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoGetStatResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoGetResponse get( MemberInfoGetRequest request, final  RemoteServiceListener<MemberInfoGetResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doGet(context,"member/info/get", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					 MemberInfoGetResponse response = gson.fromJson(result,  MemberInfoGetResponse.class);
					 // filter runs before the listener sees the response, so the listener gets the
					 // filtered object.
					 MemberInfoGetResponse.filter(response);
					listener.ok(response);
				} else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberInfoGetResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoGetResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoUpAvatarResponse upAvatar( MemberInfoUpAvatarRequest request, final  RemoteServiceListener<MemberInfoUpAvatarResponse> listener){
		HttpService http = HttpService.get(tag);
		// This update uses POST like the ones below, yet, like the reads above, it parses the body
		// into an object and filters it.
		String result =  http.doPost(context,"member/info/upAvatar", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					 MemberInfoUpAvatarResponse response = gson.fromJson(result,  MemberInfoUpAvatarResponse.class);
					 MemberInfoUpAvatarResponse.filter(response);
					listener.ok(response);
				} else{
					// A null body reaches the listener as null, as in the GET methods.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberInfoUpAvatarResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoUpAvatarResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoUpByResponse upBy( MemberInfoUpByRequest request, final  RemoteServiceListener<MemberInfoUpByResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doPost(context,"member/info/upBy", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				 // There is no null check here: a null body still yields a response object whose
				 // body is null.
				 MemberInfoUpByResponse response = new  MemberInfoUpByResponse();
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String error) {
				// The error is passed through as received; nothing is retried here.
				listener.failue(code, error);
			}
			
		});
		 // The synchronous return is parsed with Gson even though the callback keeps the raw body.
		 MemberInfoUpByResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoUpByResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoUpPhoneResponse upPhone( MemberInfoUpPhoneRequest request, final  RemoteServiceListener<MemberInfoUpPhoneResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doPost(context,"member/info/upPhone", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				 // The phone update handles its body the same way as upBy, keeping the raw string
				 // via setBody.
				 MemberInfoUpPhoneResponse response = new  MemberInfoUpPhoneResponse();
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberInfoUpPhoneResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoUpPhoneResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoUpPwdResponse upPwd( MemberInfoUpPwdRequest request, final  RemoteServiceListener<MemberInfoUpPwdResponse> listener){
		HttpService http = HttpService.get(tag);
		String result =  http.doPost(context,"member/info/upPwd", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
				 // The password update also wraps the raw string with setBody, with no parsing or
				 // filtering.
				 MemberInfoUpPwdResponse response = new  MemberInfoUpPwdResponse();
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String error) {
				listener.failue(code, error);
			}
			
		});
		 MemberInfoUpPwdResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoUpPwdResponse.class);
		}
		return response;
	}
	
	@Override
	public  MemberInfoSetNotificationResponse setNotify( MemberInfoSetNotificationRequest request, final  RemoteServiceListener<MemberInfoSetNotificationResponse> listener){
		HttpService http = HttpService.get(tag);
		// Both callback methods are empty, so the listener argument is not called from this
		// method. The outcome reaches the caller only through the parsed return value below.
		String result =  http.doPost(context,"member/info/setNotification", request, new RemoteCallListener(){
			@Override
			public void ok(String result) {
			}

			@Override
			public void failue(int code, String error) {
			}
			
		});
		 MemberInfoSetNotificationResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result,  MemberInfoSetNotificationResponse.class);
		}
		return response;
	}
}

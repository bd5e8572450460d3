/*
 * Implements the opening-screen calls over HttpService. Each method issues a GET with the request
 * object, and the result reaches the caller by two routes. The listener gets a Gson-parsed
 * response, or null, from the ok callback. The method returns its own parse of whatever string
 * doGet hands back, or null when that string is null. Failures are passed to the listener
 * unchanged.
 */
package com.quavivik.services.initial;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quavivik.services.initial.model.HomePageAdRequest;
import com.quavivik.services.initial.model.HomePageAdResponse;
import com.quavivik.services.initial.model.InitialShortCutRequest;
import com.quavivik.services.initial.model.InitialShortCutResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class InitialServiceImpl implements InitialService{
	
	/**
	 * Context and tag are set once in the constructor and used by every request; the tag picks the
	 * HttpService.
	 */
	private Context context;
	private String tag;
	
	public InitialServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}
	
	/**
	 * 获取快捷入口
	 */
	public InitialShortCutResponse getShortCut(InitialShortCutRequest request, final RemoteServiceListener<InitialShortCutResponse> listener){
		// Looked up by the stored tag on each call rather than cached in a field.
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "initial/getShortCut", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				InitialShortCutResponse response = null;
				// A null body still counts as success: the listener receives null, not a failue
				// call.
				if(null != body){
					response = gson.fromJson(body, InitialShortCutResponse.class);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		InitialShortCutResponse response = null;
		// Parsed independently of the callback; a null string from doGet makes the method return
		// null.
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, InitialShortCutResponse.class);
		}
		return response;
	}
	
	/**
	 * 获取弹窗广告
	 */
	public HomePageAdResponse getAd(HomePageAdRequest request, final RemoteServiceListener<HomePageAdResponse> listener){
		HttpService httpService = HttpService.get(tag);
		// The path carries its own query string, category=popup; the request object is passed
		// alongside it.
		String body = httpService.doGet(context, "api/widgets?category=popup", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				// Logs the raw body under the tag hp before parsing.
				Log.i("hp", "body == " + body);
				Gson gson = new Gson();
				HomePageAdResponse response = null;
				if(null != body){
					response = gson.fromJson(body, HomePageAdResponse.class);
					listener.ok(response);
				}else{
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		HomePageAdResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, HomePageAdResponse.class);
		}
		return response;
	}
	
}

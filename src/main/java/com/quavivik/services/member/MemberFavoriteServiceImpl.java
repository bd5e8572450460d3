/*
 * Fetches a member's favourites over HttpService by GET, in two flavours that share the same
 * request type. In both, the ok callback turns a JSON array into a typed list, wraps it in its
 * response and passes it to the listener. The method also parses whatever string doGet returns and
 * hands that back. The general list is run through MemberFavoriteGetListResponse.filter on both
 * routes, while the article list is not filtered on either.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberFavoriteArctialListResponse;
import com.quavivik.services.member.model.MemberFavoriteArticals;
import com.quavivik.services.member.model.MemberFavoriteGetList;
import com.quavivik.services.member.model.MemberFavoriteGetListRequest;
import com.quavivik.services.member.model.MemberFavoriteGetListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberFavoriteServiceImpl implements MemberFavoriteService{

	/**
	 * Set once by the constructor; every call passes the context to HttpService and looks the
	 * service up by the tag.
	 */
	private Context context;
	private String tag;
	
	public MemberFavoriteServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}
	
	/**
	 * 获取我的收藏列表
	 */
	public MemberFavoriteGetListResponse getList(MemberFavoriteGetListRequest request, final RemoteServiceListener<MemberFavoriteGetListResponse> listener){
		HttpService httpService = HttpService.get(tag);
		String body = httpService.doGet(context, "member/favorite/getList", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberFavoriteGetListResponse response = null;

		        // A null body reaches the listener as a null success rather than a failure.
		        if(body != null){
		        	// Gson needs the TypeToken subclass to know the element type, since
		        	// List<MemberFavoriteGetList> is erased at runtime.
		        	Type listType = new TypeToken<List<MemberFavoriteGetList>>(){}.getType();
		        	List<MemberFavoriteGetList> list = gson.fromJson(body, listType);
		        	response = new MemberFavoriteGetListResponse();
		        	response.setList(list);
		        	MemberFavoriteGetListResponse.filter(response);
		        	listener.ok(response);
		        }else{
		        	listener.ok(null);
		        }
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberFavoriteGetListResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			Type listType = new TypeToken<List<MemberFavoriteGetList>>(){}.getType();
			List<MemberFavoriteGetList> list = gson.fromJson(body, listType);
			response = new MemberFavoriteGetListResponse();
			response.setList(list);
			// Here, unlike the other list services, the returned value is filtered too, so both
			// routes see the same filtered shape.
			MemberFavoriteGetListResponse.filter(response);
		}
		return response;
	}

	/**
	 * 获取收藏的文章列表
	 */
	public MemberFavoriteArctialListResponse getArticleList(MemberFavoriteGetListRequest request, final RemoteServiceListener<MemberFavoriteArctialListResponse> listener){
		HttpService httpService = HttpService.get(tag);
		// Same request type as getList, but the items are read as MemberFavoriteArticals.
		String body = httpService.doGet(context, "member/favorite/getArticleList", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				MemberFavoriteArctialListResponse response = null;

		        if(body != null){
		        	Type listType = new TypeToken<List<MemberFavoriteArticals>>(){}.getType();
		        	List<MemberFavoriteArticals> list = gson.fromJson(body, listType);
		        	response = new MemberFavoriteArctialListResponse();
		        	// There is no filter step for articles, so the list goes to the listener as
		        	// Gson built it.
		        	response.setList(list);
		        	listener.ok(response);
		        }else{
		        	listener.ok(null);
		        }
			}
			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		
		MemberFavoriteArctialListResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			Type listType = new TypeToken<List<MemberFavoriteArticals>>(){}.getType();
			List<MemberFavoriteArticals> list = gson.fromJson(body, listType);
			response = new MemberFavoriteArctialListResponse();
			response.setList(list);
		}
		return response;
	}
	
}

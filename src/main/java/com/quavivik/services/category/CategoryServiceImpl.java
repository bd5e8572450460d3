/*
 * Implements CategoryService with HttpService GET calls to four category paths. Every method
 * follows one pattern: look up the HttpService for the stored tag, then call doGet with a path,
 * the request and a callback. The callback turns the response text into a response object for the
 * caller's listener. Separately, the string that doGet returns is parsed into a response object
 * and returned, or null is returned when doGet gives null.
 */
package com.quavivik.services.category;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.category.model.CategoryGetList;
import com.quavivik.services.category.model.CategoryGetListRequest;
import com.quavivik.services.category.model.CategoryGetListResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByLikeRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionRequest;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryServiceImpl implements CategoryService {
	private Context context;
	/**
	 * The tag selects which HttpService instance every call uses through HttpService.get, and the
	 * context is passed on each doGet.
	 */
	private String tag;
	public CategoryServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}
	
	public CategoryGetListResponse getList(CategoryGetListRequest request,
			final RemoteServiceListener<CategoryGetListResponse> listener) {
		HttpService service = HttpService.get(tag);
		// The callback dereferences listener in both branches, so a null listener fails once the
		// request completes.
		String json = service.doGet(context, "category/getList", request,
				new RemoteCallListener() {
					@Override
					public void ok(String txt) {
						Gson gson = new Gson();
						if (txt != null) {
							// Gson needs the anonymous TypeToken subclass to keep the element type
							// List<CategoryGetList>, which erasure would otherwise lose. The body
							// is read as a JSON array, so a body with two objects yields a list of
							// two entries.
							Type listType = new TypeToken<List<CategoryGetList>>() {
							}.getType();
							List<CategoryGetList> group = gson.fromJson(txt,
									listType);
							final CategoryGetListResponse response = new CategoryGetListResponse();
							response.setList(group);
							// Runs the response's static filter after the list is set and before
							// the listener sees the response.
							CategoryGetListResponse.filter(response);
							listener.ok(response);
						}else{
							// A null body still counts as success: the listener gets ok(null)
							// rather than failue, so it must handle a null response.
							listener.ok(null);
						}
					}
					@Override
					public void failue(int code, String message) {
						// 请求失败
						listener.failue(code, message);
					}
				});
		// The return value is parsed as a whole CategoryGetListResponse object, not as the array
		// the callback reads.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					CategoryGetListResponse.class);
		}
		return null;
	}

	@Override
	public CategoryGetListByPriceResponse getListbyPrice(
			CategoryGetListByPriceRequest request,
			final RemoteServiceListener<CategoryGetListByPriceResponse> listener) {
		HttpService service = HttpService.get(tag);
		String json = service.doGet(context, "category/getListByPrice", request,
				new RemoteCallListener() {
					@Override
					public void ok(String txt) {
						Gson gson = new Gson();
						if (txt != null) {
							// Same array parsing as getList, but with CategoryGetlistbyPriceGoods
							// elements and no filter step.
							Type listType = new TypeToken<List<CategoryGetlistbyPriceGoods>>() {
							}.getType();
							List<CategoryGetlistbyPriceGoods> group = gson.fromJson(txt,
									listType);
							final CategoryGetListByPriceResponse response = new CategoryGetListByPriceResponse();
							response.setList(group);
							listener.ok(response);
						}else{
							listener.ok(null);
						}
					}
					@Override
					public void failue(int code, String message) {
						// 请求失败
						listener.failue(code, message);
					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					CategoryGetListByPriceResponse.class);
		}
		return null;
	}

	@Override
	public CategoryGetListByPriceResponse getListbyLike(
			CategoryGetListByLikeRequest request,
			final RemoteServiceListener<CategoryGetListByPriceResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Uses the category/recommend path, with the same element type and response wrapper as
		// getListbyPrice.
		String json = service.doGet(context, "category/recommend", request,
				new RemoteCallListener() {
					@Override
					public void ok(String txt) {
						Gson gson = new Gson();
						if (txt != null) {
							Type listType = new TypeToken<List<CategoryGetlistbyPriceGoods>>() {
							}.getType();
							List<CategoryGetlistbyPriceGoods> group = gson.fromJson(txt,
									listType);
							final CategoryGetListByPriceResponse response = new CategoryGetListByPriceResponse();
							response.setList(group);
							listener.ok(response);
						}else{
							listener.ok(null);
						}
					}
					@Override
					public void failue(int code, String message) {
						// 请求失败
						listener.failue(code, message);
					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					CategoryGetListByPriceResponse.class);
		}
		return null;
	}
	
	@Override
	public CategoryGetListByPriceResponse getListbyPromo(
			CategoryGetListByPromotionRequest request,
			final RemoteServiceListener<CategoryGetListByPromotionResponse> listener) {
		HttpService service = HttpService.get(tag);
		String json = service.doGet(context, "category/getListByPromotion", request,
				new RemoteCallListener() {
					@Override
					public void ok(String txt) {
						Gson gson = new Gson();
						if (txt != null) {
							// Unlike the other three methods, this callback parses the body
							// directly into a CategoryGetListByPromotionResponse object instead of
							// reading an array and wrapping it afterward.
							CategoryGetListByPromotionResponse response = gson.fromJson(txt,
									CategoryGetListByPromotionResponse.class);
							listener.ok(response);
						}else{
							listener.ok(null);
						}
					}
					@Override
					public void failue(int code, String message) {
						// 请求失败
						listener.failue(code, message);
					}
				});
		if (json != null) {
			Gson gson = new Gson();
			// The returned value is parsed as CategoryGetListByPriceResponse, the type this method
			// declares, while the listener receives the promotion response type.
			return gson.fromJson(json,
					CategoryGetListByPriceResponse.class);
		}
		return null;
	}
}

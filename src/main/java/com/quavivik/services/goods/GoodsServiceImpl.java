/*
 * Sends each goods call through the HttpService chosen by the tag given to the constructor, as a
 * GET or POST to a fixed path with the request object, and turns the reply text into the matching
 * response with Gson. Results travel two ways. The RemoteCallListener built in each method parses
 * the reply and hands it to the caller's RemoteServiceListener, and passes failures on unchanged.
 * The String that doGet or doPost returns is parsed straight into the response class and returned,
 * and null is returned when that String is null. Array replies are read through a TypeToken list
 * and wrapped in a response, while notice and favorite wrap the raw text unparsed. The context and
 * tag fields are the only shared state, and they are set once in the constructor.
 */
package com.quavivik.services.goods;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetCategoryList;
import com.quavivik.services.goods.model.GoodsGetCategoryListNew;
import com.quavivik.services.goods.model.GoodsGetCategoryListNewResponse;
import com.quavivik.services.goods.model.GoodsGetCategoryListRequest;
import com.quavivik.services.goods.model.GoodsGetCategoryListResponse;
import com.quavivik.services.goods.model.GoodsGetHoltSaleRequest;
import com.quavivik.services.goods.model.GoodsGetHoltSaleResponse;
import com.quavivik.services.goods.model.GoodsGetHoltSalessResponse;
import com.quavivik.services.goods.model.GoodsGetList;
import com.quavivik.services.goods.model.GoodsGetListRequest;
import com.quavivik.services.goods.model.GoodsGetListResponse;
import com.quavivik.services.goods.model.GoodsGetPriceRequest;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarInfoResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarList;
import com.quavivik.services.goods.model.GoodsGetSimilarListResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarRequset;
import com.quavivik.services.goods.model.GoodsGetVirtualCatInfoRequest;
import com.quavivik.services.goods.model.GoodsGetVirtualCatInfoResponse;
import com.quavivik.services.goods.model.GoodsNoticeRequest;
import com.quavivik.services.goods.model.GoodsNoticeResponse;
import com.quavivik.services.goods.model.GoodsgetCateIdRequest;
import com.quavivik.services.goods.model.GoodsgetCateIdResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class GoodsServiceImpl implements GoodsService {

	/**
	 * Passed to every doGet and doPost call, and only assigned in the constructor.
	 */
	private Context context;
	/**
	 * Key for HttpService.get, looked up afresh on each call rather than cached.
	 */
	private String tag;

	public GoodsServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	/**
	 * Each public method follows the same order: look up the service, start the request with its
	 * callback, then parse any text returned directly.
	 */
	@Override
	public GoodsGetCategoryListResponse getCategoryList(
			GoodsGetCategoryListRequest request,
			final RemoteServiceListener<GoodsGetCategoryListResponse> listener) {

		// Looked up per call, so each request goes through the HttpService registered for this
		// instance's tag.
		HttpService httpService = HttpService.get(tag);

		// The returned String and the callback are separate outputs. The callback builds the
		// listener's result, and the rest of this method only handles the returned text.
		String json = httpService.doGet(context, "goods/getCategoryList",
				request, new RemoteCallListener() {

					@Override
					public void ok(String json) {
						// A new Gson is made per reply, and since Gson keeps no state between
						// parses, sharing one would give the same result.
						Gson gson = new Gson();
						if(json != null){
							// Gson needs a TypeToken to keep the List element type, which erasure
							// would otherwise drop. For example, an array of two category objects
							// becomes a two-element list of GoodsGetCategoryList.
							Type type = new TypeToken<List<GoodsGetCategoryList>>(){}.getType();
							List<GoodsGetCategoryList> ggcl = gson.fromJson(json,
									type);
					
							GoodsGetCategoryListResponse response = new GoodsGetCategoryListResponse();
							response.setList(ggcl);
							// The static filter runs on the wrapped response after setList and
							// before the listener sees it, so the listener only gets the filtered
							// result.
							GoodsGetCategoryListResponse.filter(response);
							// 回调成功
							listener.ok(response);
						}else{
							// A null reply counts as success with no data: the listener gets
							// ok(null), not failue, so callers must null-check.
							listener.ok(null);
						}
						
					}

					// Error code and message are passed on unchanged.
					@Override
					public void failue(int errcode, String errMsg) {

						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// Parsed as a GoodsGetCategoryListResponse object, not as the array the callback reads,
		// and only when the HTTP call returned text directly.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetCategoryListResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetListResponse getList(GoodsGetListRequest request,
			final RemoteServiceListener<GoodsGetListResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doGet(context, "goods/getList", request,
				new RemoteCallListener() {

					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						if(json != null){
							// Same list handling as getCategoryList, with GoodsGetList elements
							// wrapped and filtered before delivery.
							Type type = new TypeToken<List<GoodsGetList>>(){}.getType();
							List<GoodsGetList> ggl = gson.fromJson(json,
									type);
					
							GoodsGetListResponse response = new GoodsGetListResponse();
							response.setList(ggl);
							GoodsGetListResponse.filter(response);
							// 回调成功
							listener.ok(response);
						}else{
							listener.ok(null);
						}
								
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson
					.fromJson(json, GoodsGetListResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetResponse get(GoodsGetRequest request,
			final RemoteServiceListener<GoodsGetResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doGet(context, "goods/get", request,
				new RemoteCallListener() {

					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						 // A single-object reply, so no TypeToken is needed, and filter is applied
						 // to the parsed object itself.
						 if(json != null){
							 GoodsGetResponse ggr = gson.fromJson(json,
									 GoodsGetResponse.class);
							 GoodsGetResponse.filter(ggr);
							 // 回调成功
							 listener.ok(ggr);
						}else{
							listener.ok(null);
						} 
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// Parsed like the callback's reply, but without the filter call.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetPriceResponse getPrice(GoodsGetPriceRequest request,
			final RemoteServiceListener<GoodsGetPriceResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doGet(context, "goods/getPrice", request,
				new RemoteCallListener() {

					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						// Same single-object flow as get, with GoodsGetPriceResponse.filter
						// applied before the listener is called.
						if(json  != null){
							GoodsGetPriceResponse ggpr = gson.fromJson(json,
									GoodsGetPriceResponse.class);
							GoodsGetPriceResponse.filter(ggpr);
							// 回调成功
							listener.ok(ggpr);
						}else{
							listener.ok(null);
						}
						
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// Parsed like the callback's reply, but without the filter call.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetPriceResponse.class);
		}
		return null;
	}

	@Override
	public GoodsNoticeResponse notice(GoodsNoticeRequest request,
			final RemoteServiceListener<GoodsNoticeResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doPost(context, "goods/notice", request,
				new RemoteCallListener() {

					@Override
					public void ok(String json) {
						// The reply is not parsed. The listener always gets a new response whose
						// body is the raw text, even when that text is null, so ok(null) never
						// happens here.
						GoodsNoticeResponse ggnr = new GoodsNoticeResponse();
						ggnr.setBody(json);
						// 回调成功
						listener.ok(ggnr);
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}

				});
		// The direct return path still parses the text as JSON, unlike the callback, which keeps
		// it raw.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsNoticeResponse.class);
		}
		return null;
	}

	@Override
	public GoodsFavoriteResponse favorite(GoodsFavoriteRequest request,
			final RemoteServiceListener<GoodsFavoriteResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doPost(context, "goods/favorite", request,
				new RemoteCallListener() {
					@Override
					public void ok(String json) {
						// Same as notice: a fresh response carrying the raw reply text, with no
						// parsing and no null check.
						GoodsFavoriteResponse ggfr = new GoodsFavoriteResponse();
						ggfr.setBody(json);
						// 回调成功
						listener.ok(ggfr);
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsFavoriteResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetShareUrlResponse getShareUrl(GoodsGetShareUrlRequest request,
			final RemoteServiceListener<GoodsGetShareUrlResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		// Goes to common/shareGoods rather than a goods/ path, though it sits with the goods
		// calls.
		String json = httpService.doPost(context, "common/shareGoods", request,
				new RemoteCallListener() {
					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						if(json != null){
							GoodsGetShareUrlResponse response = gson.fromJson(json,
									 GoodsGetShareUrlResponse.class);
							// The parsed fields are kept, and the raw reply is also stored as the
							// body, so callers can read either.
							response.setBody(json);
							// 回调成功
							listener.ok(response);
						}else{
							listener.ok(null);
						}
										
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetShareUrlResponse.class);
		}
		return null;
	}

	@Override
	public GoodsgetCateIdResponse getCateId(GoodsgetCateIdRequest request,
			final RemoteServiceListener<GoodsgetCateIdResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doPost(context, "goods/getCateId", request,
				new RemoteCallListener() {

					@Override
					public void ok(String json) {
						// 回调成功
						listener.ok(new Gson().fromJson(json, GoodsgetCateIdResponse.class));
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}

				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsgetCateIdResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetSimilarListResponse getSimilarList(GoodsGetCategoryListRequest request,
			final RemoteServiceListener<GoodsGetSimilarListResponse> listener) {
		HttpService httpService = HttpService.get(tag);
		// Same array handling as getList but with no filter step, and the list is stored with
		// setBody instead of setList.
		String json = httpService.doGet(context, "goods/getSimilarList",
				request, new RemoteCallListener() {
					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						if(json != null){
							Type type = new TypeToken<List<GoodsGetSimilarList>>(){}.getType();
							List<GoodsGetSimilarList> arr = gson.fromJson(json,
									type);
							GoodsGetSimilarListResponse response = new GoodsGetSimilarListResponse();
							response.setBody(arr);
							// 回调成功
							listener.ok(response);
						}else{
							listener.ok(null);
						}
							
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetSimilarListResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetCategoryListNewResponse getCategoryListNew(GoodsGetCategoryListRequest request, final RemoteServiceListener<GoodsGetCategoryListNewResponse> listener)
	{
		HttpService httpService = HttpService.get(tag);
		// The path is goods/getVirtualCatList. The array reply becomes a list of
		// GoodsGetCategoryListNew, set as the body without filtering.
		String json = httpService.doGet(context, "goods/getVirtualCatList", request, new RemoteCallListener() {
					@Override
					public void ok(String json) 
					{
						Gson gson = new Gson();
						if(json != null){
							Type type = new TypeToken<List<GoodsGetCategoryListNew>>() {}.getType();
							List<GoodsGetCategoryListNew> mDatas = gson.fromJson(json, type);					
							GoodsGetCategoryListNewResponse response = new GoodsGetCategoryListNewResponse();
							response.setBody(mDatas);
							// 回调成功
							listener.ok(response);
						}else{
							listener.ok(null);
						}
							
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetCategoryListNewResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetSimilarInfoResponse getSimilarInfo(GoodsGetSimilarRequset request, final RemoteServiceListener<GoodsGetSimilarInfoResponse> listener)
	{
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doPost(context, "goods/getSimilarInfo", request, new RemoteCallListener() {
					@Override
					public void ok(String json) 
					{
						Gson gson = new Gson();

						// A null or empty body parses to null and is passed on as ok(null), like
						// the list calls. Otherwise the raw text is copied into the body.
						GoodsGetSimilarInfoResponse response = gson
								.fromJson(
										json,
										GoodsGetSimilarInfoResponse.class);
						if (response != null) {
							response.setBody(json);
						}

						// 回调成功
						listener.ok(response);
					}

					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// Unlike the callback, the object returned here does not get the raw text copied into its
		// body.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetSimilarInfoResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetVirtualCatInfoResponse getVirtualCatInfo(GoodsGetVirtualCatInfoRequest request, final RemoteServiceListener<GoodsGetVirtualCatInfoResponse> listener)
	{
		HttpService httpService = HttpService.get(tag);
		String json = httpService.doPost(context, "goods/getVirtualCatInfo", request, new RemoteCallListener() {
					@Override
					public void ok(String json) 
					{
						Gson gson = new Gson();

						// Same as getSimilarInfo: keeps the raw text in the body when the reply
						// parses to an object, and passes on null otherwise.
						GoodsGetVirtualCatInfoResponse response = gson
								.fromJson(
										json,
										GoodsGetVirtualCatInfoResponse.class);
						if (response != null) {
							response.setBody(json);
						}

						// 回调成功
						listener.ok(response);
					}
					@Override
					public void failue(int errcode, String errMsg) {
						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// As in getSimilarInfo, the returned object gets no setBody call, so only the listener's
		// copy holds the raw text.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetVirtualCatInfoResponse.class);
		}
		return null;
	}

	@Override
	public GoodsGetHoltSalessResponse getHoltSaleGoods(
			GoodsGetHoltSaleRequest request,
			final RemoteServiceListener<GoodsGetHoltSalessResponse> listener) 		
	{
		HttpService httpService = HttpService.get(tag);
		// Fetches home/getSpecials as a GET. The reply array's elements are parsed as
		// GoodsGetHoltSaleResponse and wrapped, unfiltered, in a GoodsGetHoltSalessResponse body.
		String json = httpService.doGet(context, "home/getSpecials", request, new RemoteCallListener() {

					@Override
					public void ok(String json) {
						Gson gson = new Gson();
						if(json != null){
							
							Type type = new TypeToken<List<GoodsGetHoltSaleResponse>>() {}.getType();
							List<GoodsGetHoltSaleResponse> mDatas = gson.fromJson(json, type);
					
							GoodsGetHoltSalessResponse response = new GoodsGetHoltSalessResponse();
							// An empty array gives a wrapper around an empty list, and only a null
							// reply gives ok(null).
							response.setBody(mDatas);
							// 回调成功
							listener.ok(response);
						}else{
							listener.ok(null);
						}
						
					}

					@Override
					public void failue(int errcode, String errMsg) {

						// 回调失败
						listener.failue(errcode, errMsg);

					}
				});
		// Parsed as a single GoodsGetHoltSalessResponse object, while the callback reads an array
		// of items.
		if (json != null) {
			Gson gson = new Gson();
			return gson.fromJson(json,
					GoodsGetHoltSalessResponse.class);
		}
		return null;
	}

}

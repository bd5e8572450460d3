/*
 * Implements HomeService by sending each request through an HttpService to a fixed path and
 * turning the reply string into a response with Gson. Every method passes a RemoteCallListener
 * whose failue forwards the code and message unchanged and whose ok builds a response for the
 * caller's listener. Each method then parses the string returned by doGet or doPost for its own
 * return value. In the GET methods a null reply reaches the listener as a null response. The two
 * POST notice methods always hand the listener a new response holding the raw reply string.
 */
package com.quavivik.services.home;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
import com.quavivik.services.home.model.HomeGetSortSecond;
import com.quavivik.services.home.model.HomeGetSortSecondResponse;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetSpecialsResponse;
import com.quavivik.services.home.model.HomeGetStockpile;
import com.quavivik.services.home.model.HomeGetStockpileResponse;
import com.quavivik.services.home.model.HomeNewNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeResponse;
import com.quavivik.services.home.model.HomeSortNoticeResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * Each call looks up the HttpService registered under tag, so the tag given here chooses the
 * transport. Results arrive on two paths: the listener path filters the reply or wraps a decoded
 * list, while the direct return parses without filtering and wraps a decoded list for array replies.
 */
public class HomeServiceImpl implements HomeService {
	/**
	 * Passed unchanged to every doGet and doPost call, and held for the life of this object.
	 */
	private Context context;

	/**
	 * Set once in the constructor and never cached as an HttpService, so each call resolves
	 * HttpService.get(tag) afresh.
	 */
	private String tag;

	public HomeServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public HomeGetSpecialsResponse getSpecials(HomeGetSpecialsRequest request,
			final RemoteServiceListener<HomeGetSpecialsResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		// doGet both reports through this callback and returns a string, and the two are processed
		// independently below.
		String json = httpService.doGet(context, "home/getSpecials", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				HomeGetSpecialsResponse res = null;
				// A null result is still delivered through ok, not failue, so listeners must
				// null-check the response.
				if (result != null) {
					res = gson.fromJson(result, HomeGetSpecialsResponse.class);
					HomeGetSpecialsResponse.filter(res);
					listener.ok(res);
				} else {
					listener.ok(res);
				}

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		// The return path builds its own Gson instance and its own object, so it shares no state
		// with what the listener received.
		HomeGetSpecialsResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			response = gson.fromJson(json, HomeGetSpecialsResponse.class);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeGetStockpileResponse getStockpile(HomeGetSpecialsRequest request,
			final RemoteServiceListener<HomeGetStockpileResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		String json = httpService.doGet(context, "home/getStockpile", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				HomeGetStockpileResponse res = null;
				Gson gson = new Gson();
				if (result != null) {
					// The anonymous TypeToken subclass keeps the List<HomeGetStockpile> element
					// type that erasure would drop, so Gson builds HomeGetStockpile objects rather
					// than generic maps; the reply must be a JSON array.
					List<HomeGetStockpile> list = gson.fromJson(result,
							new TypeToken<List<HomeGetStockpile>>() {
							}.getType());
					// The decoded list becomes the body of a fresh wrapper; an empty array gives a
					// wrapper with an empty list.
					res = new HomeGetStockpileResponse();
					res.setBody(list);
					listener.ok(res);
				} else {
					listener.ok(res);
				}

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeGetStockpileResponse response = null;
		// The same array decoding as the callback is repeated here, so the return value does not
		// depend on when or whether the callback runs.
		if (json != null) {
			Gson gson = new Gson();
			List<HomeGetStockpile> list = gson.fromJson(json,
					new TypeToken<List<HomeGetStockpile>>() {
					}.getType());
			response = new HomeGetStockpileResponse();
			response.setBody(list);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeGetResponse get(HomeGetRequest request, final RemoteServiceListener<HomeGetResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		String json = httpService.doGet(context, "home/get", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				HomeGetResponse res  = null;
				if (result != null) {
					res = gson.fromJson(result, HomeGetResponse.class);
					HomeGetResponse.filter(res);
					listener.ok(res);
				} else {
					listener.ok(res);
				}

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeGetResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			response = gson.fromJson(json, HomeGetResponse.class);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeNoticeResponse notice(HomeNoticeRequest request, final RemoteServiceListener<HomeNoticeResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		// Uses POST rather than GET, and the callback does not decode the reply.
		String json = httpService.doPost(context, "home/notice", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				HomeNoticeResponse res = new HomeNoticeResponse();
				// The raw reply string becomes the body as it is; a null result still yields a
				// non-null wrapper, unlike the GET methods.
				res.setBody(result);
				listener.ok(res);

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeNoticeResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			// Here the reply is parsed as a whole HomeNoticeResponse object, so the return value
			// and the listener value can differ in shape for the same reply.
			response = gson.fromJson(json, HomeNoticeResponse.class);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeGetSortSecondResponse getSortSecond(HomeGetRequest request,
			final RemoteServiceListener<HomeGetSortSecondResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		// The path is home/getSecond, not the method name.
		String json = httpService.doGet(context, "home/getSecond", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				HomeGetSortSecondResponse res = null;
				if (result != null) {
					// The array reply is decoded into HomeGetSortSecond elements;
					// getNewUserExclusive uses the same decoding and response type.
					List<HomeGetSortSecond> list = gson.fromJson(result,
							new TypeToken<List<HomeGetSortSecond>>() {
							}.getType());
					res = new HomeGetSortSecondResponse();
					res.setBody(list);
					listener.ok(res);
				} else {
					listener.ok(res);
				}

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeGetSortSecondResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			List<HomeGetSortSecond> list = gson.fromJson(json,
					new TypeToken<List<HomeGetSortSecond>>() {
					}.getType());
			response = new HomeGetSortSecondResponse();
			response.setBody(list);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeGetSortSecondResponse getNewUserExclusive(HomeGetRequest request,
			final RemoteServiceListener<HomeGetSortSecondResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		// Differs from getSortSecond only in the path; the list decoding and the wrapping are the
		// same.
		String json = httpService.doGet(context, "home/getNewUserExclusive", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				HomeGetSortSecondResponse res = null;
				if (result != null) {
					List<HomeGetSortSecond> list = gson.fromJson(result,
							new TypeToken<List<HomeGetSortSecond>>() {
							}.getType());
					res = new HomeGetSortSecondResponse();
					res.setBody(list);
					listener.ok(res);
				} else {
					listener.ok(res);
				}

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeGetSortSecondResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			List<HomeGetSortSecond> list = gson.fromJson(json,
					new TypeToken<List<HomeGetSortSecond>>() {
					}.getType());
			response = new HomeGetSortSecondResponse();
			response.setBody(list);
			return response;
		} else {
			return response;
		}
	}

	@Override
	public HomeSortNoticeResponse newNotice(HomeNewNoticeRequest request, final RemoteServiceListener<HomeSortNoticeResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		// Posted to activities/seckill/notice, outside the home/ prefix that the other calls use,
		// with the same raw-string callback handling as notice.
		String json = httpService.doPost(context, "activities/seckill/notice", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				HomeSortNoticeResponse res = new HomeSortNoticeResponse();
				res.setBody(result);
				listener.ok(res);

			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		HomeSortNoticeResponse response = null;
		if (json != null) {
			Gson gson = new Gson();
			// As in notice, the return path parses the whole reply into the response class instead
			// of storing the raw string.
			response = gson.fromJson(json, HomeSortNoticeResponse.class);
			return response;
		} else {
			return response;
		}
	}
}

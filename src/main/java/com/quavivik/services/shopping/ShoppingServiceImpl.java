/*
 * Sends shopping-cart and checkout requests to remote paths through an HttpService instance, then
 * turns the JSON bodies into typed response objects for the caller. Each public method has the
 * same shape: it looks up the HttpService by the stored tag and calls doPost or doGet with the
 * stored Context, a path, the request and a RemoteCallListener. That RemoteCallListener forwards
 * results to the caller's RemoteServiceListener. Each method also parses the string that doPost or
 * doGet returns and gives it back, or returns null when that string is null. The callback side
 * differs by endpoint: some wrap the raw body with setBody, some parse a single object, some parse
 * a JSON array through a TypeToken, and many run the response type's static filter before
 * notifying.
 */
package com.quavivik.services.shopping;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.cart.model.cartnew.CartGetMarketItem;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.shopping.model.GetOrderPayStatusRequest;
import com.quavivik.services.shopping.model.GetOrderPayStatusResponse;
import com.quavivik.services.shopping.model.ShoppingAddRequest;
import com.quavivik.services.shopping.model.ShoppingAddResponse;
import com.quavivik.services.shopping.model.ShoppingAddToCartRequest;
import com.quavivik.services.shopping.model.ShoppingAddToCartResponse;
import com.quavivik.services.shopping.model.ShoppingChangeRequest;
import com.quavivik.services.shopping.model.ShoppingChangeResponse;
import com.quavivik.services.shopping.model.ShoppingCheckConsigneeRequest;
import com.quavivik.services.shopping.model.ShoppingCheckConsigneeResponse;
import com.quavivik.services.shopping.model.ShoppingCheckGoodsSpecResponse;
import com.quavivik.services.shopping.model.ShoppingCheckSpecRequest;
import com.quavivik.services.shopping.model.ShoppingChooseRequest;
import com.quavivik.services.shopping.model.ShoppingChooseResponse;
import com.quavivik.services.shopping.model.ShoppingCommitRequest;
import com.quavivik.services.shopping.model.ShoppingCommitResponse;
import com.quavivik.services.shopping.model.ShoppingDevideRequest;
import com.quavivik.services.shopping.model.ShoppingDevideResponse;
import com.quavivik.services.shopping.model.ShoppingGet;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetCouponByCodeRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponByCodeResponse;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetCouponListRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponListResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.ShoppingGetNewRequest;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.quavivik.services.shopping.model.ShoppingGetPriceRequest;
import com.quavivik.services.shopping.model.ShoppingGetPriceResponse;
import com.quavivik.services.shopping.model.ShoppingGetRecommendList;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListRequest;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListResponse;
import com.quavivik.services.shopping.model.ShoppingGetRequest;
import com.quavivik.services.shopping.model.ShoppingGetResponse;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoRequest;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoResponse;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderList;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListResponse;
import com.quavivik.services.shopping.model.ShoppingRemoveRequest;
import com.quavivik.services.shopping.model.ShoppingRemoveResponse;
import com.quavivik.services.shopping.model.ShoppingSetAddrRequest;
import com.quavivik.services.shopping.model.ShoppingSetAddrResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds no per-request state: the two fields are set once by the constructor and read by every
 * call, so one instance can issue any number of requests against the same HttpService tag.
 */
public class ShoppingServiceImpl implements ShoppingService {

	/**
	 * Passed unchanged as the first argument of every doPost and doGet call in this class.
	 */
	private Context context;
	/**
	 * Key passed to HttpService.get on each call to pick the HttpService instance; it has no
	 * setter, so using another tag needs another ShoppingServiceImpl.
	 */
	private String tag;

	/**
	 * Neither argument is checked here; a null context or tag is passed on to HttpService as it
	 * is.
	 */
	public ShoppingServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public ShoppingAddToCartResponse addToCart(ShoppingAddToCartRequest req, final RemoteServiceListener<ShoppingAddToCartResponse> listener) {
		// The lookup is repeated in every method rather than cached in a field, so each request
		// uses whatever instance HttpService.get returns for this tag at that moment.
		HttpService service = HttpService.get(tag);
		// The path is relative. doPost sends req and reports through the anonymous listener, and
		// its String return value is handled separately below.
		String res = service.doPost(context, "shopping/addToCart", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				// No Gson parsing or filter runs on this callback path; the raw string, null
				// included, is stored with setBody and handed over as it is.
				ShoppingAddToCartResponse shoppingAddToCartResponse = new ShoppingAddToCartResponse();
				shoppingAddToCartResponse.setBody(res);
				// The listener must be non-null, because ok is invoked on it directly with no
				// check.
				listener.ok(shoppingAddToCartResponse);
			}

			@Override
			public void failue(int status, String message) {
				// Status and message are forwarded unchanged; this class adds no retry and no
				// translation of errors.
				listener.failue(status, message);
			}
		});
		// Separate from the callback: the string doPost returns is parsed into the response type
		// with a fresh Gson, and null is returned when that string is null. A body that is not
		// valid JSON makes Gson.fromJson throw, and nothing here catches it.
		ShoppingAddToCartResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingAddToCartResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingAddResponse add(ShoppingAddRequest req, final RemoteServiceListener<ShoppingAddResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Same flow as addToCart against shopping/add: the callback stores the raw body through
		// setBody rather than parsing it.
		String res = service.doPost(context, "shopping/add", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				ShoppingAddResponse shoppingAddResponse = new ShoppingAddResponse();
				shoppingAddResponse.setBody(res);
				listener.ok(shoppingAddResponse);
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingAddResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingAddResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingChangeResponse change(ShoppingChangeRequest req, final RemoteServiceListener<ShoppingChangeResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/change; unlike add, the callback parses the body into the response
		// type itself.
		String res = service.doPost(context, "shopping/change", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				// A null body reaches the listener as ok(null), not as failue, so listeners of
				// these endpoints must accept a null response.
				if (res != null) {
					ShoppingChangeResponse response = gson.fromJson(res, ShoppingChangeResponse.class);
					// filter is a static hook of the response type, run on the parsed object
					// before the listener sees it; the value this method returns below is parsed
					// again on its own and never passes through filter.
					ShoppingChangeResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingChangeResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingChangeResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingCheckConsigneeResponse checkConsignee(ShoppingCheckConsigneeRequest req, final RemoteServiceListener<ShoppingCheckConsigneeResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Same parse, filter and notify sequence as change, against shopping/checkConsignee.
		String res = service.doPost(context, "shopping/checkConsignee", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingCheckConsigneeResponse response = gson.fromJson(res, ShoppingCheckConsigneeResponse.class);
					ShoppingCheckConsigneeResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingCheckConsigneeResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingCheckConsigneeResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingChooseResponse choose(ShoppingChooseRequest req, final RemoteServiceListener<ShoppingChooseResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Same parse, filter and notify sequence as change, against shopping/choose.
		String res = service.doPost(context, "shopping/choose", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingChooseResponse response = gson.fromJson(res, ShoppingChooseResponse.class);
					ShoppingChooseResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingChooseResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingChooseResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingCommitResponse commit(ShoppingCommitRequest req, final RemoteServiceListener<ShoppingCommitResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Must run before doPost so that the channel value from CommonUtils.market is part of the
		// sent request. It writes into the caller's req object, so a null req fails here with a
		// NullPointerException before any request is made.
		req.setChn(CommonUtils.market);
		// The path lies under shopping/cart/ rather than shopping/; the callback parses, filters
		// and notifies as in change.
		String res = service.doPost(context, "shopping/cart/commit", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingCommitResponse response = gson.fromJson(res, ShoppingCommitResponse.class);
					ShoppingCommitResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingCommitResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingCommitResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingDevideResponse devide(ShoppingDevideRequest req, final RemoteServiceListener<ShoppingDevideResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/cart/devide; like addToCart, the callback wraps the raw body with
		// setBody and runs no filter.
		String res = service.doPost(context, "shopping/cart/devide", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				ShoppingDevideResponse shoppingDevideResponse = new ShoppingDevideResponse();
				shoppingDevideResponse.setBody(res);
				listener.ok(shoppingDevideResponse);
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingDevideResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingDevideResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetCouponByCodeResponse getCouponByCode(ShoppingGetCouponByCodeRequest req,
			final RemoteServiceListener<ShoppingGetCouponByCodeResponse> listener) {
		HttpService service = HttpService.get(tag);
		// The body is parsed as a single object and filtered before notifying, as in change.
		String res = service.doPost(context, "shopping/getCouponByCode", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetCouponByCodeResponse response = gson.fromJson(res, ShoppingGetCouponByCodeResponse.class);
					ShoppingGetCouponByCodeResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetCouponByCodeResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetCouponByCodeResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetCouponListResponse getCouponList(ShoppingGetCouponListRequest req, final RemoteServiceListener<ShoppingGetCouponListResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Uses doGet instead of doPost, so req goes out through the GET variant; how its fields
		// are encoded is decided inside HttpService.
		String res = service.doGet(context, "shopping/getCouponList", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					// The body is expected to be a JSON array, so a TypeToken captures the generic
					// List type that a plain Class cannot express; a body with two array elements
					// becomes a two-element list, and an empty array becomes an empty list.
					Type type = new TypeToken<List<ShoppingGetCouponList>>() {
					}.getType();
					// Gson maps each array element to one ShoppingGetCouponList; a body that is an
					// object rather than an array makes Gson throw, and this callback does not
					// catch it.
					List<ShoppingGetCouponList> respList = gson.fromJson(res, type);
					ShoppingGetCouponListResponse response = new ShoppingGetCouponListResponse();
					// The list is wrapped in a new response object before filter runs, so filter
					// sees the response together with its list.
					response.setList(respList);
					ShoppingGetCouponListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetCouponListResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetCouponListResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetPrePayIdResponse getPrePayId(ShoppingGetPrePayIdRequest req, final RemoteServiceListener<ShoppingGetPrePayIdResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Sets the channel from CommonUtils.market before the call, as commit does, so the
		// caller's req is changed and must not be null; the request then goes out by GET.
		req.setChn(CommonUtils.market);
		String res = service.doGet(context, "shopping/cart/getPrePayId", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetPrePayIdResponse response = gson.fromJson(res, ShoppingGetPrePayIdResponse.class);
					ShoppingGetPrePayIdResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetPrePayIdResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetPrePayIdResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetPriceResponse getPrice(ShoppingGetPriceRequest req, final RemoteServiceListener<ShoppingGetPriceResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/cart/getPrice and treats the body as a single object, which is
		// filtered before notifying.
		String res = service.doPost(context, "shopping/cart/getPrice", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetPriceResponse response = gson.fromJson(res, ShoppingGetPriceResponse.class);
					ShoppingGetPriceResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetPriceResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetPriceResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetSubOrderListResponse getSubOrderList(ShoppingGetSubOrderListRequest req, final RemoteServiceListener<ShoppingGetSubOrderListResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Among the POST endpoints in this class, only this callback decodes a JSON array into a
		// list and wraps it with setList.
		String res = service.doPost(context, "shopping/cart/getSubOrderList", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					// The element type is ShoppingGetSubOrderList; an array body with no elements
					// yields an empty list, which is still wrapped and filtered.
					Type type = new TypeToken<List<ShoppingGetSubOrderList>>() {
					}.getType();
					List<ShoppingGetSubOrderList> respList = gson.fromJson(res, type);
					ShoppingGetSubOrderListResponse response = new ShoppingGetSubOrderListResponse();
					response.setList(respList);
					ShoppingGetSubOrderListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetSubOrderListResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetSubOrderListResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetResponse get(ShoppingGetRequest req, final RemoteServiceListener<ShoppingGetResponse> listener) {
		HttpService service = HttpService.get(tag);
		// GET on shopping/get: the body is read as an array of ShoppingGet entries, wrapped with
		// setList and filtered, with the same array handling as getCouponList.
		String res = service.doGet(context, "shopping/get", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					Type type = new TypeToken<List<ShoppingGet>>() {
					}.getType();
					List<ShoppingGet> respList = gson.fromJson(res, type);
					ShoppingGetResponse response = new ShoppingGetResponse();
					response.setList(respList);
					ShoppingGetResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetForBuyResponse getForBuy(ShoppingGetForBuyRequest req, final RemoteServiceListener<ShoppingGetForBuyResponse> listener) {
		HttpService service = HttpService.get(tag);
		// The path carries a _V2 suffix; the callback parses a single object and filters it.
		String res = service.doPost(context, "shopping/cart/getForBuy_V2", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetForBuyResponse response = gson.fromJson(res, ShoppingGetForBuyResponse.class);
					ShoppingGetForBuyResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetForBuyResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetForBuyResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetRecommendListResponse getRecommendList(ShoppingGetRecommendListRequest req, final RemoteServiceListener<ShoppingGetRecommendListResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Array body of ShoppingGetRecommendList entries, handled the same way as getCouponList.
		String res = service.doGet(context, "shopping/getRecommendList", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					Type type = new TypeToken<List<ShoppingGetRecommendList>>() {
					}.getType();
					List<ShoppingGetRecommendList> respList = gson.fromJson(res, type);
					ShoppingGetRecommendListResponse response = new ShoppingGetRecommendListResponse();
					response.setList(respList);
					ShoppingGetRecommendListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetRecommendListResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetRecommendListResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetShareInfoResponse getShareInfo(ShoppingGetShareInfoRequest req, final RemoteServiceListener<ShoppingGetShareInfoResponse> listener) {
		HttpService service = HttpService.get(tag);
		// GET request whose body is a single object, parsed and filtered before notifying.
		String res = service.doGet(context, "shopping/getShareInfo", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetShareInfoResponse response = gson.fromJson(res, ShoppingGetShareInfoResponse.class);
					ShoppingGetShareInfoResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetShareInfoResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetShareInfoResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingRemoveResponse remove(ShoppingRemoveRequest req, final RemoteServiceListener<ShoppingRemoveResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/remove; parse, filter and notify as in change.
		String res = service.doPost(context, "shopping/remove", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingRemoveResponse response = gson.fromJson(res, ShoppingRemoveResponse.class);
					ShoppingRemoveResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingRemoveResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingRemoveResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingCheckGoodsSpecResponse checkGoodsSpec(ShoppingCheckSpecRequest req, final RemoteServiceListener<ShoppingCheckGoodsSpecResponse> listener) {
		HttpService service = HttpService.get(tag);
		String res = service.doGet(context, "shopping/checkGoodsSpec", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					// No filter step here: the parsed object goes straight to the listener. The
					// same is true of setAddrNum, getShoppingCartNum, getShopcartLists and
					// getOrderPayStatus below.
					ShoppingCheckGoodsSpecResponse response = gson.fromJson(res, ShoppingCheckGoodsSpecResponse.class);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingCheckGoodsSpecResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingCheckGoodsSpecResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingSetAddrResponse setAddrNum(ShoppingSetAddrRequest req, final RemoteServiceListener<ShoppingSetAddrResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/setAddrNum and forwards the parsed object without filtering; a null
		// body becomes ok(null).
		String res = service.doPost(context, "shopping/setAddrNum", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingSetAddrResponse response = gson.fromJson(res, ShoppingSetAddrResponse.class);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingSetAddrResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingSetAddrResponse.class);
		}
		return response;
	}

	@Override
	public ShoppingGetCartNumResponse getShoppingCartNum(ShoppingGetNumRequest req, final RemoteServiceListener<ShoppingGetCartNumResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Posts to shopping/cart/getCartNum with a ShoppingGetNumRequest and reads the body as a
		// single ShoppingGetCartNumResponse object.
		String res = service.doPost(context, "shopping/cart/getCartNum", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					ShoppingGetCartNumResponse response = gson.fromJson(res, ShoppingGetCartNumResponse.class);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		ShoppingGetCartNumResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, ShoppingGetCartNumResponse.class);
		}
		return response;
	}

	@Override
	public CartGetResponse getShopcartLists(ShoppingGetNewRequest req, final RemoteServiceListener<CartGetResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Returns the cart model types from the cart package rather than a shopping response type,
		// fetched by GET from shopping/cart/get.
		String res = service.doGet(context, "shopping/cart/get", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					// The body is a JSON array of CartGetMarketItem; for example, an array of
					// three markets becomes a three-element list.
					Type type = new TypeToken<List<CartGetMarketItem>>() {
					}.getType();
					List<CartGetMarketItem> respList = gson.fromJson(res, type);
					CartGetResponse response = new CartGetResponse();
					// Stored through setMarkets rather than setList, and no filter runs before the
					// listener is called.
					response.setMarkets(respList);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		CartGetResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, CartGetResponse.class);
		}
		return response;
	}

	@Override
	public GetOrderPayStatusResponse getOrderPayStatus(GetOrderPayStatusRequest req, final RemoteServiceListener<GetOrderPayStatusResponse> listener) {
		HttpService service = HttpService.get(tag);
		// The only path in this class outside the shopping/ prefix; it reads
		// callback/getOrderPayStatus by GET.
		String res = service.doGet(context, "callback/getOrderPayStatus", req, new RemoteCallListener() {

			@Override
			public void ok(String res) {
				Gson gson = new Gson();
				if (res != null) {
					// Parsed as one object and passed on unfiltered; a null body again becomes
					// ok(null).
					GetOrderPayStatusResponse response = gson.fromJson(res, GetOrderPayStatusResponse.class);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int status, String message) {
				listener.failue(status, message);
			}
		});
		// As in every method, the callback and this return path each run their own Gson parse, so
		// they never share one response object.
		GetOrderPayStatusResponse response = null;
		if (res != null) {
			Gson gson = new Gson();
			response = gson.fromJson(res, GetOrderPayStatusResponse.class);
		}
		return response;
	}
}

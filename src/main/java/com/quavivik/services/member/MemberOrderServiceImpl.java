/*
 * Turns each member order operation into one HTTP call through an HttpService looked up by the
 * stored tag, passing the stored Context, a fixed endpoint path, the request object and an
 * anonymous RemoteCallListener. Cancel, confirm receipt, temp delete, aftersales submit and query,
 * delete and buy again are sent with doPost, while get, stat, list and unpaid list use doGet. Each
 * callback adapts the body for the caller's RemoteServiceListener in one of three ways: it wraps
 * the raw string with setBody, parses it into the response type, or parses a JSON array through a
 * TypeToken and wraps the list. Failures pass the error code and message to the listener
 * unchanged. Separately, any non-null string returned by doPost or doGet is parsed with Gson into
 * the method's response type and returned, and a null string gives null.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.app.util.L;
import com.quavivik.services.member.model.MemberOrderAgainBuyResponse;
import com.quavivik.services.member.model.MemberOrderCancelRequest;
import com.quavivik.services.member.model.MemberOrderCancelResponse;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveRequest;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveResponse;
import com.quavivik.services.member.model.MemberOrderDeleteResponse;
import com.quavivik.services.member.model.MemberOrderDeleteTempRequest;
import com.quavivik.services.member.model.MemberOrderDeleteTempResponse;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetStatRequest;
import com.quavivik.services.member.model.MemberOrderGetStatResponse;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberOrderRefundRequest;
import com.quavivik.services.member.model.MemberRefundOrderResponse;
import com.quavivik.services.member.model.MemberRefundQuery;
import com.quavivik.services.member.model.MemberRefundQueryResponse;
import com.quavivik.services.member.model.MemberUnpayedOrderGet;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps only the Context and tag from construction and writes no field afterwards. Every method
 * builds its own callback and Gson instances.
 */
public class MemberOrderServiceImpl implements MemberOrderService {

	/**
	 * Passed as the first argument of every doPost and doGet call in this class.
	 */
	private Context context;
	/**
	 * Key for HttpService.get, which each method calls again rather than keeping the service in a
	 * field.
	 */
	private String tag;

	public MemberOrderServiceImpl(Context context, String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	/**
	 * Posts to member/order/cancel. The listener gets the raw body wrapped by setBody with no JSON
	 * parsing, while the return value is the body parsed by Gson.
	 */
	@Override
	public MemberOrderCancelResponse cancel(
			MemberOrderCancelRequest request,
			final RemoteServiceListener<MemberOrderCancelResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/cancel", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberOrderCancelResponse response = new MemberOrderCancelResponse();
				response.setBody(body);
				listener.ok(response);
			}

			// The error code and message are forwarded untouched, and no response object is built
			// on failure.
			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		// Only the string returned by doPost feeds this branch. The callback result is built on
		// its own, so the two results can differ in shape: a raw string in one and a parsed object
		// in the other.
		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderCancelResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Same flow as cancel against member/order/confirmReceive: the raw body goes to the listener
	 * and the parsed body is returned.
	 */
	@Override
	public MemberOrderConfirmReceiveResponse confirmReceive(
			MemberOrderConfirmReceiveRequest request,
			final RemoteServiceListener<MemberOrderConfirmReceiveResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/confirmReceive", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberOrderConfirmReceiveResponse response = new MemberOrderConfirmReceiveResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderConfirmReceiveResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Same flow as cancel against member/order/deleteTemp: the raw body goes to the listener and
	 * the parsed body is returned.
	 */
	@Override
	public MemberOrderDeleteTempResponse deleteTemp(MemberOrderDeleteTempRequest request,
			final RemoteServiceListener<MemberOrderDeleteTempResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/deleteTemp", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberOrderDeleteTempResponse response = new MemberOrderDeleteTempResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderDeleteTempResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Uses doGet, unlike cancel. The callback parses the body into MemberOrderGetResponse and runs
	 * its static filter before notifying. A null body is reported as ok(null) rather than failue,
	 * so listeners receive a null response on that path.
	 */
	@Override
	public MemberOrderGetResponse get(MemberOrderGetRequest request,
			final RemoteServiceListener<MemberOrderGetResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/order/get", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				L.d("MemberOrderServiceImpl get body:" + body);
				if (body != null) {
					MemberOrderGetResponse response = gson.fromJson(body, MemberOrderGetResponse.class);
					// Filter is applied only to the object handed to the listener. The object
					// returned below is parsed fresh and is not filtered.
					MemberOrderGetResponse.filter(response);
					listener.ok(response);
					L.d("MemberOrderServiceImpl get body  in  :" + body);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderGetResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Same pattern as get for member/order/getStat, and likewise filtered only on the callback
	 * path.
	 */
	@Override
	public MemberOrderGetStatResponse getStat(MemberOrderGetStatRequest request,
			final RemoteServiceListener<MemberOrderGetStatResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/order/getStat", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					MemberOrderGetStatResponse response = gson.fromJson(body, MemberOrderGetStatResponse.class);
					MemberOrderGetStatResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderGetStatResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * The callback expects the body to be a bare JSON array of orders rather than an object, and
	 * builds the response wrapper around the parsed list.
	 */
	@Override
	public MemberOrderGetListResponse getList(MemberOrderGetListRequest request,
			final RemoteServiceListener<MemberOrderGetListResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/order/getList", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					// TypeToken keeps the generic element type that erasure would drop, so Gson
					// builds MemberOrderGetList elements. For example, a body holding two objects
					// in brackets becomes a two-element list.
					Type type = new TypeToken<List<MemberOrderGetList>>() {
					}.getType();
					List<MemberOrderGetList> orderList = gson.fromJson(body, type);
					// The wrapper is created by hand and filled with setList before filter runs on
					// it.
					MemberOrderGetListResponse response = new MemberOrderGetListResponse();
					response.setList(orderList);
					MemberOrderGetListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderGetListResponse.class);
		} else {
			return null;
		}
	}
	
	/**
	 * Reuses MemberOrderGetListRequest with the path member/order/getUnpaidList. The callback
	 * parses a bare array of MemberUnpayedOrderGet, stores it with setBody and has no filter step.
	 */
	@Override
	public MemberOrderGetUnpayListResponse getUnPaidList(MemberOrderGetListRequest request,
			final RemoteServiceListener<MemberOrderGetUnpayListResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/order/getUnpaidList", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					Type type = new TypeToken<List<MemberUnpayedOrderGet>>() {
					}.getType();
					List<MemberUnpayedOrderGet> orderList = gson.fromJson(body, type);
					MemberOrderGetUnpayListResponse response = new MemberOrderGetUnpayListResponse();
					response.setBody(orderList);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderGetUnpayListResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Posts the refund request to member/order/aftersales, and the raw body goes to the listener
	 * as in cancel.
	 */
	@Override
	public MemberRefundOrderResponse submit(MemberOrderRefundRequest request,
			final RemoteServiceListener<MemberRefundOrderResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/aftersales", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberRefundOrderResponse response = new MemberRefundOrderResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberRefundOrderResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Takes the same MemberOrderRefundRequest as submit but posts to
	 * member/order/aftersalesStatus. The callback parses the body as an array of MemberRefundQuery
	 * and wraps that list with setBody.
	 */
	@Override
	public MemberRefundQueryResponse query(MemberOrderRefundRequest request,
			final RemoteServiceListener<MemberRefundQueryResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/aftersalesStatus", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Type type = new TypeToken<List<MemberRefundQuery>>() {
				}.getType();
				List<MemberRefundQuery> queryList = new Gson().fromJson(body, type);
				MemberRefundQueryResponse response = new MemberRefundQueryResponse();
				response.setBody(queryList);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberRefundQueryResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * The path is wechat/member/deleteOrder rather than one under member/order. The raw body goes
	 * to the listener and the parsed body is returned.
	 */
	@Override
	public MemberOrderDeleteResponse delete(MemberOrderDeleteRequest request,
			final RemoteServiceListener<MemberOrderDeleteResponse> listener) {
		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "wechat/member/deleteOrder", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberOrderDeleteResponse response = new MemberOrderDeleteResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderDeleteResponse.class);
		} else {
			return null;
		}
	}

	/**
	 * Posts to member/order/againBuy. The raw body goes to the listener and the parsed body is
	 * returned.
	 */
	@Override
	public MemberOrderAgainBuyResponse againBuy(MemberOrderAgainBuyRequest request,
			final RemoteServiceListener<MemberOrderAgainBuyResponse> listener) {
		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/order/againBuy", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				MemberOrderAgainBuyResponse response = new MemberOrderAgainBuyResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberOrderAgainBuyResponse.class);
		} else {
			return null;
		}
	}
}

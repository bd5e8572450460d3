/*
 * Implements the cart service over an HttpService found by tag: each method sends its request to
 * one shopping/cart path, turns the callback's JSON into the matching response with Gson, and
 * forwards failures unchanged. The callback and the return value are separate channels. The
 * callback body is read as a JSON array whose elements are wrapped into a new response, except in
 * add, which reads a whole object. A string handed back directly is read as the whole response
 * object. Only the context and tag given to the constructor are shared between calls.
 */
package com.quavivik.services.cart;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.cart.model.cartchange.CartChangeRequest;
import com.quavivik.services.cart.model.cartchoose.CartChooseRequest;
import com.quavivik.services.cart.model.cartget.CartGetList;
import com.quavivik.services.cart.model.cartget.CartGetListRequest;
import com.quavivik.services.cart.model.cartget.CartGetListResponse;
import com.quavivik.services.cart.model.cartgetgoods.CartGetGoodsRequest;
import com.quavivik.services.cart.model.cartgetgoods.CartGetGoodsResponse;
import com.quavivik.services.cart.model.cartgetgoods.CartPlusBuyMoreGood;
import com.quavivik.services.cart.model.cartnew.CartGetMarketItem;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.carttestget.CartGetWare;
import com.quavivik.services.cart.model.carttestget.CartGetWareListRequest;
import com.quavivik.services.cart.model.carttestget.CartGetWareResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps no per-call state, so repeated calls all use the same context and tag.
 */
public class CartServiceImpl implements CartService{
	/**
	 * Key passed to HttpService.get on every call to pick the HTTP service instance.
	 */
	private String tag;
	/**
	 * Android context handed to every doGet and doPost call.
	 */
	private Context context;
	
	public CartServiceImpl(Context context,String tag) {
		this.context=context;
		this.tag=tag;
	}
	/**
	 * 服务接口：获取购物车接口
	 */
	@Override
	public CartGetListResponse getList(CartGetListRequest in,
			final RemoteServiceListener<CartGetListResponse> listener) {
		// The service is looked up on each call rather than held in a field.
		HttpService hs = HttpService.get(tag);
		final String re = hs.doGet(context, "shopping/cart/get",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				// A null body is reported through listener.ok(null), not failue, so listeners must
				// accept a null response.
				if (content != null) {
					// The anonymous TypeToken subclass keeps the element type at run time; with a
					// raw List, Gson would build maps instead of CartGetList objects.
					Type type = new TypeToken<List<CartGetList>>() {
					}.getType();
					// The body must be a JSON array: for example, a body of two objects in
					// brackets gives a list of size two, and "[]" gives an empty list.
					List<CartGetList> list = gson.fromJson(content, type);
					CartGetListResponse response = new CartGetListResponse();
					response.setList(list);
					listener.ok(response);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		// Here the text is read as one CartGetListResponse object, not as the bare array the
		// callback expects.
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetListResponse.class);
		}

		return null;
	}
	/**
	 * 服务接口：获取购物车接口(test)
	 */
	@Override
	public CartGetWareResponse getWareList(CartGetWareListRequest in,
			final RemoteServiceListener<CartGetWareResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// Same GET path as getList; only the element type, CartGetWare, differs.
		final String re = hs.doGet(context, "shopping/cart/get",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				if (content != null) {
					Type type = new TypeToken<List<CartGetWare>>() {
					}.getType();
					List<CartGetWare> list = gson.fromJson(content, type);
					CartGetWareResponse response = new CartGetWareResponse();
					response.setList(list);
					listener.ok(response);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		// Parses a directly returned string as one CartGetWareResponse object.
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetWareResponse.class);
		}

		return null;
	}
	/**
	 * 服务接口：添加商品到购物车
	 */
	@Override
	public CartAddResponse add(CartAddRequest in,String rudderRoute,
			final RemoteServiceListener<CartAddResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// rudderRoute is concatenated into the query string as is, so the caller must pass a value that is
		// already URL-safe.
		final String re = hs.doPost(context, "shopping/cart/add?rudder_route="+rudderRoute,in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				Gson gson = new Gson();
				// Unlike the other calls, the body is read as one object with no null check; Gson
				// returns null for a null string, so the listener then gets null.
				CartAddResponse response = gson.fromJson(content, CartAddResponse.class);
				//返回实体类
				listener.ok(response);
				
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		// A directly returned string is parsed the same way the callback parses its body, as a
		// whole CartAddResponse.
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartAddResponse.class);
		}

		return null;
	}
	/**
	 * 服务接口：删除购物车商品
	 */
	@Override
	public CartGetResponse remove(CartRemoveRequest in,
			final RemoteServiceListener<CartGetResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// The body is read as a JSON array of market items and stored with setMarkets; choose and
		// change below follow the same steps on their own paths.
		final String re = hs.doPost(context, "shopping/cart/remove",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				if (content != null) {
					Type type = new TypeToken<List<CartGetMarketItem>>() {
					}.getType();
					List<CartGetMarketItem> list = gson.fromJson(content, type);
					CartGetResponse response = new CartGetResponse();
					response.setMarkets(list);
					listener.ok(response);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		// Non-null direct text is parsed as a CartGetResponse object rather than as a market list.
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetResponse.class);
		}

		return null;
	}
	
	/**
	 * 服务接口:选定/不选定购物车中购物车商品
	 */
	@Override
	public CartGetResponse choose(CartChooseRequest in,
			final RemoteServiceListener<CartGetResponse> listener) {
		HttpService hs = HttpService.get(tag);
		final String re = hs.doPost(context, "shopping/cart/choose",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				if (content != null) {
					Type type = new TypeToken<List<CartGetMarketItem>>() {
					}.getType();
					List<CartGetMarketItem> list = gson.fromJson(content, type);
					CartGetResponse response = new CartGetResponse();
					response.setMarkets(list);
					listener.ok(response);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetResponse.class);
		}

		return null;
	}
	
	/**
	 * 服务接口:改变购物车中购物车商品数量
	 */
	@Override
	public CartGetResponse change(CartChangeRequest in,
			final RemoteServiceListener<CartGetResponse> listener) {
		HttpService hs = HttpService.get(tag);
		final String re = hs.doPost(context, "shopping/cart/change",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				if (content != null) {
					Type type = new TypeToken<List<CartGetMarketItem>>() {
					}.getType();
					List<CartGetMarketItem> list = gson.fromJson(content, type);
					CartGetResponse response = new CartGetResponse();
					response.setMarkets(list);
					listener.ok(response);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetResponse.class);
		}

		return null;
	}
	/**
	 * 服务接口：获取购物商品的列表
	 */
	@Override
	public CartGetGoodsResponse getPlusBuyMoreGoodsList(CartGetGoodsRequest in,
			final RemoteServiceListener<CartGetGoodsResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// Uses POST, unlike getList and getWareList, and stores the parsed goods with setItems.
		final String re =hs.doPost(context, "shopping/cart/getGoods",in, new RemoteCallListener() {
			@Override
			public void ok(String content) {
				//返回列表数据
				Gson gson = new Gson();
				if (content != null) {
					Type type = new TypeToken<List<CartPlusBuyMoreGood>>() {
					}.getType();
					List<CartPlusBuyMoreGood> list = gson.fromJson(content, type);
					CartGetGoodsResponse plusBuyMoreGoodList=new CartGetGoodsResponse();
					plusBuyMoreGoodList.setItems(list);
					listener.ok(plusBuyMoreGoodList);
				}else {
					listener.ok(null);
				}
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				listener.failue(errorCode, errorMessage);
			}
		});
		
		if (re != null) {
			Gson gson = new Gson();
			return gson.fromJson(re, CartGetGoodsResponse.class);
		}
		
		return null;
	}

	
}

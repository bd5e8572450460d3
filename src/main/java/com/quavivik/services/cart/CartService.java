package com.quavivik.services.cart;

import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.cart.model.cartchange.CartChangeRequest;
import com.quavivik.services.cart.model.cartchoose.CartChooseRequest;
import com.quavivik.services.cart.model.cartget.CartGetListRequest;
import com.quavivik.services.cart.model.cartget.CartGetListResponse;
import com.quavivik.services.cart.model.cartgetgoods.CartGetGoodsRequest;
import com.quavivik.services.cart.model.cartgetgoods.CartGetGoodsResponse;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.carttestget.CartGetWareListRequest;
import com.quavivik.services.cart.model.carttestget.CartGetWareResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Each method reports its result to rListener, and also returns a response parsed from any text
 * the request hands back directly, or null when there is none. remove, choose and change all
 * answer with the cart's market list. add sends its rudderRoute argument as the rudder_route query value.
 */
public interface CartService {

	/**
	 * 服务接口：获取购物车接口
	 */
	public CartGetListResponse getList(CartGetListRequest in, final RemoteServiceListener<CartGetListResponse> rListener);
	/**
	 * 服务接口：获取购物商品的列表
	 */
	public CartGetGoodsResponse getPlusBuyMoreGoodsList(CartGetGoodsRequest in, final RemoteServiceListener<CartGetGoodsResponse> rListener);
	/**
	 * 服务接口：获取购物车接口(test)
	 */
	public CartGetWareResponse getWareList(CartGetWareListRequest in, final RemoteServiceListener<CartGetWareResponse> rListener);
	/**
	 * 服务接口：添加商品到购物车
	 */
	public CartAddResponse add(CartAddRequest in,String rudderRoute, final RemoteServiceListener<CartAddResponse> rListener);
	/**
	 * 服务接口：删除购物车商品
	 */
	public CartGetResponse remove(CartRemoveRequest in, final RemoteServiceListener<CartGetResponse> rListener);
	/**
	 * 服务接口:选定/不选定购物车中购物车商品
	 */
	public CartGetResponse 	choose(CartChooseRequest in, final RemoteServiceListener<CartGetResponse> rListener);
	/**
	 * 服务接口:改变购物车中购物车商品数量
	 */
	public CartGetResponse  change(CartChangeRequest in, final RemoteServiceListener<CartGetResponse> rListener);


}

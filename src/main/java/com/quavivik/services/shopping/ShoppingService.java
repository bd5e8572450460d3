/*
 * Client-side contract for the shopping flow: listing and editing the cart, choosing items,
 * checkout (commit), price, tax and coupon lookups, order splitting, payment status, share info
 * and recommendations. Each method takes a request object and a RemoteServiceListener typed to the
 * same class the method returns. getShopcartLists is the only method whose response type comes
 * from the cart package rather than the shopping model. Several request types carry rudder_route
 * and rudder_position next to their business fields. ShoppingCheckSpecRequest is the only request
 * type used here without them.
 */
package com.quavivik.services.shopping;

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
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetCouponByCodeRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponByCodeResponse;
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
import com.quavivik.services.shopping.model.ShoppingGetRecommendListRequest;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListResponse;
import com.quavivik.services.shopping.model.ShoppingGetRequest;
import com.quavivik.services.shopping.model.ShoppingGetResponse;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoRequest;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoResponse;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListRequest;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListResponse;
import com.quavivik.services.shopping.model.ShoppingRemoveRequest;
import com.quavivik.services.shopping.model.ShoppingRemoveResponse;
import com.quavivik.services.shopping.model.ShoppingSetAddrRequest;
import com.quavivik.services.shopping.model.ShoppingSetAddrResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * The response types used here differ in how much they carry. The add, addToCart and devide
 * responses define nothing beyond RudderResponse, while the choose, change and commit responses
 * add fields and a static filter that replaces nulls with empty values.
 */
public interface ShoppingService {
    // 获取购物车列表
    CartGetResponse getShopcartLists(ShoppingGetNewRequest request, RemoteServiceListener<CartGetResponse> listener);

    /**
     * Takes a ShoppingAddRequest. The returned ShoppingAddResponse has no fields of its own and
     * its filter does nothing, so the outcome can be read only from the RudderResponse base.
     */
    ShoppingAddResponse add(ShoppingAddRequest shoppingAddRequest, RemoteServiceListener<ShoppingAddResponse> listener);

    /**
     * Takes a ShoppingRemoveRequest and returns a ShoppingRemoveResponse; the listener is typed to
     * that same response.
     */
    ShoppingRemoveResponse remove(ShoppingRemoveRequest shoppingRemoveRequest, RemoteServiceListener<ShoppingRemoveResponse> listener);

    /**
     * Returns the shopping model's ShoppingGetResponse, whereas getShopcartLists returns the cart
     * package's CartGetResponse.
     */
    ShoppingGetResponse get(ShoppingGetRequest shoppingGetRequest, RemoteServiceListener<ShoppingGetResponse> listener);

    /**
     * ShoppingChooseRequest sends objIdent, status, areaId, isFastBuy and couponId as strings that
     * default to empty. The reply gives tax per area as a subTaxs list, alongside total and
     * isCanUsed.
     */
    ShoppingChooseResponse choose(ShoppingChooseRequest shoppingChooseRequest, RemoteServiceListener<ShoppingChooseResponse> listener);

    // 结算
    ShoppingCommitResponse commit(ShoppingCommitRequest shoppingCommitRequest, RemoteServiceListener<ShoppingCommitResponse> listener);

    // 获取确认页面信息
    ShoppingGetForBuyResponse getForBuy(ShoppingGetForBuyRequest shoppingGetForBuyRequest, RemoteServiceListener<ShoppingGetForBuyResponse> listener);

    // 获取订单总金额
    ShoppingGetPriceResponse getPrice(ShoppingGetPriceRequest shoppingGetPriceRequest, RemoteServiceListener<ShoppingGetPriceResponse> listener);

    // 获取prepayId
    ShoppingGetPrePayIdResponse getPrePayId(ShoppingGetPrePayIdRequest request, RemoteServiceListener<ShoppingGetPrePayIdResponse> listener);

    // 获取购物车数量
    ShoppingGetCartNumResponse getShoppingCartNum(ShoppingGetNumRequest request, RemoteServiceListener<ShoppingGetCartNumResponse> listener);

    /**
     * ShoppingChangeRequest sends objIdent, quantity, areaId, isFastBuy and couponId. The reply
     * holds one subTax string rather than the per-area list that choose returns, plus total and
     * isCanUsed.
     */
    ShoppingChangeResponse change(ShoppingChangeRequest shoppingChangeRequest, RemoteServiceListener<ShoppingChangeResponse> listener);

    /**
     * Takes a ShoppingSetAddrRequest and returns a ShoppingSetAddrResponse; the listener is typed
     * to that same response.
     */
    ShoppingSetAddrResponse setAddrNum(ShoppingSetAddrRequest request, RemoteServiceListener<ShoppingSetAddrResponse> listener);

    /**
     * Sends only the two rudder_ strings and instId, and instId defaults to empty. As with add,
     * the response carries nothing beyond RudderResponse.
     */
    ShoppingAddToCartResponse addToCart(ShoppingAddToCartRequest shoppingAddToCartRequest, RemoteServiceListener<ShoppingAddToCartResponse> listener);

    // 分割订单
    ShoppingDevideResponse devide(ShoppingDevideRequest request, RemoteServiceListener<ShoppingDevideResponse> listener);

    // 检查收货人信息
    ShoppingCheckConsigneeResponse checkConsignee(ShoppingCheckConsigneeRequest request, RemoteServiceListener<ShoppingCheckConsigneeResponse> listener);

    // 检查商品规格
    ShoppingCheckGoodsSpecResponse checkGoodsSpec(ShoppingCheckSpecRequest request, RemoteServiceListener<ShoppingCheckGoodsSpecResponse> listener);

    // 获取优惠卷列表
    ShoppingGetCouponListResponse getCouponList(ShoppingGetCouponListRequest request, RemoteServiceListener<ShoppingGetCouponListResponse> listener);

    // 按优惠卷码获取优惠卷
    ShoppingGetCouponByCodeResponse getCouponByCode(ShoppingGetCouponByCodeRequest request, RemoteServiceListener<ShoppingGetCouponByCodeResponse> listener);

    // 查询订单支付状态
    GetOrderPayStatusResponse getOrderPayStatus(GetOrderPayStatusRequest request, RemoteServiceListener<GetOrderPayStatusResponse> listener);

    // 获取分享信息
    ShoppingGetShareInfoResponse getShareInfo(ShoppingGetShareInfoRequest request, RemoteServiceListener<ShoppingGetShareInfoResponse> listener);

    // 获取推荐商品列表
    ShoppingGetRecommendListResponse getRecommendList(ShoppingGetRecommendListRequest request, RemoteServiceListener<ShoppingGetRecommendListResponse> listener);

    // 获取子订单列表
    ShoppingGetSubOrderListResponse getSubOrderList(ShoppingGetSubOrderListRequest request, RemoteServiceListener<ShoppingGetSubOrderListResponse> listener);
}

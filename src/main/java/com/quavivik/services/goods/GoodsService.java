/*
 * Declares the goods operations the app asks of the remote service: category and goods lists,
 * single goods details, prices, notices, favorites, share links, category ids, similar goods,
 * virtual categories and specials. Every method takes a request object and a RemoteServiceListener
 * typed to its own response class, and returns a response of that same class. In GoodsServiceImpl
 * each call reports its parsed reply or its failure through the listener. The return value there
 * is non-null only when the HTTP call hands back text directly.
 */
package com.quavivik.services.goods;

import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetCategoryListNewResponse;
import com.quavivik.services.goods.model.GoodsGetCategoryListRequest;
import com.quavivik.services.goods.model.GoodsGetCategoryListResponse;
import com.quavivik.services.goods.model.GoodsGetHoltSaleRequest;
import com.quavivik.services.goods.model.GoodsGetHoltSalessResponse;
import com.quavivik.services.goods.model.GoodsGetListRequest;
import com.quavivik.services.goods.model.GoodsGetListResponse;
import com.quavivik.services.goods.model.GoodsGetPriceRequest;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarInfoResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarListResponse;
import com.quavivik.services.goods.model.GoodsGetSimilarRequset;
import com.quavivik.services.goods.model.GoodsGetVirtualCatInfoRequest;
import com.quavivik.services.goods.model.GoodsGetVirtualCatInfoResponse;
import com.quavivik.services.goods.model.GoodsNoticeRequest;
import com.quavivik.services.goods.model.GoodsNoticeResponse;
import com.quavivik.services.goods.model.GoodsgetCateIdRequest;
import com.quavivik.services.goods.model.GoodsgetCateIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface GoodsService {

	/**
	 * Implemented as a GET whose reply is read as a JSON array and wrapped, so the listener sees a
	 * list rather than a single object.
	 */
	GoodsGetCategoryListResponse getCategoryList(GoodsGetCategoryListRequest request,
			RemoteServiceListener<GoodsGetCategoryListResponse> listener);


	GoodsGetListResponse getList(GoodsGetListRequest request,
			RemoteServiceListener<GoodsGetListResponse> listener);


	GoodsGetResponse get(GoodsGetRequest request,
			RemoteServiceListener<GoodsGetResponse> listener);


	GoodsGetPriceResponse getPrice(GoodsGetPriceRequest request,
			RemoteServiceListener<GoodsGetPriceResponse> listener);


	/**
	 * The listener's response carries the raw reply text in its body, and nothing is parsed on
	 * that path.
	 */
	GoodsNoticeResponse notice(GoodsNoticeRequest request,
			RemoteServiceListener<GoodsNoticeResponse> listener);


	GoodsFavoriteResponse favorite(GoodsFavoriteRequest request,
			RemoteServiceListener<GoodsFavoriteResponse> listener);
	
	GoodsGetShareUrlResponse getShareUrl(GoodsGetShareUrlRequest request,
			RemoteServiceListener<GoodsGetShareUrlResponse> listener);

	GoodsgetCateIdResponse getCateId(GoodsgetCateIdRequest request,
			RemoteServiceListener<GoodsgetCateIdResponse> listener);

	/**
	 * Shares GoodsGetCategoryListRequest with getCategoryList and getCategoryListNew instead of
	 * having a request type of its own.
	 */
	GoodsGetSimilarListResponse getSimilarList(GoodsGetCategoryListRequest request,
			RemoteServiceListener<GoodsGetSimilarListResponse> listener);


	GoodsGetCategoryListNewResponse getCategoryListNew(
			GoodsGetCategoryListRequest request,
			RemoteServiceListener<GoodsGetCategoryListNewResponse> listener);

	GoodsGetSimilarInfoResponse getSimilarInfo(
			GoodsGetSimilarRequset request,
			RemoteServiceListener<GoodsGetSimilarInfoResponse> listener);

	GoodsGetVirtualCatInfoResponse getVirtualCatInfo(
			GoodsGetVirtualCatInfoRequest request,
			RemoteServiceListener<GoodsGetVirtualCatInfoResponse> listener);
	
    /**
     * The listener's response wraps a list whose elements are GoodsGetHoltSaleResponse objects,
     * one per item in the reply array.
     */
    GoodsGetHoltSalessResponse getHoltSaleGoods(GoodsGetHoltSaleRequest request,
			RemoteServiceListener<GoodsGetHoltSalessResponse> listener);
}

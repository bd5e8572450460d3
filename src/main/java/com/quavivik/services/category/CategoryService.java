/*
 * Contract for getting category product lists from a remote service. Each method takes a request
 * object and a RemoteServiceListener, which receives either the parsed result or the failure code
 * and message, and each also returns a response object directly. The by-like and by-promotion
 * calls both return CategoryGetListByPriceResponse, while the by-promotion listener receives a
 * CategoryGetListByPromotionResponse.
 */
package com.quavivik.services.category;

import com.quavivik.services.category.model.CategoryGetListRequest;
import com.quavivik.services.category.model.CategoryGetListResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByLikeRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceResponse;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionRequest;
import com.quavivik.services.category.model.getlistbypromotion.CategoryGetListByPromotionResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface CategoryService {		
		public CategoryGetListResponse getList(CategoryGetListRequest request,RemoteServiceListener<CategoryGetListResponse> listener);
		public CategoryGetListByPriceResponse getListbyPrice(CategoryGetListByPriceRequest request,RemoteServiceListener<CategoryGetListByPriceResponse> listener); 
		public CategoryGetListByPriceResponse getListbyLike(CategoryGetListByLikeRequest request,RemoteServiceListener<CategoryGetListByPriceResponse> listener);
		public CategoryGetListByPriceResponse getListbyPromo(CategoryGetListByPromotionRequest request,RemoteServiceListener<CategoryGetListByPromotionResponse> listener);
}

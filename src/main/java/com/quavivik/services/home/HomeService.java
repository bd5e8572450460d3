/*
 * Declares the remote calls of the home service as request-plus-listener methods. Each listener is
 * typed to the same response class that the method returns, so a caller can use the callback, the
 * return value or both. get, getSortSecond and getNewUserExclusive share HomeGetRequest, and the
 * last two also share HomeGetSortSecondResponse.
 */
package com.quavivik.services.home;

import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
import com.quavivik.services.home.model.HomeGetSortSecondResponse;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetSpecialsResponse;
import com.quavivik.services.home.model.HomeGetStockpileResponse;
import com.quavivik.services.home.model.HomeNewNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeRequest;
import com.quavivik.services.home.model.HomeNoticeResponse;
import com.quavivik.services.home.model.HomeSortNoticeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface HomeService {

	public HomeGetSpecialsResponse getSpecials(HomeGetSpecialsRequest request,
			RemoteServiceListener<HomeGetSpecialsResponse> listener);

	/**
	 * Takes the same HomeGetSpecialsRequest type as getSpecials, so one request object can be
	 * reused for both calls.
	 */
	public HomeGetStockpileResponse getStockpile(HomeGetSpecialsRequest request,
			RemoteServiceListener<HomeGetStockpileResponse> listener);

	/**
	 * HomeServiceImpl sends this with GET to the home/get path and, on the callback path, runs
	 * HomeGetResponse.filter before delivery.
	 */
	public HomeGetResponse get(HomeGetRequest request, RemoteServiceListener<HomeGetResponse> listener);

	/**
	 * 预约尝鲜
	 */
	public HomeNoticeResponse notice(HomeNoticeRequest request, RemoteServiceListener<HomeNoticeResponse> listener);
	
	/**
	 * 新秒杀预约尝鲜
	 */
	public HomeSortNoticeResponse newNotice(HomeNewNoticeRequest request, RemoteServiceListener<HomeSortNoticeResponse> listener);
	
	/**
	 * 拿子分类
	 */
	public HomeGetSortSecondResponse getSortSecond(HomeGetRequest request, RemoteServiceListener<HomeGetSortSecondResponse> listener);
	
	/**
	 * 新用户专属
	 */
	public HomeGetSortSecondResponse getNewUserExclusive(HomeGetRequest request, RemoteServiceListener<HomeGetSortSecondResponse> listener);
}

/*
 * Declares five remote calls; each takes a request object and a RemoteServiceListener typed to the
 * matching response, and each also returns that response type.
 */
package com.quavivik.services.common;

import com.quavivik.services.common.model.CommonGetADListRequest;
import com.quavivik.services.common.model.CommonGetADListResponse;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.quavivik.services.common.model.CommonGetRegionListRequest;
import com.quavivik.services.common.model.CommonGetRegionListResponse;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.common.model.CommonGetTimestampRequest;
import com.quavivik.services.common.model.CommonGetTimestampResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * CommonServiceImpl implements each method as a GET to a path under common/, parsing any string
 * returned directly and passing the callback result to the listener.
 */
public interface CommonService {
	/**
	 * The return value and the listener are two separate result paths; the implementation returns
	 * null whenever doGet returns null, whatever it passes to the listener.
	 */
	public CommonGetADListResponse getADList(CommonGetADListRequest common, RemoteServiceListener<CommonGetADListResponse> callback);
	public CommonGetBrandListResponse getBrandList(CommonGetBrandListRequest common, RemoteServiceListener<CommonGetBrandListResponse> callback);
	public CommonGetRegionListResponse getRegionList(CommonGetRegionListRequest common, RemoteServiceListener<CommonGetRegionListResponse> callback);
	public CommonGetStatusResponse getStatus(CommonGetStatusRequest common, RemoteServiceListener<CommonGetStatusResponse> callback);
	public CommonGetTimestampResponse getTimestamp(CommonGetTimestampRequest common, RemoteServiceListener<CommonGetTimestampResponse> callback);
}

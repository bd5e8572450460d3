package com.quavivik.services.firstpage;

import com.quavivik.services.firstpage.model.HomeCatRequest;
import com.quavivik.services.firstpage.model.HomeCatResponse;
import com.quavivik.services.firstpage.model.HomeGet;
import com.quavivik.services.firstpage.model.HomeGetRequest;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Native home page calls. Each method reports through its listener and also returns the response
 * parsed from whatever the transport hands back at once, which may be null.
 */
public interface FirstPageService {

	/**
	 * 首页数据: the widgets of the home page.
	 */
	public HomeGet getHomeData(HomeGetRequest request, RemoteServiceListener<HomeGet> listener);

	/**
	 * 分类页: one page of a category's goods with its sub-categories and header pictures.
	 */
	public HomeCatResponse getCatIndexSearch(HomeCatRequest request, RemoteServiceListener<HomeCatResponse> listener);
}

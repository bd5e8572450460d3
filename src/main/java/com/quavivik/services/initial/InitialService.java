/*
 * Declares the calls for the opening screen, fetching shortcut entries and a popup ad; each method
 * takes a request plus a listener and also returns a response.
 */
package com.quavivik.services.initial;

import com.quavivik.services.initial.model.HomePageAdRequest;
import com.quavivik.services.initial.model.HomePageAdResponse;
import com.quavivik.services.initial.model.InitialShortCutRequest;
import com.quavivik.services.initial.model.InitialShortCutResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface InitialService{
	public InitialShortCutResponse getShortCut(InitialShortCutRequest request,RemoteServiceListener<InitialShortCutResponse> listener);
	public HomePageAdResponse getAd(HomePageAdRequest request,RemoteServiceListener<HomePageAdResponse> listener);	
}

package com;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.peldanor.core.SimpleApplication;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.HttpServiceNoFoundException;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;

/**
 * The application base: registers the default HttpService on HttpConst.ROOT_URL, hands the
 * context to RemoteServiceFactory, restores the saved token and starts Fresco.
 */
public class MhApplication extends SimpleApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			HttpService.get();
		} catch (HttpServiceNoFoundException e) {
			HttpService.newBuild(this, HttpConst.ROOT_URL);
		}
		RemoteServiceFactory.getInstance().setContext(this);
		RemoteServiceFactory.getInstance().setUserToken(SharedPreferenceUtils.getValueByKey(this, "userToken"));
		Fresco.initialize(this);
	}
}

/*
 * Sends tracking events as GET requests through one shared instance, remembering the id of the
 * latest non-action event and attaching it to later events as referrertrackid.
 */
package com.quavivik.services.analisis;

import com.quavivik.analisis.MGAnalysis;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class MGAnalysisManager {
	private static MGAnalysisManager instance;
	public static MGAnalysisManager getInstance(){
		synchronized (MGAnalysisManager.class) {
			if (instance==null) {
				instance=new MGAnalysisManager();
			}
		}
		return instance;
	}
	public  String referrertrackid="";
	public void trackBuryPoint(Map<String,String> params,Boolean action){
		if (referrertrackid!=null && referrertrackid.length()>=1) {
			params.put("referrertrackid",referrertrackid);
		}
		// A null action throws NullPointerException when unboxed, and the caller's map is changed
		// in place.
		if (action==false) {
			referrertrackid=params.get("id");
		}
		params.putAll(MGAnalysis.getCommonParams());
		OkHttpUtils.get()
				.url("http://th.tracking.example/_")
				.params(params)
				.build()
				.execute(null);
	}
}

/*
 * Records home page actions. Each method puts its own fixed id, plus any arguments, into a new map
 * passed to MGAnalysisManager.trackBuryPoint.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActHomePage {
	/**
	 * listindex is taken as a string, so callers convert the index themselves before calling.
	 */
	public void switchCategoryPage(String contentid,String contentname,String listindex) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0598");
		params.put("contentid",contentid);
		params.put("contentname",contentname);
		params.put("listindex",listindex);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void clickHomePopAd() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0596");
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void closeHomePopAd() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0597");
		
		MGAnalysisManager.getInstance().trackBuryPoint(params, true);
	}
}

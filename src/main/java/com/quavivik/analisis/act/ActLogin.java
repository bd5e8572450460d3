/*
 * Records login and logout events by passing a map with a fixed id per event to MGAnalysisManager.
 */
package com.quavivik.analisis.act;

import android.content.Context;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActLogin {
	public void login(String  memberid,String  lastlogindate,Context context) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0516");
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	/**
	 * Logout uses its own id so that it is counted apart from login.
	 */
	public void logout(String  memberid,String  lastlogoutdate,Context context) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0517");
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
}

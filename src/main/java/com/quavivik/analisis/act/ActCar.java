/*
 * Records the cart pay action: pay puts a fixed event id and the caller's goods ids, counts,
 * prices and total into a map and hands it to MGAnalysisManager.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActCar {
	
	public void pay(String goodIds,String counts,String prices, String totalprice) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0401");
		params.put("goodids", goodIds);
		params.put("goodscounts", counts);
		params.put("goodsprices", prices);
		params.put("totalprice", totalprice);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
		
	}
}

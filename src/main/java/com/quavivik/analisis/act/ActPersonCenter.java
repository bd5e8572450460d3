/*
 * Records that orders were opened from the personal center, sending fixed id 0501 with the
 * caller's order type to MGAnalysisManager.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActPersonCenter {
	public void checkOrder(String ordertype) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0501");
		params.put("ordertype",ordertype);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
}

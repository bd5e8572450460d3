/*
 * Records product detail actions. Each method puts its fixed id and the goods id into a new map
 * and passes it to MGAnalysisManager.trackBuryPoint, one event per call.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActProductDetail {
	/**
	 * Ids here span 0303 to 0308, but the methods are not in id order, so check the id strings
	 * rather than the positions when adding one.
	 */
	public void call(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0303");
		params.put("goodsid",goodsid);
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void share(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0306");
		params.put("goodsid",goodsid);
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void firstpage(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0305");
		params.put("goodsid",goodsid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void addCar(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0307");
		params.put("goodsid",goodsid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void buyNow(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0308");
		params.put("goodsid",goodsid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	/**
	 * favor takes 0304, the id between call at 0303 and firstpage at 0305.
	 */
	public void favor(String goodsid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0304");
		params.put("goodsid",goodsid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
}

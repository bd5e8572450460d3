/*
 * Records actions taken on the order detail screen. Each method builds a new map with its own
 * fixed id and the order id, and passes it to MGAnalysisManager.trackBuryPoint. The ids differ
 * from the matching ActOrderList ones, so the same action is told apart by screen.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActOrderDetail {
	/**
	 * The orderid is stored as given, so a null id goes into the map as a null value, which
	 * HashMap allows.
	 */
	public void checkLogistic(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0509");
		params.put("orderid",orderid);
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void goPay(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0510");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void checkReceived(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0511");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void deleteOrder(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0512");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void hotActicity(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0513");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	/**
	 * Each method needs its own id. Copying a method and leaving its id unchanged would merge two
	 * actions into one count.
	 */
	public void cancleOrder(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0514");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void buyAgain(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0515");
		params.put("orderid",orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
}

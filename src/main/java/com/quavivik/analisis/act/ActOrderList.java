/*
 * Records actions taken on the order list, the counterpart of ActOrderDetail, using ids 0502 to
 * 0508. Each method puts its fixed id and the order id into a new map for
 * MGAnalysisManager.trackBuryPoint.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActOrderList {
	/**
	 * A new map is built per call, so no entries carry over from one event to the next.
	 */
	public void checkLogistics(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0502");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void goPay(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0503");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void checkReceive(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0504");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void deleteOrder(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0505");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	public void hotActivity(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0506");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	/**
	 * This method is spelt cancelOrder here but cancleOrder in ActOrderDetail, so callers must use
	 * each class's own name.
	 */
	public void cancelOrder(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0507");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
	
	/**
	 * The ids rise by one per method in declaration order, from checkLogistics at 0502 up to
	 * buyAgain at 0508.
	 */
	public void buyAgain(String orderid) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("id","0508");
		params.put("orderid", orderid);
		
		MGAnalysisManager.getInstance().trackBuryPoint(params,true);
	}
}

/*
 * Records payment events: the chosen pay type, and the goods and totals at payment time, each as a
 * map sent to MGAnalysisManager.
 */
package com.quavivik.analisis.act;

import com.quavivik.services.analisis.MGAnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ActPay {
	public void payWay(String payType) {
		Map<String,String> param = new HashMap<String,String>();
		param.put("id","0402");
		param.put("paytype", payType);
		
		MGAnalysisManager.getInstance().trackBuryPoint(param,true);
	}
	
	/**
	 * Goods ids, counts and prices are each stored as one string value, exactly as the caller
	 * passes them.
	 */
	public void pay(String goodsId,String goodsCounts,String goodsPrices,String totalPrice) {
		Map<String,String> param = new HashMap<String,String>();
		param.put("id","0403");
		param.put("goodsid", goodsId);
		param.put("goodscounts", goodsCounts);
		param.put("goodsprices", goodsPrices);
		param.put("totalprice", totalPrice);
		
		MGAnalysisManager.getInstance().trackBuryPoint(param,true);
	}
	
	/**
	 * Builds the same map as pay, id 0403 included, so trackBuryPoint receives identical
	 * parameters from the two methods.
	 */
	public void payOrder(String goodsId,String goodsCounts,String goodsPrices,String totalPrice) {
		Map<String,String> param = new HashMap<String,String>();
		param.put("id","0403");
		param.put("goodsid", goodsId);
		param.put("goodscounts", goodsCounts);
		param.put("goodsprices", goodsPrices);
		param.put("totalprice", totalPrice);
		
		MGAnalysisManager.getInstance().trackBuryPoint(param,true);
	}
}

package com.quavivik.services.goods.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper holding GoodsGetHoltSaleResponse items in body, which starts as an empty list.
 */
public class GoodsGetHoltSalessResponse{
	private List<GoodsGetHoltSaleResponse> body = new ArrayList<GoodsGetHoltSaleResponse>(); 
		
	public List<GoodsGetHoltSaleResponse> getBody() {
		return body;
	}
	public void setBody(List<GoodsGetHoltSaleResponse> body) {
		this.body = body;
	}

}

/*
 * Wraps a list of GoodsGetSimilarList entries in body, which starts as an empty ArrayList rather
 * than null.
 */
package com.quavivik.services.goods.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetSimilarListResponse {
	
	List<GoodsGetSimilarList> body = new ArrayList<GoodsGetSimilarList>();

	public List<GoodsGetSimilarList> getBody() {
		return body;
	}

	public void setBody(List<GoodsGetSimilarList> body) {
		this.body = body;
	}
	
	
}

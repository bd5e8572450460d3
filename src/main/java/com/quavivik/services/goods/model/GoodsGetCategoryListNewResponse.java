/*
 * Response wrapper holding GoodsGetCategoryListNew items in body, which starts as an empty list.
 */
package com.quavivik.services.goods.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetCategoryListNewResponse{
	List<GoodsGetCategoryListNew> body = new ArrayList<GoodsGetCategoryListNew>();

	public List<GoodsGetCategoryListNew> getBody() {
		return body;
	}

	public void setBody(List<GoodsGetCategoryListNew> body) {
		this.body = body;
	}
	
}

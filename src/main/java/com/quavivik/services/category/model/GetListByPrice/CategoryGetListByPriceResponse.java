/*
 * A RudderResponse subclass that carries one list of CategoryGetlistbyPriceGoods.
 */
package com.quavivik.services.category.model.GetListByPrice;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryGetListByPriceResponse extends RudderResponse {

	/**
	 * Starts as an empty ArrayList, so getList returns non-null unless setList was given null.
	 */
	private List<CategoryGetlistbyPriceGoods> list = new ArrayList<CategoryGetlistbyPriceGoods>();

	public List<CategoryGetlistbyPriceGoods> getList() {
		return list;
	}

	public void setList(List<CategoryGetlistbyPriceGoods> list) {
		this.list = list;
	}
}

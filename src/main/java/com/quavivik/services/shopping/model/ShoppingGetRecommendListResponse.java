/*
 * Response holding a list of ShoppingGetRecommendList entries, with a static filter that replaces
 * nulls so callers see no null list or null field. filter checks the list first: a null list
 * becomes a new empty ArrayList, and otherwise each entry goes to filterFor, which blanks six
 * string fields in place.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingGetRecommendListResponse extends RudderResponse {

	private java.util.List<ShoppingGetRecommendList> list = new java.util.ArrayList<ShoppingGetRecommendList>();

	public java.util.List<ShoppingGetRecommendList> getList() {
		return list;
	}

	public void setList(java.util.List<ShoppingGetRecommendList> list) {
		this.list = list;
	}

	/**
	 * Each of the six fields is set to "" only when it is null, so any non-null value, even an
	 * empty one, is kept.
	 */
	private static void filterFor(ShoppingGetRecommendList shopping) {
		if (shopping.getProductId() == null) {
			shopping.setProductId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getThumbnailPic() == null) {
			shopping.setThumbnailPic("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getBuyerNum() == null) {
			shopping.setBuyerNum("");
		}
		if (shopping.getStoreNum() == null) {
			shopping.setStoreNum("");
		}
	}

	/**
	 * Mutates the response in place and returns nothing; a null argument throws
	 * NullPointerException at getList, and so does a null element inside the list when filterFor
	 * reads it.
	 */
	public static void filter(ShoppingGetRecommendListResponse shopping) {
		if (shopping.getList() == null) {
			shopping.setList(new java.util.ArrayList<ShoppingGetRecommendList>());
		} else {
			for (ShoppingGetRecommendList item : shopping.getList()) {
				ShoppingGetRecommendListResponse.filterFor(item);
			}
		}
	}

}

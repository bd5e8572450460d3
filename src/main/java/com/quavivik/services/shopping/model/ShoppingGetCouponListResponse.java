/*
 * Holds a list of ShoppingGetCouponList entries on top of RudderResponse, and the list starts as
 * an empty ArrayList. filter replaces a null list with a new empty one. Otherwise it passes each
 * entry to filterFor, which sets null coupon fields to "" in place.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGetCouponListResponse extends RudderResponse{

	private List<ShoppingGetCouponList> list = new ArrayList<ShoppingGetCouponList>();

	public List<ShoppingGetCouponList> getList() {
		return list;
	}

	public void setList(List<ShoppingGetCouponList> list) {
		this.list = list;
	}

	/**
	 * Repeats the five checks of ShoppingGetCouponList.filter instead of calling it, so the two
	 * give the same result only while they are edited together.
	 */
	private static void filterFor(ShoppingGetCouponList shopping) {
		if (shopping.getCouponId() == null) {
			shopping.setCouponId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getEndTime() == null) {
			shopping.setEndTime("");
		}
		if (shopping.getIsChecked() == null) {
			shopping.setIsChecked("");
		}
	}


	public static void filter(ShoppingGetCouponListResponse shopping) {
		if (shopping.getList() == null) {
			shopping.setList(new ArrayList<ShoppingGetCouponList>());
		} else {

			for (ShoppingGetCouponList item : shopping.getList()) {
				filterFor(item);
			}

		}
	}
}

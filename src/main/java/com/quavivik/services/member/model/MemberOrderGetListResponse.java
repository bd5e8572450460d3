/*
 * Wraps a list of MemberOrderGetList orders in a RudderResponse subclass. The static filter walks
 * the list and each order's goods, turning nulls into empty strings or empty lists through private
 * copies of the per-type passes, so one call normalizes the whole tree.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderGetListResponse extends RudderResponse {
	/**
	 * Starts as an empty ArrayList; setList stores the given reference, so later changes the
	 * caller makes to that list show up here.
	 */
	private List<MemberOrderGetList> list = new ArrayList<MemberOrderGetList>();

	public List<MemberOrderGetList> getList() {
		return this.list;
	}

	public void setList(List<MemberOrderGetList> list) {
		this.list = list;
	}

	private static void filterFor(MemberOrderGetListGoods member) {
		if (member.getProductId() == null) {
			member.setProductId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
		if (member.getQuantity() == null) {
			member.setQuantity("");
		}
		if (member.getThumbnailPic() == null) {
			member.setThumbnailPic("");
		}
		if (member.getSubTotal() == null) {
			member.setSubTotal("");
		}
		if (member.getSpec() == null) {
			member.setSpec("");
		}
	}

	private static void filterFor(MemberOrderGetList member) {
		if (member.getOrderId() == null) {
			member.setOrderId("");
		}
		if (member.getAddTime() == null) {
			member.setAddTime("");
		}
		if (member.getTotal() == null) {
			member.setTotal("");
		}
		if (member.getStatus() == null) {
			member.setStatus("");
		}
		if (member.getGoods() == null) {
			member.setGoods(new ArrayList<MemberOrderGetListGoods>());
		} else {
			for (MemberOrderGetListGoods item : member.getGoods()) {
				filterFor(item);
			}
		}
		if (member.getWareName() == null) {
			member.setWareName("");
		}
		if (member.getSubTax() == null) {
			member.setSubTax("");
		}
	}

	/**
	 * A null list becomes a new empty ArrayList; otherwise each order is filtered, and a null
	 * entry in the list throws NullPointerException.
	 */
	public static void filter(MemberOrderGetListResponse member) {
		if (member.getList() == null) {
			member.setList(new ArrayList<MemberOrderGetList>());
		} else {
			for (MemberOrderGetList item : member.getList()) {
				filterFor(item);
			}
		}
	}
}

/*
 * Mutable holder pairing a group order id string with a MemberOrderGetList of orders.
 */
package com.quavivik.app.event;

import com.quavivik.services.member.model.MemberOrderGetList;

public class UnPayedOrderFormal {

	
	/**
	 * Defaults to an empty string, while orders starts null until setOrders runs; toString prints
	 * both.
	 */
	private String groupOrderId = "";
	
	public String getGroupOrderId() {
		return groupOrderId;
	}

	public void setGroupOrderId(String groupOrderId) {
		this.groupOrderId = groupOrderId;
	}

	private MemberOrderGetList orders;

	public MemberOrderGetList getOrders() {
		return orders;
	}
	
	public void setOrders(MemberOrderGetList orders) {
		this.orders = orders;
	}

	@Override
	public String toString() {
		return "UnPayedOrderFormal [groupOrderId=" + groupOrderId + ", orders=" + orders + "]";
	}

	
}

/*
 * Describes one order row in a list: string fields for id, time, prices, several status-like
 * values and activity data, plus a list of MemberOrderGetListGoods items. All fields except the
 * rudder pair start as empty strings or an empty list. The static filter changes an instance in
 * place, clearing nulls first at order level and then inside each goods item.
 */
package com.quavivik.services.member.model;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderGetList {

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	private String rudder_route;
	private String rudder_position;
	/**
	 * feeDesc is not reset by filter, and neither are the activity fields or isDead, isDelete and
	 * isExpired, so setting any of these to null leaves it null.
	 */
	private String feeDesc = "";
	private String orderId = "";
	private String addTime = "";
	private String subDiscount = "";
	private String goodsPrice = "";
	/**
	 * getTotalPrice/setTotalPrice and getTotal/setTotal all use this one field, so a value written
	 * through either pair is read back by both.
	 */
	private String totalPrice = "";
	private String status = "";
	private String isDead = "";
	private String isDelete = "";
	private String activityType = "";
	private String activityUrl = "";
	private String isActivityOrder = "";
	private String isExpired = "";


	public String getIsActivityOrder() {
		return isActivityOrder;
	}

	public void setIsActivityOrder(String isActivityOrder) {
		this.isActivityOrder = isActivityOrder;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getIsDead() {
		return isDead;
	}

	public void setIsDead(String isDead) {
		this.isDead = isDead;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getFeeDesc() {
		return feeDesc;
	}

	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}

	public String getSubDiscount() {
		return subDiscount;
	}

	public void setSubDiscount(String subDiscount) {
		this.subDiscount = subDiscount;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRudder_route() {
		return this.rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return this.rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAddTime() {
		return this.addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * Alias for getTotalPrice; filter checks the total through this accessor, which covers the
	 * same field.
	 */
	public String getTotal() {
		return this.totalPrice;
	}

	public void setTotal(String total) {
		this.totalPrice = total;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * wareName and subTax sit between the methods but are ordinary fields with empty-string
	 * defaults; filter resets both when null.
	 */
	private String wareName = "";

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public String getSubTax() {
		return subTax;
	}

	public void setSubTax(String subTax) {
		this.subTax = subTax;
	}

	private String subTax = "";
	/**
	 * Starts as a mutable empty ArrayList; setGoods stores the caller's list reference directly,
	 * and filter walks whichever list is stored.
	 */
	private List<MemberOrderGetListGoods> goods = new ArrayList<MemberOrderGetListGoods>();

	public List<MemberOrderGetListGoods> getGoods() {
		return this.goods;
	}

	public void setGoods(List<MemberOrderGetListGoods> goods) {
		this.goods = goods;
	}

	/**
	 * Runs the same null-to-empty pass as MemberOrderGetListGoods.filter on each goods item; the
	 * item's istip and activityUrl are not touched.
	 */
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

	/**
	 * Example: an order whose goods were set to null gets a new empty ArrayList, while one holding
	 * two items has each item's seven fields checked.
	 */
	public static void filter(MemberOrderGetList member) {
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
			// A null element inside the goods list is passed to filterFor and throws
			// NullPointerException, so the list must hold only non-null items.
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
}

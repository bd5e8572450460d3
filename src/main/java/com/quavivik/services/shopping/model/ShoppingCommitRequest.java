/*
 * Gathers the checkout choices for committing a cart as strings: address, coupon, delivery,
 * payment, fast-buy flag, type, order id and buyer message, plus chn. All nine default to the
 * empty string, so an option left unchosen, such as no coupon, goes out empty instead of null.
 */
package com.quavivik.services.shopping.model;

/**
 * Request for shopping/cart/commit. chn is the sales channel, which the service fills in before
 * sending.
 */
public class ShoppingCommitRequest {
	private String addressId = "";
	private String couponId = "";
	private String deliveryId = "";
	private String paymentId = "";
	private String isFastBuy = "";
	private String type = "";
	private String orderId = "";
	/**
	 * Free text from the buyer, stored as given; nothing here trims it or limits its length.
	 */
	private String orderMsg = "";
	private String chn = "";

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderMsg() {
		return orderMsg;
	}

	public void setOrderMsg(String orderMsg) {
		this.orderMsg = orderMsg;
	}

	public String getChn() {
		return chn;
	}

	public void setChn(String chn) {
		this.chn = chn;
	}
}

/*
 * Carries the choices for a price calculation: address, delivery, payment and coupon ids, the
 * fast-buy flag and an order id, all as strings defaulting to "". It also holds two rudder routing
 * strings that start null. There is no filter, so a null passed to a setter stays null.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetPriceRequest {

	private String addressId = "";
	private String deliveryId = "";
	private String paymentId = "";
	private String couponId = "";
	/**
	 * isFastBuy is a string flag with no values enforced here; "" is its unset state.
	 */
	private String isFastBuy = "";
	private String orderId = "";
	
	  private String rudder_route;
	  private String rudder_position;
	
	public String getRudder_route() {
		return rudder_route;
	}
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}
	public String getRudder_position() {
		return rudder_position;
	}
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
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

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
}

/*
 * Refund request for one order: the order id, a type, the user's name and mobile, a total amount,
 * content and reason texts, and up to three image file strings. All ten fields are strings without
 * initializers, so any unset field reads as null; nothing here parses the amount or checks the
 * type.
 */
package com.quavivik.services.member.model;

/**
 * 退款申请请求: type "6" not received, "7" received, "8" full refund.
 */
public class MemberOrderRefundRequest {
	private String orderId;
	private String type;
	private String userName;
	private String userMobile;
	/**
	 * The amount stays text; no decimal parsing or comparison with an order total happens here.
	 */
	private String totalAmount;
	private String content;
	/**
	 * There are three separate image fields, so a request can carry at most three images.
	 */
	private String imageFile;
	private String imageFileOne;
	private String imageFileTwo;
	private String reason;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public String getImageFileOne() {
		return imageFileOne;
	}

	public void setImageFileOne(String imageFileOne) {
		this.imageFileOne = imageFileOne;
	}

	public String getImageFileTwo() {
		return imageFileTwo;
	}

	public void setImageFileTwo(String imageFileTwo) {
		this.imageFileTwo = imageFileTwo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}

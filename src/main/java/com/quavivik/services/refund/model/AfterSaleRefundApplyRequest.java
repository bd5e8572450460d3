/*
 * Collects the inputs for a refund application as plain strings: IDs, reason, type, amount, goods
 * status, item and pictures. No field is checked or converted, so each keeps whatever text the
 * caller sets, and any field that is never set stays null.
 */
package com.quavivik.services.refund.model;

public class AfterSaleRefundApplyRequest {
 /**
  * Fields have package access, so classes in this package can set them directly without the
  * setters.
  */
 String refund_id;  //退货唯一标识
 String order_id;  //订单号
 String is_all;  //退货商品类型
 String refund_reason_type;  //退款原因
 String refund_reason;  //退款说明
 String refund_type;  //退货类型
 String refund_info;  //退款描述信息
 /**
  * Held as text; this class does no numeric check or rounding.
  */
 String final_amount;  //退款金额
 String package_status;  //货物状态
 String item_id;  //商品ID
 /**
  * Pictures fit in one String here, unlike the list of picture objects in the update response.
  */
 String refund_pics;
public String getRefund_id() {
	return refund_id;
}
public void setRefund_id(String refund_id) {
	this.refund_id = refund_id;
}
public String getOrder_id() {
	return order_id;
}
public void setOrder_id(String order_id) {
	this.order_id = order_id;
}
public String getIs_all() {
	return is_all;
}
public void setIs_all(String is_all) {
	this.is_all = is_all;
}
public String getRefund_reason_type() {
	return refund_reason_type;
}
public void setRefund_reason_type(String refund_reason_type) {
	this.refund_reason_type = refund_reason_type;
}
public String getRefund_reason() {
	return refund_reason;
}
public void setRefund_reason(String refund_reason) {
	this.refund_reason = refund_reason;
}
public String getRefund_type() {
	return refund_type;
}
public void setRefund_type(String refund_type) {
	this.refund_type = refund_type;
}
public String getRefund_info() {
	return refund_info;
}
public void setRefund_info(String refund_info) {
	this.refund_info = refund_info;
}
public String getFinal_amount() {
	return final_amount;
}
public void setFinal_amount(String final_amount) {
	this.final_amount = final_amount;
}
public String getPackage_status() {
	return package_status;
}
public void setPackage_status(String package_status) {
	this.package_status = package_status;
}
public String getItem_id() {
	return item_id;
}
public void setItem_id(String item_id) {
	this.item_id = item_id;
}
public String getRefund_pics() {
	return refund_pics;
}
public void setRefund_pics(String refund_pics) {
	this.refund_pics = refund_pics;
}

}

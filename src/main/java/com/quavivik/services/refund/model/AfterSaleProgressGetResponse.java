/*
 * Groups an order ID, its refund goods, a refund amount kept as text, and three option lists that
 * share the AfterSalePackageStatues element type. Each list starts as an empty ArrayList, and its
 * getter hands back that same list, so a caller that adds to it changes this object.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleProgressGetResponse {
	String order_id;//订单ID
	List<AfterSaleGoods> items=new ArrayList<AfterSaleGoods>();//退款商品明细
    List<AfterSalePackageStatues> package_statuses=new ArrayList<AfterSalePackageStatues>();//货物状态
    /**
     * The amount stays a String; nothing here parses it or checks its format.
     */
    String refund_amount;//退款金额
    List<AfterSalePackageStatues> refund_types=new ArrayList<AfterSalePackageStatues>();//退货,退款类型
    /**
     * Reason-type options use the same element type as the status and refund-type lists.
     */
    List<AfterSalePackageStatues> refund_reason_types=new ArrayList<AfterSalePackageStatues>(); 
  
    
    
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public List<AfterSaleGoods> getItems() {
		return items;
	}
	public void setItems(List<AfterSaleGoods> items) {
		this.items = items;
	}
	public List<AfterSalePackageStatues> getPackage_statuses() {
		return package_statuses;
	}
	public void setPackage_statuses(List<AfterSalePackageStatues> package_statuses) {
		this.package_statuses = package_statuses;
	}
	public String getRefund_amount() {
		return refund_amount;
	}
	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}
	public List<AfterSalePackageStatues> getRefund_types() {
		return refund_types;
	}
	public void setRefund_types(List<AfterSalePackageStatues> refund_types) {
		this.refund_types = refund_types;
	}
	public List<AfterSalePackageStatues> getRefund_reason_types() {
		return refund_reason_types;
	}
	public void setRefund_reason_types(List<AfterSalePackageStatues> refund_reason_types) {
		this.refund_reason_types = refund_reason_types;
	}	
    
}

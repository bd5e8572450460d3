/*
 * Describes one refund application: its IDs, status, reason and type, two amount strings, goods
 * status, shipping details, stage and update times, plus lists of goods, pictures and selectable
 * options. Every scalar is a String that stays null until set, and every list starts as an empty
 * ArrayList. Getters return the held list itself and setters store the given reference, so a list
 * shared between two objects changes in both.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleRefundApplyUpdateResponse {
	/**
	 * Fields have package access, so code in this package can read or write them without going
	 * through the accessors.
	 */
	String refund_id;
	    String order_id;
	    /**
	     * The status stays raw text; no label is derived here, unlike RefundProgressValue, which
	     * also holds a refund_status_txt.
	     */
	    String refund_status;
	    String refund_reason;
	    String refund_reason_type;
	    String refund_type;
	    String refund_info;
	    /**
	     * final_amount and refund_amount are separate strings; nothing here compares them or keeps
	     * one within the other.
	     */
	    String final_amount;
	    String refund_amount;
	    String is_all;
	    String package_status;
	    /**
	     * Five shipping-related strings follow, and none is parsed or validated here.
	     */
	    String express_type;
	    String express_com;
	    String express_id;
	    String express_address;
	    String warehouse_id;
	    /**
	     * Time fields are strings, so their format and zone are whatever the source supplies;
	     * nothing orders or compares them.
	     */
	    String customer_at;
	    String express_at;
	    String finance_at;
	    String created_at;
	    String updated_at;
		/**
		 * Goods lines use AfterSaleRefundUpdateGoods, a different element type from the
		 * AfterSaleGoods list in the progress response.
		 */
		List<AfterSaleRefundUpdateGoods> items=new ArrayList<AfterSaleRefundUpdateGoods>();
		/**
		 * Pictures are held as AfterSaleRefundPic objects rather than the plain strings used in
		 * RefundProgressValue.
		 */
		List<AfterSaleRefundPic> rufund_pics=new ArrayList<AfterSaleRefundPic>();
		/**
		 * The three option lists below share one element type and start empty, so a response built
		 * without them yields empty lists, not null.
		 */
		List<AfterSalePackageStatues> package_statuses=new ArrayList<AfterSalePackageStatues>();
		List<AfterSalePackageStatues> refund_types=new ArrayList<AfterSalePackageStatues>();
		List<AfterSalePackageStatues> refund_reason_types=new ArrayList<AfterSalePackageStatues>();
	
		
		
		/**
		 * Returns the live list, not a copy; adding to it changes this response.
		 */
		public List<AfterSalePackageStatues> getPackage_statuses() {
			return package_statuses;
		}
		/**
		 * Stores the reference as given; passing null makes the getter return null afterward.
		 */
		public void setPackage_statuses(List<AfterSalePackageStatues> package_statuses) {
			this.package_statuses = package_statuses;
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
		public String getRefund_status() {
			return refund_status;
		}
		public void setRefund_status(String refund_status) {
			this.refund_status = refund_status;
		}
		public String getRefund_reason() {
			return refund_reason;
		}
		public void setRefund_reason(String refund_reason) {
			this.refund_reason = refund_reason;
		}
		public String getRefund_reason_type() {
			return refund_reason_type;
		}
		public void setRefund_reason_type(String refund_reason_type) {
			this.refund_reason_type = refund_reason_type;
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
		public String getRefund_amount() {
			return refund_amount;
		}
		public void setRefund_amount(String refund_amount) {
			this.refund_amount = refund_amount;
		}
		public String getIs_all() {
			return is_all;
		}
		public void setIs_all(String is_all) {
			this.is_all = is_all;
		}
		public String getPackage_status() {
			return package_status;
		}
		public void setPackage_status(String package_status) {
			this.package_status = package_status;
		}
		public String getExpress_type() {
			return express_type;
		}
		public void setExpress_type(String express_type) {
			this.express_type = express_type;
		}
		public String getExpress_com() {
			return express_com;
		}
		public void setExpress_com(String express_com) {
			this.express_com = express_com;
		}
		public String getExpress_id() {
			return express_id;
		}
		public void setExpress_id(String express_id) {
			this.express_id = express_id;
		}
		public String getExpress_address() {
			return express_address;
		}
		public void setExpress_address(String express_address) {
			this.express_address = express_address;
		}
		public String getWarehouse_id() {
			return warehouse_id;
		}
		public void setWarehouse_id(String warehouse_id) {
			this.warehouse_id = warehouse_id;
		}
		public String getCustomer_at() {
			return customer_at;
		}
		public void setCustomer_at(String customer_at) {
			this.customer_at = customer_at;
		}
		public String getExpress_at() {
			return express_at;
		}
		public void setExpress_at(String express_at) {
			this.express_at = express_at;
		}
		public String getFinance_at() {
			return finance_at;
		}
		public void setFinance_at(String finance_at) {
			this.finance_at = finance_at;
		}
		public String getCreated_at() {
			return created_at;
		}
		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}
		public String getUpdated_at() {
			return updated_at;
		}
		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}
		/**
		 * Returns the held goods list itself, so edits by the caller show up here.
		 */
		public List<AfterSaleRefundUpdateGoods> getItems() {
			return items;
		}
		public void setItems(List<AfterSaleRefundUpdateGoods> items) {
			this.items = items;
		}
		public List<AfterSaleRefundPic> getRufund_pics() {
			return rufund_pics;
		}
		public void setRufund_pics(List<AfterSaleRefundPic> rufund_pics) {
			this.rufund_pics = rufund_pics;
		}
		

}

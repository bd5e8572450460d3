/*
 * Gathers the full view of a refund: the refund record's fields, display text beside three coded
 * values, picture strings, goods lines and a list of RefundProgress entries for its history.
 * Scalars are Strings that stay null until set, and the three collections start empty. List
 * getters return the stored collections directly and setters keep the given references, so callers
 * share state with this object.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

public class RefundProgressValue {
	
	    
	    /**
	     * Fields have package access, so classes in this package can also set them directly,
	     * bypassing these setters.
	     */
	    String refund_id;
	    /**
	     * refund_status, refund_type and package_status each have a _txt partner; each is set
	     * separately, and nothing here derives one from the other.
	     */
	    String refund_status;
	    String refund_status_txt;
	    String order_id;
	    String refund_reason;
	    String refund_reason_type;
	    String refund_type;
	    String refund_type_txt;
	    String refund_info;
	    /**
	     * The two amount strings sit side by side with no parsing, comparison or rounding between
	     * them.
	     */
	    String final_amount;
	    String refund_amount;
	    String is_all;
	    String package_status;
	    String package_status_txt;
	    /**
	     * Shipping details stay free text with no format checks.
	     */
	    String express_type;
	    String express_com;
	    String express_id;
	    String express_address;
	    String warehouse_id;
	    /**
	     * Timestamps are strings; their format comes from whatever sets them, and nothing here
	     * orders them.
	     */
	    String customer_at;
	    String express_at;
	    String finance_at;
	    String created_at;
	    String updated_at;
		
		
		
		/**
		 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList;
		 * pictures here are plain strings, not AfterSaleRefundPic objects.
		 */
		ArrayList<String> rufund_pics=new ArrayList<String>();
		/**
		 * Goods lines use RefundGoods, a different element type from the goods lists in the other
		 * responses.
		 */
		List<RefundGoods> items=new ArrayList<RefundGoods>();
		/**
		 * History entries stay in whatever order they are added or supplied, since nothing here
		 * sorts them.
		 */
		List<RefundProgress> progress=new ArrayList<RefundProgress>();
		
		
		
		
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
		public String getPackage_status_txt() {
			return package_status_txt;
		}
		public void setPackage_status_txt(String package_status_txt) {
			this.package_status_txt = package_status_txt;
		}
		public String getRefund_type_txt() {
			return refund_type_txt;
		}
		public void setRefund_type_txt(String refund_type_txt) {
			this.refund_type_txt = refund_type_txt;
		}
		public String getRefund_status_txt() {
			return refund_status_txt;
		}
		public void setRefund_status_txt(String refund_status_txt) {
			this.refund_status_txt = refund_status_txt;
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
		 * Returns the stored picture list itself, so appending to it changes this object.
		 */
		public ArrayList<String> getRufund_pics() {
			return rufund_pics;
		}
		/**
		 * Keeps the given reference, so a null argument leaves the getter returning null.
		 */
		public void setRufund_pics(ArrayList<String> rufund_pics) {
			this.rufund_pics = rufund_pics;
		}
		public List<RefundGoods> getItems() {
			return items;
		}
		public void setItems(List<RefundGoods> items) {
			this.items = items;
		}
		/**
		 * Returns the live history list rather than a copy.
		 */
		public List<RefundProgress> getProgress() {
			return progress;
		}
		public void setProgress(List<RefundProgress> progress) {
			this.progress = progress;
		}
	

}

/*
 * Represents one picture attached to a refund: its own ID, the refund ID it belongs to, the image
 * string, a deletion flag and two time strings. All fields are Strings with plain accessors and no
 * checks.
 */
package com.quavivik.services.refund.model;

public class AfterSaleRefundPic {
	String image_id;
	String refund_id;
	String img;
	/**
	 * Kept as text; nothing here filters out flagged pictures.
	 */
	String del_flag;
	String created_at;
	String updated_at;
	public String getImage_id() {
		return image_id;
	}
	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}
	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getDel_flag() {
		return del_flag;
	}
	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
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
	
}

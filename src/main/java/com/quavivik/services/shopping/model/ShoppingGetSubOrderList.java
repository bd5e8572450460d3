/*
 * Serializable model of one sub-order: an order id, a list of goods entries, a ware name and a set
 * of amount, tax, fee and status strings, most starting as empty strings while the two rudder
 * fields start null. A static filter replaces null values with empty strings or an empty list in
 * place, descending into each goods entry through the private filterFor. filter checks only
 * orderId, goods, wareName, subTax, subTotal, beforeTax, afterTax, status and revOrderId;
 * goodsPrice, subDiscount, totalPrice, totalAmount, subFee and feeDesc are not checked, so a null
 * passed to their setters stays null after filter.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetSubOrderList implements java.io.Serializable{

	/**
	 * Fixed stream version; changing it makes instances serialized before the change fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5773823075502142452L;

	private String orderId = "";

	/**
	 * Starts as an empty ArrayList, so getGoods is non-null unless setGoods is given null; filter
	 * puts back an empty list in that case.
	 */
	private java.util.List<ShoppingGetSubOrderListGoods> goods = new java.util.ArrayList<ShoppingGetSubOrderListGoods>();

	private String wareName = "";

	private String subTax = "";

	private String subTotal = "";

	private String beforeTax = "";

	private String afterTax = "";

	private String status = "";

	private String revOrderId = "";

	private String subDiscount="";
	
	private String goodsPrice = "";
	
	/**
	 * Unlike the other string fields these start null, and filter never checks them.
	 */
	private String rudder_route;

	private String rudder_position;
		
	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	private String totalPrice = "";

	public String getSubDiscount() {
		return subDiscount;
	}

	public void setSubDiscount(String subDiscount) {
		this.subDiscount = subDiscount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}


	private String totalAmount = "";
	
	/**
	 * 运费
	 */
	private String subFee = "";
	
	/**
	 * 运费描述
	 */
	private String feeDesc = "";

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	
	public String getSubFee() {
		return subFee;
	}

	public void setSubFee(String subFee) {
		this.subFee = subFee;
	}

	public String getFeeDesc() {
		return feeDesc;
	}

	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}

	/**
	 * Static accessor that only returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public java.util.List<ShoppingGetSubOrderListGoods> getGoods() {
		return goods;
	}

	public void setGoods(java.util.List<ShoppingGetSubOrderListGoods> goods) {
		this.goods = goods;
	}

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

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getBeforeTax() {
		return beforeTax;
	}

	public void setBeforeTax(String beforeTax) {
		this.beforeTax = beforeTax;
	}

	public String getAfterTax() {
		return afterTax;
	}

	public void setAfterTax(String afterTax) {
		this.afterTax = afterTax;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRevOrderId() {
		return revOrderId;
	}

	public void setRevOrderId(String revOrderId) {
		this.revOrderId = revOrderId;
	}

	/**
	 * Runs the same seven null-to-empty checks as ShoppingGetSubOrderListGoods.filter on one goods
	 * entry, in place.
	 */
	private static void filterFor(ShoppingGetSubOrderListGoods shopping) {
		if (shopping.getProductId() == null) {
			shopping.setProductId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getQuantity() == null) {
			shopping.setQuantity("");
		}
		if (shopping.getThumbnailPic() == null) {
			shopping.setThumbnailPic("");
		}
		if (shopping.getSubTotal() == null) {
			shopping.setSubTotal("");
		}
		if (shopping.getSpec() == null) {
			shopping.setSpec("");
		}

	}

	/**
	 * Mutates the argument in place: a null goods list becomes a new empty list, otherwise each
	 * entry is normalized, and a null element in goods raises NullPointerException. Example: goods
	 * holding one entry whose price is null keeps the same list object and sets that entry's price
	 * to "".
	 */
	public static void filter(ShoppingGetSubOrderList shopping) {
		if (shopping.getOrderId() == null) {
			shopping.setOrderId("");
		}
		if (shopping.getGoods() == null) {
			shopping.setGoods(new java.util.ArrayList<ShoppingGetSubOrderListGoods>());
		} else {
			for (ShoppingGetSubOrderListGoods item : shopping.getGoods()) {
				ShoppingGetSubOrderList.filterFor(item);
			}
		}
		if (shopping.getWareName() == null) {
			shopping.setWareName("");
		}
		if (shopping.getSubTax() == null) {
			shopping.setSubTax("");
		}
		if (shopping.getSubTotal() == null) {
			shopping.setSubTotal("");
		}
		if (shopping.getBeforeTax() == null) {
			shopping.setBeforeTax("");
		}
		if (shopping.getAfterTax() == null) {
			shopping.setAfterTax("");
		}
		if (shopping.getStatus() == null) {
			shopping.setStatus("");
		}
		if (shopping.getRevOrderId() == null) {
			shopping.setRevOrderId("");
		}
	}

}

/*
 * Request parameters holding a cart entry's unique identifier and a coupon id. Both default to
 * empty strings, so a getter returns "" rather than null when a caller sets only one of them.
 */
package com.quavivik.services.cart.model.remove;

public class CartRemoveRequest 
{
	/**
     * 购物车中商品的唯一标识
     */
    private String objIdent = "";
    /**
	 * 优惠券id
	 */
	private String couponId= "";

    public String getObjIdent() {
        return this.objIdent;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
}

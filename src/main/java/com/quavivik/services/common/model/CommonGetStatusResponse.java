/*
 * A RudderResponse subclass with two int status fields and a cart count kept as a string, plus a
 * filter that keeps that string non-null.
 */
package com.quavivik.services.common.model;

import com.peldanor.core.http.RudderResponse;

public class CommonGetStatusResponse extends RudderResponse{
	private int memberStatus=0; //会员状态
	private int cartStatus=0;  //购物车状态
	private String cartNum=""; //购物车商品总数
	public int getMemberStatus() {
		return memberStatus;
	}
	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}
	public int getCartStatus() {
		return cartStatus;
	}
	public void setCartStatus(int cartStatus) {
		this.cartStatus = cartStatus;
	}
	public String getCartNum() {
		return cartNum;
	}
	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}
    /**
     * The int fields need no check, since they read 0 when absent from the reply.
     */
    public static void filter(CommonGetStatusResponse status){
        if(null==status.getCartNum())
            status.setCartNum("");
    }
}

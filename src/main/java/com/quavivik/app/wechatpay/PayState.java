/*
 * Plain holder for a single integer pay state, with a getter and setter.
 */
package com.quavivik.app.wechatpay;

public class PayState {
	
	private int wecnatPayState;

	public int getWecnatPayState() {
		return wecnatPayState;
	}

	public void setWecnatPayState(int wecnatPayState) {
		this.wecnatPayState = wecnatPayState;
	}

}

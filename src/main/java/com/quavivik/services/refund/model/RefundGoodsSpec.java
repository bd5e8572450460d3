/*
 * Wraps one spec value of a refund goods line; null until set.
 */
package com.quavivik.services.refund.model;

import java.io.Serializable;

public class RefundGoodsSpec implements Serializable {
	String spec_value;

	public String getSpec_value() {
		return spec_value;
	}
	public void setSpec_value(String spec_value) {
		this.spec_value = spec_value;
	}
}

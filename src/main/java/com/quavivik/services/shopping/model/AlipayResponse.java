/*
 * Holds one orderString value, which starts as an empty string so it reads as empty until it is
 * set.
 */
package com.quavivik.services.shopping.model;

public class AlipayResponse {
    String orderString = "";

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}

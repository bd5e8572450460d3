/*
 * Reply to change: one subTax and one total as strings, and an isCanUsed int that defaults to 0.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingChangeResponse extends RudderResponse {
    private String subTax = "";

    private String total = "";
    private int isCanUsed = 0;

    public String getSubTax() {
        return subTax;
    }

    public void setSubTax(String subTax) {
        this.subTax = subTax;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIsCanUsed() {
        return isCanUsed;
    }

    public void setIsCanUsed(int isCanUsed) {
        this.isCanUsed = isCanUsed;
    }

    /**
     * Replaces a null subTax or total with an empty string in place. isCanUsed is a primitive, so
     * it cannot be null and is left alone.
     */
    public static void filter(ShoppingChangeResponse shopping) {
        if (shopping.getSubTax() == null) {
            shopping.setSubTax("");
        }
        if (shopping.getTotal() == null) {
            shopping.setTotal("");
        }
    }
}

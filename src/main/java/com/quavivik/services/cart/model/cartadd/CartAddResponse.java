/*
 * Carries two string values, objIdent and subTotal, on top of what RudderResponse holds; both
 * start as empty strings, so their getters return "" rather than null until set.
 */
package com.quavivik.services.cart.model.cartadd;

import com.peldanor.core.http.RudderResponse;

public class CartAddResponse extends RudderResponse {
    private String objIdent = "";
    private String subTotal = "";

    public String getObjIdent() {
        return objIdent;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}

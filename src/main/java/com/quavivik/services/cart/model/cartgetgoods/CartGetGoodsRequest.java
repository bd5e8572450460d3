/*
 * Carries a single string, specialId, which stays null until setSpecialId is called.
 */
package com.quavivik.services.cart.model.cartgetgoods;

public class CartGetGoodsRequest {
    private String specialId;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}

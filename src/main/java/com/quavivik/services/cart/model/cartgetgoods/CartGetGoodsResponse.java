/*
 * Holds a list of CartPlusBuyMoreGood entries next to RudderResponse's own data; items starts
 * null, and its setter is named setItems.
 */
package com.quavivik.services.cart.model.cartgetgoods;

import com.peldanor.core.http.RudderResponse;

import java.util.List;

public class CartGetGoodsResponse extends RudderResponse {

    private List<CartPlusBuyMoreGood> items;

    public List<CartPlusBuyMoreGood> getItems() {
        return items;
    }

    public void setItems(List<CartPlusBuyMoreGood> items) {
        this.items = items;
    }
}

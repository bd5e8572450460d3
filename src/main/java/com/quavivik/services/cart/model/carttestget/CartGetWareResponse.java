/*
 * Wraps a list of CartGetWare entries. The list is read with getItems, written with setList, and
 * stays null until it is set.
 */
package com.quavivik.services.cart.model.carttestget;

import java.util.List;

public class CartGetWareResponse
{
    /**
     * 购物车展示的商品内容
     */
    private List<CartGetWare> items;

    public List<CartGetWare> getItems() {
        return items;
    }

    public void setList(List<CartGetWare> items) {
        this.items = items;
    }
}

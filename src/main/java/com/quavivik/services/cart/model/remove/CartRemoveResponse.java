/*
 * Extends RudderResponse and carries a list of CartGetList items, read with getItems and written
 * with setList. The list is null until it is set.
 */
package com.quavivik.services.cart.model.remove;

import com.quavivik.services.cart.model.cartget.CartGetList;
import com.quavivik.services.category.model.CategoryGetListResponse;
import com.peldanor.core.http.RudderResponse;

import java.util.List;

public class CartRemoveResponse extends RudderResponse
{
    /**
     * 购物车展示的商品内容
     */
    private List<CartGetList> items;

    public List<CartGetList> getItems() {
        return items;
    }

    public void setList(List<CartGetList> items) {
        this.items = items;
    }

    public static void filter(CategoryGetListResponse item) {}
}

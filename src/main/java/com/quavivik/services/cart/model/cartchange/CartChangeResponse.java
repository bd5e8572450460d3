/*
 * Holds a list of CartGetList groups next to what RudderResponse holds; the list starts null until
 * setList assigns one.
 */
package com.quavivik.services.cart.model.cartchange;

import com.quavivik.services.cart.model.cartget.CartGetList;
import com.quavivik.services.category.model.CategoryGetListResponse;
import com.peldanor.core.http.RudderResponse;

import java.util.List;

public class CartChangeResponse extends RudderResponse {
    private List<CartGetList> items;

    public List<CartGetList> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show through
     * getItems.
     */
    public void setList(List<CartGetList> items) {
        this.items = items;
    }

    public static void filter(CategoryGetListResponse responseData) {
    }
}

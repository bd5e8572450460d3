/*
 * Top-level cart holder wrapping a list of ShoppingCartItem groups.
 */
package com.quavivik.app.event;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartMainVo {
    /**
     * Starts as an empty list; setLists replaces it with whatever list is passed, including null.
     */
    private List<ShoppingCartItem> lists = new ArrayList<ShoppingCartItem>();

    public List<ShoppingCartItem> getLists() {
        return lists;
    }

    public void setLists(List<ShoppingCartItem> lists) {
        this.lists = lists;
    }
}

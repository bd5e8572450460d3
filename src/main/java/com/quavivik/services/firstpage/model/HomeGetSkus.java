/*
 * Holds one sku's group price as text; it starts as "" so the getter returns an empty string until
 * a value is set.
 */
package com.quavivik.services.firstpage.model;

import java.io.Serializable;

/**
 * One group-buy sku; groupPrice is text.
 */
public class HomeGetSkus implements Serializable {
    private String groupPrice = "";

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }
}

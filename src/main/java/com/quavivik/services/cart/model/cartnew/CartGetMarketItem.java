/*
 * Holds one market entry of a cart response: an id, a name, an image URL, free-shipping type,
 * amount, money and text, and the groups of items under the market as CartGetGroupItem objects. It
 * is a plain bean with no logic. Every value is kept as a string exactly as set.
 */
package com.quavivik.services.cart.model.cartnew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartGetMarketItem implements Serializable{
    /**
     * id and name default to empty strings, so their getters return "" rather than null before any
     * setter runs. The image and free-shipping fields start as null.
     */
    private String id = "";
    private String name = "";
    private String imageUrl;
    private String freeShipType;
    private String freeShipAmount;
    private String freeShipMoney;
    private String freeShipText;
    /**
     * Starts as an empty list, and getData hands out this same list, so callers that add groups to
     * it change this item. setData with null makes getData return null.
     */
    private List<CartGetGroupItem> data = new ArrayList<CartGetGroupItem>();

    public CartGetMarketItem() {}

    public String getFreeShipText() {
        return this.freeShipText;
    }

    public void setFreeShipText(String freeShipText) {
        this.freeShipText = freeShipText;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFreeShipType() {
        return this.freeShipType;
    }

    public void setFreeShipType(String freeShipType) {
        this.freeShipType = freeShipType;
    }

    public String getFreeShipAmount() {
        return this.freeShipAmount;
    }

    public void setFreeShipAmount(String freeShipAmount) {
        this.freeShipAmount = freeShipAmount;
    }

    public String getFreeShipMoney() {
        return this.freeShipMoney;
    }

    public void setFreeShipMoney(String freeShipMoney) {
        this.freeShipMoney = freeShipMoney;
    }

    public List<CartGetGroupItem> getData() {
        return this.data;
    }

    public void setData(List<CartGetGroupItem> data) {
        this.data = data;
    }
}

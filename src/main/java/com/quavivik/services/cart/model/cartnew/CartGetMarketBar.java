/*
 * The header row for one market in the cart list: the market id, name and image, plus its
 * free-shipping rule. freeShipType decides how freeShipAmount, freeShipMoney and freeShipText are
 * meant to be read. All seven fields are Strings that start as "", so a market with no rule reads
 * as an empty type and empty amounts rather than null.
 */
package com.quavivik.services.cart.model.cartnew;

import java.io.Serializable;

/**
 * The header of a market in the cart list, copied from its CartGetMarketItem. freeShipType "1" is
 * free shipping from freeShipAmount, "2" channel free shipping; amounts are text.
 */
public class CartGetMarketBar implements Serializable {
    /**
     * The id links this header to its market; keep it equal to the id of the CartGetMarketItem it
     * was copied from.
     */
    private String id = "";
    private String name = "";
    private String imageUrl = "";
    private String freeShipType = "";
    /**
     * The amount from which shipping becomes free, stored as text; a reader must parse it before
     * comparing it with a cart total, and "" means it was never set.
     */
    private String freeShipAmount = "";
    private String freeShipMoney = "";
    private String freeShipText = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFreeShipType() {
        return freeShipType;
    }

    public void setFreeShipType(String freeShipType) {
        this.freeShipType = freeShipType;
    }

    public String getFreeShipAmount() {
        return freeShipAmount;
    }

    public void setFreeShipAmount(String freeShipAmount) {
        this.freeShipAmount = freeShipAmount;
    }

    public String getFreeShipMoney() {
        return freeShipMoney;
    }

    public void setFreeShipMoney(String freeShipMoney) {
        this.freeShipMoney = freeShipMoney;
    }

    public String getFreeShipText() {
        return freeShipText;
    }

    public void setFreeShipText(String freeShipText) {
        this.freeShipText = freeShipText;
    }
}

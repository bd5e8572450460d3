package com.quavivik.services.cart.model.cartadd;

/**
 * Request for shopping/cart/add: the product and how many of it to add.
 */
public class CartAddRequest {
    private String productId = "";
    private String quantity = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}

/*
 * Holds one cart entry's values as plain strings, including numeric ones such as price, quantity
 * and limitNum, with each field null until its setter runs; CartGetList keeps a list of these as
 * its goods.
 */
package com.quavivik.services.cart.model.cartget;

public class CartGetGood {
    /**
     * Every field is a String, so price or quantity must be parsed before any arithmetic, and a
     * null left by an unset field reaches the caller unchanged.
     */
    private String objIdent;
    private String name;
    private String price;
    private String quantity;
    private String thumbnailPic;
    private String spec;
    private String checked;
    /**
     * limitNum has no initialiser here, unlike the empty-string default CartGetList gives its own
     * limitNum.
     */
    private String limitNum;
    private String cartGoodsType;

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

    public String getObjIdent() {
        return objIdent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpec() {
        return spec;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getChecked() {
        return checked;
    }

    public String getCartGoodsType() {
        return cartGoodsType;
    }

    public void setCartGoodsType(String cartGoodsType) {
        this.cartGoodsType = cartGoodsType;
    }
}

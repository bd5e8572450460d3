/*
 * Holds one line of goods in the newer cart model: identifiers, name, price, tax, quantity, stock,
 * promotion and subsidy values kept as strings that default to empty, plus a boolean marking a
 * footer row. CartGetGroupItem and CartGetItem each keep a list of these as their goods. It
 * implements Serializable, and every field is a String or a boolean, both of which serialize.
 */
package com.quavivik.services.cart.model.cartnew;

import java.io.Serializable;

public class CartGetGoods implements Serializable{
    /**
     * Unlike the other fields this is a boolean defaulting to false, and the accessors isFooter
     * and setFooter expose it as the JavaBeans property footer, not isFooter.
     */
    private boolean isFooter ;//自定义的字段，表示这是一个尾
    /**
     * The string fields default to "", so getters return an empty string rather than null until
     * set, though a setter given null still stores null. Snake-case fields such as cat_id and
     * fold_tax keep their underscores in their accessors, so bean-based mapping sees property
     * names like cat_id, while objIdent and goodsId use camel case.
     */
    private String cat_id = "";
    private String fold_tax = "";
    private String checked = "";
    private String limitNum = "";
    private String name = "";
    private String objIdent = "";
    /**
     * price, post_price, quantity, storeNum and the tax values are strings that nothing here
     * parses, so arithmetic needs a parse step that copes with the empty default.
     */
    private String price = "";
    private String post_price = "";
    private String goodsId = "";
    private String productId = "";
    private String quantity = "";
    private String spec = "";
    private String storeNum = "";
    private String subTax = "";
    private String msg = "";
    private String thumbnailPic = "";
    private String cartGoodsType = "";
    private String promotion_rule_id = "";

    /**
     * promotion_quantity and promotion_discount use snake case while promotionSpecialPrice uses
     * camel case, so their accessors differ in style: getPromotion_quantity versus
     * getPromotionSpecialPrice.
     */
    private String promotion_quantity = "";
    private String promotion_discount = "";
    private String  promotionSpecialPrice = "";
    /**
     * The three subsidy values are separate strings and no total is computed here; any sum has to
     * be built by the caller.
     */
    private String commodity_subsidy = "";
    private String marketing_subsidy = "";
    private String supplier_subsidy = "";

    public boolean isFooter() {
        return isFooter;
    }

    /**
     * Assigns without the this prefix because the parameter is named footer and so does not shadow
     * the field isFooter.
     */
    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    /**
     * shop_id is declared after the first accessors but is still an instance field set to an empty
     * string when the object is built, like the fields above.
     */
    private String shop_id ="";

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getFold_tax() {
        return fold_tax;
    }

    public void setFold_tax(String fold_tax) {
        this.fold_tax = fold_tax;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjIdent() {
        return objIdent;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPost_price() {
        return post_price;
    }

    public void setPost_price(String post_price) {
        this.post_price = post_price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getSubTax() {
        return subTax;
    }

    public void setSubTax(String subTax) {
        this.subTax = subTax;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThumbnailPic() {
        return thumbnailPic;
    }

    public void setThumbnailPic(String thumbnailPic) {
        this.thumbnailPic = thumbnailPic;
    }

    public String getCartGoodsType() {
        return cartGoodsType;
    }

    public void setCartGoodsType(String cartGoodsType) {
        this.cartGoodsType = cartGoodsType;
    }

    public String getPromotion_rule_id() {
        return promotion_rule_id;
    }

    public void setPromotion_rule_id(String promotion_rule_id) {
        this.promotion_rule_id = promotion_rule_id;
    }

    public String getPromotion_quantity() {
        return promotion_quantity;
    }

    public void setPromotion_quantity(String promotion_quantity) {
        this.promotion_quantity = promotion_quantity;
    }

    public String getPromotion_discount() {
        return promotion_discount;
    }

    public void setPromotion_discount(String promotion_discount) {
        this.promotion_discount = promotion_discount;
    }

    public String getPromotionSpecialPrice() {
        return promotionSpecialPrice;
    }

    public void setPromotionSpecialPrice(String promotionSpecialPrice) {
        this.promotionSpecialPrice = promotionSpecialPrice;
    }

    public String getCommodity_subsidy() {
        return commodity_subsidy;
    }

    public void setCommodity_subsidy(String commodity_subsidy) {
        this.commodity_subsidy = commodity_subsidy;
    }

    public String getMarketing_subsidy() {
        return marketing_subsidy;
    }

    public void setMarketing_subsidy(String marketing_subsidy) {
        this.marketing_subsidy = marketing_subsidy;
    }

    public String getSupplier_subsidy() {
        return supplier_subsidy;
    }

    public void setSupplier_subsidy(String supplier_subsidy) {
        this.supplier_subsidy = supplier_subsidy;
    }
}

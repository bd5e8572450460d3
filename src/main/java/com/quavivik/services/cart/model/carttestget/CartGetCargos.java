/*
 * Holds one policy group inside a cart warehouse: the policy's name, id and type, several money
 * figures, the goods under the policy, and a link and tip text. It is a plain bean with no logic.
 * Every field starts as null, and each setter stores its argument as given with no parsing or
 * checking.
 */
package com.quavivik.services.cart.model.carttestget;

import com.quavivik.services.cart.model.cartnew.CartGetGoods;

import java.util.List;

public class CartGetCargos
{
      private String policyName;

    private String policyId;

    /**
     * Money values stay strings exactly as received. Nothing here converts or sums them, so
     * subtotal is not worked out from the goods.
     */
    private String peprice;

    private String cutprice;

    private String subTax;

    /**
     * setGoods keeps the caller's list and getGoods returns that same list, so later changes to
     * the list show up here.
     */
    private List<CartGetGoods> goods;

    private String policyType;

    private String subtotal;
    
    private String href;
    
    private String tip;
    
    public void setPolicyName(String policyName){
        this.policyName = policyName;
    }
    public String getPolicyName(){
        return this.policyName;
    }
    public void setPolicyId(String policyId){
        this.policyId = policyId;
    }
    public String getPolicyId(){
        return this.policyId;
    }
    public void setPeprice(String peprice){
        this.peprice = peprice;
    }
    public String getPeprice(){
        return this.peprice;
    }
    public void setCutprice(String cutprice){
        this.cutprice = cutprice;
    }
    public String getCutprice(){
        return this.cutprice;
    }
    public void setSubTax(String subTax){
        this.subTax = subTax;
    }
    public String getSubTax(){
        return this.subTax;
    }
    public void setGoods(List<CartGetGoods> goods){
        this.goods = goods;
    }
    public List<CartGetGoods> getGoods(){
        return this.goods;
    }
    public String getPolicyType() {
        return policyType;
    }
    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }
    public String getSubtotal() {
        return subtotal;
    }
    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }
    public String getHref() {
        return href;
    }
    public void setHref(String href) {
        this.href = href;
    }
    public String getTip() {
        return tip;
    }
    public void setTip(String tip) {
        this.tip = tip;
    }
}

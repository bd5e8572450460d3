/*
 * Describes one warehouse of the cart: its name, the policy groups (CartGetCargos) listed under
 * it, totals for goods, money and cut, and string flags for checked state, usability and coupon
 * presence. Extending RudderResponse lets it also carry the shared response fields.
 */
package com.quavivik.services.cart.model.carttestget;

import com.peldanor.core.http.RudderResponse;

import java.util.List;

public class CartGetWare extends RudderResponse
{
    private String warehouse;

    /**
     * Null until setCargos runs, unlike the market list in CartGetMarketItem, so code that
     * iterates it must check for null first.
     */
    private List<CartGetCargos> cargos;

    private String totalGoods;

    private String totalMoney;

    private String totalCut;

    /**
     * These flags are strings, not booleans, and their values are not checked here.
     */
    private String checked;

    private String isCanUsed;
    
    private String hasCoupon;

    public void setWarehouse(String warehouse){
        this.warehouse = warehouse;
    }
    public String getWarehouse(){
        return this.warehouse;
    }
    public void setCargos(List<CartGetCargos> cargos){
        this.cargos = cargos;
    }
    public List<CartGetCargos> getCargos(){
        return this.cargos;
    }
    public String getTotalGoods() {
        return totalGoods;
    }
    public void setTotalGoods(String totalGoods) {
        this.totalGoods = totalGoods;
    }
    public String getTotalMoney() {
        return totalMoney;
    }
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
    public String getTotalCut() {
        return totalCut;
    }
    public void setTotalCut(String totalCut) {
        this.totalCut = totalCut;
    }
    public String getChecked() {
        return checked;
    }
    public void setChecked(String checked) {
        this.checked = checked;
    }
    public String getIsCanUsed() {
        return isCanUsed;
    }
    public void setIsCanUsed(String isCanUsed) {
        this.isCanUsed = isCanUsed;
    }
    public String getHasCoupon() {
        return hasCoupon;
    }
    public void setHasCoupon(String hasCoupon) {
        this.hasCoupon = hasCoupon;
    }
}

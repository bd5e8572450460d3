/*
 * Carries the money totals of an order as strings: goods, discount, tax, freight and order total.
 * It also holds the two routing fields rudder_route and rudder_position. The static filter cleans
 * only the five money fields, so callers can show them without null checks once the object is
 * filled.
 */
package com.quavivik.services.member.model;

/**
 * 订单商品总额
 */
public class MemberOrderGetTotal {

    /**
     * Unlike the amount fields, these two have no initializer. They start as null and stay null
     * unless a setter assigns them.
     */
    private String rudder_route;
    private String rudder_position;
    /** 商品总价 */
    private String goodsPrice = "";
    /** 优惠金额 */
    private String discount = "";
    /** 税金 */
    private String totalTax = "";
    /** 运费总价 */
    private String totalFee = "";
    /** 订单总价 */
    private String orderPrice = "";

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * rudder_route and rudder_position are never touched here and can stay null. For the five
     * amount fields, null becomes "" and any other string, such as "12.50", passes through
     * unchanged.
     */
    public static void filter(MemberOrderGetTotal member) {
        if (member.getGoodsPrice() == null) {
            member.setGoodsPrice("");
        }
        if (member.getDiscount() == null) {
            member.setDiscount("");
        }
        if (member.getTotalTax() == null) {
            member.setTotalTax("");
        }
        if (member.getTotalFee() == null) {
            member.setTotalFee("");
        }
        if (member.getOrderPrice() == null) {
            member.setOrderPrice("");
        }
    }
}

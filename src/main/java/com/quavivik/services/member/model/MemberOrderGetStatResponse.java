/*
 * Holds a member's order counts by status as strings that default to "", on top of the shared
 * RudderResponse base. The static filter is meant to run after the object is filled, for example
 * by JSON parsing, so that each count field reads as "" instead of null.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 会员订单状态
 */
public class MemberOrderGetStatResponse extends RudderResponse {

    /** 待付款 */
    private String noPay = "";
    /** 已发货/待收货 */
    private String shipNum = "";
    /** 已收货/待评价 */
    private String receiveNum = "";
    /** 已完成 */
    private String finish = "";
    /** 全部共 */
    private String all = "";

    public String getNoPay() {
        return noPay;
    }

    public void setNoPay(String noPay) {
        this.noPay = noPay;
    }

    public String getShipNum() {
        return shipNum;
    }

    public void setShipNum(String shipNum) {
        this.shipNum = shipNum;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    /**
     * Checks each of the five count fields on its own and swaps null for "". A non-null value such
     * as "0" or "" is left as it is. The member argument itself must not be null.
     */
    public static void filter(MemberOrderGetStatResponse member) {
        if (member.getNoPay() == null) {
            member.setNoPay("");
        }
        if (member.getShipNum() == null) {
            member.setShipNum("");
        }
        if (member.getReceiveNum() == null) {
            member.setReceiveNum("");
        }
        if (member.getFinish() == null) {
            member.setFinish("");
        }
        if (member.getAll() == null) {
            member.setAll("");
        }
    }
}

/*
 * Holds a payment id and name used as the payment part of MemberOrderGetResponse; the two rudder
 * strings start null and are only stored and returned.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetPayment {
    private String rudder_route;
    private String rudder_position;
    private String paymentId = "";
    private String name = "";

    public String getRudder_route() {
        return this.rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return this.rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    public String getPaymentId() {
        return this.paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Restores the empty-string default for a null payment id or name in place. Example: after
     * setName(null), filter leaves getName() returning an empty string while getPaymentId() keeps
     * its value.
     */
    public static void filter(MemberOrderGetPayment member) {
        if (member.getPaymentId() == null) {
            member.setPaymentId("");
        }
        if (member.getName() == null) {
            member.setName("");
        }
    }
}

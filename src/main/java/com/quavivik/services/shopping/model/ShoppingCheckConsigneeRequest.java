/*
 * Request for checkConsignee: the consigneeId to check plus the two rudder_ strings. The rudder_
 * strings start as null and consigneeId starts as empty.
 */
package com.quavivik.services.shopping.model;

public class ShoppingCheckConsigneeRequest {
    private String rudder_route;
    private String rudder_position;
    private String consigneeId = "";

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

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }
}

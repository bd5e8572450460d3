/*
 * One entry of the subTaxs list returned by choose: an int areaId and the subTax string for that
 * area, plus the two rudder_ strings.
 */
package com.quavivik.services.shopping.model;

public class ShoppingChooseSubTaxs {
    private String rudder_route;
    private String rudder_position;
    /**
     * areaId is an int here even though the request types send areaId as a string; it defaults to
     * 0.
     */
    private int areaId = 0;

    private String subTax = "";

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

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getSubTax() {
        return subTax;
    }

    public void setSubTax(String subTax) {
        this.subTax = subTax;
    }

    /**
     * Sets a null subTax to an empty string. ShoppingChooseResponse does the same through its own
     * private filterFor rather than calling this method.
     */
    public static void filter(ShoppingChooseSubTaxs shopping) {
        if (shopping.getSubTax() == null) {
            shopping.setSubTax("");
        }
    }
}

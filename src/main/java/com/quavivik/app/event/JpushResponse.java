/*
 * Mutable holder of four string fields for a push message: push type, activities type, product id
 * and activities id, each with a getter and setter.
 */
package com.quavivik.app.event;

public class JpushResponse {

    /**
     * All four start as empty strings, so the getters return non-null unless a setter stores null.
     */
    private String push_type = "";
    private String activities_type = "";
    private String product_id = "";
    private String activities_id = "";

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getActivities_type() {
        return activities_type;
    }

    public void setActivities_type(String activities_type) {
        this.activities_type = activities_type;
    }

    public String getActivities_id() {
        return activities_id;
    }

    public void setActivities_id(String activities_id) {
        this.activities_id = activities_id;
    }

    /**
     * Only push_type, activities_type and activities_id appear in the printed text; product_id is
     * not included.
     */
    @Override
    public String toString() {
        return "JpushResponse [push_type=" + push_type
                + ", activities_type=" + activities_type + ", activities_id="
                + activities_id + "]";
    }

}

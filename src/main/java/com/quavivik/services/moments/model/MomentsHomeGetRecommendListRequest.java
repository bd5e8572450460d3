/*
 * Holds the routing strings and the paging values of a recommended-members request. Getters return
 * the stored strings and setters replace them.
 */
package com.quavivik.services.moments.model;

/**
 * 达人推荐列表 Request (moments/home/getRecommendList). page and size are sent as text.
 */
public class MomentsHomeGetRecommendListRequest {
    /**
     * The routing fields have no initializer and stay null, unlike page and size.
     */
    private String rudder_route;
    private String rudder_position;
    /**
     * page and size default to "", and nothing here converts from int, so a caller sets them as
     * decimal text, e.g. setPage(String.valueOf(2)).
     */
    private String page = "";
    private String size = "";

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

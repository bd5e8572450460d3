/*
 * Request for liking one moment, carrying momentsId, which defaults to "", beside rudder_route and
 * rudder_position, which have no initializer and so start as null. Setters store any value, null
 * included.
 */
package com.quavivik.services.moments.model;

/**
 * 动态-点赞-add Request
 */
public class MomentsMomentsLikeRequest {
    private String momentsId = "";

    /**
     * 获取
     *
     * @return momentsId momentsId
     */
    public String getMomentsId() {
        return this.momentsId;
    }

    /**
     * 设置
     *
     * @param momentsId momentsId
     */
    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    private String rudder_route;

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    private String rudder_position;

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }
}

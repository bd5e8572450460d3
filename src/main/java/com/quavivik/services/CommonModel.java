/*
 * Holds two string fields, a route and a position within the current page. They are exposed
 * through plain getters and setters, with no validation and no defaults beyond null.
 */
package com.quavivik.services;

/**
 * 方向舵统计 公共model
 */
public class CommonModel {

    private String rudder_route;    //路由
    private String rudder_position;  //当前页路过第N屏(第几个位置)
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
}

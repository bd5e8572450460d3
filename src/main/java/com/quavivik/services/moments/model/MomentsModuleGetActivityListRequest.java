/*
 * Holds the routing strings and the module id of an activity-list request, with plain getters and
 * setters.
 */
package com.quavivik.services.moments.model;

/**
 * 模块-活动列表 Request (moments/module/getActivityList): the module's activities.
 */
public class MomentsModuleGetActivityListRequest {
    /**
     * No initializer, so both routing fields read as null until set.
     */
    private String rudder_route;
    private String rudder_position;
    /**
     * Defaults to "", so a request built without setModuleId holds an empty id rather than null.
     */
    private String moduleId = "";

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

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}

/*
 * Request for an app version check. It carries the current version and a market string, both
 * defaulting to "", plus the two routing fields, which default to null.
 */
package com.quavivik.services.member.model;

/**
 * @title 检查App版本
 */
public class MemberSettingCheckVersionRequest {

    private String rudder_route;
    private String rudder_position;
    /**
     * Both values are stored exactly as given. This class never parses, trims or compares version
     * strings, and a caller that never sets them sends "".
     */
    private String version = "";
    private String market = "";

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

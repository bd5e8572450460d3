/*
 * Request data for a single activity: an activityId that defaults to "" and two rudder fields that
 * default to null.
 */
package com.quavivik.services.moments.model;

public class MomentsActivityGetRequest
{

    /**
     * Starts as "" rather than null, so an instance never given an id still has a non-null value
     * here.
     */
    private String activityId = "";

    private String rudder_route;

    private String rudder_position;

    public String getRudder_route()
    {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route)
    {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position()
    {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position)
    {
        this.rudder_position = rudder_position;
    }

    public String getActivityId()
    {
        return activityId;
    }

    public void setActivityId(String activityId)
    {
        this.activityId = activityId;
    }

}

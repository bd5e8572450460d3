/*
 * One moment item inside an activity: an int momentId, a mainPic that defaults to "", and two
 * rudder fields that default to null.
 */
package com.quavivik.services.moments.model;

public class MomentsActivityGetListMoments
{
    private int momentId = 0;
    private String mainPic = "";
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

    public int getMomentId()
    {
        return momentId;
    }

    public void setMomentId(int momentId)
    {
        this.momentId = momentId;
    }

    public String getMainPic()
    {
        return mainPic;
    }

    public void setMainPic(String mainPic)
    {
        this.mainPic = mainPic;
    }

    /**
     * Only mainPic is normalised, turning null into ""; the rudder fields stay null if unset, and
     * momentId is an int and so never null.
     */
    public static void filter(MomentsActivityGetListMoments entity)
    {
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
    }

}

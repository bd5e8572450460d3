/*
 * Request data for fetching comments of a moment, page by page: the moment id plus page and size,
 * all kept as strings, and two rudder fields.
 */
package com.quavivik.services.moments.model;

public class MomentsCommentGetListRequest
{

    private String momentId = "";
    /**
     * page and size are strings that start as "", not numbers, so no default page or page size is
     * applied here; callers must set both if the server needs them.
     */
    private String page = "";
    private String size = "";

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

    public String getMomentId()
    {
        return momentId;
    }

    public void setMomentId(String momentId)
    {
        this.momentId = momentId;
    }

    public String getPage()
    {
        return page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

}

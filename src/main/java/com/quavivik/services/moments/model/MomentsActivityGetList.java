/*
 * Holds one activity entry with its embedded moment items and can normalise an instance so its
 * strings and list are non-null. filter sets a null activityId, title, mainPic, desc or endTime to
 * "", replaces a null moments list with an empty one, and otherwise runs the private filterFor on
 * every moment to blank a null mainPic. The rudder fields and isJoined are left alone by filter.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

public class MomentsActivityGetList
{
    private String activityId = "";
    private String title = "";
    private String mainPic = "";
    private String desc = "";
    private String endTime = "";
    /**
     * Primitive int, so it defaults to 0 and cannot be null; this is why filter has no step for
     * it.
     */
    private int isJoined = 0;
    private List<MomentsActivityGetListMoments> moments = new ArrayList<MomentsActivityGetListMoments>();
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

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMainPic()
    {
        return mainPic;
    }

    public void setMainPic(String mainPic)
    {
        this.mainPic = mainPic;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public int getIsJoined()
    {
        return isJoined;
    }

    public void setIsJoined(int isJoined)
    {
        this.isJoined = isJoined;
    }

    public List<MomentsActivityGetListMoments> getMoments()
    {
        return moments;
    }

    public void setMoments(List<MomentsActivityGetListMoments> moments)
    {
        this.moments = moments;
    }

    /**
     * Does the same normalisation as MomentsActivityGetListMoments.filter: a null mainPic becomes
     * "", and momentId and the rudder fields are untouched.
     */
    private static void filterFor(MomentsActivityGetListMoments entity)
    {
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
    }

    /**
     * The entity must be non-null, since its getters are called straight away. Example: title null
     * and moments null become title "" and an empty moments list; any existing list is kept and
     * its items are filtered in place.
     */
    public static void filter(MomentsActivityGetList entity)
    {
        if (entity.getActivityId() == null)
        {
            entity.setActivityId("");
        }
        if (entity.getTitle() == null)
        {
            entity.setTitle("");
        }
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
        if (entity.getDesc() == null)
        {
            entity.setDesc("");
        }
        if (entity.getEndTime() == null)
        {
            entity.setEndTime("");
        }
        if (entity.getMoments() == null)
        {
            entity.setMoments(new ArrayList<MomentsActivityGetListMoments>());
        }
        else
        {
            // Elements are passed to filterFor as they are, so every element must be non-null or
            // filterFor will dereference null.
            for (MomentsActivityGetListMoments item : entity.getMoments())
            {
                filterFor(item);
            }
        }
    }

}

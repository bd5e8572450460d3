/*
 * Response wrapper around a list of activities that can normalise the whole tree in one call.
 * filter replaces a null list with an empty one or runs filterFor on each activity; that in turn
 * blanks the activity's null strings, replaces a null moments list, and runs the moment-level
 * filterFor on each moment.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsActivityGetListResponse extends RudderResponse
{
    private List<MomentsActivityGetList> list = new ArrayList<MomentsActivityGetList>();

    public List<MomentsActivityGetList> getList()
    {
        return list;
    }

    public void setList(List<MomentsActivityGetList> list)
    {
        this.list = list;
    }

    /**
     * Overloaded with the activity-level filterFor below; Java picks the overload by the static
     * parameter type, so the loop over moments in that method lands here.
     */
    private static void filterFor(MomentsActivityGetListMoments entity)
    {
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
    }

    private static void filterFor(MomentsActivityGetList entity)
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
            for (MomentsActivityGetListMoments item : entity.getMoments())
            {
                filterFor(item);
            }
        }
    }

    /**
     * Walks list, activity and moment levels in that order. Example: a list holding one activity
     * whose desc is null and whose moments hold one item with a null mainPic ends with desc "" and
     * that mainPic "". The entity and every element must be non-null.
     */
    public static void filter(MomentsActivityGetListResponse entity)
    {
        if (entity.getList() == null)
        {
            entity.setList(new ArrayList<MomentsActivityGetList>());
        }
        else
        {
            for (MomentsActivityGetList item : entity.getList())
            {
                filterFor(item);
            }
        }
    }

}

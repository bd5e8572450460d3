/*
 * Response for one activity: its string fields and its list of moments. filter sets a null
 * activityId, title, desc, mainPic or endTime to "", replaces a null moments list with an empty
 * one, and otherwise runs filterFor on each moment to blank that moment's null text fields.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsActivityGetResponse extends RudderResponse
{

    private String activityId = "";
    private String title = "";
    private String desc = "";
    private String mainPic = "";
    private String endTime = "";
    /**
     * Starts as an empty list; it becomes null only if a caller or a parser sets it to null
     * afterwards, which filter then undoes.
     */
    private List<MomentsActivityGetMoments> moments = new ArrayList<MomentsActivityGetMoments>();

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

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getMainPic()
    {
        return mainPic;
    }

    public void setMainPic(String mainPic)
    {
        this.mainPic = mainPic;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public List<MomentsActivityGetMoments> getMoments()
    {
        return moments;
    }

    public void setMoments(List<MomentsActivityGetMoments> moments)
    {
        this.moments = moments;
    }

    /**
     * Blanks only nickname, avatar, content, mainPic, shareLink, shareTitle and shareDescription;
     * any other fields of the moment are left as they are.
     */
    private static void filterFor(MomentsActivityGetMoments entity)
    {
        if (entity.getNickname() == null)
        {
            entity.setNickname("");
        }
        if (entity.getAvatar() == null)
        {
            entity.setAvatar("");
        }
        if (entity.getContent() == null)
        {
            entity.setContent("");
        }
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
        if (entity.getShareLink() == null)
        {
            entity.setShareLink("");
        }
        if (entity.getShareTitle() == null)
        {
            entity.setShareTitle("");
        }
        if (entity.getShareDescription() == null)
        {
            entity.setShareDescription("");
        }
    }

    /**
     * Requires a non-null entity and non-null list elements. Example: endTime null and a moments
     * list with one item whose avatar is null end with endTime "" and that avatar ""; a null
     * moments list becomes empty and no item filtering runs.
     */
    public static void filter(MomentsActivityGetResponse entity)
    {
        if (entity.getActivityId() == null)
        {
            entity.setActivityId("");
        }
        if (entity.getTitle() == null)
        {
            entity.setTitle("");
        }
        if (entity.getDesc() == null)
        {
            entity.setDesc("");
        }
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
        if (entity.getEndTime() == null)
        {
            entity.setEndTime("");
        }
        if (entity.getMoments() == null)
        {
            entity.setMoments(new ArrayList<MomentsActivityGetMoments>());
        }
        else
        {
            for (MomentsActivityGetMoments item : entity.getMoments())
            {
                filterFor(item);
            }
        }
    }

}

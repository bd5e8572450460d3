/*
 * Response wrapper around a list of activity moments, each with nested tags, plus the code to
 * normalise them. filter replaces a null list with an empty one, or runs filterFor on each moment;
 * filterFor sets the moment's null fields to "", replaces a null tags list with an empty one, and
 * runs the tag-level filterFor on each tag.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsActivityGetMomentListResponse extends RudderResponse
{
    private List<MomentsActivityGetMomentList> list = new ArrayList<MomentsActivityGetMomentList>();

    public List<MomentsActivityGetMomentList> getList()
    {
        return list;
    }

    public void setList(List<MomentsActivityGetMomentList> list)
    {
        this.list = list;
    }

    /**
     * Normalises one tag: a null X, Y or title becomes "".
     */
    private static void filterFor(MomentsActivityGetMomentListTags entity)
    {
        if (entity.getX() == null)
        {
            entity.setX("");
        }
        if (entity.getY() == null)
        {
            entity.setY("");
        }
        if (entity.getTitle() == null)
        {
            entity.setTitle("");
        }
    }

    /**
     * Every field listed here, including momentId and likeNum, is checked against null and set to
     * "". Tags are recursed into only when the list already exists, since a freshly created empty
     * list has nothing to clean.
     */
    private static void filterFor(MomentsActivityGetMomentList entity)
    {
        if (entity.getMomentId() == null)
        {
            entity.setMomentId("");
        }
        if (entity.getMemberId() == null)
        {
            entity.setMemberId("");
        }
        if (entity.getNickname() == null)
        {
            entity.setNickname("");
        }
        if (entity.getAvatar() == null)
        {
            entity.setAvatar("");
        }
        if (entity.getCreateTime() == null)
        {
            entity.setCreateTime("");
        }
        if (entity.getMainPic() == null)
        {
            entity.setMainPic("");
        }
        if (entity.getContent() == null)
        {
            entity.setContent("");
        }
        if (entity.getLikeNum() == null)
        {
            entity.setLikeNum("");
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
        if (entity.getTags() == null)
        {
            entity.setTags(new ArrayList<MomentsActivityGetMomentListTags>());
        }
        else
        {
            for (MomentsActivityGetMomentListTags item : entity.getTags())
            {
                filterFor(item);
            }
        }
    }

    /**
     * The entity and every list element must be non-null. Example: a list of two moments, one with
     * nickname null and tags null, ends with nickname "" and an empty tags list for that moment,
     * while the other moment's tags are each filtered.
     */
    public static void filter(MomentsActivityGetMomentListResponse entity)
    {
        if (entity.getList() == null)
        {
            entity.setList(new ArrayList<MomentsActivityGetMomentList>());
        }
        else
        {
            for (MomentsActivityGetMomentList item : entity.getList())
            {
                filterFor(item);
            }
        }
    }

}

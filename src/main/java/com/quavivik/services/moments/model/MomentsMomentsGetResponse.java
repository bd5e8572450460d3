/*
 * Holds the data for one moment's detail view: ids, author nickname and avatar, int flags for
 * followed, liked and deleted, the like count as text, content, main picture, comment and tag
 * lists, share fields and creation time. Every String field starts as "" and each list as an empty
 * ArrayList, so a freshly built object holds no nulls. Setters store whatever they are given, null
 * included. The static filter method restores the no-null state in place: it turns each null
 * String into "" and each null list into a new empty list, and it sends each element of a present
 * list through the matching private filterFor overload.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态-详情Response
 */
public class MomentsMomentsGetResponse extends RudderResponse {
    private String momentId = "";
    private String memberId = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * The three flags are primitive ints that default to 0, so filter has nothing to do for them.
     */
    private int isFollowed = 0;
    private int isLiked = 0;
    private int isDeleted = 0;
    /**
     * The like count is carried as text, so filter turns a null count into "" rather than into 0.
     */
    private String likeNum = "";
    private String content = "";
    private String mainPic = "";
    /**
     * Starts empty, but setComments keeps the caller's reference, and filter later walks that same
     * list.
     */
    private List<MomentsMomentsGetComments> comments = new ArrayList<>();
    private String shareLink = "";
    private String createTime = "";
    private String shareTitle = "";
    private String shareDescription = "";
    private List<MomentsMomentsGetTags> tags = new ArrayList<>();

    /**
     * 获取
     *
     * @return momentId momentId
     */
    public String getMomentId() {
        return this.momentId;
    }

    /**
     * 设置
     *
     * @param momentId momentId
     */
    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    /**
     * 获取
     *
     * @return memberId memberId
     */
    public String getMemberId() {
        return this.memberId;
    }

    /**
     * 设置
     *
     * @param memberId memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * 获取
     *
     * @return nickname nickname
     */
    public String getNickname() {
        return this.nickname;
    }

    /**
     * 设置
     *
     * @param nickname nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 获取
     *
     * @return avatar avatar
     */
    public String getAvatar() {
        return this.avatar;
    }

    /**
     * 设置
     *
     * @param avatar avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 获取
     *
     * @return isFollowed isFollowed
     */
    public int getIsFollowed() {
        return this.isFollowed;
    }

    /**
     * 设置
     *
     * @param isFollowed isFollowed
     */
    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * 获取
     *
     * @return isLiked isLiked
     */
    public int getIsLiked() {
        return this.isLiked;
    }

    /**
     * 设置
     *
     * @param isLiked isLiked
     */
    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * 获取
     *
     * @return isDeleted isDeleted
     */
    public int getIsDeleted() {
        return this.isDeleted;
    }

    /**
     * 设置
     *
     * @param isDeleted isDeleted
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * 获取
     *
     * @return likeNum likeNum
     */
    public String getLikeNum() {
        return this.likeNum;
    }

    /**
     * 设置
     *
     * @param likeNum likeNum
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * 获取
     *
     * @return content content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * 设置
     *
     * @param content content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取
     *
     * @return mainPic mainPic
     */
    public String getMainPic() {
        return this.mainPic;
    }

    /**
     * 设置
     *
     * @param mainPic mainPic
     */
    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    /**
     * 获取
     *
     * @return comments comments
     */
    public List<MomentsMomentsGetComments> getComments() {
        return this.comments;
    }

    /**
     * 设置
     *
     * @param comments comments
     */
    public void setComments(List<MomentsMomentsGetComments> comments) {
        // Stores the reference as given, so null is accepted here and later changes to the
        // caller's list show through this object.
        this.comments = comments;
    }

    /**
     * 获取
     *
     * @return shareLink shareLink
     */
    public String getShareLink() {
        return this.shareLink;
    }

    /**
     * 设置
     *
     * @param shareLink shareLink
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * 获取
     *
     * @return createTime createTime
     */
    public String getCreateTime() {
        return this.createTime;
    }

    /**
     * 设置
     *
     * @param createTime createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取
     *
     * @return shareTitle shareTitle
     */
    public String getShareTitle() {
        return this.shareTitle;
    }

    /**
     * 设置
     *
     * @param shareTitle shareTitle
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * 获取
     *
     * @return shareDescription shareDescription
     */
    public String getShareDescription() {
        return this.shareDescription;
    }

    /**
     * 设置
     *
     * @param shareDescription shareDescription
     */
    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    /**
     * 获取
     *
     * @return tags tags
     */
    public List<MomentsMomentsGetTags> getTags() {
        return this.tags;
    }

    /**
     * 设置
     *
     * @param tags tags
     */
    public void setTags(List<MomentsMomentsGetTags> tags) {
        this.tags = tags;
    }

    /**
     * Only nickname, avatar, content and toNickname are checked on a comment. A null one becomes
     * "", and a non-null one, even if empty, is left as it is.
     */
    private static void filterFor(MomentsMomentsGetComments moments) {
        if (moments.getNickname() == null) {
            moments.setNickname("");
        }
        if (moments.getAvatar() == null) {
            moments.setAvatar("");
        }
        if (moments.getContent() == null) {
            moments.setContent("");
        }
        if (moments.getToNickname() == null) {
            moments.setToNickname("");
        }
    }

    /**
     * Replaces a null x, y or title on one tag with "", leaving non-null values untouched.
     */
    private static void filterFor(MomentsMomentsGetTags moments) {
        if (moments.getX() == null) {
            moments.setX("");
        }
        if (moments.getY() == null) {
            moments.setY("");
        }
        if (moments.getTitle() == null) {
            moments.setTitle("");
        }
    }

    /**
     * The argument must be non-null, because its getters are called straight away; the object is
     * changed in place and nothing is returned. For example, a response with likeNum null and a
     * comments list of two entries ends with likeNum "" and the same list, with each of the two
     * comments passed to filterFor.
     */
    public static void filter(MomentsMomentsGetResponse moments) {
        if (moments.getMomentId() == null) {
            moments.setMomentId("");
        }
        if (moments.getMemberId() == null) {
            moments.setMemberId("");
        }
        if (moments.getNickname() == null) {
            moments.setNickname("");
        }
        if (moments.getAvatar() == null) {
            moments.setAvatar("");
        }
        if (moments.getLikeNum() == null) {
            moments.setLikeNum("");
        }
        if (moments.getContent() == null) {
            moments.setContent("");
        }
        if (moments.getMainPic() == null) {
            moments.setMainPic("");
        }
        // A null list is replaced and not walked, while a present list is kept and walked, so an
        // empty list passes through unchanged. Every entry must be non-null, since filterFor calls
        // getters on it.
        if (moments.getComments() == null) {
            moments.setComments(new ArrayList<MomentsMomentsGetComments>());
        } else {
            for (MomentsMomentsGetComments item : moments.getComments()) {
                filterFor(item);
            }
        }
        if (moments.getShareLink() == null) {
            moments.setShareLink("");
        }
        if (moments.getCreateTime() == null) {
            moments.setCreateTime("");
        }
        if (moments.getShareTitle() == null) {
            moments.setShareTitle("");
        }
        if (moments.getShareDescription() == null) {
            moments.setShareDescription("");
        }
        // Same rule as for comments: a null tag list becomes a new empty list, otherwise each tag
        // is cleaned through the tag overload of filterFor.
        if (moments.getTags() == null) {
            moments.setTags(new ArrayList<MomentsMomentsGetTags>());
        } else {
            for (MomentsMomentsGetTags item : moments.getTags()) {
                filterFor(item);
            }
        }
    }
}

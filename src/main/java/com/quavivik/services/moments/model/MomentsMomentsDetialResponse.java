/*
 * Adds praise, favorite and share fields to the common RudderResponse fields. All of them start as
 * 0 or "", and setters store any value as given. Unlike MomentsMomentsUploadPicResponse it has no
 * static filter, so a null passed to a setter stays null.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 文章-详情 Response (moments/moments/articleDetail). The status fields are 1 when the member
 * has already praised or saved the article.
 */
public class MomentsMomentsDetialResponse extends RudderResponse {
    /**
     * Both status fields are int flags compared against 1. Nothing here changes them after a
     * praise or favorite action; the caller must set them.
     */
    private int praiseStatus = 0;
    private int favoriteStatus = 0;
    /**
     * The four share fields are separate strings that all default to "". The picture field is
     * named sharePic, not mainPic as in the moment classes.
     */
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareLink = "";
    private String sharePic = "";

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }
}

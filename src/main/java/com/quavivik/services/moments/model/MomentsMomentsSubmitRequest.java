/*
 * Collects the fields of a moment submission. mainPic is taken from
 * MomentsMomentsUploadPicResponse.getImageId(), so that upload has to finish before this request
 * is filled. The tag points on the picture are XAndY values, not this package's *Tags classes.
 */
package com.quavivik.services.moments.model;

import com.quavivik.app.vo.XAndY;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态-发布 Request (moments/moments/submit). mainPic is the image id returned by the upload, tags
 * are the tag points placed on the picture.
 */
public class MomentsMomentsSubmitRequest {
    /**
     * The routing fields have no initializer and stay null, while the data fields start as "" or
     * an empty list.
     */
    private String rudder_route;
    private String rudder_position;
    private String mainPic = "";
    private String activityId = "";
    /**
     * Starts as an empty ArrayList, so a moment with no tag points needs no setTags call.
     */
    private List<XAndY> tags = new ArrayList<XAndY>();
    private String content = "";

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

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored list itself, so callers may add points through getTags().add(...) instead
     * of building a new list.
     */
    public List<XAndY> getTags() {
        return tags;
    }

    /**
     * Replaces the list object; a null argument makes getTags return null.
     */
    public void setTags(List<XAndY> tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

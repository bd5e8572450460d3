package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 动态-上传图片 Response. imageId is the id later sent as mainPic.
 */
public class MomentsMomentsUploadPicResponse extends RudderResponse {
    private String imageId = "";

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * A null imageId becomes "", in place. entity must be non-null.
     */
    public static void filter(MomentsMomentsUploadPicResponse entity) {
        if (entity.getImageId() == null) {
            entity.setImageId("");
        }
    }
}

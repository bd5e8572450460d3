/*
 * One header picture of a category page, with contentType and target describing what tapping it
 * leads to. All three fields are Strings that start as "".
 */
package com.quavivik.services.firstpage.model;

import java.io.Serializable;

/**
 * Header picture of a category page; contentType and target as in HomeWidgetContent.
 */
public class HomeCatePosition implements Serializable {
    private String mainPic = "";
    /**
     * contentType decides how target is read, so always set the two together; an entry with only
     * one of them set is inconsistent.
     */
    private String contentType = "";
    private String target = "";

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}

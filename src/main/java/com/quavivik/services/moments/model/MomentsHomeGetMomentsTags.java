package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * 图片上的标签: x and y are the position on the picture as text, title the label.
 */
public class MomentsHomeGetMomentsTags implements Serializable {
    private String x = "";
    private String y = "";
    private String title = "";

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

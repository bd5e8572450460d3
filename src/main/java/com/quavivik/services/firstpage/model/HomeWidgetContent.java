package com.quavivik.services.firstpage.model;

import java.io.Serializable;

/**
 * One entry of a widget. contentType says what target is: "1" a link, "2" a product id, "3" a
 * category id, "4" to "7" group, activity and lottery pages. data carries the goods shown for
 * goods entries.
 */
public class HomeWidgetContent implements Serializable {
    private String contentId = "";
    private String contentName = "";
    private String contentType = "";
    private String target = "";
    private String mainPic = "";
    private HomeGetGoods data = new HomeGetGoods();

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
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

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public HomeGetGoods getData() {
        return data;
    }

    public void setData(HomeGetGoods data) {
        this.data = data;
    }
}

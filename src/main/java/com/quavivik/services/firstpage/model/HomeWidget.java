/*
 * Describes one home-page block: its display type, title texts, picture and a list of content
 * entries, each field with a non-null default and plain accessors.
 */
package com.quavivik.services.firstpage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of the home page. widgetType picks the view (11 banner, 12 advertisement, 13 news,
 * 16 selection recommend, 17 selection, 21 goods list, 22 category tabs, 24 buy together,
 * 30 limited-sale gallery).
 */
public class HomeWidget implements Serializable {
    /**
     * Defaults to 0, which is not one of the listed widget types, so an unset widget matches none
     * of them.
     */
    private int widgetType = 0;
    private String title = "";
    private String subTitle = "";
    private String mainPic = "";
    /**
     * Starts as an empty list; setContents stores the given list as it is, null included, since
     * nothing here checks it.
     */
    private List<HomeWidgetContent> contents = new ArrayList<HomeWidgetContent>();

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public List<HomeWidgetContent> getContents() {
        return contents;
    }

    public void setContents(List<HomeWidgetContent> contents) {
        this.contents = contents;
    }
}

package com.quavivik.services.firstpage.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据 Response: the widgets of the home page in display order. The widget of type 22 holds
 * the category tabs.
 */
public class HomeGet extends RudderResponse {
    private List<HomeWidget> widgets = new ArrayList<HomeWidget>();

    public List<HomeWidget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<HomeWidget> widgets) {
        this.widgets = widgets;
    }
}

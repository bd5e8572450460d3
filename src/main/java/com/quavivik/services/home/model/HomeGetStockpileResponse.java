/*
 * Wraps a list of HomeGetStockpile entries that starts empty. The lists field is exposed as
 * getBody and setBody, and toString prints the whole nested list.
 */
package com.quavivik.services.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 囤货专题 列表响应
 */
public class HomeGetStockpileResponse {

    // 囤货 列表
    private List<HomeGetStockpile> lists = new ArrayList<HomeGetStockpile>();

    public List<HomeGetStockpile> getBody() {
        return lists;
    }

    public void setBody(List<HomeGetStockpile> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "HomeGetStockpileResponse [lists=" + lists + "]";
    }


}

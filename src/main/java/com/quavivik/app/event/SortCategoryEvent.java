/*
 * Carries a selection result, fixed at construction: a single string of sub-category ids, a page
 * index and a list of sub-category names.
 */
package com.quavivik.app.event;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description: 选择品牌/分类对event事件
 *
 */

public class SortCategoryEvent {

    private String subCatsIds;
    private int pageIndex;
    /**
     * The empty-list initializer is always overwritten by the constructor argument, so
     * getSubCatsNames returns exactly the list passed in, possibly null.
     */
    private List<String> subCatsNames = new ArrayList<>();

    public SortCategoryEvent(String subCatsIds, int pageIndex, List<String> subCatsNames) {
        this.subCatsIds = subCatsIds;
        this.pageIndex = pageIndex;
        this.subCatsNames = subCatsNames;
    }

    public String getSubCatsIds() {
        return subCatsIds;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<String> getSubCatsNames() {
        return subCatsNames;
    }

}

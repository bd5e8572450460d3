/*
 * Holds the query for one page of a category's goods: rudder_route and rudder_position, the int
 * page and size, catId, subCatIds and the int sort index. Apart from the two rudder fields, which
 * start null, Strings start as "" and ints as 0, so every paging and filter field has a value even
 * before it is filled in.
 */
package com.quavivik.services.firstpage.model;

/**
 * 分类页商品 Request (home/getCatIndexSearch). subCatIds is a comma-separated id list, sort the
 * index of the chosen sort order.
 */
public class HomeCatRequest {
    private String rudder_route;
    private String rudder_position;
    /**
     * page and size both default to 0; set them before sending, because nothing here supplies a
     * real page size.
     */
    private int page = 0;
    private int size = 0;
    private String catId = "";
    /**
     * Ids joined by commas: for example, three ticked sub-categories 12, 15 and 20 give
     * "12,15,20".
     */
    private String subCatIds = "";
    private int sort = 0;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSubCatIds() {
        return subCatIds;
    }

    public void setSubCatIds(String subCatIds) {
        this.subCatIds = subCatIds;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

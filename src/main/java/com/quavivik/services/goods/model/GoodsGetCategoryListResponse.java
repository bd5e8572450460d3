/*
 * Category list response extending RudderResponse with a list of GoodsGetCategoryList entries. The
 * static filter walks the list and hands each entry to one filterFor overload, and that overload
 * hands each child to the other. Nulls found at every level become empty strings or empty lists.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetCategoryListResponse extends RudderResponse {
    private List<GoodsGetCategoryList> list = new ArrayList<GoodsGetCategoryList>();

    public List<GoodsGetCategoryList> getList() {
        return list;
    }

    public void setList(List<GoodsGetCategoryList> list) {
        this.list = list;
    }

    /**
     * Chosen by overload resolution for GoodsGetCategoryListChilds items; it only fixes the name.
     */
    private static void filterFor(GoodsGetCategoryListChilds goods) {
        if (goods.getCatName() == null) {
            goods.setCatName("");
        }

    }

    /**
     * Repeats the checks of GoodsGetCategoryList.filter rather than calling it; the loop below
     * resolves to the child overload because item is statically a child type.
     */
    private static void filterFor(GoodsGetCategoryList goods) {
        if (goods.getCatId() == null) {
            goods.setCatId("");
        }
        if (goods.getCatName() == null) {
            goods.setCatName("");
        }
        if (goods.getCatImg() == null) {
            goods.setCatImg("");
        }
        if (goods.getChilds() == null) {
            goods.setChilds(new ArrayList<GoodsGetCategoryListChilds>());
        } else {
            for (GoodsGetCategoryListChilds item : goods.getChilds()) {
                filterFor(item);
            }
        }
    }

    /**
     * Entry point: a null list becomes an empty list. Otherwise each entry must be non-null,
     * because filterFor dereferences it.
     */
    public static void filter(GoodsGetCategoryListResponse goods) {
        if (goods.getList() == null) {
            goods.setList(new ArrayList<GoodsGetCategoryList>());
        } else {
            for (GoodsGetCategoryList item : goods.getList()) {
                filterFor(item);
            }
        }
    }
}

/*
 * Holds the result of a category-page query on top of RudderResponse: data holds the goods,
 * subCategories the filter choices and positions the header pictures. Each list starts empty, so a
 * reply that leaves out a key still gives an empty list, though a setter or a JSON null can
 * replace it with null.
 */
package com.quavivik.services.firstpage.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页商品 Response: one page of goods, the category's sub-categories and its header pictures.
 */
public class HomeCatResponse extends RudderResponse {
    private List<HomeCateGoods> data = new ArrayList<HomeCateGoods>();
    private List<HomeCatSubCategorie> subCategories = new ArrayList<HomeCatSubCategorie>();
    private List<HomeCatePosition> positions = new ArrayList<HomeCatePosition>();

    public List<HomeCateGoods> getData() {
        return data;
    }

    public void setData(List<HomeCateGoods> data) {
        this.data = data;
    }

    public List<HomeCatSubCategorie> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<HomeCatSubCategorie> subCategories) {
        this.subCategories = subCategories;
    }

    public List<HomeCatePosition> getPositions() {
        return positions;
    }

    public void setPositions(List<HomeCatePosition> positions) {
        this.positions = positions;
    }
}

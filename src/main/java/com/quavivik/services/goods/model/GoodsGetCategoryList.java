/*
 * Category entry holding an id, name, image, link type, target and a list of child categories, all
 * initialised to empty values. The static filter mutates an entry in place. It turns null id, name
 * and image into empty strings and a null child list into an empty list. It then delegates each
 * child to filterFor, so readers can use these fields without null checks. The routing fields,
 * linkType and target are never touched by filter.
 */
package com.quavivik.services.goods.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetCategoryList {
    private String rudder_route;
    private String rudder_position;
    private String catId = "";
    private String catName = "";
    private String catImg = "";
    private String linkType="";
    private String target="";
    /**
     * Starts as an empty list, but setChilds may store null, which is the case filter repairs.
     */
    private List<GoodsGetCategoryListChilds> childs = new ArrayList<GoodsGetCategoryListChilds>();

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

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatImg() {
        return catImg;
    }

    public void setCatImg(String catImg) {
        this.catImg = catImg;
    }

    public List<GoodsGetCategoryListChilds> getChilds() {
        return childs;
    }

    public void setChilds(List<GoodsGetCategoryListChilds> childs) {
        this.childs = childs;
    }

    /**
     * Only the child's name is normalised; its image is left as given and its int id cannot be
     * null.
     */
    private static void filterFor(GoodsGetCategoryListChilds goods) {
        if (goods.getCatName() == null) {
            goods.setCatName("");
        }

    }

    /**
     * Works in place and returns nothing. For example, an entry with catId null and catName
     * "Shoes" ends with catId "" and catName unchanged.
     */
    public static void filter(GoodsGetCategoryList goods) {
        if (goods.getCatId() == null) {
            goods.setCatId("");
        }
        if (goods.getCatName() == null) {
            goods.setCatName("");
        }
        if (goods.getCatImg() == null) {
            goods.setCatImg("");
        }
        // A null list is replaced rather than walked. A non-null list must hold no null elements,
        // since filterFor calls a getter on each one.
        if (goods.getChilds() == null) {
            goods.setChilds(new ArrayList<GoodsGetCategoryListChilds>());
        } else {
            for (GoodsGetCategoryListChilds item : goods.getChilds()) {
                filterFor(item);
            }
        }
    }
}

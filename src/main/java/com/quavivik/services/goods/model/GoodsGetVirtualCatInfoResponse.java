package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every string field starts as "" and both lists start empty, so a new response serialises with no
 * nulls. The setters store whatever they are given, including null.
 */
public class GoodsGetVirtualCatInfoResponse extends RudderResponse {

    private String virtualCatId = "";
    private String virtualCatName = "";
    private String link = "";
    private String linkType = "";
    private String img = "";
    /**
     * The products list uses the same item type as GoodsGetSimilarInfoResponse.
     */
    private List<GoodsGetSimilarInfoProduct> products = new ArrayList<GoodsGetSimilarInfoProduct>();
    /**
     * The list field holds GoodsGetVirtualCat entries, separate from products.
     */
    private List<GoodsGetVirtualCat> list = new ArrayList<GoodsGetVirtualCat>();
	/**
	 * The method getVirtualCatId.
	 * @return the virtualCatId
	 */
	public String getVirtualCatId() {
		return virtualCatId;
	}
	/**
	 * The method setVirtualCatId.
	 * @param virtualCatId the virtualCatId to set
	 */
	public void setVirtualCatId(String virtualCatId) {
		this.virtualCatId = virtualCatId;
	}
	/**
	 * The method getVirtualCatName.
	 * @return the virtualCatName
	 */
	public String getVirtualCatName() {
		return virtualCatName;
	}
	/**
	 * The method setVirtualCatName.
	 * @param virtualCatName the virtualCatName to set
	 */
	public void setVirtualCatName(String virtualCatName) {
		this.virtualCatName = virtualCatName;
	}
	/**
	 * The method getLink.
	 * @return the link
	 */
	public String getLink() {
		return link;
	}
	/**
	 * The method setLink.
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}
	/**
	 * The method getLinkType.
	 * @return the linkType
	 */
	public String getLinkType() {
		return linkType;
	}
	/**
	 * The method setLinkType.
	 * @param linkType the linkType to set
	 */
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	/**
	 * The method getImg.
	 * @return the img
	 */
	public String getImg() {
		return img;
	}
	/**
	 * The method setImg.
	 * @param img the img to set
	 */
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * The method getProducts.
	 * @return the products
	 */
	public List<GoodsGetSimilarInfoProduct> getProducts() {
		return products;
	}
	/**
	 * The method setProducts.
	 * @param products the products to set
	 */
	public void setProducts(List<GoodsGetSimilarInfoProduct> products) {
		// This stores the given list itself, without copying it.
		this.products = products;
	}
	/**
	 * The method getList.
	 * @return the list
	 */
	public List<GoodsGetVirtualCat> getList() {
		return list;
	}
	/**
	 * The method setList.
	 * @param list the list to set
	 */
	public void setList(List<GoodsGetVirtualCat> list) {
		// This stores the given list itself, so changes made by the caller show through getList().
		this.list = list;
	}
    
    
	

}

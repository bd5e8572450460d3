/*
 * Serializable flat category item with a virtual id, a virtual name and an image. Every field
 * starts as an empty string, and no filter is provided, so setters can still store null.
 */
package com.quavivik.services.goods.model;

import java.io.Serializable;

public class GoodsGetCategoryListNew implements Serializable {
	private static final long serialVersionUID = -5020961878006687681L;
	private String virtualCatId="";
	private String virtualCatName="";
	private String img="";

	public String getVirtualCatId() {

		return virtualCatId;
	}
	public void setVirtualCatId(String virtualCatId) {
		this.virtualCatId = virtualCatId;
	}
	public String getVirtualCatName() {
		return virtualCatName;
	}
	public void setVirtualCatName(String virtualCatName) {
		this.virtualCatName = virtualCatName;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}	
	
}

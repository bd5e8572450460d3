package com.quavivik.services.goods.model;

/**
 * All three fields start as "". There is no filter here, so a null stored through a setter stays
 * null.
 */
public class GoodsGetVirtualCat {
	
	private String virtualCatId = "";
	private String virtualCatName = "";
	private String img = "";
	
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
	

}

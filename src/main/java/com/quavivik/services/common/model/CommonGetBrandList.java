/*
 * One brand list entry, holding the brand id, name and logo as Strings that start as "", so a
 * missing value reads as empty rather than null.
 */
package com.quavivik.services.common.model;

import java.io.Serializable;

/**
 * 品牌列表项
 */
public class CommonGetBrandList implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the three fields keep
	 * their types.
	 */
	private static final long serialVersionUID = 1L;

	private String brandId = "";
	private String brandName = "";
	private String brandLogo = "";

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}
}

package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetSimilarInfoResponse extends RudderResponse {

    private   GoodsGetSimilarInfo info;
    /**
     * The products list starts empty, so getProducts() is non-null until setProducts(null). The
     * info field starts as null.
     */
    private   List<GoodsGetSimilarInfoProduct> products = new ArrayList<GoodsGetSimilarInfoProduct>();
    
    
    
	/**
	 * The method getInfo.
	 * @return the info
	 */
	public GoodsGetSimilarInfo getInfo() {
		return info;
	}
	/**
	 * The method setInfo.
	 * @param info the info to set
	 */
	public void setInfo(GoodsGetSimilarInfo info) {
		this.info = info;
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
		// This stores the given list itself, so later changes to that list show through
		// getProducts().
		this.products = products;
	}

}

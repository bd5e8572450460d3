package com.quavivik.services.category.model.GetListByPrice;

/**
 * Request for category/recommend: the goods whose "guess you like" list is wanted.
 */
public class CategoryGetListByLikeRequest {
	private String goodsId = "";

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}

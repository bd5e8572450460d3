package com.quavivik.services.goods.model;

/**
 * Request for goods/favorite: status "1" adds the goods to the favourites, "0" removes it.
 */
public class GoodsFavoriteRequest {
	private String goodsId = "";
	private String status = "";

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

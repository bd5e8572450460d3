/*
 * One favorite product entry: product id, name, price, time added, thumbnail, goods id and an int
 * marketable flag, plus two rudder strings. The data strings start as "" and the rudder strings
 * start null. The static filter sets any of the six data strings that is null back to "". It
 * leaves marketable and the rudder fields as they are.
 */
package com.quavivik.services.member.model;

/**
 * 收藏商品列表项
 */
public class MemberFavoriteGetList {

	@SuppressWarnings("unused")
	private String rudder_route;
	/**
	 * Both rudder fields start null and filter does not reset them.
	 */
	@SuppressWarnings("unused")
	private String rudder_position;

	/**
	 * @return rudder_route
	 */
	public String getRudder_route() {
		return rudder_route;
	}

	/**
	 * @param rudder_route
	 *            要设置的 rudder_route
	 */
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	/**
	 * @return rudder_position
	 */
	public String getRudder_position() {
		return rudder_position;
	}

	/**
	 * @param rudder_position
	 *            要设置的 rudder_position
	 */
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	// 商品ID
	private String productId = "";
	// 商品名称
	private String name = "";
	// 商品价格
	private String price = "";
	// 收藏时间
	private String addTime = "";
	// 商品缩略图
	private String thumbnailPic = "";

	/**
	 * Starts at 0; the class sets no range for it, and filter does not check it.
	 */
	private int marketable = 0;

	private String goodsId = "";

	public int getMarketable() {
		return marketable;
	}

	public void setMarketable(int marketable) {
		this.marketable = marketable;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * @return productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId
	 *            要设置的 productId
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            要设置的 name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            要设置的 price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return addTime
	 */
	public String getAddTime() {
		return addTime;
	}

	/**
	 * @param addTime
	 *            要设置的 addTime
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * @return thumbnailPic
	 */
	public String getThumbnailPic() {
		return thumbnailPic;
	}

	/**
	 * @param thumbnailPic
	 *            要设置的 thumbnailPic
	 */
	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberFavoriteGetList member) {
		// member must not be null. For example, an entry with price null and goodsId null ends
		// with both set to "", while its other fields keep their values.
		if (null == member.getProductId()) {
			member.setProductId("");
		}
		if (null == member.getName()) {
			member.setName("");
		}
		if (null == member.getPrice()) {
			member.setPrice("");
		}
		if (null == member.getAddTime()) {
			member.setAddTime("");
		}
		if (null == member.getThumbnailPic()) {
			member.setThumbnailPic("");
		}
		// goodsId is checked last; MemberFavoriteGetListResponse repeats these same six checks in
		// its own private helper.
		if (null == member.getGoodsId()) {
			member.setGoodsId("");
		}
	}
}

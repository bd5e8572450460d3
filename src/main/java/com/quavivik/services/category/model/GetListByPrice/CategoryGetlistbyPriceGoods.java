/*
 * One listed goods: its goods and product ids, name, sale and market price, main picture,
 * goodsTag, country image and sold-out flag. Serializable, with every field held as a String.
 */
package com.quavivik.services.category.model.GetListByPrice;

import java.io.Serializable;

/**
 * One goods of a price band, promotion or recommendation list. Every field is text and starts as
 * "", so callers can compare without null checks; isSaleOut is "1" when sold out.
 */
public class CategoryGetlistbyPriceGoods implements Serializable {
	/**
	 * goodsId and productId are two separate ids carried side by side; the class never derives one
	 * from the other, so both must be filled from the source data.
	 */
	private String goodsId = "";
	private String productId = "";
	private String name = "";
	/**
	 * price and mktPrice are text, so comparing them means parsing each first, and the default ""
	 * cannot be parsed as a number.
	 */
	private String price = "";
	private String mktPrice = "";
	private String mainPic = "";
	private String goodsTag = "";
	private String countryImg = "";
	/**
	 * Compare this flag with "1" using equals, not ==, because it is a String; the default "" does
	 * not equal "1".
	 */
	private String isSaleOut = "";

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMktPrice() {
		return mktPrice;
	}

	public void setMktPrice(String mktPrice) {
		this.mktPrice = mktPrice;
	}

	public String getMainPic() {
		return mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getGoodsTag() {
		return goodsTag;
	}

	public void setGoodsTag(String goodsTag) {
		this.goodsTag = goodsTag;
	}

	public String getCountryImg() {
		return countryImg;
	}

	public void setCountryImg(String countryImg) {
		this.countryImg = countryImg;
	}

	public String getIsSaleOut() {
		return isSaleOut;
	}

	public void setIsSaleOut(String isSaleOut) {
		this.isSaleOut = isSaleOut;
	}
}

/*
 * Holds one product shown in a home special topic and is used in the HomeGetSpecialsResponse and
 * HomeGetStockpile lists. All content fields start non-null (empty strings, and 0 for hasNotice),
 * and beginTime and curTime are Strings here rather than the ints used in HomeGetSeconds. The
 * static filter restores every content String from null to an empty string. toString prints the
 * content fields but not the rudder_* routing pair.
 */
package com.quavivik.services.home.model;

/**
 * 首页商品专题实体
 * 
 * HomeGetSpecialsResponse 字段
 * 
 */
public class HomeGetSpecials {

	 /**
	  * These default to null, and neither filter nor toString reads them.
	  */
	 private String rudder_route;
	 private String rudder_position;
	
	// 商品ID
	private String productId = "";

	// 商品名称
	private String name = "";

	// 商品编号
	private String bn = "";

	// 售价
	private String price = "";

	// 市场价
	private String mktprice = "";

	// 商品缩略图
	private String thumbnailPic = "";

	// 开始时间
	private String beginTime = "";

	// 是否提醒
	private int hasNotice = 0;

	// 通知人数
	private String num = "";

	// 商品专题ID
	private String specialId = "";

	// 当前时间
	private String curTime = "";

	// 商品库存
	private String storeNum = "";

	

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

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * hasNotice is an int flag with no range enforced here; because it is primitive, filter never
	 * needs to check it.
	 */
	public int getHasNotice() {
		return hasNotice;
	}

	public void setHasNotice(int hasNotice) {
		this.hasNotice = hasNotice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getCurTime() {
		return curTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	/**
	 * Checks all eleven content String fields, including num, which the private filterFor in
	 * HomeGetSpecialsResponse skips; a null home throws NullPointerException.
	 */
	public static void filter(HomeGetSpecials home) {
		if (home.getProductId() == null) {
			home.setProductId("");
		}
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getBn() == null) {
			home.setBn("");
		}
		if (home.getPrice() == null) {
			home.setPrice("");
		}
		if (home.getMktprice() == null) {
			home.setMktprice("");
		}
		if (home.getThumbnailPic() == null) {
			home.setThumbnailPic("");
		}
		if (home.getBeginTime() == null) {
			home.setBeginTime("");
		}
		if (home.getNum() == null) {
			home.setNum("");
		}
		if (home.getSpecialId() == null) {
			home.setSpecialId("");
		}
		if (home.getCurTime() == null) {
			home.setCurTime("");
		}
		if (home.getStoreNum() == null) {
			home.setStoreNum("");
		}
	}

	@Override
	public String toString() {
		// String concatenation renders any null String as the text null, so calling this before
		// filter can show null for a field.
		return "HomeGetSpecials [productId=" + productId + ", name=" + name
				+ ", bn=" + bn + ", price=" + price + ", mktprice=" + mktprice
				+ ", thumbnailPic=" + thumbnailPic + ", beginTime="
				+ beginTime + ", hasNotice=" + hasNotice + ", num=" + num
				+ ", specialId=" + specialId + ", curTime=" + curTime
				+ ", storeNum=" + storeNum + "]";
	}

	

}

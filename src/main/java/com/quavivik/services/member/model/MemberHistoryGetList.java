/*
 * Carries one entry of a member's history list: goods identifiers, a name, prices as text, a
 * thumbnail and a finished flag. Its static filter turns any null among the six string data fields
 * into an empty string. The rudder fields are left as they are and may stay null.
 */
package com.quavivik.services.member.model;

public class MemberHistoryGetList {
	private String rudder_route;
	private String rudder_position;
	private String goodsId = "";
	private String name = "";
	/**
	 * Prices are held as strings, not numbers, so filter's fallback for a missing price is ""
	 * rather than zero.
	 */
	private String price = "";
	private String mktprice = "";
	private String thumbnailPic = "";
	private String bn = "";
	/**
	 * As a primitive int this can never be null, which is why filter has no check for it; it
	 * starts at 0.
	 */
	private int isFinished = 0;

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

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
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

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}
	/**
	 * The member must be non-null. The checks run field by field, so each null field is replaced
	 * independently of the others.
	 */
	public static  void filter(MemberHistoryGetList member){
		if (member.getGoodsId() == null) {
			member.setGoodsId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
		if (member.getMktprice() == null) {
			member.setMktprice("");
		}
		if (member.getThumbnailPic() == null) {
			member.setThumbnailPic("");
		}
		if (member.getBn() == null) {
			member.setBn("");
		}
	}	//数据解析，赋初值
}

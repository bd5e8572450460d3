/*
 * One favorite article entry: id, time added, image and a praise count, plus two rudder strings.
 * The four data fields start as "" or 0, while both rudder fields start null.
 */
package com.quavivik.services.member.model;

public class MemberFavoriteArticals {

	@SuppressWarnings("unused")
	private String rudder_route;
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

	private String articleId = "";
	private String addTime = "";
	private String Image = "";
	/**
	 * Praise is an int, so it starts at 0 and cannot be null.
	 */
	private int Praise = 0;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public int getPraise() {
		return Praise;
	}

	public void setPraise(int praise) {
		Praise = praise;
	}

	/**
	 * Lists articleId, addTime, Image and Praise only; the rudder fields are left out, and a null
	 * string prints as "null".
	 */
	@Override
	public String toString() {
		return "MemberFavoriteArticals [articleId=" + articleId + ", addTime="
				+ addTime + ", Image=" + Image + ", Praise=" + Praise + "]";
	}
}

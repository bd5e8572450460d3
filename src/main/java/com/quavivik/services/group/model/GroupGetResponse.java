/*
 * Holds one group's detail as text fields, an int join state and a list of avatar URLs, each with
 * an empty default. The static filter runs on an instance after it is filled and restores "" or an
 * empty list wherever null was stored, so later readers can use the string and list getters
 * without null checks.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One group from group/get. isJoined is 0 when the member has not joined and 2 for the group's
 * leader; endTime is in seconds; joinPersons holds the members' avatar URLs.
 */
public class GroupGetResponse extends RudderResponse {

	private String instId = "";
	private String name = "";
	private String brief = "";
	private String intro = "";
	private String gcode = "";
	private String subImage = "";
	private String shareLink = "";
	/**
	 * endTime, limit and the two prices stay text, so they must be parsed before any comparison or
	 * arithmetic; after filter a missing one is "", and parsing "" as a number throws.
	 */
	private String endTime = "";
	private String limit = "";
	private String price = "";
	private String mktPrice = "";
	/**
	 * isJoined is an int, so it cannot be null and filter leaves it untouched; it defaults to 0.
	 */
	private int isJoined = 0;
	/**
	 * Returned by reference; adding to the list from getJoinPersons() changes this group.
	 */
	private List<String> joinPersons = new ArrayList<String>();

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getGcode() {
		return gcode;
	}

	public void setGcode(String gcode) {
		this.gcode = gcode;
	}

	public String getSubImage() {
		return subImage;
	}

	public void setSubImage(String subImage) {
		this.subImage = subImage;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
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

	public int getIsJoined() {
		return isJoined;
	}

	public void setIsJoined(int isJoined) {
		this.isJoined = isJoined;
	}

	public List<String> getJoinPersons() {
		return joinPersons;
	}

	public void setJoinPersons(List<String> joinPersons) {
		this.joinPersons = joinPersons;
	}

	/**
	 * Puts back "" for null strings and an empty list for a null joinPersons.
	 */
	public static void filter(GroupGetResponse group) {
		// Runs in place and returns nothing; a null group throws NullPointerException here. The
		// checks are independent, so their order does not matter.
		if (group.getInstId() == null) {
			group.setInstId("");
		}
		if (group.getName() == null) {
			group.setName("");
		}
		if (group.getBrief() == null) {
			group.setBrief("");
		}
		if (group.getIntro() == null) {
			group.setIntro("");
		}
		if (group.getGcode() == null) {
			group.setGcode("");
		}
		if (group.getSubImage() == null) {
			group.setSubImage("");
		}
		if (group.getShareLink() == null) {
			group.setShareLink("");
		}
		if (group.getEndTime() == null) {
			group.setEndTime("");
		}
		if (group.getLimit() == null) {
			group.setLimit("");
		}
		if (group.getPrice() == null) {
			group.setPrice("");
		}
		if (group.getMktPrice() == null) {
			group.setMktPrice("");
		}
		// Only a null list reference is replaced; null entries inside an existing list are left as
		// they are.
		if (group.getJoinPersons() == null) {
			group.setJoinPersons(new ArrayList<String>());
		}
	}
}

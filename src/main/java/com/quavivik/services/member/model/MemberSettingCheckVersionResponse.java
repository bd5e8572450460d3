/*
 * Version-check response with latest and minimum version strings, an int update flag, a download
 * URL, a title, a description and three further strings. The eight string fields start empty, and
 * the static filter restores in place any that a setter made null, leaving the int alone. Callers
 * that need no null strings must call filter after setting values.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 版本检查响应: lastestVersion and minAndroidVersion are version codes.
 */
public class MemberSettingCheckVersionResponse extends RudderResponse {
	private String lastestVersion = "";
	/**
	 * Both version values are strings, so this class does no numeric comparison between them.
	 */
	private String minAndroidVersion = "";
	/**
	 * Primitive int, 0 by default and never null, which is why filter skips it.
	 */
	private int isUpdate = 0;
	private String androidUrl = "";
	private String title = "";
	private String description = "";
	private String showCycleBuy = "";
	private String hotfix = "";
	private String hotfix_link = "";

	public String getLastestVersion() {
		return lastestVersion;
	}

	public void setLastestVersion(String lastestVersion) {
		this.lastestVersion = lastestVersion;
	}

	public String getMinAndroidVersion() {
		return minAndroidVersion;
	}

	public void setMinAndroidVersion(String minAndroidVersion) {
		this.minAndroidVersion = minAndroidVersion;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShowCycleBuy() {
		return showCycleBuy;
	}

	public void setShowCycleBuy(String showCycleBuy) {
		this.showCycleBuy = showCycleBuy;
	}

	public String getHotfix() {
		return hotfix;
	}

	public void setHotfix(String hotfix) {
		this.hotfix = hotfix;
	}

	public String getHotfix_link() {
		return hotfix_link;
	}

	public void setHotfix_link(String hotfix_link) {
		this.hotfix_link = hotfix_link;
	}

	/**
	 * Replaces null strings with "" and a null list with an empty one, in place.
	 */
	public static void filter(MemberSettingCheckVersionResponse response) {
		// Each of the eight null checks is independent. For example, with title and hotfix null,
		// only setTitle("") and setHotfix("") run. A null response throws NullPointerException on
		// this first call.
		if (response.getLastestVersion() == null) {
			response.setLastestVersion("");
		}
		if (response.getMinAndroidVersion() == null) {
			response.setMinAndroidVersion("");
		}
		if (response.getAndroidUrl() == null) {
			response.setAndroidUrl("");
		}
		if (response.getTitle() == null) {
			response.setTitle("");
		}
		if (response.getDescription() == null) {
			response.setDescription("");
		}
		if (response.getShowCycleBuy() == null) {
			response.setShowCycleBuy("");
		}
		if (response.getHotfix() == null) {
			response.setHotfix("");
		}
		if (response.getHotfix_link() == null) {
			response.setHotfix_link("");
		}
	}
}

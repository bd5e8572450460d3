/*
 * Response holding a list of ad contents, which starts empty so a new instance can be filled
 * without a null check.
 */
package com.quavivik.services.initial.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗广告响应
 */
public class HomePageAdResponse extends RudderResponse {
	private List<HomePageAdContent> contents = new ArrayList<HomePageAdContent>();

	/**
	 * Returns the held list itself, so adding to it changes this response.
	 */
	public List<HomePageAdContent> getContents() {
		return contents;
	}

	public void setContents(List<HomePageAdContent> contents) {
		this.contents = contents;
	}
}

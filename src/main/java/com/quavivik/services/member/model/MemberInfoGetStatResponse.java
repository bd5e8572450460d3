/*
 * Extends RudderResponse with three text values: two counts and a survey link, each stored as a
 * string that defaults to empty. Its static filter replaces whichever of them is null with an
 * empty string.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberInfoGetStatResponse extends RudderResponse {
	/**
	 * Counts are kept as strings, so a missing count reads as "" rather than 0.
	 */
	private String followNum = "";
	private String followedNum = "";
	private String surveyUrl = "";

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getFollowedNum() {
		return followedNum;
	}

	public void setFollowedNum(String followedNum) {
		this.followedNum = followedNum;
	}

	public String getSurveyUrl() {
		return surveyUrl;
	}

	public void setSurveyUrl(String surveyUrl) {
		this.surveyUrl = surveyUrl;
	}
	public static  void filter(MemberInfoGetStatResponse member){
		if (member.getFollowNum() == null) {
			member.setFollowNum("");
		}
		if (member.getFollowedNum() == null) {
			member.setFollowedNum("");
		}
		if (member.getSurveyUrl() == null) {
			member.setSurveyUrl("");
		}
	}	//数据解析，赋初值
}

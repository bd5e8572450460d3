/*
 * Serializable survey question with an id, a title, a type and five option strings, each starting
 * empty. serialVersionUID is pinned to 1, and the type is a free string that nothing here ties to
 * how many options are filled.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 调查问题
 */
public class MemberSurveyGetQuestions implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private String type = "";
	/**
	 * Options are five fixed fields rather than a list, so a question holds at most five; an
	 * unused option stays an empty string unless it is set to null.
	 */
	private String opt1 = "";
	private String opt2 = "";
	private String opt3 = "";
	private String opt4 = "";
	private String opt5 = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOpt1() {
		return opt1;
	}

	public void setOpt1(String opt1) {
		this.opt1 = opt1;
	}

	public String getOpt2() {
		return opt2;
	}

	public void setOpt2(String opt2) {
		this.opt2 = opt2;
	}

	public String getOpt3() {
		return opt3;
	}

	public void setOpt3(String opt3) {
		this.opt3 = opt3;
	}

	public String getOpt4() {
		return opt4;
	}

	public void setOpt4(String opt4) {
		this.opt4 = opt4;
	}

	public String getOpt5() {
		return opt5;
	}

	public void setOpt5(String opt5) {
		this.opt5 = opt5;
	}
}

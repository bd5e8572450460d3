package com.quavivik.services.refund.model;

import java.io.Serializable;

/**
 * One choice of a list (goods status, refund type, refund reason, express company): its id and its
 * label.
 */
public class AfterSalePackageStatues implements Serializable {
	String tid;
	String name;

	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Pairs one address string with a list of options that share the AfterSalePackageStatues element
 * type.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompaniesResponse {
	String express_address;
	/**
	 * Starts as an empty list, so the getter returns non-null until a setter stores null.
	 */
	List<AfterSalePackageStatues> express_com=new ArrayList<AfterSalePackageStatues>();
	public String getExpress_address() {
		return express_address;
	}
	public void setExpress_address(String express_address) {
		this.express_address = express_address;
	}
	
	public List<AfterSalePackageStatues> getExpress_com() {
		return express_com;
	}
	public void setExpress_com(List<AfterSalePackageStatues> express_com) {
		this.express_com = express_com;
	}
}

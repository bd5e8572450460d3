/*
 * Wraps a list of AfterSaleOrder entries that starts as an empty ArrayList, so getList never
 * yields null unless setList stores null.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleOrderGet {
	List<AfterSaleOrder> list=new ArrayList<AfterSaleOrder>();

	public List<AfterSaleOrder> getList() {
		return list;
	}

	public void setList(List<AfterSaleOrder> list) {
		this.list = list;
	}
	
}

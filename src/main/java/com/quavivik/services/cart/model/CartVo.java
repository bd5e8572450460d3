/*
 * Holds warehouse, totalGoods, totalMoney, totalCut and checked as strings, plus a list of
 * CartItem rows, with getters, setters and a toString; every string starts empty rather than null.
 */
package com.quavivik.services.cart.model;

import java.util.ArrayList;
import java.util.List;

public class CartVo {
	private String warehouse="";
	private String totalGoods="";
	private String totalMoney="";
	private String totalCut="";
	private String checked= "";
	/**
	 * Starts as an empty ArrayList, so getItem returns a list rather than null until setItem
	 * stores null.
	 */
	private List<CartItem> item=new ArrayList<CartItem>();
	
	public String getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	public String getTotalGoods() {
		return totalGoods;
	}
	public void setTotalGoods(String totalGoods) {
		this.totalGoods = totalGoods;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getTotalCut() {
		return totalCut;
	}
	public void setTotalCut(String totalCut) {
		this.totalCut = totalCut;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		this.checked = checked;
	}
	/**
	 * Returns the live list, so adding to it changes this object.
	 */
	public List<CartItem> getItem() {
		return item;
	}
	public void setItem(List<CartItem> item) {
		this.item = item;
	}
	@Override
	public String toString() {
		// Each row in item is printed through CartItem's own toString.
		return "CartVo [warehouse=" + warehouse + ", totalGoods=" + totalGoods
				+ ", totalMoney=" + totalMoney + ", totalCut=" + totalCut
				+ ", checked=" + checked + ", item=" + item + "]";
	}
	
	
}

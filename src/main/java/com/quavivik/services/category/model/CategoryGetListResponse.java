/*
 * Wraps a list of CategoryGetList items as a RudderResponse subclass, with a getter and setters
 * for that one list.
 */
package com.quavivik.services.category.model;

import com.peldanor.core.http.RudderResponse;

import java.util.List;

public class CategoryGetListResponse extends RudderResponse{


	private List<CategoryGetList> items;

	public List<CategoryGetList> getItems(){
		return this.items;
	}
	public void setItems(List<CategoryGetList> items){
		this.items=items;
	}
	/**
	 * Writes the same field as setItems, so either name can fill the list.
	 */
	public void setList(List<CategoryGetList> list){
		this.items=list;
	}
	public static void filter(CategoryGetListResponse categorys){
		
	}
}

/*
 * Response holding the favorite product list. filter swaps a null list for an empty ArrayList.
 * Otherwise it runs filterFor on each entry, which repeats the six null-to-"" checks of
 * MemberFavoriteGetList.filter.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberFavoriteGetListResponse extends RudderResponse{

	private List<MemberFavoriteGetList> list = new ArrayList<MemberFavoriteGetList>();
	/**
	 * @return list
	 */
	public List<MemberFavoriteGetList> getList() {
		return list;
	}
	/**
	 * @param list 要设置的 list
	 */
	public void setList(List<MemberFavoriteGetList> list) {
		this.list = list;
	}
	
	/**
	 * Each element must be non-null; marketable and the rudder fields are not checked.
	 */
	private static void filterFor(MemberFavoriteGetList member){
		if(null==member.getProductId()){
			member.setProductId("");
		}
		if(null==member.getName()){
			member.setName("");
		}
		if(null==member.getPrice()){
			member.setPrice("");
		}
		if(null==member.getAddTime()){
			member.setAddTime("");
		}
		if(null==member.getThumbnailPic()){
			member.setThumbnailPic("");
		}
		if(null==member.getGoodsId()){
			member.setGoodsId("");
		}
	}
	
	/**
	 * 过滤
	 * @param member 要过滤的数据实体
	 */
	public static void filter(MemberFavoriteGetListResponse member) {
		// A replaced list is new and empty, so it needs no per-entry pass.
		if(null==member.getList()){
			member.setList(new ArrayList<MemberFavoriteGetList>());		
		}else{
			for(MemberFavoriteGetList item:member.getList()){
				filterFor(item);
			}
		}
	}
	
}

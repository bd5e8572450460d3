/*
 * Carries the recommended member list in a RudderResponse subclass. The static filter walks the
 * whole tree. A null list becomes an empty ArrayList, each member gets its null strings and null
 * post list replaced, and each post gets a null mainPic replaced. The private filterFor overloads
 * repeat the rules of the element classes' own filter methods, so both sets stay in step only if
 * both are edited.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人推荐列表返回值声明类。
 */
public class MomentsHomeGetRecommendListResponse extends RudderResponse{

	/**
	 * 排行榜数组
	 */
	private List<MomentsHomeGetRecommendList> list = new ArrayList<MomentsHomeGetRecommendList>();

	public List<MomentsHomeGetRecommendList> getList() {
		return list;
	}

	public void setList(List<MomentsHomeGetRecommendList> list) {
		this.list = list;
	}

	/**
	 * Java picks the overload by argument type; this one handles a single post and only fixes
	 * mainPic.
	 */
	private static void filterFor(MomentsHomeGetRecommendListMoments moments) {

		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}

	}
			
	/**
	 * Same null rules as MomentsHomeGetRecommendList.filter, ending with a call to the post
	 * overload above for each post.
	 */
	private static void filterFor(MomentsHomeGetRecommendList moments) {

		if (moments.getMemberId() == null) {
			moments.setMemberId("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
		
		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getDesc() == null) {
			moments.setDesc("");
		}
		
		if (moments.getMoments() == null) {
			moments.setMoments(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetRecommendListMoments item : moments.getMoments()) {
				
				filterFor(item);

			}
			
		}
	}

	/**
	 * Mutates in place; a null item in the list throws NullPointerException inside filterFor.
	 */
	public static void filter(MomentsHomeGetRecommendListResponse moments) {

		if (moments.getList() == null) {
			moments.setList(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetRecommendList item : moments.getList()) {
				
				filterFor(item);

			}
			
		}
	}

}

/*
 * Carries the home feed data in a RudderResponse subclass: a modules object, a list of recommended
 * members and a list of latest posts. The static filter fixes nulls through the whole tree using
 * private filterFor overloads, chosen by argument type, for modules and their activities, members,
 * posts and each post's tags. It checks the three parts independently, in the order modules,
 * recommends, moments. Every fix replaces a null with an empty string, an empty list or a new
 * object.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈首页数据接口返回值声明类。
 */
public class MomentsHomeGetResponse extends RudderResponse{
	
	/**
	* 模块管理信息
	*/
	private MomentsHomeGetModules modules = new MomentsHomeGetModules();

	/**
	 * Can return null if a caller set null; filter then replaces it with a new instance.
	 */
	public MomentsHomeGetModules getModules() {
		return modules;
	}

	public void setModules(MomentsHomeGetModules modules) {
		this.modules = modules;
	}

	/**
	 * 达人排行榜
	 */
	private List<MomentsHomeGetRecommends> recommends = new ArrayList<MomentsHomeGetRecommends>();

	public List<MomentsHomeGetRecommends> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<MomentsHomeGetRecommends> recommends) {
		this.recommends = recommends;
	}

	/**
	 * 最新动态
	 */
	private List<MomentsHomeGetMoments> moments = new ArrayList<MomentsHomeGetMoments>();

	public List<MomentsHomeGetMoments> getMoments() {
		return moments;
	}

	public void setMoments(List<MomentsHomeGetMoments> moments) {
		this.moments = moments;
	}

	/**
	 * Only mainPic is checked on an activity; a null activity element throws NullPointerException.
	 */
	private static void filterFor(MomentsHomeGetModulesActivities moments) {

		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}

	}
			
	/**
	 * Sets a null name to "" and replaces a null activities list; otherwise each activity goes to
	 * the overload above.
	 */
	private static void filterFor(MomentsHomeGetModules moments) {

		if (moments.getName() == null) {
			moments.setName("");
		}
		
		if (moments.getActivities() == null) {
			moments.setActivities(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetModulesActivities item : moments.getActivities()) {
				
				filterFor(item);

			}
			
		}
	}
			
	/**
	 * Only avatar and nickname are checked on a recommended member entry.
	 */
	private static void filterFor(MomentsHomeGetRecommends moments) {

		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
	}
			
	private static void filterFor(MomentsHomeGetMomentsTags moments) {

		if (moments.getX() == null) {
			moments.setX("");
		}
		
		if (moments.getY() == null) {
			moments.setY("");
		}
		
		if (moments.getTitle() == null) {
			moments.setTitle("");
		}
	}
			
	/**
	 * Applies the same rules as MomentsHomeGetMoments.filter, so a new nullable field there needs
	 * the same line here.
	 */
	private static void filterFor(MomentsHomeGetMoments moments) {

		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
		
		if (moments.getContent() == null) {
			moments.setContent("");
		}
		
		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}
		
		if (moments.getShareLink() == null) {
			moments.setShareLink("");
		}
		
		if (moments.getShareTitle() == null) {
			moments.setShareTitle("");
		}
		
		if (moments.getShareDescription() == null) {
			moments.setShareDescription("");
		}
		
		if (moments.getTags() == null) {
			moments.setTags(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetMomentsTags item : moments.getTags()) {
				
				filterFor(item);

			}
			
		}
	}

	/**
	 * Mutates in place; a null argument throws NullPointerException at getModules.
	 */
	public static void filter(MomentsHomeGetResponse moments) {

		// A replacement MomentsHomeGetModules is not passed through filterFor, so its fields keep
		// whatever defaults that class gives them.
		if (moments.getModules() == null) {
			moments.setModules(new MomentsHomeGetModules());
		}else{
				
			filterFor(moments.getModules());
		}
			
		// Each null item in a non-null list throws NullPointerException inside filterFor.
		if (moments.getRecommends() == null) {
			moments.setRecommends(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetRecommends item : moments.getRecommends()) {
				
				filterFor(item);

			}
			
		}
			
		if (moments.getMoments() == null) {
			moments.setMoments(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetMoments item : moments.getMoments()) {
				
				filterFor(item);

			}
			
		}
	}

}

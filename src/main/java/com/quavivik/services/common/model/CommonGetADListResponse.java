/*
 * A RudderResponse subclass that holds a list of CommonGetADList entries, with a static filter
 * that normalizes the list and each entry in place.
 */
package com.quavivik.services.common.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonGetADListResponse extends RudderResponse {
	/**
	 * Starts empty, but setList can still store null, which filter repairs.
	 */
	private List<CommonGetADList> list= new ArrayList<CommonGetADList>();
	public List<CommonGetADList> getList() {
		return list;
	}
	public void setList(List<CommonGetADList> list) {
		this.list = list;
	}
    /**
     * Makes the same five null-to-"" replacements as CommonGetADList.filter, and it assumes a
     * non-null entry.
     */
    private static void filterFor(CommonGetADList advertisement){
        if(null==advertisement.getBannerId())
            advertisement.setBannerId("");
        if(null==advertisement.getPosition())
            advertisement.setPosition("");
        if(null==advertisement.getImg())
            advertisement.setImg("");
        if(null==advertisement.getBannerType())
            advertisement.setBannerType("");
        if(null==advertisement.getTarget())
            advertisement.setTarget("");
    }
    /**
     * Example: a null list becomes a new empty ArrayList and the loop is skipped, while a list of
     * two entries has each passed to filterFor.
     */
    public static void filter(CommonGetADListResponse ads){
        if(null==ads.getList()){
            ads.setList(new ArrayList<CommonGetADList>());
        }else{
            for(CommonGetADList temp :ads.getList()){
                filterFor(temp);
            }
        }
    }
}

/*
 * A RudderResponse subclass holding CommonGetRegionList entries. Its static filter replaces a null
 * list with an empty one and otherwise normalizes each entry.
 */
package com.quavivik.services.common.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonGetRegionListResponse extends RudderResponse{

	private List<CommonGetRegionList> list= new ArrayList<CommonGetRegionList>();

	public List<CommonGetRegionList> getList() {
		return list;
	}

	public void setList(List<CommonGetRegionList> list) {
		this.list = list;
	}
    /**
     * Applies the same two checks as CommonGetRegionList.filter to one non-null entry.
     */
    private static void filterFor(CommonGetRegionList region){
        if(null==region.getRegionId())
            region.setRegionId("");
        if(null==region.getRegionName())
            region.setRegionName("");
    }
    /**
     * Returns nothing, because the object passed in is changed in place.
     */
    public static void filter(CommonGetRegionListResponse regions){
        if(null==regions.getList()){
            regions.setList(new ArrayList<CommonGetRegionList>());
        }else{
            for(CommonGetRegionList temp :regions.getList()){
                filterFor(temp);
            }
        }
    }
}

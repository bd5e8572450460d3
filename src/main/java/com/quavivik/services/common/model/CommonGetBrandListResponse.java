/*
 * A RudderResponse subclass holding CommonGetBrandList entries, plus a static filter that replaces
 * a null list with an empty one and a null brand id, name or logo with "".
 */
package com.quavivik.services.common.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonGetBrandListResponse extends RudderResponse{

	private List<CommonGetBrandList> list= new ArrayList<CommonGetBrandList>();

	public List<CommonGetBrandList> getList() {
		return list;
	}

	public void setList(List<CommonGetBrandList> list) {
		this.list = list;
	}
    /**
     * Called only from filter, once per entry, and each entry must be non-null.
     */
    private static void filterFor(CommonGetBrandList brand){
        if(null==brand.getBrandId())
            brand.setBrandId("");
        if(null==brand.getBrandName())
            brand.setBrandName("");
        if(null==brand.getBrandLogo())
            brand.setBrandLogo("");
    }
    /**
     * Changes the object in place and returns nothing, so callers keep using the same object.
     */
    public static void filter(CommonGetBrandListResponse brands){
        if(null==brands.getList()){
            brands.setList(new ArrayList<CommonGetBrandList>());
        }else{
            for(CommonGetBrandList temp :brands.getList()){
                filterFor(temp);
            }
        }
    }
}

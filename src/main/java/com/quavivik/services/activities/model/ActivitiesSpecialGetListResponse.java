/*
 * Response wrapping a list of special-activity items; filter makes both the list and each item's
 * eight checked fields non-null.
 */
package com.quavivik.services.activities.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesSpecialGetListResponse extends RudderResponse {

	/**
	 * Empty by default; setList may store null, which filter later replaces.
	 */
	private List<ActivitiesSpecialGetList> list =new ArrayList<ActivitiesSpecialGetList>();
		
	/**
	* list
	*/
	public List<ActivitiesSpecialGetList> getList(){
		return list;
	}
	public void setList(List<ActivitiesSpecialGetList> list){
		this.list = list;
	}
	


/**
 * Sets each null field to "" and leaves set values as they are; for example, a bn of null becomes
 * "" while a storeNum of "3" stays "3".
 */
private static void filterFor(ActivitiesSpecialGetList activities){
           if(activities.getProductId()==null){activities.setProductId("");}
          if(activities.getPrice()==null){activities.setPrice("");}
          if(activities.getMktprice()==null){activities.setMktprice("");}
          if(activities.getName()==null){activities.setName("");}
          if(activities.getThumbnailPic()==null){activities.setThumbnailPic("");}
          if(activities.getBn()==null){activities.setBn("");}
          if(activities.getBuyerNum()==null){activities.setBuyerNum("");}
          if(activities.getStoreNum()==null){activities.setStoreNum("");}
       }

      	public static void filter(ActivitiesSpecialGetListResponse activities){

      	     	// A null list gets a new empty ArrayList instead of a loop over null.
      	     	if(activities.getList()==null){
      	     	activities.setList(new ArrayList<ActivitiesSpecialGetList>());
      	     	}else{
      		        for(ActivitiesSpecialGetList activitiesspecialgetlist:activities.getList()){
      		           filterFor(activitiesspecialgetlist);
      		        }
	           }

	}
}

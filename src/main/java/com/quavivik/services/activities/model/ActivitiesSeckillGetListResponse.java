/*
 * Response wrapping a list of seckill items, with a static filter that normalizes nulls so readers
 * need no null checks on the list or on the fields it covers.
 */
package com.quavivik.services.activities.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesSeckillGetListResponse extends RudderResponse {

	/**
	 * Starts empty, but setList can replace it with null until filter runs.
	 */
	private List<ActivitiesSeckillGetList> list =new ArrayList<ActivitiesSeckillGetList>();
		
	/**
	* list
	*/
	public List<ActivitiesSeckillGetList> getList(){
		return list;
	}
	public void setList(List<ActivitiesSeckillGetList> list){
		this.list = list;
	}
	


/**
 * Each of the ten fields checked that is null becomes ""; for example, name null and price "9.9"
 * leave name "" and price "9.9".
 */
private static void filterFor(ActivitiesSeckillGetList activities){
           if(activities.getSecondId()==null){activities.setSecondId("");}
          if(activities.getName()==null){activities.setName("");}
          if(activities.getMainImage()==null){activities.setMainImage("");}
          if(activities.getPrice()==null){activities.setPrice("");}
          if(activities.getStore()==null){activities.setStore("");}
          if(activities.getLimitNum()==null){activities.setLimitNum("");}
          if(activities.getBeginTime()==null){activities.setBeginTime("");}
          if(activities.getProductId()==null){activities.setProductId("");}
          if(activities.getMktprice()==null){activities.setMktprice("");}
          if(activities.getEndTime()==null){activities.setEndTime("");}
       }

      	public static void filter(ActivitiesSeckillGetListResponse activities){

      	     	// A null list is replaced rather than iterated, so right after filter getList is
      	     	// non-null.
      	     	if(activities.getList()==null){
      	     	activities.setList(new ArrayList<ActivitiesSeckillGetList>());
      	     	}else{
      		        for(ActivitiesSeckillGetList activitiesseckillgetlist:activities.getList()){
      		           filterFor(activitiesseckillgetlist);
      		        }
	           }

	}
}

package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * The three recommend fields start as "", but rudder_route and rudder_position start as null.
 */
public class GoodsGetRecommend implements Serializable{

	private String recommendImg = "";
	private String recommendName = "";
	private String recommendDescription = "";
	
	/**
	 * This field has no default and is not touched by filter, so it can stay null.
	 */
	private String rudder_route;
	
	private String  rudder_position;	
		
	
	/**
	 * The method getRudder_route.
	 * @return the rudder_route
	 */
	
	public String getRudder_route() {
		return rudder_route;
	}
	/**
	 * The method setRudder_route.
	 * @param rudder_route the rudder_route to set
	 */
	
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}
	/**
	 * The method getRudder_position.
	 * @return the rudder_position
	 */
	
	public String getRudder_position() {
		return rudder_position;
	}
	/**
	 * The method setRudder_position.
	 * @param rudder_position the rudder_position to set
	 */
	
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	
	/**
	 * The method getRecommendImg.
	 * @return the recommendImg
	 */
	public String getRecommendImg() {
		return recommendImg;
	}
	/**
	 * The method setRecommendImg.
	 * @param recommendImg the recommendImg to set
	 */
	public void setRecommendImg(String recommendImg) {
		this.recommendImg = recommendImg;
	}
	/**
	 * The method getRecommendName.
	 * @return the recommendName
	 */
	public String getRecommendName() {
		return recommendName;
	}
	/**
	 * The method setRecommendName.
	 * @param recommendName the recommendName to set
	 */
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	/**
	 * The method getRecommendDescription.
	 * @return the recommendDescription
	 */
	public String getRecommendDescription() {
		return recommendDescription;
	}
	/**
	 * The method setRecommendDescription.
	 * @param recommendDescription the recommendDescription to set
	 */
	public void setRecommendDescription(String recommendDescription) {
		this.recommendDescription = recommendDescription;
	}

	/**
	 * This turns any null stored through a setter back into "" for the image, name and description
	 * fields. The rudder fields are left as they are. A null goods argument throws
	 * NullPointerException.
	 */
	public static void filter(GoodsGetRecommend goods) {
        if(goods.getRecommendImg() == null){
            goods.setRecommendImg("");
        }
        if(goods.getRecommendName() == null){
            goods.setRecommendName("");
        }
        if(goods.getRecommendDescription() == null){
            goods.setRecommendDescription("");
        }
        
	}

}

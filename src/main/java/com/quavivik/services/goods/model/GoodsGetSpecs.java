package com.quavivik.services.goods.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsGetSpecs implements Serializable{


	/**
	 * The specId field is a primitive int, so it reads 0 when never set and cannot be null. filter
	 * leaves it alone.
	 */
	private int specId = 0;
	private String specName = "";
	private List<GoodsGetSpecsSpecValues> specValues = new ArrayList<GoodsGetSpecsSpecValues>();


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
	 * The method getSpecId.
	 * @return the specId
	 */
	public int getSpecId() {
		return specId;
	}
	/**
	 * The method setSpecId.
	 * @param specId the specId to set
	 */
	public void setSpecId(int specId) {
		this.specId = specId;
	}
	/**
	 * The method getSpecName.
	 * @return the specName
	 */
	public String getSpecName() {
		return specName;
	}
	/**
	 * The method setSpecName.
	 * @param specName the specName to set
	
	 */
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	/**
	 * The method getSpecValues.
	 * @return the specValues
	 */
	public List<GoodsGetSpecsSpecValues> getSpecValues() {
		return specValues;
	}
	/**
	 * The method setSpecValues.
	 * @param specValues the specValues to set
	 */
	public void setSpecValues(List<GoodsGetSpecsSpecValues> specValues) {
		this.specValues = specValues;
	}

	/**
	 * Only specValue is checked here. A null element in the list makes this throw
	 * NullPointerException.
	 */
	private static void filterFor(GoodsGetSpecsSpecValues goods) {
        if(goods.getSpecValue() == null){
            goods.setSpecValue("");
        }
    }

    /**
     * This replaces a null name with "" and a null list with a new empty list. Otherwise it fixes
     * each existing value in place. The rudder fields and specId are not touched. A null goods
     * argument throws.
     */
    public static void filter(GoodsGetSpecs goods) {
        if(goods.getSpecName() == null){
            goods.setSpecName("");
        }
        if(goods.getSpecValues() == null){
            goods.setSpecValues(new ArrayList<GoodsGetSpecsSpecValues>());
        }else{
            // This runs only when the list is non-null, so the iteration cannot start on null.
            for(GoodsGetSpecsSpecValues item: goods.getSpecValues()){
                filterFor(item);
            }
        }
    }

}

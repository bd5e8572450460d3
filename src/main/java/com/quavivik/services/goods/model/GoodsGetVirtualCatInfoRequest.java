package com.quavivik.services.goods.model;

/**
 * Only virtualCatId has a default, "". The rudder fields are null until set.
 */
public class GoodsGetVirtualCatInfoRequest {

    private String rudder_route;

    private String rudder_position;

    /**
     * This field starts as "" rather than null, so an unset request carries an empty id.
     */
    private String virtualCatId = "";

    
    
	/**
	 * The method getVirtualCatId.
	 * @return the virtualCatId
	 */

	public String getVirtualCatId() {
		return virtualCatId;
	}

	/**
	 * The method setVirtualCatId.
	 * @param virtualCatId the virtualCatId to set
	 */

	public void setVirtualCatId(String virtualCatId) {
		this.virtualCatId = virtualCatId;
	}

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




}

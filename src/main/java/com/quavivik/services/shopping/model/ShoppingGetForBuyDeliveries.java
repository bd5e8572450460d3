/*
 * Names one delivery option by deliveryId and name, both defaulting to "", plus rudder route and
 * position strings that start null. The static filter sets either field back to "" when it has
 * been set to null, and it changes the given object in place.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;

public class ShoppingGetForBuyDeliveries implements Serializable {

	/**
	 * Serialization id. Changing it stops instances serialized under the old value from being read
	 * back.
	 */
	private static final long serialVersionUID = 4516051597456020690L;
	private String rudder_route;
	private String rudder_position;
	private String deliveryId = "";
	private String name = "";

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	/**
	 * shopping must be non-null, or the first getter call throws NullPointerException.
	 */
	public static void filter(ShoppingGetForBuyDeliveries shopping) {
		if (shopping.getDeliveryId() == null) {
			shopping.setDeliveryId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
	}
}

/*
 * Carries one consignee: id, name, phone, card, a province, city and district object, a street
 * address, a default flag and an address type. Every field except the rudder pair starts non-null,
 * and each region field starts as a freshly built empty object. The static filter works in place.
 * It sets null strings to "" and replaces a null region with a new instance, and it sends an
 * existing region to the matching private filterFor overload, which sets that region's null
 * regionId and regionName to "". The region types also implement Serializable, which Java
 * serialization needs for these nested fields.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;

public class ShoppingGetForBuyConsignees implements Serializable {

	/**
	 * Fixed serialization id. Changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4345928022620336721L;
	private String rudder_route;
	private String rudder_position;
	private String consigneeId = "";
	private String consigneeName = "";
	private String consigneeTel = "";
	private String consigneeCard = "";
	/**
	 * Each new consignee builds its own province, city and district objects, so fresh instances
	 * share no region object unless a setter passes one in.
	 */
	private ShoppingGetForBuyConsigneesProvince province = new ShoppingGetForBuyConsigneesProvince();
	private ShoppingGetForBuyConsigneesCity city = new ShoppingGetForBuyConsigneesCity();
	private ShoppingGetForBuyConsigneesDistrict district = new ShoppingGetForBuyConsigneesDistrict();
	private String address = "";
	private String isDefault = "";
	private String addrType = "";

	public String getAddrType() {
		return addrType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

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

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public String getConsigneeTel() {
		return consigneeTel;
	}

	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}

	public String getConsigneeCard() {
		return consigneeCard;
	}

	public void setConsigneeCard(String consigneeCard) {
		this.consigneeCard = consigneeCard;
	}

	public ShoppingGetForBuyConsigneesProvince getProvince() {
		return province;
	}

	public void setProvince(ShoppingGetForBuyConsigneesProvince province) {
		this.province = province;
	}

	public ShoppingGetForBuyConsigneesCity getCity() {
		return city;
	}

	public void setCity(ShoppingGetForBuyConsigneesCity city) {
		this.city = city;
	}

	public ShoppingGetForBuyConsigneesDistrict getDistrict() {
		return district;
	}

	public void setDistrict(ShoppingGetForBuyConsigneesDistrict district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * The three filterFor overloads are chosen by the argument's static type. Each one repeats the
	 * two checks of the public filter in its region class.
	 */
	private static void filterFor(ShoppingGetForBuyConsigneesProvince shopping) {
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}


	private static void filterFor(ShoppingGetForBuyConsigneesCity shopping) {
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}


	private static void filterFor(ShoppingGetForBuyConsigneesDistrict shopping) {
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}


	/**
	 * shopping must be non-null. A region that was null becomes a new instance whose regionId and
	 * regionName are "", which is the same result filterFor gives a region whose two fields are
	 * null. After the call, getProvince().getRegionName() and the matching city and district reads
	 * need no null check.
	 */
	public static void filter(ShoppingGetForBuyConsignees shopping) {
		if (shopping.getConsigneeId() == null) {
			shopping.setConsigneeId("");
		}
		if (shopping.getConsigneeName() == null) {
			shopping.setConsigneeName("");
		}
		if (shopping.getConsigneeTel() == null) {
			shopping.setConsigneeTel("");
		}
		if (shopping.getConsigneeCard() == null) {
			shopping.setConsigneeCard("");
		}
		if (shopping.getProvince() == null) {
			shopping.setProvince(new ShoppingGetForBuyConsigneesProvince());
		} else {

			filterFor(shopping.getProvince());

		}
		if (shopping.getCity() == null) {
			shopping.setCity(new ShoppingGetForBuyConsigneesCity());
		} else {

			filterFor(shopping.getCity());

		}
		if (shopping.getDistrict() == null) {
			shopping.setDistrict(new ShoppingGetForBuyConsigneesDistrict());
		} else {

			filterFor(shopping.getDistrict());

		}
		if (shopping.getAddress() == null) {
			shopping.setAddress("");
		}
		if (shopping.getIsDefault() == null) {
			shopping.setIsDefault("");
		}
	}
}

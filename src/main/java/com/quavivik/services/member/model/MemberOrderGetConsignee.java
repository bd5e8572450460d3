/*
 * Describes one consignee: an id, a name, a phone, a card, free-text address, a default flag and
 * three nested region objects for province, city and district. The static filter fills null
 * strings with empty strings and replaces a missing region object with a new one. A region that is
 * present is passed to the matching private filterFor overload instead. After filter, callers can
 * read each string field and step into each region without null checks.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetConsignee {
	private String rudder_route;
	private String rudder_position;
	private String consigneeId = "";
	private String consigneeName = "";
	private String consigneeTel = "";
	private String consigneeCard = "";
	/**
	 * The region objects are built eagerly, so a new consignee holds no null region unless one is
	 * stored later, as through a setter.
	 */
	private MemberOrderGetConsigneeProvince province = new MemberOrderGetConsigneeProvince();
	private MemberOrderGetConsigneeCity city = new MemberOrderGetConsigneeCity();
	private MemberOrderGetConsigneeDistrict district = new MemberOrderGetConsigneeDistrict();
	private String address = "";
	/**
	 * As a primitive int this cannot be null, so filter has nothing to default here; it starts at
	 * 0.
	 */
	private int isDefault = 0;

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

	public MemberOrderGetConsigneeProvince getProvince() {
		return province;
	}

	public void setProvince(MemberOrderGetConsigneeProvince province) {
		this.province = province;
	}

	public MemberOrderGetConsigneeCity getCity() {
		return city;
	}

	public void setCity(MemberOrderGetConsigneeCity city) {
		this.city = city;
	}

	public MemberOrderGetConsigneeDistrict getDistrict() {
		return district;
	}

	public void setDistrict(MemberOrderGetConsigneeDistrict district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * The three filterFor overloads are chosen at compile time from the static type of the
	 * argument, so each region getter in filter reaches the matching overload. Their bodies match
	 * the public filter methods of City and District.
	 */
	private static  void filterFor(MemberOrderGetConsigneeProvince member){
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}	//数据解析，赋初值

	private static  void filterFor(MemberOrderGetConsigneeCity member){
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}	//数据解析，赋初值

	private static  void filterFor(MemberOrderGetConsigneeDistrict member){
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}	//数据解析，赋初值

	/**
	 * The member must be non-null. For each region the null test must come first: a null province
	 * is replaced outright and not filtered. A present one with, say, regionName null gets
	 * regionName set to "" and keeps its regionId.
	 */
	public static  void filter(MemberOrderGetConsignee member){
		if (member.getConsigneeId() == null) {
			member.setConsigneeId("");
		}
		if (member.getConsigneeName() == null) {
			member.setConsigneeName("");
		}
		if (member.getConsigneeTel() == null) {
			member.setConsigneeTel("");
		}
		if (member.getConsigneeCard() == null) {
			member.setConsigneeCard("");
		}
		if (member.getProvince() == null) {
			member.setProvince(new MemberOrderGetConsigneeProvince());
		}else{
				MemberOrderGetConsignee.filterFor(member.getProvince());
		}
		if (member.getCity() == null) {
			member.setCity(new MemberOrderGetConsigneeCity());
		}else{
				MemberOrderGetConsignee.filterFor(member.getCity());
		}
		if (member.getDistrict() == null) {
			member.setDistrict(new MemberOrderGetConsigneeDistrict());
		}else{
				MemberOrderGetConsignee.filterFor(member.getDistrict());
		}
		if (member.getAddress() == null) {
			member.setAddress("");
		}
	}	//数据解析，赋初值
}

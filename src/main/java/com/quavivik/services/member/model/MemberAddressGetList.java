/*
 * Holds one shipping address entry: consignee id, name, phone, address type, province, city and
 * district objects, street address, card number and a default flag. The strings start as empty
 * strings and each region field starts as a new object, so a freshly built item has none of these
 * null. The static filter repairs an item whose fields were later set to null. String fields
 * become "", a null region is replaced by a new object, and a region that is present has a null
 * region name turned into "". addrType, isDefault and both rudder fields are outside filter.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 收货地址列表项
 */
public class MemberAddressGetList implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 5283123629730162377L;
	// rudder
	@SuppressWarnings("unused")
	private String rudder_route;
	/**
	 * Both rudder fields start null, unlike the other strings, and filter does not touch them, so
	 * callers must expect null here.
	 */
	@SuppressWarnings("unused")
	private String rudder_position;
	// 收获地址ID
	private String consigneeId = "";
	// 收货人姓名
	private String consigneeName = "";
	// 收货人电话
	private String consigneeTel = "";
	// 地址类型
	private String addrType = "";

	/**
	 * @return addrType
	 */
	public String getAddrType() {
		// filter skips addrType, so this can return null if setAddrType(null) was called.
		return addrType;
	}

	/**
	 * @param addrType 要设置的 addrType
	 */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * @return rudder_route
	 */
	public String getRudder_route() {
		return rudder_route;
	}

	/**
	 * @param rudder_route 要设置的 rudder_route
	 */
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	/**
	 * @return rudder_position
	 */
	public String getRudder_position() {
		return rudder_position;
	}

	/**
	 * @param rudder_position 要设置的 rudder_position
	 */
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	/**
	 * 省
	 */
	private MemberAddressGetListProvince province = new MemberAddressGetListProvince();
	/**
	 * 市
	 */
	private MemberAddressGetListCity city = new MemberAddressGetListCity();
	/**
	 * 区县
	 */
	private MemberAddressGetListDistrict district = new MemberAddressGetListDistrict();
	// 详细地址
	private String address = "";
	// 身份证号
	private String consigneeCard = "";
	// 是否是默认地址
	private int isDefault = 0;

	/**
	 * @return consigneeId
	 */
	public String getConsigneeId() {
		return consigneeId;
	}

	/**
	 * @param consigneeId
	 *            要设置的 consigneeId
	 */
	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	/**
	 * @return consigneeName
	 */
	public String getConsigneeName() {
		return consigneeName;
	}

	/**
	 * @param consigneeName
	 *            要设置的 consigneeName
	 */
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	/**
	 * @return consigneeTel
	 */
	public String getConsigneeTel() {
		return consigneeTel;
	}

	/**
	 * @param consigneeTel
	 *            要设置的 consigneeTel
	 */
	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}

	/**
	 * @return province
	 */
	public MemberAddressGetListProvince getProvince() {
		// Returns the held object itself, so changes made through it change this item.
		return province;
	}

	/**
	 * @param province
	 *            要设置的 province
	 */
	public void setProvince(MemberAddressGetListProvince province) {
		this.province = province;
	}

	/**
	 * @return city
	 */
	public MemberAddressGetListCity getCity() {
		return city;
	}

	/**
	 * @param city
	 *            要设置的 city
	 */
	public void setCity(MemberAddressGetListCity city) {
		this.city = city;
	}

	/**
	 * @return district
	 */
	public MemberAddressGetListDistrict getDistrict() {
		return district;
	}

	/**
	 * @param district
	 *            要设置的 district
	 */
	public void setDistrict(MemberAddressGetListDistrict district) {
		this.district = district;
	}

	/**
	 * @return address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            要设置的 address
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return consigneeCard
	 */
	public String getConsigneeCard() {
		return consigneeCard;
	}

	/**
	 * @param consigneeCard
	 *            要设置的 consigneeCard
	 */
	public void setConsigneeCard(String consigneeCard) {
		this.consigneeCard = consigneeCard;
	}

	/**
	 * @return isDefault
	 */
	public int getIsDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault
	 *            要设置的 isDefault
	 */
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Only the region name is checked, so the caller must pass a non-null object; filter ensures
	 * this by testing for null first. The overload is chosen by the argument's declared type.
	 */
	private static void filterFor(MemberAddressGetListProvince member) {
		if (null == member.getRegionName()) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberAddressGetListCity member) {
		if (null == member.getRegionName()) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberAddressGetListDistrict member) {
		if (null == member.getRegionName()) {
			member.setRegionName("");
		}
	}

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberAddressGetList member) {
		// member must not be null, since the first getter call would throw NullPointerException.
		// For example, an item with consigneeTel null and a city whose region name is null ends
		// with consigneeTel "" and that city's region name "", with other fields unchanged.
		if (null == member.getConsigneeId()) {
			member.setConsigneeId("");
		}
		if (null == member.getConsigneeName()) {
			member.setConsigneeName("");
		}
		if (null == member.getConsigneeTel()) {
			member.setConsigneeTel("");
		}
		// A replacement province is not passed through filterFor, so its region name is whatever
		// its constructor leaves.
		if (null == member.getProvince()) {
			member.setProvince(new MemberAddressGetListProvince());
		} else {
			filterFor(member.getProvince());
		}
		if (null == member.getCity()) {
			member.setCity(new MemberAddressGetListCity());
		} else {
			filterFor(member.getCity());
		}
		if (null == member.getDistrict()) {
			member.setDistrict(new MemberAddressGetListDistrict());
		} else {
			filterFor(member.getDistrict());
		}
		if (null == member.getAddress()) {
			member.setAddress("");
		}
		if (null == member.getConsigneeCard()) {
			member.setConsigneeCard("");
		}
	}

}

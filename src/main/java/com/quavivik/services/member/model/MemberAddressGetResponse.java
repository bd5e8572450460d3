/*
 * Response for a single shipping address. It has the same consignee, region, street and default
 * fields as a list entry, but it uses the MemberAddressGet region classes and has no rudder
 * fields. Strings start as "" and each region starts as a new object. The static filter turns null
 * strings into "", replaces a null region with a new object and clears a null region name on a
 * region that is present. It does not touch addrType, and isDefault is a primitive int that cannot
 * be null. Unlike the list entry, it does not implement Serializable.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 获取地址响应
 */

public class MemberAddressGetResponse extends RudderResponse {

	/**
	 * 收货地址ID
	 */
	private String consigneeId = "";
	/**
	 * 收货人姓名
	 */
	private String consigneeName = "";
	/**
	 * 收货人电话
	 */
	private String consigneeTel = "";
	/**
	 * 身份证号码
	 */
	private String consigneeCard = "";

	/**
	 * 地址类型
	 */
	private String addrType = "";

	/**
	 * filter skips addrType, so this getter can still return null after filtering.
	 */
	public String getAddrType() {
		return addrType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * 省
	 */
	private MemberAddressGetProvince province = new MemberAddressGetProvince();
	/**
	 * 市
	 */
	private MemberAddressGetCity city = new MemberAddressGetCity();
	/**
	 * 区县
	 */
	private MemberAddressGetDistrict district = new MemberAddressGetDistrict();
	/**
	 * 详细地址
	 */
	private String address = "";
	/**
	 * 是否是默认地址
	 */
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
	 * @return province
	 */
	public MemberAddressGetProvince getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            要设置的 province
	 */
	public void setProvince(MemberAddressGetProvince province) {
		this.province = province;
	}

	/**
	 * @return city
	 */
	public MemberAddressGetCity getCity() {
		return city;
	}

	/**
	 * @param city
	 *            要设置的 city
	 */
	public void setCity(MemberAddressGetCity city) {
		this.city = city;
	}

	/**
	 * @return district
	 */
	public MemberAddressGetDistrict getDistrict() {
		return district;
	}

	/**
	 * @param district
	 *            要设置的 district
	 */
	public void setDistrict(MemberAddressGetDistrict district) {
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
	 * @return isDefault
	 */
	public int getIsDefault() {
		// Starts at 0; the class places no limit on which int values may be stored.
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
	 * Clears only a null region name, so a non-null argument is required; filter checks for null
	 * before calling. The three overloads differ only in parameter type.
	 */
	private static void filterFor(MemberAddressGetProvince member) {
		if (null == member.getRegionName()) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberAddressGetCity member) {
		if (null == member.getRegionName()) {
			member.setRegionName("");
		}
	}

	private static void filterFor(MemberAddressGetDistrict member) {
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
	public static void filter(MemberAddressGetResponse member) {
		// member must not be null. Strings are checked first, then regions, then address. For
		// example, with consigneeCard null and district null, the result has consigneeCard "" and
		// a new district object.
		if (null == member.getConsigneeId()) {
			member.setConsigneeId("");
		}
		if (null == member.getConsigneeName()) {
			member.setConsigneeName("");
		}
		if (null == member.getConsigneeTel()) {
			member.setConsigneeTel("");
		}
		if (null == member.getConsigneeCard()) {
			member.setConsigneeCard("");
		}
		// A new province set here is not passed through filterFor, so its region name is left as
		// its constructor sets it.
		if (null == member.getProvince()) {
			member.setProvince(new MemberAddressGetProvince());
		} else {
			filterFor(member.getProvince());
		}
		if (null == member.getCity()) {
			member.setCity(new MemberAddressGetCity());
		} else {
			filterFor(member.getCity());
		}
		if (null == member.getDistrict()) {
			member.setDistrict(new MemberAddressGetDistrict());
		} else {
			filterFor(member.getDistrict());
		}
		// address is checked last, after the region objects; the order has no effect because each
		// check stands alone.
		if (null == member.getAddress()) {
			member.setAddress("");
		}
	}

}

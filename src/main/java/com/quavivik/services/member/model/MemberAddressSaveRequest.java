/*
 * Request holding the fields of one delivery address to save: recipient id, name and phone, the
 * three region levels, the street address, a default flag and an address type. All nine are
 * strings with no initializer, so any field the caller never sets reads as null, and nothing in
 * this class checks or converts them.
 */
package com.quavivik.services.member.model;

/**
 * 保存收货地址请求
 */
public class MemberAddressSaveRequest {
	private String consigneeId;
	private String consigneeName;
	private String consigneeTel;
	private String province;
	private String city;
	private String district;
	private String address;
	/**
	 * Kept as a string, not a boolean; no values are checked here.
	 */
	private String isDefault;
	private String addrType;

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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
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

	public String getAddrType() {
		return addrType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}

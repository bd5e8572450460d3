/*
 * Serializable response carrying a list of address entries. filter replaces a null list with an
 * empty ArrayList. Otherwise it walks the list and normalizes each entry in place with a private
 * filterFor, which repeats the same null-to-default steps as MemberAddressGetList.filter,
 * including its region helpers.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表数据响应
 */
public class MemberAddressGetListResponse extends RudderResponse implements
		Serializable {
	private static final long serialVersionUID = 4318481190329660424L;
	/**
	 * Starts as an empty list; setList can replace it with null, which filter then repairs.
	 */
	private List<MemberAddressGetList> list = new ArrayList<MemberAddressGetList>();

	/**
	 * @return list
	 */
	public List<MemberAddressGetList> getList() {
		return list;
	}

	/**
	 * @param list
	 *            要设置的 list
	 */
	public void setList(List<MemberAddressGetList> list) {
		this.list = list;
	}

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
	 * Every element must be non-null, because each getter is called on it directly; a null element
	 * stops filtering with NullPointerException.
	 */
	private static void filterFor(MemberAddressGetList member) {
		if (null == member.getConsigneeId()) {
			member.setConsigneeId("");
		}
		if (null == member.getConsigneeName()) {
			member.setConsigneeName("");
		}
		if (null == member.getConsigneeTel()) {
			member.setConsigneeTel("");
		}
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

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberAddressGetListResponse member) {
		// An empty list leaves the loop with nothing to do; a list of two entries gets filterFor
		// applied to each in order.
		if (null == member.getList()) {
			member.setList(new ArrayList<MemberAddressGetList>());
		} else {
			for (MemberAddressGetList item : member.getList()) {
				filterFor(item);
			}
		}
	}

}

/*
 * Returns the list of home special-topic products together with a list of HomeSpecialAd entries,
 * as a RudderResponse subclass. The goods field is reached through getList and setList rather than
 * through accessors named after it. The static filter repairs only the goods list; ad is neither
 * null-checked nor walked.
 */
package com.quavivik.services.home.model;

import com.quavivik.app.event.HomeSpecialAd;
import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 品牌,主题 实体
 */
public class HomeGetSpecialsResponse extends RudderResponse {

	// 品牌,主题 列表
	private List<HomeGetSpecials> goods = new ArrayList<HomeGetSpecials>();
	
	private List<HomeSpecialAd> ad = new ArrayList<HomeSpecialAd>();

	/**
	 * getList and setList read and replace the goods field.
	 */
	public List<HomeGetSpecials> getList() {
		return goods;
	}

	public void setList(List<HomeGetSpecials> goods) {
		this.goods = goods;
	}

	/**
	 * A null goods list becomes a new empty list; otherwise each element, which must be non-null,
	 * goes through filterFor.
	 */
	public static void filter(HomeGetSpecialsResponse home) {
		if (home.getList() == null) {
			home.setList(new ArrayList<HomeGetSpecials>());
		} else {
			for (HomeGetSpecials item : home.getList()) {
				filterFor(item);
			}
		}
	}

	/**
	 * Same checks as HomeGetSpecials.filter except num, so a null num survives this pass.
	 */
	private static void filterFor(HomeGetSpecials home) {
		if (home.getProductId() == null) {
			home.setProductId("");
		}
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getBn() == null) {
			home.setBn("");
		}
		if (home.getPrice() == null) {
			home.setPrice("");
		}
		if (home.getMktprice() == null) {
			home.setMktprice("");
		}
		if (home.getThumbnailPic() == null) {
			home.setThumbnailPic("");
		}
		if (home.getBeginTime() == null) {
			home.setBeginTime("");
		}
		
		if (home.getSpecialId() == null) {
			home.setSpecialId("");
		}
		if (home.getCurTime() == null) {
			home.setCurTime("");
		}
		if (home.getStoreNum() == null) {
			home.setStoreNum("");
		}
	}

	public List<HomeSpecialAd> getAd() {
		return ad;
	}

	public void setAd(List<HomeSpecialAd> ad) {
		this.ad = ad;
	}


}

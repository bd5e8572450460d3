/*
 * Carries the home page payload as a RudderResponse subclass: eleven sections, which are nine
 * lists plus the single objects groupBanner and popAd, and a remarks string, each starting
 * non-null. Setters store whatever they receive, so any section can become null after
 * construction. The static filter visits six sections. It swaps a null section for an empty one
 * and hands each present element to a type-specific filterFor overload, which turns null String
 * fields into empty strings. The exclusives, hotsales, newest, virtualcat, reports and remarks
 * fields are not visited by filter.
 */
package com.quavivik.services.home.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据 响应
 */
public class HomeGetResponse extends RudderResponse {

	// 团购
	private List<HomeGetGroups> groups = new ArrayList<HomeGetGroups>();

	// 秒杀
	private List<HomeGetSeconds> seconds = new ArrayList<HomeGetSeconds>();

	// 专享
	private List<HomeGetExclusive> exclusives = new ArrayList<HomeGetExclusive>();

	// 特殊专题
	private List<HomeGetSpecialBanners> specialBanners = new ArrayList<HomeGetSpecialBanners>();

	// 团购楼层Banner
	private HomeGetGroupBanner groupBanner = new HomeGetGroupBanner();

	// 首页活动Banner
	private List<HomeGetActivities> activities = new ArrayList<HomeGetActivities>();

	// 广告位
	private HomeGetPopAd popAd = new HomeGetPopAd();

	// 热卖
	private List<HomeGetHostSales> hotsales = new ArrayList<HomeGetHostSales>();

	// 最新上架
	private List<HomeGetNewest> newest = new ArrayList<HomeGetNewest>();

	private List<HomeGetVirtualcat> virtualcat = new ArrayList<HomeGetVirtualcat>();

	private List<HomeGetReports> reports = new ArrayList<HomeGetReports>();

	// 备注
	private String remarks = "";

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<HomeGetExclusive> getExclusives() {
		return exclusives;
	}

	public void setExclusives(List<HomeGetExclusive> exclusives) {
		this.exclusives = exclusives;
	}

	public List<HomeGetHostSales> getHotsales() {
		return hotsales;
	}

	public void setHotsales(List<HomeGetHostSales> hotsales) {
		this.hotsales = hotsales;
	}

	public List<HomeGetNewest> getNewest() {
		return newest;
	}

	public void setNewest(List<HomeGetNewest> newest) {
		this.newest = newest;
	}

	public List<HomeGetVirtualcat> getVirtualcat() {
		return virtualcat;
	}

	public void setVirtualcat(List<HomeGetVirtualcat> virtualcat) {
		this.virtualcat = virtualcat;
	}

	public List<HomeGetReports> getReports() {
		return reports;
	}

	public void setReports(List<HomeGetReports> reports) {
		this.reports = reports;
	}

	/**
	 * A second accessor pair for the same exclusives field: getExclusive and getExclusives return
	 * the same list, and either setter replaces it for both.
	 */
	public List<HomeGetExclusive> getExclusive() {
		return exclusives;
	}

	public void setExclusive(List<HomeGetExclusive> exclusive) {
		this.exclusives = exclusive;
	}

	public List<HomeGetGroups> getGroups() {
		return groups;
	}

	public void setGroups(List<HomeGetGroups> groups) {
		this.groups = groups;
	}

	public List<HomeGetSeconds> getSeconds() {
		return seconds;
	}

	public void setSeconds(List<HomeGetSeconds> seconds) {
		this.seconds = seconds;
	}

	public List<HomeGetSpecialBanners> getSpecialBanners() {
		return specialBanners;
	}

	public void setSpecialBanners(List<HomeGetSpecialBanners> specialBanners) {
		this.specialBanners = specialBanners;
	}

	public HomeGetGroupBanner getGroupBanner() {
		return groupBanner;
	}

	public void setGroupBanner(HomeGetGroupBanner groupBanner) {
		this.groupBanner = groupBanner;
	}

	public List<HomeGetActivities> getActivities() {
		return activities;
	}

	public void setActivities(List<HomeGetActivities> activities) {
		this.activities = activities;
	}

	public HomeGetPopAd getPopAd() {
		return popAd;
	}

	public void setPopAd(HomeGetPopAd popAd) {
		this.popAd = popAd;
	}

	// 将 null 字段替换为空串或空对象
	public static void filter(HomeGetResponse home) {

		// home itself must be non-null. Each section is handled on its own. A null list becomes a
		// fresh empty list and is not checked further, while a present list has every element
		// passed through filterFor. Elements are dereferenced, so a null element throws
		// NullPointerException. For example, groups = null ends as an empty list, while a groups
		// list holding one item whose name is null ends with that item's name set to an empty
		// string.
		if (home.getGroups() == null) {
			home.setGroups(new ArrayList<HomeGetGroups>());
		} else {
			for (HomeGetGroups item : home.getGroups()) {
				filterFor(item);
			}
		}

		if (home.getSeconds() == null) {
			home.setSeconds(new ArrayList<HomeGetSeconds>());
		} else {
			for (HomeGetSeconds item : home.getSeconds()) {
				filterFor(item);
			}
		}

		if (home.getSpecialBanners() == null) {
			home.setSpecialBanners(new ArrayList<HomeGetSpecialBanners>());
		} else {
			for (HomeGetSpecialBanners item : home.getSpecialBanners()) {
				filterFor(item);
			}
		}

		// The single-object sections follow the same rule: a null groupBanner is replaced by a new
		// HomeGetGroupBanner, otherwise the existing one is blanked in place.
		if (home.getGroupBanner() == null) {
			home.setGroupBanner(new HomeGetGroupBanner());
		} else {
			filterFor(home.getGroupBanner());
		}

		if (home.getActivities() == null) {
			home.setActivities(new ArrayList<HomeGetActivities>());
		} else {
			for (HomeGetActivities item : home.getActivities()) {
				filterFor(item);
			}
		}

		if (home.getPopAd() == null) {
			home.setPopAd(new HomeGetPopAd());
		} else {
			filterFor(home.getPopAd());
		}
	}

	/**
	 * Blanks the four String properties read here (name, mainImage, limit, joinNum) only when
	 * null; values already set, including empty ones, are kept.
	 */
	private static void filterFor(HomeGetGroups home) {
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getMainImage() == null) {
			home.setMainImage("");
		}
		if (home.getLimit() == null) {
			home.setLimit("");
		}
		if (home.getJoinNum() == null) {
			home.setJoinNum("");
		}
	}

	/**
	 * Same checks as HomeGetSeconds.filter: only name, mainImage, price, productId and storeNum
	 * are blanked. mktprice and the rudder_* fields keep any null, and int fields need no check.
	 */
	private static void filterFor(HomeGetSeconds home) {
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getMainImage() == null) {
			home.setMainImage("");
		}
		if (home.getPrice() == null) {
			home.setPrice("");
		}
		if (home.getProductId() == null) {
			home.setProductId("");
		}
		if (home.getStoreNum() == null) {
			home.setStoreNum("");
		}
	}

	/**
	 * Same four fields as HomeGetSpecialBanners.filter; the int type and the rudder_* fields are
	 * left untouched.
	 */
	private static void filterFor(HomeGetSpecialBanners home) {
		if (home.getSpecialId() == null) {
			home.setSpecialId("");
		}
		if (home.getMainImage() == null) {
			home.setMainImage("");
		}
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getLink() == null) {
			home.setLink("");
		}
	}

	/**
	 * Only img is checked for the group banner.
	 */
	private static void filterFor(HomeGetGroupBanner home) {
		if (home.getImg() == null) {
			home.setImg("");
		}
	}

	/**
	 * Activities and the pop-up ad get identical checks on position, img, bannerType and target.
	 */
	private static void filterFor(HomeGetActivities home) {
		if (home.getPosition() == null) {
			home.setPosition("");
		}
		if (home.getImg() == null) {
			home.setImg("");
		}
		if (home.getBannerType() == null) {
			home.setBannerType("");
		}
		if (home.getTarget() == null) {
			home.setTarget("");
		}
	}

	private static void filterFor(HomeGetPopAd home) {
		if (home.getPosition() == null) {
			home.setPosition("");
		}
		if (home.getImg() == null) {
			home.setImg("");
		}
		if (home.getBannerType() == null) {
			home.setBannerType("");
		}
		if (home.getTarget() == null) {
			home.setTarget("");
		}
	}
}

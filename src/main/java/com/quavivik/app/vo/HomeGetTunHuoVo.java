package com.quavivik.app.vo;

import com.quavivik.app.event.HomeGetAd;
import com.quavivik.services.home.model.HomeGetSpecials;

/**
 * One stockpile row: type "0" is a goods row (good), type "1" an ad row (ad).
 */
public class HomeGetTunHuoVo {

	private String type = "";
	private HomeGetSpecials good;
	private HomeGetAd ad;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public HomeGetSpecials getGood() {
		return good;
	}

	public void setGood(HomeGetSpecials good) {
		this.good = good;
	}

	public HomeGetAd getAd() {
		return ad;
	}

	public void setAd(HomeGetAd ad) {
		this.ad = ad;
	}
}

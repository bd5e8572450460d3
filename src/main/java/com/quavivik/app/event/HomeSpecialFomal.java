/*
 * Mutable holder combining a list of HomeGetSpecials, one HomeSpecialAd and an integer type, with
 * getters, setters and a toString that prints all three.
 */
package com.quavivik.app.event;

import com.quavivik.services.home.model.HomeGetSpecials;

import java.util.List;

public class HomeSpecialFomal {

	private List<HomeGetSpecials> hgs;

	private HomeSpecialAd hsa;

	public List<HomeGetSpecials> getHgs() {
		return hgs;
	}

	public void setHgs(List<HomeGetSpecials> hgs) {
		this.hgs = hgs;
	}

	public HomeSpecialAd getHsa() {
		return hsa;
	}

	public void setHsa(HomeSpecialAd hsa) {
		this.hsa = hsa;
	}

	/**
	 * Defaults to 0, while hgs and hsa start null until their setters run.
	 */
	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "HomeSpecialFomal [hgs=" + hgs + ", hsa=" + hsa + ", type=" + type + "]";
	}

}

/*
 * Groups one stock-up special: its specialId, a list of HomeGetSpecials products and one
 * HomeGetAd. specialId and goods start non-null, but ad and the rudder_* fields start null, and
 * this class has no filter method to replace them.
 */
package com.quavivik.services.home.model;

import com.quavivik.app.event.HomeGetAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 囤货专题
 */
public class HomeGetStockpile {

    private String rudder_route;
    private String rudder_position;

    private String specialId = "";

    // 商品
    private List<HomeGetSpecials> goods = new ArrayList<HomeGetSpecials>();

    // 广告
    private HomeGetAd ad;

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

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public List<HomeGetSpecials> getGoods() {
        return goods;

    }

    public void setGoods(List<HomeGetSpecials> goods) {
        this.goods = goods;
    }

    public HomeGetAd getAd() {
        return ad;
    }

    public void setAd(HomeGetAd ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        // goods is printed through each element's toString, and a null ad appears as the text
        // null.
        return "HomeGetStockpile [specialId=" + specialId + ", goods=" + goods
                + ", ad=" + ad + "]";
    }

}

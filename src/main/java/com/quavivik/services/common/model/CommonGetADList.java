/*
 * Holds one advertisement entry. Its five string fields start as "" and its two rudder_ fields
 * start as null. A static filter turns null values back into "".
 */
package com.quavivik.services.common.model;

public class CommonGetADList{
	private String specialName=""; //专题名称
	private String bannerId=""; //广告id
	private String position="";
	private String img=""; //图片url
	private String bannerType=""; //类型
	private String target=""; //跳转页面

	/**
	 * These have no initializer, so they stay null unless set, and filter does not touch them.
	 */
	private String rudder_position;
	private String rudder_route;

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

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

	public String getBannerId() {
		return bannerId;
	}
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getBannerType() {
		return bannerType;
	}
	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
    /**
     * Gson runs the no-argument constructor, so the "" defaults survive only for missing keys; an
     * explicit JSON null still overwrites a field with null. Five fields are checked, but
     * specialName is not, so a null specialName survives. Example: {"img":null} gives img "" after
     * filter, while bannerId stays "" from its initializer. The argument must be non-null.
     */
    public static void filter(CommonGetADList advertisement){
        if(null==advertisement.getBannerId())
            advertisement.setBannerId("");
        if(null==advertisement.getPosition())
            advertisement.setPosition("");
        if(null==advertisement.getImg())
            advertisement.setImg("");
        if(null==advertisement.getBannerType())
            advertisement.setBannerType("");
        if(null==advertisement.getTarget())
            advertisement.setTarget("");
    }
}

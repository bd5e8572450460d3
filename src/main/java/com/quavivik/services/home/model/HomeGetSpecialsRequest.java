/*
 * Carries the paging, status and device id for a specials list request, all as text with plain
 * accessors.
 */
package com.quavivik.services.home.model;

/**
 * 专题列表请求: status "0" new, "1" coming soon.
 */
public class HomeGetSpecialsRequest {
	/**
	 * No field has an initializer, so each is null until set, unlike the "" defaults of most
	 * models here.
	 */
	private String status;
	private String page;
	private String size;
	private String deviceId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}

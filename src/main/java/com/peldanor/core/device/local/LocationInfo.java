/*
 * Plain holder for one location fix. Each field is written through its own setter and is stored
 * exactly as passed, with no check or conversion.
 */
package com.peldanor.core.device.local;

/**
 * A location fix as BaiduLocationService hands it to its LocationListener.
 */
public class LocationInfo {
	/**
	 * Text fields stay null and number fields stay zero until their setter runs. An unset latitude
	 * of 0.0 therefore looks the same as a real 0.0.
	 */
	private String addrStr;
	private double altitude;
	private String city;
	private String cityCode;
	private String coorType;
	private float direction;
	private String district;
	private String floor;
	/**
	 * Latitude, longitude and altitude are kept as double. Direction, radius and speed are kept as
	 * float.
	 */
	private double latitude;
	private int locType;
	private double longitude;
	private String networkLocationType;
	private int operators;
	private String province;
	private float radius;
	private int satelliteNumber;
	private String street;
	private float speed;
	private String streetNumber;
	private String time;

	/**
	 * Each setter stores its argument as it is. A null String stays null, and later calls
	 * overwrite earlier ones.
	 */
	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNetworkLocationType(String networkLocationType) {
		this.networkLocationType = networkLocationType;
	}

	public void setOperators(int operators) {
		this.operators = operators;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

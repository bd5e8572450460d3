/*
 * Holds a logistic name and number used as the logistic part of MemberOrderGetResponse, plus two
 * rudder strings that filter ignores.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetLogistic {
	private String rudder_route;
	private String rudder_position;
	private String logisticName = "";
	private String logisticNo = "";

	public String getRudder_route() {
		return this.rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return this.rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getLogisticName() {
		return this.logisticName;
	}

	public void setLogisticName(String logisticName) {
		this.logisticName = logisticName;
	}

	public String getLogisticNo() {
		return this.logisticNo;
	}

	public void setLogisticNo(String logisticNo) {
		this.logisticNo = logisticNo;
	}

	/**
	 * Replaces a null name or number with the empty string both fields start with; it changes the
	 * passed object and returns nothing, so callers keep using the same reference.
	 */
	public static void filter(MemberOrderGetLogistic member) {
		if (member.getLogisticName() == null) {
			member.setLogisticName("");
		}
		if (member.getLogisticNo() == null) {
			member.setLogisticNo("");
		}
	}
}

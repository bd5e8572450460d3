/*
 * Holds the rudder fields and a file string. file starts as an empty string while the rudder
 * fields start as null, and no method here checks any of them.
 */
package com.quavivik.services.member.model;

public class MemberInfoUpAvatarRequest {
	private String rudder_route;
	private String rudder_position;
	private String file = "";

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

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}

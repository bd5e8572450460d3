/*
 * Carries a commentId and a linkeId, both defaulting to empty strings, alongside rudder route and
 * position fields that default to null. Nothing here checks that either id has been set.
 */
package com.quavivik.services.member.model;

public class MemberMessageChangeStatusRequest {
	private String rudder_route;
	private String rudder_position;
	private String commentId = "";
	private String linkeId = "";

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

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getLinkeId() {
		return linkeId;
	}

	public void setLinkeId(String linkeId) {
		this.linkeId = linkeId;
	}

}

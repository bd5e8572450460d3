/*
 * Request carrying the id of a comment to remove, plus rudder_route and rudder_position. It has no
 * filter of its own.
 */
package com.quavivik.services.moments.model;

public class MomentsCommentRemoveRequest {
    /**
     * Unlike commentId, these two fields start as null because they have no initializer.
     */
    private String rudder_route;
    private String rudder_position;
	private String commentId = "";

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

	public String getCommentId() {
		return this.commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

}

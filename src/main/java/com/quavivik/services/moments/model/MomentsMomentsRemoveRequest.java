/*
 * Request naming one comment by commentId, which defaults to "", together with rudder_route and
 * rudder_position, which have no initializer and so start as null. The two rudder fields are
 * declared after the accessors that use them, which Java allows. Setters store any value given,
 * null included, and nothing here checks the id.
 */
package com.quavivik.services.moments.model;

public class MomentsMomentsRemoveRequest {
    private String commentId = "";

    public String getRudder_route() {
        return this.rudder_route;
    }

    /**
     * 设置
     *
     * @param rudder_route rudder_route
     */
    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    private String rudder_route;

    public String getRudder_position() {
        return this.rudder_position;
    }

    /**
     * 设置
     *
     * @param rudder_position rudder_position
     */
    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    private String rudder_position;

    /**
     * 获取
     *
     * @return commentId commentId
     */
    public String getCommentId() {
        return this.commentId;
    }

    /**
     * 设置
     *
     * @param commentId commentId
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}

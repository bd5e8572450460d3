/*
 * Holds the routing strings and the three data fields of a comment submission; setters store
 * values as given and getters return them.
 */
package com.quavivik.services.moments.model;

/**
 * 评论-发布 Request (moments/comment/submit). commentId carries the moment id; memberId is the
 * author of the comment being answered, or empty.
 */
public class MomentsCommentSubmitRequest {
    /**
     * The routing fields have no initializer and stay null, while commentId, memberId and content
     * start as "".
     */
    private String rudder_route;
    private String rudder_position;
    private String commentId = "";
    private String memberId = "";
    /**
     * content is stored as given, with no trimming or length limit, so an empty comment passes
     * through this class unchanged.
     */
    private String content = "";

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package com.quavivik.services.moments.model;

/**
 * 动态-别人的点赞-cancel Request
 */
public class MomentsMomentsPraiseRequest {
    /**
     * 动态ID
     */
    private String articleId = "";

    /**
     * rudder_route and rudder_position have no initialiser and start as null, unlike articleId,
     * which starts as "".
     */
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
     * 获取  动态ID
     *
     * @return articleId 动态ID
     */
    public String getArticle_id() {
        // The accessors are named article_id while the field is articleId. Under JavaBeans naming
        // the property is therefore article_id.
        return this.articleId;
    }

    /**
     * 设置  动态ID
     *
     * @param articleId 动态ID
     */
    public void setArticle_id(String articleId) {
        this.articleId = articleId;
    }
}

/*
 * Holds the parameters for adding or removing a favorite article: rudder_route, rudder_position,
 * an article id and a status string. It extends RudderResponse and has no filter. The two rudder
 * fields start as null, while articleId and status start empty.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 收藏达人文章接口请求参数声明类。
 */
@SuppressWarnings("serial")
public class MomentsMomentsFavoriteRequest extends RudderResponse {

    /**
     * 路由地址
     */
    private String rudder_route;

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    /**
     * 位置标记
     */
    private String rudder_position;

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    /**
     * 文章ID
     */
    private String articleId = "";

    /**
     * The bean property exposed by this getter and setter pair is article_id, not articleId, for
     * anything that binds through accessors.
     */
    public String getArticle_id() {
        return articleId;
    }

    public void setArticle_id(String articleId) {
        this.articleId = articleId;
    }

    /**
     * 操作（1：收藏；0：取消收藏）
     */
    private String status = "";

    /**
     * Kept as a string; values other than the 1 and 0 named on the field are not rejected here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

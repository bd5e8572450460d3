/*
 * A RudderResponse subclass that adds one package-private boolean, b, which defaults to false and
 * is exposed through isB and setB.
 */
package com.quavivik.services.home.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 抽秒杀提醒 返回参数
 */
public class HomeSortNoticeResponse extends RudderResponse {
    boolean b;

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }
}

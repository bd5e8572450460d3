/*
 * Logout response model; its static filter hook leaves the response unchanged.
 */
package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

public class AccountLogoutResponse extends RudderResponse {

    public static void filter(AccountLogoutResponse accountregist) {

    }
}

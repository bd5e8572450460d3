/*
 * Response model for sending a vcode; its static filter hook leaves the response unchanged.
 */
package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

public class AccountSendVcodeResponse extends RudderResponse {

    public static void filter(AccountSendVcodeResponse accountregist) {

    }
}

/*
 * Contract for fetching a share code: the caller passes a request and a listener, and the method
 * also returns a ShareCodeGetResponse directly.
 */
package com.quavivik.services.sharecode;

import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetRequest;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface ShareCodeService {

    //获取分享码
    ShareCodeGetResponse get(ShareCodeGetRequest shareCodeGetRequest, RemoteServiceListener<ShareCodeGetResponse> listener);
}

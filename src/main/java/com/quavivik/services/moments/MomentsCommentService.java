/*
 * Contract for moment comments: removing a comment, listing comments and submitting one. Each call
 * takes a request plus a listener typed to its own response class. MomentsCommentServiceImpl sends
 * remove and submit as POST and getList as GET, and returns a non-null object only when the HTTP
 * layer hands back a body at once.
 */
package com.quavivik.services.moments;

import com.quavivik.services.moments.model.MomentsCommentGetListRequest;
import com.quavivik.services.moments.model.MomentsCommentGetListResponse;
import com.quavivik.services.moments.model.MomentsCommentRemoveRequest;
import com.quavivik.services.moments.model.MomentsCommentRemoveResponse;
import com.quavivik.services.moments.model.MomentsCommentSubmitRequest;
import com.quavivik.services.moments.model.MomentsCommentSubmitResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MomentsCommentService {
    public MomentsCommentRemoveResponse remove(MomentsCommentRemoveRequest request, RemoteServiceListener<MomentsCommentRemoveResponse> listener);

    public MomentsCommentGetListResponse getList(MomentsCommentGetListRequest request, RemoteServiceListener<MomentsCommentGetListResponse> listener);

    public MomentsCommentSubmitResponse submit(MomentsCommentSubmitRequest request, RemoteServiceListener<MomentsCommentSubmitResponse> listener);
}

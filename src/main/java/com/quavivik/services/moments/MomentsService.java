/*
 * Contract for the moments operations: praise, favorite, like, submit, remove, single get, list
 * and activity-list fetches, article detail and picture upload. Each method takes a request model
 * plus a RemoteServiceListener typed to its response and also returns that response type, the same
 * two-way shape as the home and module service interfaces.
 */
package com.quavivik.services.moments;

import com.quavivik.services.moments.model.MomentsGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsGetActivityListResponse;
import com.quavivik.services.moments.model.MomentsMomentsDetialResponse;
import com.quavivik.services.moments.model.MomentsMomentsFavoriteRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetListRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetListResponse;
import com.quavivik.services.moments.model.MomentsMomentsGetRequest;
import com.quavivik.services.moments.model.MomentsMomentsGetResponse;
import com.quavivik.services.moments.model.MomentsMomentsLikeRequest;
import com.quavivik.services.moments.model.MomentsMomentsLikeResponse;
import com.quavivik.services.moments.model.MomentsMomentsPraiseRequest;
import com.quavivik.services.moments.model.MomentsMomentsPraiseResponse;
import com.quavivik.services.moments.model.MomentsMomentsRemoveRequest;
import com.quavivik.services.moments.model.MomentsMomentsRemoveResponse;
import com.quavivik.services.moments.model.MomentsMomentsSubmitRequest;
import com.quavivik.services.moments.model.MomentsMomentsSubmitResponse;
import com.quavivik.services.moments.model.MomentsMomentsUploadPicRequest;
import com.quavivik.services.moments.model.MomentsMomentsUploadPicResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MomentsService {
	MomentsMomentsPraiseResponse praise(MomentsMomentsPraiseRequest request, RemoteServiceListener<MomentsMomentsPraiseResponse> listener);

	/**
	 * favorite reuses the praise response type, so its listener and return value are typed as
	 * MomentsMomentsPraiseResponse and changes to that class reach both operations.
	 */
	MomentsMomentsPraiseResponse favorite(MomentsMomentsFavoriteRequest request, RemoteServiceListener<MomentsMomentsPraiseResponse> listener);

	MomentsGetActivityListResponse getActivityList(MomentsGetActivityListRequest request, RemoteServiceListener<MomentsGetActivityListResponse> listener);

	/**
	 * getArticleDetail takes the praise request type but yields the detail response, so the praise
	 * request model also serves as its input.
	 */
	MomentsMomentsDetialResponse getArticleDetail(MomentsMomentsPraiseRequest request, RemoteServiceListener<MomentsMomentsDetialResponse> listener);

	MomentsMomentsGetListResponse getList(MomentsMomentsGetListRequest request, RemoteServiceListener<MomentsMomentsGetListResponse> listener);

	MomentsMomentsUploadPicResponse uploadPic(MomentsMomentsUploadPicRequest request, RemoteServiceListener<MomentsMomentsUploadPicResponse> listener);

	MomentsMomentsLikeResponse like(MomentsMomentsLikeRequest request, RemoteServiceListener<MomentsMomentsLikeResponse> listener);

	MomentsMomentsSubmitResponse submit(MomentsMomentsSubmitRequest request, RemoteServiceListener<MomentsMomentsSubmitResponse> listener);

	MomentsMomentsRemoveResponse remove(MomentsMomentsRemoveRequest request, RemoteServiceListener<MomentsMomentsRemoveResponse> listener);

	MomentsMomentsGetResponse get(MomentsMomentsGetRequest request, RemoteServiceListener<MomentsMomentsGetResponse> listener);
}

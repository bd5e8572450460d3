/*
 * Declares two reads of a member's favourites, one for the general favourite list and one for
 * favourite articles; both take MemberFavoriteGetListRequest as input but return different
 * response types.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberFavoriteArctialListResponse;
import com.quavivik.services.member.model.MemberFavoriteGetListRequest;
import com.quavivik.services.member.model.MemberFavoriteGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberFavoriteService{
	public MemberFavoriteGetListResponse getList(MemberFavoriteGetListRequest request,RemoteServiceListener<MemberFavoriteGetListResponse> listener);

	public MemberFavoriteArctialListResponse getArticleList(MemberFavoriteGetListRequest request,RemoteServiceListener<MemberFavoriteArctialListResponse> listener);

}

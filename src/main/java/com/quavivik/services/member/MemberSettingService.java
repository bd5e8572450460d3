/*
 * Declares the version check call, which takes a request and a listener and returns a response.
 * MemberSettingServiceImpl posts it to member/setting/checkVersion.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberSettingCheckVersionRequest;
import com.quavivik.services.member.model.MemberSettingCheckVersionResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberSettingService {
	MemberSettingCheckVersionResponse checkVersion(MemberSettingCheckVersionRequest request, RemoteServiceListener<MemberSettingCheckVersionResponse> listener);
}

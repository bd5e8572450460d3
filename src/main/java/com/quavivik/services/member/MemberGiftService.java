/*
 * Declares the gift calls: redeeming an exchange code and reading gift information. Each takes its
 * own request and a typed listener and also returns a response of the matching type.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberGiftExchangeCodeRequest;
import com.quavivik.services.member.model.MemberGiftExchangeCodeResponse;
import com.quavivik.services.member.model.MemberGiftGetInfoRequest;
import com.quavivik.services.member.model.MemberGiftGetInfoResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberGiftService{
	public MemberGiftExchangeCodeResponse exchangeCode(MemberGiftExchangeCodeRequest request,RemoteServiceListener<MemberGiftExchangeCodeResponse> listener);	

	public MemberGiftGetInfoResponse getInfo(MemberGiftGetInfoRequest request,RemoteServiceListener<MemberGiftGetInfoResponse> listener);	

}

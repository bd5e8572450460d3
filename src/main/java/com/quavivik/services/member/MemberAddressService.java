/*
 * Declares the member address calls: listing, fetching one, saving and removing. Every method
 * takes its own request type and a typed listener and returns a response of the matching type, so
 * callers can use the return value or wait for the listener.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberAddressGetRequest;
import com.quavivik.services.member.model.MemberAddressGetResponse;
import com.quavivik.services.member.model.MemberAddressRemoveRequest;
import com.quavivik.services.member.model.MemberAddressRemoveResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberAddressService{
	public MemberAddressGetListResponse getList(MemberAddressGetListRequest request,RemoteServiceListener<MemberAddressGetListResponse> listener);	

	public MemberAddressGetResponse get(MemberAddressGetRequest request,RemoteServiceListener<MemberAddressGetResponse> listener);	

	/**
	 * In the implementation, save and remove go out as POST, while the two reads use GET.
	 */
	public MemberAddressSaveResponse save(MemberAddressSaveRequest request,RemoteServiceListener<MemberAddressSaveResponse> listener);	
	
	public MemberAddressRemoveResponse remove(MemberAddressRemoveRequest request,RemoteServiceListener<MemberAddressRemoveResponse> listener);	
}

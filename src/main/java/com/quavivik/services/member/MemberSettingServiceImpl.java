/*
 * Posts a version check request to member/setting/checkVersion through the HttpService found by
 * the stored tag. The callback parses the body into MemberSettingCheckVersionResponse and runs its
 * filter before notifying, sends ok(null) for a null body, and forwards failures unchanged. The
 * string that doPost returns, if non-null, is parsed again and returned without filtering.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.member.model.MemberSettingCheckVersionRequest;
import com.quavivik.services.member.model.MemberSettingCheckVersionResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class MemberSettingServiceImpl implements MemberSettingService {
	private Context	context;
	private String	tag;

	public MemberSettingServiceImpl(Context context, String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	@Override
	public MemberSettingCheckVersionResponse checkVersion(MemberSettingCheckVersionRequest request,
			final RemoteServiceListener<MemberSettingCheckVersionResponse> listener) {
		HttpService service = HttpService.get(tag);
		// Uses doPost even though the callback parses and filters the body the same way the doGet
		// calls elsewhere in this package do.
		String body = service.doPost(context, "member/setting/checkVersion", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					MemberSettingCheckVersionResponse response = gson.fromJson(body, MemberSettingCheckVersionResponse.class);
					MemberSettingCheckVersionResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberSettingCheckVersionResponse.class);
		} else {
			return null;
		}
	}
}

/*
 * Implements GroupService by sending each request model to a path under group/ through the
 * HttpService looked up by the stored tag. The three read calls use doGet and the three write
 * calls use doPost. Each call passes HttpService a RemoteCallListener, which turns the body into a
 * typed response and forwards it, or the error, to the caller's listener. Separately, the string
 * that doGet or doPost returns is parsed with Gson into the method's return value, which is null
 * when that string is null.
 */
package com.quavivik.services.group;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.group.model.GroupGetByCodeRequest;
import com.quavivik.services.group.model.GroupGetByCodeResponse;
import com.quavivik.services.group.model.GroupGetList;
import com.quavivik.services.group.model.GroupGetListRequest;
import com.quavivik.services.group.model.GroupGetListResponse;
import com.quavivik.services.group.model.GroupGetRequest;
import com.quavivik.services.group.model.GroupGetResponse;
import com.quavivik.services.group.model.GroupJoinRequest;
import com.quavivik.services.group.model.GroupJoinResponse;
import com.quavivik.services.group.model.GroupOpenRequest;
import com.quavivik.services.group.model.GroupOpenResponse;
import com.quavivik.services.group.model.GroupQuitRequest;
import com.quavivik.services.group.model.GroupQuitResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class GroupServiceImpl implements GroupService {

	/**
	 * Passed unchanged to every doGet and doPost call.
	 */
	private Context context;
	/**
	 * Key passed to HttpService.get on every call to choose which HttpService handles it.
	 */
	private String tag;

	/**
	 * Neither argument is checked, so a null context or tag is passed on to HttpService as is.
	 */
	public GroupServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public GroupGetResponse get(GroupGetRequest model, final RemoteServiceListener<GroupGetResponse> listener) {

		// The service is looked up on each call rather than cached, so it is whatever
		// HttpService.get returns for tag at that moment.
		HttpService service = HttpService.get(tag);
		String data = service.doGet(context, "group/get", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				Gson gson = new Gson();
				// A null body is forwarded as listener.ok(null), so listeners must treat a null
				// response as a success with no data.
				if (data != null) {
					final GroupGetResponse response = gson.fromJson(data, GroupGetResponse.class);
					// The static filter is applied to the parsed object before the listener sees
					// it.
					GroupGetResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int errorCode, String error) {
				// The error code and message are passed through unchanged, without wrapping.
				listener.failue(errorCode, error);
			}

		});

		// The direct return is parsed on its own and is not passed through filter.
		if (data != null) {
			Gson gson = new Gson();
			return gson.fromJson(data, GroupGetResponse.class);
		}
		return null;
	}

	@Override
	public GroupGetByCodeResponse getByCode(GroupGetByCodeRequest model, final RemoteServiceListener<GroupGetByCodeResponse> listener) {

		HttpService service = HttpService.get(tag);
		// Same flow as get, against group/getByCode with GroupGetByCodeResponse as the result
		// type.
		String data = service.doGet(context, "group/getByCode", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				Gson gson = new Gson();
				if (data != null) {
					final GroupGetByCodeResponse response = gson.fromJson(data, GroupGetByCodeResponse.class);
					GroupGetByCodeResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int errorCode, String error) {
				listener.failue(errorCode, error);
			}

		});

		if (data != null) {
			Gson gson = new Gson();
			return gson.fromJson(data, GroupGetByCodeResponse.class);
		}
		return null;
	}

	@Override
	public GroupGetListResponse getList(GroupGetListRequest model, final RemoteServiceListener<GroupGetListResponse> listener) {

		HttpService service = HttpService.get(tag);
		String data = service.doGet(context, "group/getList", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				Gson gson = new Gson();
				if (data != null) {
					// the callback body is a bare JSON array of groups
					Type type = new TypeToken<List<GroupGetList>>() {
					}.getType();
					// Gson needs the TypeToken's generic type here; with a plain List class the
					// element type would be lost and entries would not become GroupGetList
					// objects.
					List<GroupGetList> mlist = gson.fromJson(data, type);
					// The parsed array is wrapped in a new GroupGetListResponse so the listener
					// gets the type the interface declares.
					final GroupGetListResponse response = new GroupGetListResponse();
					response.setList(mlist);
					// If the body was JSON null, mlist is null and filter puts in an empty list;
					// otherwise, in each entry, null strings become empty ones.
					GroupGetListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int errorCode, String error) {
				listener.failue(errorCode, error);
			}

		});

		if (data != null) {
			Gson gson = new Gson();
			// Here the body is parsed as a GroupGetListResponse object, not as the bare array the
			// callback reads.
			return gson.fromJson(data, GroupGetListResponse.class);
		}
		return null;
	}

	@Override
	public GroupJoinResponse join(GroupJoinRequest model, final RemoteServiceListener<GroupJoinResponse> listener) {

		HttpService service = HttpService.get(tag);
		String data = service.doPost(context, "group/join", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				// Write calls do not parse the callback body: the raw string, which may be null,
				// is stored through setBody inherited from RudderResponse.
				final GroupJoinResponse response = new GroupJoinResponse();
				response.setBody(data);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String error) {
				listener.failue(errorCode, error);
			}

		});

		// Unlike the callback, the direct return is parsed by Gson into a GroupJoinResponse.
		if (data != null) {
			Gson gson = new Gson();
			return gson.fromJson(data, GroupJoinResponse.class);
		}
		return null;
	}

	@Override
	public GroupOpenResponse open(GroupOpenRequest model, final RemoteServiceListener<GroupOpenResponse> listener) {

		HttpService service = HttpService.get(tag);
		String data = service.doPost(context, "group/open", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				// Same raw-body handling as join.
				final GroupOpenResponse response = new GroupOpenResponse();
				response.setBody(data);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String error) {
				listener.failue(errorCode, error);
			}

		});

		if (data != null) {
			Gson gson = new Gson();
			return gson.fromJson(data, GroupOpenResponse.class);
		}
		return null;
	}

	@Override
	public GroupQuitResponse quit(GroupQuitRequest model, final RemoteServiceListener<GroupQuitResponse> listener) {

		HttpService service = HttpService.get(tag);
		String data = service.doPost(context, "group/quit", model, new RemoteCallListener() {

			@Override
			public void ok(String data) {
				// Same raw-body handling as join and open.
				final GroupQuitResponse response = new GroupQuitResponse();
				response.setBody(data);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String error) {
				listener.failue(errorCode, error);
			}

		});

		if (data != null) {
			Gson gson = new Gson();
			return gson.fromJson(data, GroupQuitResponse.class);
		}
		return null;
	}
}

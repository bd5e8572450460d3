/*
 * Shows the member's message list in a ListView. onCreateView inflates the layout, then initviews
 * binds the list and its adapter and sends one remote request. The response callback either fills
 * the adapter or swaps the list for the empty-message text.
 */
package com.quavivik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.SystemInfoAdapter;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberMessageGetLIst;
import com.quavivik.services.member.model.MemberMessageGetLIstRequest;
import com.quavivik.services.member.model.MemberMessageGetLIstResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 功    能：系统信息Fragement
 */
public class SystenInfoFragment extends Fragment {

	private ListView mListView;
	/**
	 * 消息数据
	 */
	private List<MemberMessageGetLIst> systemList;
	/**
	 * 消息空页面
	 */
	private TextView empty;
	/**
	 * 消息数据适配器
	 */
	private SystemInfoAdapter adapter;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in a field because initviews finds its children through it, so it must
		// be assigned before initviews runs.
		view = inflater.inflate(R.layout.frag_system_listview, null, false);
		initviews();
		return view;
	}

	private void initviews() {
		mListView = (ListView) view.findViewById(R.id.list_view);
		empty = (TextView) view.findViewById(R.id.emptySystemMsg);
		// The adapter is built and attached before the request so that the callback has an adapter
		// to hand the data to.
		adapter = new SystemInfoAdapter(mListView, getActivity());
		mListView.setAdapter(adapter);

		initSystemList();
	}

	/**
	 * Sends a request with nothing set on it, so the list is not paged. Each successful call
	 * passes the returned list to addData.
	 */
	public void initSystemList() {
		MemberMessageGetLIstRequest request = new MemberMessageGetLIstRequest();
		RemoteServiceFactory.getInstance()
				.getMemberMessageService(getActivity())
				.getLIst(request,
				new RemoteServiceListener<MemberMessageGetLIstResponse>() {

					@Override
					public void ok(MemberMessageGetLIstResponse t) {
						systemList = t.getList();
						// An empty list shows the empty text and hides the list; a non-empty one
						// does the reverse, so only one of the two is visible after a response.
						if (t.getList().size() == 0) {
							empty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							RbLog.i("", "systemList.size()=" + systemList.size());
							adapter.addData(systemList);
							empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// A failure is only logged; both views keep the visibility they already
						// had.
						RbLog.i("11111111111111111111111111111" + errorMessage);
					}
				});
	}
}

/*
 * Shows the member's moment messages in a list, fetching them once when the view is created and
 * showing an empty-state label when the server returns none.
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
import com.quavivik.app.adapter.SwipeListMessageAdapter;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberMessageGetMomentList;
import com.quavivik.services.member.model.MemberMessageGetMomentListRequest;
import com.quavivik.services.member.model.MemberMessageGetMomentListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class MyInfoFragment extends Fragment{
	
	private ListView mListView;
	
	private SwipeListMessageAdapter adapter;
	
	private View view;
	
	private TextView empty;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field because initview and the async callback both look up widgets
		// through it.
		view = inflater.inflate(R.layout.frag_swipe_list, container, false);
		
		initview();
		
		initGetMomentList();
		
		
		return view;
	}
	
	private void initview() {

		mListView = (ListView) view.findViewById(R.id.swipe_list_view);
		
		empty=(TextView)view.findViewById(R.id.emptyMyMsg);
		
		adapter = new SwipeListMessageAdapter(getActivity(), mListView);
		mListView.setAdapter(adapter);
		
		
		
	}
	
	/**
	 * Holds the last list received from the server and is replaced on each successful fetch.
	 */
	private List<MemberMessageGetMomentList> getMomentList;
	//全部消息
	private void initGetMomentList() {      
		
		 MemberMessageGetMomentListRequest request=new  MemberMessageGetMomentListRequest();
		 RemoteServiceFactory.getInstance().getMemberMessageService(getActivity()).getMomentList(request, new RemoteServiceListener<MemberMessageGetMomentListResponse>(){
			 @Override
			 public void ok(MemberMessageGetMomentListResponse t) {
				 
				 getMomentList=t.getList();
				 
				 
					// Swaps between the empty label and the list so only one is visible after each
					// response.
					if(t.getList().size()==0) {
						
						empty.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						
					}else {
						
						
						RbLog.i("", "getMomentList.size()="+getMomentList.size());
						
						adapter.addData(getMomentList);
							
							empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
					}
				 
			 }

			@Override
			public void failue(int errorCode, String errorMessage) {
				
				// A failed fetch is only logged, so the list and empty label stay as they were.
				RbLog.i(errorMessage);
				
			}
		});
	}
	
	

}

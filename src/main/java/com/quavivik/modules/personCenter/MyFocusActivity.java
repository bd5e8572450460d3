/*
 * Loads the members the current user follows from the member service once per creation. onCreate
 * reads the "type" and "memberId" extras and then calls initView, which binds the views, attaches
 * the adapter and starts the request. The callback either shows the empty label or passes the list
 * to the adapter. Failures are only logged.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.MyFocusAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGetFollowList;
import com.quavivik.services.member.model.MemberGetFollowListRequest;
import com.quavivik.services.member.model.MemberGetFollowListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class MyFocusActivity extends BaseActivity{

	private MyFocusAdapter adapter;
	private ListView mListView;
	private List<MemberGetFollowList> list;
	private TextView empty;
	/**
	 * getStringExtra returns null when an extra is absent, so in that case these "" defaults are
	 * overwritten with null.
	 */
	private String type="";
	private String memberId="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_focus);
		type=getIntent().getStringExtra("type");
		memberId=getIntent().getStringExtra("memberId");
		initView();
	}

	private void initView() {
		setTitleTxt(R.string.myFocus);
		setLeftTxt(R.string.personCenter);
		hideRightImage();
		mListView = (ListView) findViewById(R.id.listview_content);
		empty = (TextView) findViewById(R.id.emptyFocus);
		// This adapter is given the ListView as well as the context.
		adapter = new MyFocusAdapter(mListView,this);
		mListView.setAdapter(adapter);
		// Called last, so every view field that the callback touches is already assigned.
		initFocusListView();
		
	}
	
	
	private void initFocusListView() {
		// No fields are set on the request, and the extras read in onCreate are not put into it.
		MemberGetFollowListRequest r=new MemberGetFollowListRequest();
		RemoteServiceFactory.getInstance().getMemberService(this).getFollowList(r, new RemoteServiceListener<MemberGetFollowListResponse>() {
			
			@Override
			public void ok(MemberGetFollowListResponse response) {
				list=response.getList();
				// Zero rows hides the list behind the empty label. Otherwise the adapter receives
				// the rows and the list becomes visible.
				if(response.getList().size()==0){
					empty.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}else{
					adapter.addData(list);
					empty.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("获取关注列表失败"+errorMessage);
			}
		});
		
	}

}

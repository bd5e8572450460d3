/*
 * Lists the comments of one moment in a pull-to-refresh list and lets the user reply to comments
 * or delete them. onCreate takes the moment id and its author id from the Intent, requests the
 * current member id in the background and loads page 1. Paging state lives in page and size: a
 * pull-down resets to page 1, a pull-up moves forward, and a successful reply or delete reloads
 * from page 1. Tapping a row picks the comment author that the next reply is addressed to. A long
 * press offers deletion to the moment's author or to the comment's own author.
 */
package com.quavivik.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.CommentListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.moments.model.MomentsCommentGetList;
import com.quavivik.services.moments.model.MomentsCommentGetListRequest;
import com.quavivik.services.moments.model.MomentsCommentGetListResponse;
import com.quavivik.services.moments.model.MomentsCommentRemoveRequest;
import com.quavivik.services.moments.model.MomentsCommentRemoveResponse;
import com.quavivik.services.moments.model.MomentsCommentSubmitRequest;
import com.quavivik.services.moments.model.MomentsCommentSubmitResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemLongClickListener{
	private TextView comment_send;//发送
	private ListView groupList; //评论列表
	private EditText comment_et;//回复框
	private InputMethodManager manager;
	private PullToRefreshListView list;
	private CommentListAdapter adapter;
	private List<MomentsCommentGetList> commentList;
	private String momentId = "";// 当前动态id
	private String menberId = "";//  文章的作者ID
	/**
	 * Empty until a row is tapped; the next reply that is sent carries this id.
	 */
	private String clickedMenberId = ""; //   被点击的那个评论的作者ID
	/**
	 * Set only when the member info reply arrives. Before that it is null, and the own-comment
	 * check in onItemLongClick cannot match.
	 */
	private String userId ;
	/**
	 * The first load requests page 1; pull-down resets to 1 and pull-up adds one.
	 */
	private int page = 1;
	/**
	 * Rows asked for per page; it is sent as a string together with page.
	 */
	private int size = 20;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);
		momentId = getIntent().getStringExtra("momentId");
		menberId = getIntent().getStringExtra("menberId");
		// The member lookup is asynchronous, so the list loads at the same time and userId may
		// still be null during the first interactions.
		getUserId_2();
		// 初始化视图
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.find);
		setTitleTxt(R.string.commentdetial);
		hideRightImage();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		comment_send = (TextView) findViewById(R.id.comment_send);
		comment_et = (EditText) findViewById(R.id.comment_et);
		list=(PullToRefreshListView) findViewById(R.id.comment_list);
		list.setPullLoadEnabled(true);
		list.setPullRefreshEnabled(true);
		list.setOnRefreshListener(this);
		groupList = list.getRefreshableView();
		adapter = new CommentListAdapter(this);
		comment_send.setOnClickListener(this);
		groupList.setAdapter(adapter);
		groupList.setOnItemClickListener(this);
		groupList.setOnItemLongClickListener(this);
		getCommentData();
	}
	/**
	 * 获取用户ID
	 */
	private void getUserId_2() {
				MemberInfoGetRequest request = new MemberInfoGetRequest();
				RemoteServiceFactory.getInstance().getMemberInfoService(mContext)
						.get(request, new RemoteServiceListener<MemberInfoGetResponse>() {

							@Override
							public void ok(MemberInfoGetResponse t) {
								userId = t.getMemberId();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {

							}
						});
	}
	/**
	 * 获取评论列表
	 */
	private void getCommentData(){
		// The loading dialog and both refresh indicators are ended on success and on failure, so
		// the list never stays stuck refreshing.
		showLoadingDialog();
		MomentsCommentGetListRequest r = new MomentsCommentGetListRequest();
		r.setMomentId(momentId);
		r.setPage(""+page);
		r.setSize(""+size);
		RemoteServiceFactory.getInstance().getMomentsCommentService(mContext)
				.getList(r, new RemoteServiceListener<MomentsCommentGetListResponse>() {
					@Override
					public void ok(MomentsCommentGetListResponse t) {
						dismissLoadingDialog();
						// A first-page response first clears the adapter, so the old rows are dropped
						// before the new ones go in.
						if(page == 1){
							adapter.clear();// 先清空数据
						}
						commentList=t.getList();
						// An empty page turns pull-up loading off until a pull-down turns it back
						// on. A non-empty first page replaces the rows, and later pages are
						// appended.
						if(commentList.size() == 0){
							list.setHasMoreData(false);
						}else{
							if(page == 1){
								adapter.addData(commentList);
							}else{
								adapter.addMoreData(commentList);
							}
						}
						list.onPullDownRefreshComplete();
						list.onPullUpRefreshComplete();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						// A failed pull-up gives back its increment, so the next pull-up asks for
						// the same page again: if page 3 fails, page returns to 2 and the next
						// pull-up requests 3 once more. Page 1 is never decremented.
						if(page > 1){
							page--;
						}
						list.onPullDownRefreshComplete();
						list.onPullUpRefreshComplete();
					}
				});
	}
	// 回复
		private void replyComments(String commentId, String menberid, String content) {
			showLoadingDialog();
			// The moment id is sent as the comment id and the tapped author as the member id. On
			// success the list reloads from page 1 so the new comment shows.
			MomentsCommentSubmitRequest r = new MomentsCommentSubmitRequest();
			r.setCommentId(commentId);
			r.setMemberId(menberid);
			r.setContent(content);
			RemoteServiceFactory.getInstance().getMomentsCommentService(mContext)
					.submit(r, new RemoteServiceListener<MomentsCommentSubmitResponse>() {

						@Override
						public void ok(MomentsCommentSubmitResponse t) {
							dismissLoadingDialog();
							BaseToast.showCenterToast("评论成功", false);
							page = 1;
							getCommentData();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							dismissLoadingDialog();
							BaseToast.showCenterToast(errorMessage, true);
						}
					});
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send:
			// Blank or whitespace-only input sends nothing. Otherwise the trimmed text is sent and
			// the box is cleared at once, before the server replies.
			if(comment_et.getText().toString().trim().length() == 0){
				break;
			}
			replyComments(momentId,clickedMenberId,comment_et.getText().toString().trim());
			RbLog.i("commentId="+momentId+"clickedMenberId="+clickedMenberId);
			comment_et.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity itself hides the soft keyboard from whichever
		// view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Showing the keyboard and naming the tapped comment's author in the hint prepares a
		// reply, and storing that author's id addresses the next send to them.
		manager.showSoftInput(comment_et, InputMethodManager.SHOW_FORCED);
		comment_et.setHint("回复 "+adapter.getItem(position).getNickname());
		clickedMenberId =adapter.getItem(position).getMemberId();
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The moment's author may delete any comment; that author is recognized by comparing the
		// passed author id with the memberId stored in shared preferences. Otherwise only the
		// comment's own author, matched against userId, gets the dialog, and anyone else sees
		// nothing.
		if(menberId.equals(SharedPreferenceUtils.getValueByKey(mContext, "memberId"))){
			BaseDialog.showNomalDialog(mContext, "提示", "确定删除该评论吗？", new BaseDialog.IOnClickListener() {
				@Override
				public void OK() {
					// deleteComment only sends the request, so the adapter is reset here before
					// the server answers; the reload comes from the delete callback.
					deleteComment(position);
					groupList.setAdapter(adapter);
				}
				
			});
		}else if(adapter.getItem(position).getMemberId().equals(userId)){
			BaseDialog.showNomalDialog(mContext, "提示", "确定删除该评论吗？", new BaseDialog.IOnClickListener() {
				@Override
				public void OK() {
					deleteComment(position);
					groupList.setAdapter(adapter);
				}
				
			});
		}
		return false;
	}
	
	// 删除评论
		private void deleteComment(int position) {
			MomentsCommentRemoveRequest r = new MomentsCommentRemoveRequest();
			// The comment is looked up by its list position when the request is built.
			r.setCommentId(adapter.getItem(position).getCommentId());
			RemoteServiceFactory.getInstance().getMomentsCommentService(mContext)
					.remove(r, new RemoteServiceListener<MomentsCommentRemoveResponse>() {

						@Override
						public void ok(MomentsCommentRemoveResponse t) {
							// After a successful delete the list is reloaded from the server from
							// the first page.
							page = 1;
							getCommentData();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							BaseToast.showCenterToast(errorMessage, true);
						}
					});
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Turning more data back on undoes the stop that an earlier empty page set, before
			// page 1 is fetched again.
			page = 1;
			list.setHasMoreData(true);
			list.setLastUpdatedLabel(CommonUtils.getLastUpdateTime("最近更新时间："));
			getCommentData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Advances before fetching; getCommentData rolls this back if the request fails.
			page++;
			getCommentData();
		}
	
}

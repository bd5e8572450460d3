/*
 * Shows one group's details in a grid: the header holds the group image, name, brief, end date and
 * member limits, FilterAdapter fills the member cells, and the footer holds an HTML intro and an
 * expand control. onResume either opens the group first or fetches its details directly. Each
 * successful fetch stores the response in tt, refreshes the views through refreshUI and builds the
 * share parameters. refreshUI picks the bottom button texts and the title action from getIsJoined.
 * One onClick switch serves every view this class registers, including those inside the share and
 * guide dialogs.
 */
package com.quavivik.app.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.GridViewWithHeaderAndFooter;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.group.model.GroupGetRequest;
import com.quavivik.services.group.model.GroupGetResponse;
import com.quavivik.services.group.model.GroupOpenRequest;
import com.quavivik.services.group.model.GroupOpenResponse;
import com.quavivik.services.group.model.GroupQuitRequest;
import com.quavivik.services.group.model.GroupQuitResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 小团详情
 * 
 */
@SuppressWarnings("deprecation")
public class GroupDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**返回顶部动画**/
	private ImageView backTopBtn;
	/**参与口令**/
	private TextView joinGroupTxt;
	/**开小团**/
	private TextView openGroupTxt;
	/**
	 * Grid that holds the header, the member cells and the footer; its scroll position decides
	 * whether backTopBtn shows.
	 */
	private GridViewWithHeaderAndFooter grid;
	/**
	 * Inflated in init and attached to the grid; the header and footer fields are looked up inside
	 * these views, not in the activity layout.
	 */
	private View header, footer;
	/**团详情头部-小团头图**/
	private ImageView groupDetailImg;
	/**团详情头部-小团名称**/
	private TextView groupNameTxt;
	/**团详情头部-小团简介**/
	private TextView groupDetailTxt;
	/**团详情头部-结束日期**/
	private TextView endTimeContentTxt;
	/**团详情头部-参团人数**/
	private TextView joinNumContentTxt;
	/**团详情头部-最多xx人**/
	private TextView maxPersonTxt;
	/**团详情头部-xx人**/
	private TextView personNumTxt;
	/**
	 * Header row that is visible only when getIsJoined is neither 0 nor 2.
	 */
	private RelativeLayout joinGroupLayout;
	/**团详情底部-网页介绍*/
	private WebView groupWebView;
	/**
	 * Member-cell adapter; refreshUI and the expand control replace or extend its data.
	 */
	private FilterAdapter adapter;
	/**
	 * Cell size in pixels: screen width minus 10dp, split into 6. If dip2px gives 30 for 10, a
	 * 1080-pixel screen gives (1080 - 30) / 6 = 175.
	 */
	private int dimens;
	/** 分享 */
	private Dialog dialog;

	/** 是否为第一次加载 */
	private boolean isfirstload = true;

	/**
	 * Built from the latest group response and read by the share dialog's buttons; null until the
	 * first fetch succeeds.
	 */
	private Platform.ShareParams shareParams;
	private ImageView extend_iv;
	private LinearLayout extend_lay;
	/**
	 * Not reset by refreshUI, so a refresh while expanded hands the adapter the full member list.
	 */
	private int membersExpanded = 0;
	/**
	 * moreLists holds the members that expanding appends; list12 holds those shown while
	 * collapsed, at most 12 when isHasMore is true.
	 */
	private List<String> moreLists = new ArrayList<String>();
	private List<String> list12 = new ArrayList<String>();
	/**
	 * True until the first successful fetch; while true, getGroupDetial shows the loading dialog.
	 */
	private boolean firstLoad = true;
	private Dialog showAddDialog;
	private ImageView shopGuideImg;
	/**
	 * Read from the intent on each resume and sent with every get, open and quit request.
	 */
	private String groupId = "";
	/**
	 * Latest group response; null until the first fetch succeeds, so the join and open taps are
	 * ignored before then.
	 */
	private GroupGetResponse tt;
	private String intro="";
	private int heigth;
	/**
	 * True when the group has 13 or more members; it shows the expand control and cuts the
	 * collapsed list to 12.
	 */
	private boolean isHasMore = false;

	/**
	 * Only builds the views; data loading is left to onResume so it runs again whenever the screen
	 * returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_group_detial0);
		init();
	}

	/**
	 * Wires the title bar, the two bottom buttons, the grid's header and footer, the adapter and
	 * the scroll listener; header and footer are added before the adapter is set.
	 */
	private void init() {
		setTitleTxt(R.string.groupdetial);
		setLeftTxt(R.string.back);
		setRightTxt(R.string.exitgroup);
		// The title's right text is the quit action; refreshUI hides it for non-members and for
		// the leader.
		titleRighttxt.setOnClickListener(this);
		hideRightImage();

		backTopBtn = (ImageView) findViewById(R.id.backTopBtn);
		backTopBtn.setVisibility(View.INVISIBLE);
		backTopBtn.setOnClickListener(this);
		joinGroupTxt = (TextView) findViewById(R.id.joinGroupTxt);
		joinGroupTxt.setOnClickListener(this);
		openGroupTxt = (TextView) findViewById(R.id.openGroupTxt);
		openGroupTxt.setOnClickListener(this);

		grid = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		header = LayoutInflater.from(this)
				.inflate(R.layout.groupdetialheader, null);
		heigth = header.getHeight();
		groupDetailImg = (ImageView) header.findViewById(R.id.groupDetailImg);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupDetailImg
				.getLayoutParams();
		// Image box is full screen width and half that height, so a 1080-pixel screen gives 1080 x
		// 540.
		lp.height = getScreenWidth(this) / 2;
		lp.width = getScreenWidth(this);
		groupNameTxt=(TextView) header.findViewById(R.id.groupNameTxt);
		groupDetailTxt = (TextView) header.findViewById(R.id.groupDetailTxt);
		endTimeContentTxt=(TextView) header.findViewById(R.id.endTimeContentTxt);
		joinNumContentTxt=(TextView) header.findViewById(R.id.joinNumContentTxt);
		maxPersonTxt=(TextView) header.findViewById(R.id.maxPersonTxt);
		personNumTxt=(TextView) header.findViewById(R.id.personNumTxt);
		joinGroupLayout = (RelativeLayout) header.findViewById(R.id.joinGroupLayout);
		grid.addHeaderView(header);

		footer = LayoutInflater.from(this).inflate(R.layout.groupdetialfooter, null);
		groupWebView=(WebView) footer.findViewById(R.id.groupWebView);
		extend_lay = (LinearLayout) footer.findViewById(R.id.extend_lay);
		extend_iv = (ImageView) footer.findViewById(R.id.extend_iv);
		extend_lay.setOnClickListener(this);
		grid.addFooterView(footer);
		
		
		dimens = (getScreenWidth(this) - dip2px(this, 10)) / 6;
		adapter = new FilterAdapter(this, dimens);
		grid.setAdapter(adapter);
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The button shows once the first visible position is 4 or more and hides again at
				// 3 or less.
				if (firstVisibleItem > 3) {
					backTopBtn.setVisibility(View.VISIBLE);
				} else {
					backTopBtn.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag under key "GroupDetailActivity" is stored before the guide dialog is shown, so
		// later resumes skip it.
		if (!SharedPreferenceUtils.getBooleanValueByKey(mContext, "GroupDetailActivity")) {
			SharedPreferenceUtils.putBooleanValueByKey(mContext, "GroupDetailActivity", true);
			showAdDialog();
		}
		// Extras are reread on every resume; a type of "1" together with a groupId makes the open
		// request run before the details are fetched.
		groupId = this.getIntent().getStringExtra("groupId");
		String type = this.getIntent().getStringExtra("type");//用于从click()失败重新请求
		if (null != groupId && null != type && type.equals("1")) {
			// openGroup fetches the details itself on success, so this branch makes no separate
			// get call.
			openGroup();
		} else {
			// Otherwise the details are fetched now and again 1.5 seconds later on this thread's
			// Handler; if the first response has arrived by then, firstLoad is false and the
			// second fetch shows no loading dialog.
			getGroupDetial();
			new Handler().postDelayed(new Runnable() {
	
				@Override
				public void run() {
					getGroupDetial();
				}
			}, 1500);
		}
	}

	/**
	 * Sends a get request for groupId; on failure it shows the server message and closes the
	 * loading dialog.
	 */
	private void getGroupDetial() {
		// refreshUI closes this dialog on success.
		if(firstLoad){
			showLoadingDialog();
		}
		GroupGetRequest r = new GroupGetRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory
				.getInstance()
				.getGroupService(mContext)
				.get(r,
						new RemoteServiceListener<GroupGetResponse>() {
							@Override
							public void ok(GroupGetResponse t) {
								firstLoad = false;
								// Twelve members hide the control; thirteen show it and hold one
								// member back until expanded.
								if (t.getJoinPersons().size() < 13) {
									extend_lay.setVisibility(View.GONE);
									isHasMore = false;
								} else {
									isHasMore = true;
									extend_lay.setVisibility(View.VISIBLE);
								}
								// tt must be set before refreshUI, which reads the member list
								// from tt rather than from t.
								tt = t; 
								refreshUI(t);
								shareParams = new Platform.ShareParams();
						        shareParams.setShareType(Platform.SHARE_TEXT);
						        shareParams.setShareType(Platform.SHARE_WEBPAGE);
						        // The title puts the group code in brackets before the name; the
						        // brief, share link and sub image fill the rest.
						        shareParams.setTitle("参团口令【"+t.getGcode()+"】"+
						        t.getName());
						        shareParams.setText(t.getBrief());
						        shareParams.setUrl(t.getShareLink());
						        shareParams.setImageUrl(t.getSubImage());
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								BaseToast.showCenterToast(errorMessage, true);
								dismissLoadingDialog();
							}
						});
	}

	/**
	 * Sends a quit request for groupId; success closes this screen, failure shows the server
	 * message after a fixed prefix.
	 */
	private void exitGroup() {
		GroupQuitRequest r = new GroupQuitRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory
				.getInstance()
				.getGroupService(mContext)
				.quit(r,
						new RemoteServiceListener<GroupQuitResponse>() {
							@Override
							public void ok(GroupQuitResponse t) {
								BaseToast.showCenterToast("退团成功", false);
								finish();
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								BaseToast.showCenterToast("退团失败：" + errorMessage, true);
							}
						});
	}

	/**
	 * Chooses one of three layouts by getIsJoined (0, 2 or any other value), then fills the
	 * header, member cells and intro, and closes the loading dialog last.
	 */
	private void refreshUI(GroupGetResponse t) {
		if(t.getIsJoined()==0){//未参团
			titleRighttxt.setVisibility(View.GONE);
			joinGroupLayout.setVisibility(View.GONE);
			// The 9-character text is split at index 4: characters 0 to 3 get 13dp, and index 4
			// (the newline) to 9 gets 15dp.
			Spannable WordtoSpan = new SpannableString("我有口令" + "\n" + "我要参团");
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 13)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 15)), 4, 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			joinGroupTxt.setText(WordtoSpan);
			Spannable WordtoSpan1 = new SpannableString("我没口令" + "\n" + "我要开团");
			WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 13)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 15)), 4, 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			openGroupTxt.setText(WordtoSpan1);
		}else if(t.getIsJoined()==2){//团长
			// This branch sets no button text.
			titleRighttxt.setVisibility(View.GONE);
			joinGroupLayout.setVisibility(View.GONE);
		}else{//参与团
			joinGroupLayout.setVisibility(View.VISIBLE);
			setRightTxt(R.string.exitgroup);
			// The code's length decides where the spans fall, so the offsets are taken from the
			// position of the newline before "分享".
			Spannable WordtoSpan = new SpannableString("团购码:" + t.getGcode()
					+ "\n" + "分享");
			// With code "AB12" the text "团购码:AB12\n分享" has its newline at index 8, so 0 to 8 gets
			// 13dp and 8 to 11 gets 15dp.
			int split = WordtoSpan.toString().lastIndexOf('\n');
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 13)), 0, split,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils
					.dip2px(mContext, 15)), split, WordtoSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			joinGroupTxt.setText(WordtoSpan);
			// The open button becomes the order button; onClick then starts the cart with tt's
			// instId.
			openGroupTxt.setText("现在下单");
			if(firstLoad){
				showAdDialog();
			}
		}
		
		RbImageLoader.displayImage(t.getSubImage(), groupDetailImg, RbImageLoader.getLogoOptions());
				
		// 加载title,开拼时间，团购人数，名字
		groupNameTxt.setText(t.getName());
		groupDetailTxt.setText(t.getBrief());
		// getEndTime is a string of seconds; times 1000 gives the milliseconds transferLongToDate
		// takes. A non-numeric value makes parseLong throw.
		endTimeContentTxt.setText(CommonUtils.transferLongToDate(
				Long.parseLong(t.getEndTime()) * 1000));
		joinNumContentTxt.setText(t.getLimit() + "人");
		maxPersonTxt.setText("最多" + t.getLimit() + "人");
		personNumTxt.setText(t.getJoinPersons().size()+ "人");
		// Collapsed, a group of 13 or more shows its first 12 members; expanding adds the rest. The
		// adapter is handed copies, since setData1 clears the list it held before.
		List<String> persons = tt.getJoinPersons();
		// With 20 members and isHasMore true, list12 gets indexes 0 to 11 and moreLists gets 12 to
		// 19; with 5 members list12 gets all 5 and moreLists is empty.
		list12 = new ArrayList<String>(persons.subList(0, isHasMore ? 12 : persons.size()));
		moreLists = new ArrayList<String>(persons.subList(list12.size(), persons.size()));
		adapter.setData1(new ArrayList<String>(membersExpanded == 0 ? list12 : persons));
		
		 // The intro passes through CommonUtils.loadWebView before it reaches the WebView.
		 intro =  t.getIntro();
		 setWebView(CommonUtils.loadWebView(intro));
		 dismissLoadingDialog();
	}
	
	
	/**
	 * Loads the HTML string with no base URL, uses single-column layout with JavaScript on and
	 * hides both scrollbars.
	 */
	private void setWebView(String url) {
		groupWebView.loadDataWithBaseURL(null, url,
				"text/html", "utf-8", null);
		WebSettings webSettings = groupWebView.getSettings();
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);

		groupWebView.setVerticalScrollBarEnabled(false);
		groupWebView.setVerticalScrollbarOverlay(false);

		groupWebView.setHorizontalScrollBarEnabled(false);
		groupWebView.setHorizontalScrollbarOverlay(false);

		// Returning true after loadUrl keeps each link tap inside this same WebView.
		groupWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		groupWebView.removeJavascriptInterface("searchBoxJavaBredge_");
	}
	
	/**
	 * Sends an open request for groupId; on success getGroupDetial refreshes the screen and closes
	 * the loading dialog.
	 */
	private void openGroup() {
		showLoadingDialog();
		GroupOpenRequest r = new GroupOpenRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory
				.getInstance()
				.getGroupService(mContext)
				.open(r,
						new RemoteServiceListener<GroupOpenResponse>() {
							@Override
							public void ok(GroupOpenResponse t) {
								getGroupDetial();
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// Closed first so neither failure path leaves it showing.
								dismissLoadingDialog();
								// Only this exact message text leads to the login screen. Other
								// failures are shown as a toast.
								if(errorMessage.equals("请登陆后再试！")){
									startActivity(new Intent(GroupDetailActivity.this, LoginActivity.class));
								}else{
									BaseToast.showCenterToast(errorMessage, true);
								}
							}
						});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.joinGroupTxt:
			// Ignored until the first group response arrives.
			if(tt == null){
				break;
			}
			// A non-member goes to the code entry screen; anyone else gets the share dialog.
			if(tt.getIsJoined()==0){
				Intent intent = new Intent(mContext, JoinGroupActivity.class);
				startActivity(intent);
			}else{
				showSharePlane();
			}
			
			break;
		case R.id.openGroupTxt:
			if(tt == null){
				break;
			}
			if(tt.getIsJoined()==0){
				// An empty stored memberId sends the user to login with type "1", the same value
				// onResume checks before calling openGroup.
				if(SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")){
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				}else{
					openGroup();
				}
			}else{
				Intent intent = new Intent(this, GroupShoppingCartActivity.class);
				RbLog.i("tt.getInstId()="+tt.getInstId());
				intent.putExtra("instId", tt.getInstId());
				startActivity(intent);
			}
			break;
		case R.id.backTopBtn:
			// Jumps to position 0 and hides the button at once instead of waiting for the scroll
			// listener.
			grid.setSelection(0);
			backTopBtn.setVisibility(View.INVISIBLE);
			break;
		case R.id.titleRighttxt:
			exitGroup();
			break;
		case R.id.leftGroupBtn:
			startActivity(new Intent(getApplicationContext(), GroupDetailActivity.class));
			break;
		case R.id.circle_sina_sharelay:
			// Each share button passes shareParams to one platform and closes the dialog; QZone
			// goes through qzone, which builds its own params.
			share(shareParams, "SinaWeibo");
			dialog.dismiss();
			break;
		case R.id.circle_weixin_sharelay:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.circle_qzone_sharelay:
			qzone(shareParams);
			dialog.dismiss();
			break;
		case R.id.circle_weizone_sharelay:
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		case R.id.extend_lay:
			// membersExpanded is 0 while the list is collapsed and 1 while it is expanded. Each tap flips it
			// and turns the arrow 180 degrees.
			if (membersExpanded == 0) {
				// Appends the held-back members to the cells already shown.
				adapter.addMoreData(moreLists);
				// 旋转箭头
				extend_iv.animate().rotationBy(-180).setDuration(200)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								// Disabled for the 200 ms turn so a second tap cannot start
								// another rotation partway through.
								extend_lay.setEnabled(false);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								extend_lay.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
				membersExpanded = 1;
			} else {
				// 收起
				adapter.setData1(new ArrayList<String>(list12));
				extend_iv.animate().rotationBy(180).setDuration(200)
						.setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
								extend_lay.setEnabled(false);

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								extend_lay.setEnabled(true);
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
				membersExpanded = 0;
			}
			break;
			// Tapping the guide image closes the guide dialog.
			case R.id.shopGuideImg:
				showAddDialog.dismiss();
				break;
		default:
			break;
		}
	}

	/**
	 * Creates the dialog once and reuses it. show() runs first, then the window's width, animation
	 * and content are set, so each call inflates and installs a new share layout.
	 */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);

		// All five views route their taps back to onClick.
		v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(this);
		v.findViewById(R.id.cancel).setOnClickListener(this);

		dialog.getWindow().setContentView(v);
		dialog.getWindow().findViewById(R.id.cancel);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 分享
	 * 
	 * @param platform
	 */
	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	/**
	 * Copies title, text and image into new params; the share URL serves as both title URL and
	 * site URL, and the title also serves as site name.
	 */
	private void qzone(Platform.ShareParams shareParams) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null);
		qzone.share(sp);
	}

	/**
	 * Creates the guide dialog once, sizes its window to the display width and installs a fresh
	 * guide layout whose image closes it on tap.
	 */
	public void showAdDialog() {
		if (showAddDialog == null) {
			showAddDialog = new AlertDialog.Builder(this).create();
		}
		showAddDialog.show();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = showAddDialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth(); //设置宽度
		showAddDialog.getWindow().setAttributes(lp);
		View v = LayoutInflater.from(this).inflate(R.layout.pop_share_guide,
				null);
		shopGuideImg = (ImageView) v.findViewById(R.id.shopGuideImg);
		shopGuideImg.setOnClickListener(this);
		showAddDialog.getWindow().setContentView(v);
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		showAddDialog.show();
	}

}

/*
 * Shows one group-buy offer and lets the user open, join, share or quit it through the remote
 * group service. The group id and type come from the launching intent; type "1" opens a group
 * first, and otherwise the details are fetched, then fetched again 1500 ms later. Each successful
 * fetch stores the response in tt and rebuilds shareParams; refreshUI draws the screen from it.
 * Click handling in onClick then branches on tt's isJoined value. The share sheet and the one-time
 * guide overlay are reused dialogs whose clicks also go through onClick.
 */
package com.quavivik.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.group.model.GroupGetRequest;
import com.quavivik.services.group.model.GroupGetResponse;
import com.quavivik.services.group.model.GroupOpenRequest;
import com.quavivik.services.group.model.GroupOpenResponse;
import com.quavivik.services.group.model.GroupQuitRequest;
import com.quavivik.services.group.model.GroupQuitResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class GroupDetialActivity2 extends BaseActivity implements View.OnClickListener
{

	private ImageView group_mainiv;
	private TextView group_title;
	private TextView group_content;
	private TextView group_becomegroup_numtxt;
	private TextView group_becomegroup_pricetxt;
	private TextView group_becomegroup_oldpricetxt;
	private LinearLayout group_joined_lay;
	private View group_line0;
	private TextView group_joined_numtxt;
	private TextView group_endtime_txt;
	private ImageView group_step_iv;
	private TextView openGroupTxt;
	private TextView joinGroupTxt;
	private WebView groupWebView;

	/**
	 * Sent as the id in every open, get and quit request; onCreate and initViews both overwrite it
	 * from the intent.
	 */
	private String groupId = "";
	private String type = "";
	/**
	 * Null until the first successful detail fetch, so the share buttons send null if pressed
	 * before then.
	 */
	private Platform.ShareParams shareParams;
	private Dialog dialog;
	/**
	 * Last detail response; onClick ignores the join and open buttons while it is still null.
	 */
	private GroupGetResponse tt;
	/**
	 * Set when an open succeeds and cleared by the next detail success, so the share prompt
	 * appears once per open.
	 */
	private boolean isOpened = false;
	private Dialog showAddDialog;
	private ImageView shopGuideImg;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupdetial2);
		groupId = getIntent().getStringExtra("groupId");
		type = getIntent().getStringExtra("type");
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{

		setTitleTxt(R.string.groupdetial);
		setLeftTxt(R.string.back);
		setRightTxt(R.string.exitgroup);
		titleRighttxt.setOnClickListener(this);
		hideRightImage();
		group_mainiv = (ImageView) findViewById(R.id.group_mainiv);
		// Makes the banner 2:1 at full screen width, e.g. 1080 px wide gives 540 px high.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) group_mainiv.getLayoutParams();
		lp.height = getScreenWidth(this) / 2;
		lp.width = getScreenWidth(this);
		group_title = (TextView) findViewById(R.id.group_title);
		group_content = (TextView) findViewById(R.id.group_content);
		group_becomegroup_numtxt = (TextView) findViewById(R.id.group_becomegroup_numtxt);
		group_becomegroup_pricetxt = (TextView) findViewById(R.id.group_becomegroup_pricetxt);
		group_becomegroup_oldpricetxt = (TextView) findViewById(R.id.group_becomegroup_oldpricetxt);
		group_joined_lay = (LinearLayout) findViewById(R.id.group_joined_lay);
		group_line0 = findViewById(R.id.group_line0);
		group_joined_numtxt = (TextView) findViewById(R.id.group_joined_numtxt);
		group_endtime_txt = (TextView) findViewById(R.id.group_endtime_txt);
		group_step_iv = (ImageView) findViewById(R.id.group_step_iv);

		openGroupTxt = (TextView) findViewById(R.id.openGroupTxt);
		joinGroupTxt = (TextView) findViewById(R.id.joinGroupTxt);
		openGroupTxt.setOnClickListener(this);
		joinGroupTxt.setOnClickListener(this);

		groupWebView = (WebView) findViewById(R.id.groupWebView);

		groupId = getIntent().getStringExtra("groupId");
		// This local type shadows the field, so only the intent extra decides the branch here.
		String type = getIntent().getStringExtra("type");
		// groupId must be non-null and type exactly "1" to open a group; any other case, including
		// a null type, only loads the details.
		if (groupId != null && type != null && type.equals("1"))
		{
			openGroup();
		}
		else
		{
			getGroupDetial();
			// Runs a second detail fetch 1500 ms after the first, which redraws the screen and
			// rebuilds shareParams again.
			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					getGroupDetial();
				}
			}, 1500);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is stored before the overlay is shown, so the guide appears only on the first
		// resume on which the flag is still false.
		if (!SharedPreferenceUtils.getBooleanValueByKey(mContext, "GroupDetailActivity"))
		{
			SharedPreferenceUtils.putBooleanValueByKey(mContext, "GroupDetailActivity", true);
			showAdDialog();
		}
	}

	/**
	 * 开团
	 */
	private void openGroup()
	{
		// On success the loading dialog stays up; getGroupDetial shows it again and refreshUI
		// finally dismisses it.
		showLoadingDialog();
		GroupOpenRequest r = new GroupOpenRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory.getInstance().getGroupService(mContext)
				.open(r, new RemoteServiceListener<GroupOpenResponse>()
				{

					@Override
					public void ok(GroupOpenResponse t)
					{
						isOpened = true;
						getGroupDetial();
					}

					@Override
					public void failue(int errorCode, String errorMessage)
					{
						BaseToast.showCenterToast(errorMessage, true);
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * 显示团详情
	 */
	private void getGroupDetial()
	{
		// The failure path dismisses the loading dialog itself, while the success path leaves it
		// to refreshUI.
		showLoadingDialog();
		GroupGetRequest r = new GroupGetRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory.getInstance().getGroupService(mContext)
				.get(r, new RemoteServiceListener<GroupGetResponse>()
				{

					@Override
					public void ok(GroupGetResponse t)
					{

						tt = t;
						refreshUI(t);
						// Opening a group needs a fresh response to read the group code that the
						// share prompt shows.
						if (isOpened)
						{
							isOpened = false;
							showShareDialog(tt.getGcode());
						}
						// Rebuilt on every success, so sharing always uses the latest title, code,
						// brief, link and image.
						shareParams = new Platform.ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						// This second call replaces the text type set on the line above, so the
						// params are sent as a web page.
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						shareParams.setTitle("参团口令【" + t.getGcode() + "】" + t.getName());
						shareParams.setText(t.getBrief());
						shareParams.setUrl(t.getShareLink());
						shareParams.setImageUrl(t.getSubImage());
					}

					@Override
					public void failue(int errorCode, String errorMessage)
					{
						BaseToast.showCenterToast(errorMessage, true);
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * 显示广告浮层
	 */
	public void showAdDialog()
	{
		// The dialog object is reused, but a new guide layout is inflated and set as its content
		// on each call.
		if (showAddDialog == null)
		{
			showAddDialog = new AlertDialog.Builder(this).create();
		}
		showAddDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The width is applied after show(), once the dialog window exists, so the overlay spans
		// the full display width.
		WindowManager.LayoutParams lp = showAddDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		showAddDialog.getWindow().setAttributes(lp);
		View v = LayoutInflater.from(this).inflate(R.layout.pop_share_guide, null);
		shopGuideImg = (ImageView) v.findViewById(R.id.shopGuideImg);
		shopGuideImg.setOnClickListener(this);
		showAddDialog.getWindow().setContentView(v);
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		showAddDialog.show();
	}

	private void refreshUI(GroupGetResponse t)
	{
		// isJoined 0 hides the exit action and the joined list and offers join and open; 2 only
		// reveals the joined list; any other value also restores the exit text and switches the
		// buttons to share and order.
		if (t.getIsJoined() == 0)
		{
			titleRighttxt.setVisibility(View.GONE);
			group_joined_lay.setVisibility(View.GONE);
			group_line0.setVisibility(View.GONE);
			Spannable WordtoSpan = new SpannableString("我有口令\n我要参团");
			// Span 0 to 4 covers the first four characters of the first line at 13 dp, and 4 to
			// the end covers the newline and second line at 15 dp.
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 13)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 15)), 4, WordtoSpan.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			joinGroupTxt.setText(WordtoSpan);
			Spannable WordtoSpan1 = new SpannableString("我没口令\n我要开团");
			WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 13)), 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 15)), 4, WordtoSpan1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			openGroupTxt.setText(WordtoSpan1);
			group_step_iv.setImageResource(R.drawable.group_step1);
		}
		else if (t.getIsJoined() == 2)
		{
			titleRighttxt.setVisibility(View.GONE);
			group_joined_lay.setVisibility(View.VISIBLE);
			group_line0.setVisibility(View.VISIBLE);
		}
		else
		{
			group_joined_lay.setVisibility(View.VISIBLE);
			group_line0.setVisibility(View.VISIBLE);
			setRightTxt(R.string.exitgroup);
			// The text is the four-character prefix, the code, a newline and a two-character
			// suffix, so its length is the code length plus 7.
			Spannable WordtoSpan = new SpannableString("团购码:" + t.getGcode() + "\n分享");
			// Fixed offsets need a code of at least four characters, or end 11 passes the text
			// length and setSpan throws; with a 6-character code, 0 to 10 covers the prefix and
			// code, and 10 to 11 covers the newline.
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 13)), 0, 10,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(mContext, 15)), 10, 11,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			joinGroupTxt.setText(WordtoSpan);
			openGroupTxt.setText("现在下单");
			group_step_iv.setImageResource(R.drawable.group_step4);
		}
		RbImageLoader.displayImage(t.getSubImage(), group_mainiv, RbImageLoader.getLogoOptions());
		group_title.setText(t.getName());
		group_content.setText(t.getBrief());
		// endTime is parsed as whole seconds and scaled to milliseconds, e.g. 1500 gives 1,500,000
		// ms; a null or non-numeric value throws NumberFormatException.
		group_endtime_txt.setText(CommonUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(t.getEndTime()) * 1000));
		group_becomegroup_numtxt.setText(t.getLimit() + "人成团价");
		group_becomegroup_pricetxt.setText("￥" + t.getPrice());
		// The market price is struck through so that it reads as the old price next to the group
		// price.
		SpannableString sp = new SpannableString("￥" + CommonUtils.formatPrice0(t.getMktPrice()));
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		group_becomegroup_oldpricetxt.setText(sp);
		// The joined count is the size of the returned member list, not a separate field.
		group_joined_numtxt.setText(t.getJoinPersons().size() + "人");
		setWebView((CommonUtils.loadWebView(t.getIntro())));

		// This is the only place where a successful detail fetch or open clears the loading
		// dialog.
		dismissLoadingDialog();
	}

	/**
	 * 退团
	 */
	private void exitGroup()
	{
		showLoadingDialog();
		GroupQuitRequest r = new GroupQuitRequest();
		r.setGroupId(groupId);
		RemoteServiceFactory.getInstance().getGroupService(mContext)
				.quit(r, new RemoteServiceListener<GroupQuitResponse>()
				{

					@Override
					public void ok(GroupQuitResponse t)
					{
						BaseToast.showCenterToast("退团成功", false);
						dismissLoadingDialog();
						// Closes the screen only when the quit succeeds; on failure the user stays
						// on the page with the error.
						finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage)
					{
						BaseToast.showCenterToast("退团失败：" + errorMessage, true);
						dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.joinGroupTxt:
			if (tt == null)
				break;
			if (tt.getIsJoined() == 0)
			{
				Intent intent = new Intent(mContext, JoinGroupActivity.class);
				startActivity(intent);
			}
			else
			{
				showSharePlane();
			}
			break;
		case R.id.openGroupTxt:
			if (tt == null)
				break;
			if (tt.getIsJoined() == 0)
			{
				// An empty stored memberId sends the user to log in with type "1" instead of
				// opening a group.
				if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals(""))
				{
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("type", "1");
					startActivity(intent);
				}
				else
				{
					openGroup();
				}
			}
			else
			{
				// For any joined state other than 0, this button opens the cart for the group
				// instance.
				Intent intent = new Intent(this, GroupShoppingCartActivity.class);
				RbLog.i("tt.getInstId()=" + tt.getInstId());
				intent.putExtra("instId", tt.getInstId());
				startActivity(intent);
			}
			break;
		case R.id.titleRighttxt:
			exitGroup();
			break;
		// These ids exist only in the share sheet, so dialog has been created by the time they are
		// clicked.
		case R.id.circle_sina_sharelay:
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
		case R.id.shopGuideImg:
			showAddDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void showShareDialog(String codeStr)
	{
		// Confirming the prompt opens the same share sheet as the share button; cancelling does
		// nothing.
		BaseDialog.showGroupShareDialog(mContext, codeStr,
				new BaseDialog.IOnClickListener.IDoubleDialogClick()
				{

					@Override
					public void onOk()
					{
						showSharePlane();
					}

					@Override
					public void onCancle()
					{
					}
				});
	}

	private void share(Platform.ShareParams shareParams, String platform)
	{
		Platform plat = ShareSDK.getPlatform(this, platform);
		// With no action listener, the result of the share is not reported back.
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	private void qzone(Platform.ShareParams shareParams)
	{
		// QZone gets its own params, with the shared link used as both the title link and the site
		// URL and the title reused as the site name.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null); // 设置分享事件回调
		qzone.share(sp);
	}

	/**
	 * 设置WebView
	 */
	private void setWebView(String url)
	{
		// The argument is markup from loadWebView, loaded directly as UTF-8 HTML with no base URL.
		groupWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		WebSettings webSettings = groupWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		groupWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		groupWebView.setVerticalScrollbarOverlay(false); // 垂直不显示
		groupWebView.setHorizontalScrollBarEnabled(false); // 水平不显示
		groupWebView.setHorizontalScrollbarOverlay(false); // 水平不显示
		groupWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true after loadUrl keeps followed links inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		groupWebView.removeJavascriptInterface("searchBoxJavaBredge_");
	}

	/**
	 * 显示分享弹出页面
	 * 
	 */
	private void showSharePlane()
	{
		// The sheet is reused across calls, but it is re-inflated and its five click targets are
		// rebound to onClick each time.
		if (dialog == null)
		{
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
}

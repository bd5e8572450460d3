/*
 * Shows a community article in a WebView and lets the user like, favorite and share it. onCreate
 * reads the article url and id from the launching Intent, wires the bottom bar and loads the page.
 * onResume then asks the server for the article detail. The reply sets the like and favorite
 * buttons and builds the share parameters kept in shareParams. One onClick handles both the bottom
 * bar and the share dialog built by showSharePlane, and no share is sent until that detail reply
 * has arrived.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsMomentsDetialResponse;
import com.quavivik.services.moments.model.MomentsMomentsFavoriteRequest;
import com.quavivik.services.moments.model.MomentsMomentsPraiseRequest;
import com.quavivik.services.moments.model.MomentsMomentsPraiseResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * The activity is its own click listener for the three bottom-bar layouts and for each item in the
 * share dialog, and onClick dispatches on the view id.
 */
public class CircleArticleDetialActivity extends Activity implements View.OnClickListener{
	/**
	 * Both are replaced from Intent extras in onCreate; id is the article id sent with the detail,
	 * like and favorite requests.
	 */
	private String url = "";
	private String id="";
	private WebView webview;
	private TextView back;
	private TextView praise;
	private TextView share;
	private TextView save;
	private ImageView priaise_iv;
	private ImageView save_iv;
	private ImageView share_iv;
	private LinearLayout praise_lay;
	private LinearLayout save_lay;
	private LinearLayout share_lay;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circlearticialdetial);
        praise_lay = (LinearLayout) findViewById(R.id.praise_lay);
        save_lay = (LinearLayout) findViewById(R.id.save_lay);
        share_lay = (LinearLayout) findViewById(R.id.share_lay);
		praise_lay.setOnClickListener(this);
		save_lay.setOnClickListener(this);
		share_lay.setOnClickListener(this);
		priaise_iv = (ImageView) findViewById(R.id.priaise_iv);
		save_iv = (ImageView) findViewById(R.id.save_iv);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		praise = (TextView) findViewById(R.id.praise);
		save = (TextView) findViewById(R.id.save);
		share = (TextView) findViewById(R.id.share);
		url=getIntent().getStringExtra("url");
		id=getIntent().getStringExtra("id");
		RbLog.i("url = "+url+"  id="+id);
        webview = (WebView)findViewById(R.id.webview);
        back = (TextView) findViewById(R.id.topTitleLeftTxt);
        back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        webview.loadUrl(url);
        // Every link tapped in the page is intercepted, and returning true means the WebView never
        // navigates on its own. Web links are loaded back into this same view, while custom
        // prefixes open native screens.
        webview.setWebViewClient(new WebViewClient(){      
	             //用户点击网页中的链接时触发
	             public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	 RbLog.i("url="+url);
	            	 if (url.startsWith("http://") || url.startsWith("https://")){
	            		 view.loadUrl(url);
	            	 }else if(url.startsWith("goods")){
	            		 Intent intent = new Intent(CircleArticleDetialActivity.this,
	         					ProductDetialActivity.class);
	         				// The id is the part after the first colon: "goods:42" splits into
	         				// ["goods", "42"] and starts ProductDetialActivity with productId
	         				// "42", and "group:7" likewise gives groupId "7". Links with an
	         				// "activity" prefix or any other scheme are consumed and do nothing.
	         				intent.putExtra("productId", url.split(":")[1]);
	           			startActivity(intent);
	            	 }else if(url.startsWith("group")){
	            		 Intent intent = new Intent(CircleArticleDetialActivity.this,
		         					GroupDetialActivity2.class);
	            			intent.putExtra("groupId", url.split(":")[1]);
	            			startActivity(intent);
	            	 }else if(url.startsWith("activity")){
	            		
	            	 }
					return true;
	             }   
	         }); 
        // Unregisters any JavaScript interface held under that name, so page scripts cannot call
        // it.
        webview.removeJavascriptInterface("searchBoxJavaBredge_");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Running the detail request on every resume, not only at creation, refreshes the like and
		// favorite state when the user comes back from a screen opened from a link.
		getArticalDetial();
	}
	private void getArticalDetial(){
		// The like request type is reused here only to carry the article id.
		MomentsMomentsPraiseRequest r = new MomentsMomentsPraiseRequest();
		r.setArticle_id(id);
		RemoteServiceFactory.getInstance().getMomentsService(this)
				.getArticleDetail(r, new RemoteServiceListener<MomentsMomentsDetialResponse>() {
					@Override
					public void ok(MomentsMomentsDetialResponse t) {
						RbLog.i("------"+t.toString());
						// Status 1 means already liked: the liked text and icon are shown and the
						// layout is disabled, so a like cannot be sent again. Any other value
						// restores the clickable state.
						if (t.getPraiseStatus()==1){
							praise.setText("已点赞");
							praise.setTextColor(getResources().getColor(R.color.gry_font));
							priaise_iv.setImageResource(R.drawable.icon_moment_selectlike);
							praise_lay.setEnabled(false);
						}else{
							praise.setText("点赞");
							praise.setTextColor(Color.parseColor("#969696"));
							priaise_iv.setImageResource(R.drawable.icon_moment_notselectlike);
							praise_lay.setEnabled(true);
						}
						if (t.getFavoriteStatus()==1){
							save.setText("已收藏");
							save.setTextColor(getResources().getColor(R.color.gry_font));
							save_iv.setImageResource(R.drawable.icon_moment_selectcollection);
							save_lay.setEnabled(false);
						}else{
							save.setText("收藏");
							save.setTextColor(Color.parseColor("#969696"));
							save_iv.setImageResource(R.drawable.icon_moment_notselectcollection);
							save_lay.setEnabled(true);
						}		
						
						// A new ShareParams is built on each successful reply. Until the first one
						// arrives, shareParams stays null and the share items in onClick skip
						// sharing.
						shareParams = new Platform.ShareParams();
						shareParams.setShareType(Platform.SHARE_TEXT);
						shareParams.setShareType(Platform.SHARE_WEBPAGE);
						shareParams.setTitle(t.getShareTitle());
						shareParams.setText(t.getShareDesc());
						shareParams.setUrl(t.getShareLink());
						shareParams.setImageUrl(t.getSharePic());
					}
					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage="+errorMessage);
					}
				});
		
	}
	/**
	 * Created by the first showSharePlane call and reused afterwards; the share-item cases in
	 * onClick dismiss it.
	 */
	private Dialog dialog;
	private Platform.ShareParams shareParams;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each share item shares only once shareParams exists, and it closes the dialog either
		// way.
		case R.id.circle_sina_sharelay:
			if (shareParams != null) {
				share(shareParams, "SinaWeibo");
			}
			dialog.dismiss();
			break;
		case R.id.circle_weixin_sharelay:
			if (shareParams != null) {
				share(shareParams, "Wechat");
			}
			dialog.dismiss();
			break;
		case R.id.circle_qzone_sharelay:
			if (shareParams != null) {
				qzone(shareParams);
			}
			dialog.dismiss();
			break;
		case R.id.circle_weizone_sharelay:
			if (shareParams != null) {
				share(shareParams, "WechatMoments");
			}
			dialog.dismiss();
			break;
		case R.id.praise_lay:
			praise();
			break;
		case R.id.save_lay:
			favorite();
			break;
		case R.id.share_lay:
			showSharePlane();
			break;
		// Cancel has no break and runs on into default, which does nothing.
		case R.id.cancel:
			dialog.dismiss();
		default:
			break;
		}
	}
	
	private void showSharePlane() {
		if (dialog == null){
			dialog = new AlertDialog.Builder(CircleArticleDetialActivity.this).create();
		}
		// show() comes before the window changes because an AlertDialog sets up its window content
		// when shown; the layout set afterwards replaces that content, and the width is widened to
		// the full display width.
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);
		// The panel is inflated again on every call, and its share items and cancel button are
		// bound afresh, all routed back to onClick.
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		RelativeLayout relay=(RelativeLayout) v.findViewById(R.id.share_relay);
		// Touching the panel's outer layout dismisses the dialog; returning false lets the touch
		// go on to the views beneath it.
		relay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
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
	 * @param shareParams
	 * @param platform
	 */
	private void share(Platform.ShareParams shareParams, String platform) {
		// Looks up the ShareSDK platform by the name passed from onClick and shares with no action
		// listener, so no success or failure result comes back here.
		Platform plat = ShareSDK.getPlatform(this, platform);
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	private void qzone(Platform.ShareParams shareParams) {
		// QZone gets its own parameter set: the article link is used both as the title link and as
		// the site link, and the title doubles as the site name. Text and image are copied over.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(this, "QZone");
		qzone.setPlatformActionListener(null);
		qzone.share(sp);
	}
	
	//点赞
	private void praise(){
		// On success the button takes the same liked, disabled state that the detail reply gives
		// for praiseStatus 1. A failure is only logged and leaves the button as it was.
		MomentsMomentsPraiseRequest r = new MomentsMomentsPraiseRequest();
		r.setArticle_id(id);
		RemoteServiceFactory.getInstance().getMomentsService(this)
				.praise(r, new RemoteServiceListener<MomentsMomentsPraiseResponse>() {
					@Override
					public void ok(MomentsMomentsPraiseResponse t) {
							praise.setText("已点赞");
							praise.setTextColor(getResources().getColor(R.color.gry_font));
							priaise_iv.setImageResource(R.drawable.icon_moment_selectlike);
							praise_lay.setEnabled(false);
					}
					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("点赞失败+"+errorMessage);
					}
				});
	}
	
	
	/**
	 * 收藏资讯
	 */
	private void favorite() {
		MomentsMomentsFavoriteRequest r=new MomentsMomentsFavoriteRequest();
		r.setArticle_id(id);
		// Status "1" is sent with the article id. On success a toast confirms and the favorite
		// button is locked in its saved state; on failure a toast shows the server message.
		r.setStatus("1");
		RemoteServiceFactory.getInstance().getMomentsService(this).favorite(r, new RemoteServiceListener<MomentsMomentsPraiseResponse>() {

				@Override
				public void ok(MomentsMomentsPraiseResponse t) {
					Toast.makeText(CircleArticleDetialActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
					save.setText("已收藏");
					save.setTextColor(getResources().getColor(R.color.gry_font));
					save_iv.setImageResource(R.drawable.icon_moment_selectcollection);
					save_lay.setEnabled(false);
				}

				@Override
				public void failue(int errorCode, String errorMessage) {
					Toast.makeText(CircleArticleDetialActivity.this, "收藏失败:"+errorMessage, Toast.LENGTH_SHORT).show();

				}
			});
	}

}

/*
 * Cycles a one-line notice inside its first child layout: each item slides up into place, stays,
 * is hidden, and then the next follows. Items come either from a string array or from a list of
 * reports. With reports, the tag label follows the report type and a tap opens a screen chosen by
 * the link type. The show and dismiss runnables schedule each other through the handler, so a
 * setter given two or more items starts an endless cycle, while a single item is set once with no
 * animation. The child views are looked up in onFinishInflate, so the setters must run after
 * inflation.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.home.model.HomeGetReports;

import java.util.List;

/**
 * 滚动文字控件
 */
public class ScrollTextViewLayout extends LinearLayout {

	private LinearLayout linear;
	private TextView tagTxt;
	private TextView contentTxt;
	private String[] mTextArray;// 显示的文本内容
	private List<HomeGetReports> reports;
	private int mTextHight;// 文本高度
	/**
	 * Length in ms of the slide-in animation, and also of the gap between hiding one item and
	 * starting the next; 500 unless the layout attribute or setDuration changes it.
	 */
	private int mDuration = 500;// 默认动画时长
	/**
	 * Position of the next item to show; once an item is shown it is one past it, so the click
	 * handler reads mIndex-1 for the visible item.
	 */
	private int mIndex = 0;
	private Context context;

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Index 0 of the scrollText styleable holds the duration; recycle returns the TypedArray
		// to the shared pool.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
		mDuration = typedArray.getInteger(0, 500);
		typedArray.recycle();
	}

	public String[] getTextArray() {
		return mTextArray;
	}

	public void setTextArray(String[] textArray) {
		mTextArray = textArray;
		// A single string is shown without scheduling anything; an empty array throws on index 0.
		if (mTextArray.length < 2) {
			tagTxt.setText(mTextArray[0]);
			contentTxt.setText(mTextArray[0]);
		} else {
			// Only the first show is scheduled here; the runnables keep the cycle going after
			// that.
			mHandler.postDelayed(show, mDuration);
		}
	}
	
	public void setTagAndContent(List<HomeGetReports> reports){
		this.reports = reports;
		// One report is shown once with no animation; type 0 hides the tag, 1 and 2 set its text,
		// and other types leave the tag as it was.
		if(reports.size()<2){
			contentTxt.setText(reports.get(0).getContents());
			if(reports.get(0).getType().equals("0")){
				tagTxt.setVisibility(View.INVISIBLE);
			} else if(reports.get(0).getType().equals("1")){
				tagTxt.setText("推荐");
			} else if(reports.get(0).getType().equals("2")){
				tagTxt.setText("最新");
			}
		} else {
			mHandler.postDelayed(show, mDuration);
		}
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Expects the first child to be a LinearLayout holding both text views.
		linear = (LinearLayout) getChildAt(0);
		tagTxt = (TextView)linear.findViewById(R.id.scroll_tagtxt);
		contentTxt = (TextView)linear.findViewById(R.id.scroll_contenttxt);
	}

	/**
	 * 显示下一条
	 */
	protected void animationOpen() {
		post(show);
	}

	/**
	 * 隐藏当前条
	 */
	protected void animationClose() {
		post(dismiss);
	}

	/**
	 * Runs show when a message's arg1 is 1 and dismiss when it is 2, and ignores other values; the
	 * runnables are also posted to this handler.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				animationOpen();
				break;
			case 2:
				animationClose();
				break;
			default:
				break;
			}
		}

	};
	
	Runnable show = new Runnable() {
		@Override
		public void run() {
			// Slides the row up 15 px into its resting place over mDuration ms.
			int fromYDelta = 15;
			int toYDelta = 0;
			TranslateAnimation animation = new TranslateAnimation(0f, 0f, fromYDelta, toYDelta);
			animation.setDuration(mDuration);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// Wraps the index at the start of each cycle. Reports are only scheduled here
					// when there are at least two, so size is never zero. A text array set without
					// reports scrolls its strings through the content view.
					if (reports == null) {
						mIndex = mIndex % mTextArray.length;
						contentTxt.setText(mTextArray[mIndex]);
						linear.setVisibility(View.VISIBLE);
						mIndex++;
						return;
					}
					mIndex = mIndex % reports.size();
					contentTxt.setText(reports.get(mIndex).getContents());
					// Types 1 and 2 set the tag visible again because an earlier type 0 item may
					// have hidden it.
					if(reports.get(mIndex).getType().equals("0")){
						tagTxt.setVisibility(View.INVISIBLE);
					} else if(reports.get(mIndex).getType().equals("1")){
						tagTxt.setVisibility(View.VISIBLE);
						tagTxt.setText("推荐");
					} else if(reports.get(mIndex).getType().equals("2")){
						tagTxt.setVisibility(View.VISIBLE);
						tagTxt.setText("最新");
					}
					linear.setVisibility(View.VISIBLE);
					mIndex++;
					// Replaced on every cycle so that a tap acts on the report that is shown now.
					linear.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							RbLog.i("点击"+reports.get(mIndex-1).getContents()+"t.get(mIndex-1).getLinkType()="+reports.get(mIndex-1).getLinkType());
							String rudder_deviceIdStr  = CommonUtils.getDeviceId(context.getApplicationContext());
							String rudder_deviceInfoStr  = CommonUtils.getInfo(context.getApplicationContext());
							String rudder_activityIdStr  = CommonUtils.getInstance().getActivityId();
							if(reports.get(mIndex-1).getLinkType().equals("h5link")){
								Intent intent = new Intent(context, WebViewDetail.class);
								// Tracking parameters start with '&' when the target already has a
								// query and with '?' otherwise; the position is mIndex, the
								// 1-based place of the shown item, so index 0 gives L2_1.
								if(reports.get(mIndex-1).getTarget().contains("?")){
									intent.putExtra("target",
											reports.get(mIndex-1).getTarget()+"&rudder_position=L2_"+
													mIndex+"&rudder_route=M1"+"&rudder_appType=android"+"&rudder_market=a_txyyb"+
											"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+
											"&rudder_activityId="+rudder_activityIdStr);
								}else{
									intent.putExtra("target",
											reports.get(mIndex-1).getTarget()+"?rudder_position=L2_"+
													mIndex+"&rudder_route=M1"+"&rudder_appType=android"+"&rudder_market=a_txyyb"+
											"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+
											"&rudder_activityId="+rudder_activityIdStr);
								}
								
								context.startActivity(intent);
							} else if(reports.get(mIndex-1).getLinkType().equals("goods")){
								Intent intent = new Intent(context, ProductDetialActivity.class);
								intent.putExtra("rudder_position", "L2_");
								intent.putExtra("rudder_route", "M1");
								intent.putExtra("productId", reports.get(mIndex-1).getTarget());
								context.startActivity(intent);
							} else if(reports.get(mIndex-1).getLinkType().equals("group")){
								Intent intent = new Intent(context, GroupDetialActivity2.class);
								intent.putExtra("groupId", reports.get(mIndex-1).getTarget());
								context.startActivity(intent);
							}else if(reports.get(mIndex-1).getLinkType().equals("moments")){
								Intent intent = new Intent(context, WebViewDetail.class);
								if(reports.get(mIndex-1).getTarget().contains("?")){
									intent.putExtra("target",
											reports.get(mIndex-1).getTarget()+"&rudder_position=L2_"+
													mIndex+"&rudder_route=M1"+"&rudder_appType=android"+"&rudder_market=a_txyyb"+
											"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+
											"&rudder_activityId="+rudder_activityIdStr);
								}else{
									intent.putExtra("target",
											reports.get(mIndex-1).getTarget()+"?rudder_position=L2_"+
													mIndex+"&rudder_route=M1"+"&rudder_appType=android"+"&rudder_market=a_txyyb"+
											"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+
											"&rudder_activityId="+rudder_activityIdStr);
								}
								context.startActivity(intent);
							}else if(reports.get(mIndex-1).getLinkType().equals("img")){
								RbLog.i("img");
							}
						}
					});
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Keeps the item on screen for 3000 ms after it has settled before hiding it.
					mHandler.postDelayed(dismiss, 3000);
				}
			});
			startAnimation(animation);
		}
	};
	
	Runnable dismiss = new Runnable() {
		
		@Override
		public void run() {
			// A zero-distance animation that moves nothing; its onAnimationStart is where the row
			// is hidden and the next show is scheduled.
			int fromYDelta = 0;
			int toYDelta = 0;
			TranslateAnimation animation = new TranslateAnimation(0f, 0f, fromYDelta, toYDelta);
			animation.setDuration(3000);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// With the default 500 ms, the next item starts sliding in 500 ms after the
					// row is hidden, so each item takes about 500 + 3000 + 500 = 4000 ms.
					mHandler.postDelayed(show, mDuration);
					linear.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
			startAnimation(animation);
		}
	};
}

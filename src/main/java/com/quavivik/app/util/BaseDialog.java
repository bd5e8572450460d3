/*
 * Builds and shows the app's pop-up dialogs through static methods. Most methods follow one path:
 * inflate a layout into a Dialog, wire each button to dismiss the dialog and call a
 * caller-supplied callback, size the window from the screen width, then show it. Callbacks go
 * through small interfaces: IOnClickListener.OK for a single confirm, IDoubleDialogClick for a
 * two-way choice, and purpose-built ones for share targets, refund reason, consignee details and
 * address type. Only createProgressDialog and showUpdateDialog return their Dialog;
 * createProgressDialog leaves showing it to the caller. The only shared state is addrType, which
 * showAddressDialog resets, its handlers write and its commit button reads.
 */
package com.quavivik.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.util.BaseDialog.IOnClickListener.IDoubleDialogClick;

import java.text.ParseException;

/**
 * Holds no instance state, so every member is used statically; the one mutable static is addrType.
 */
public class BaseDialog {
	/**
	 * Shared by every address-type dialog. -1 means no choice yet, 1 means family and 2 means
	 * company. showAddressDialog sets it back to -1 each time it opens, so every dialog needs a
	 * new tap before commit.
	 */
	public static int addrType = -1;

	/** Asks the user whether the page at origin may have the location; the answer is not remembered. */
	public static void askGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
		// 第二个参数就是是否同意定位权限，第三个是是否希望内核记住
		new AlertDialog.Builder(context).setMessage(origin).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.invoke(origin, true, false);
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.invoke(origin, false, false);
					}
				}).show();
	}

	/**
	 * Builds a centred, wrap-content dialog from tip_dialog_ui and returns it without calling
	 * show, so the caller decides when to show and dismiss it. It returns null if any setup step
	 * throws, so callers must null-check the result.
	 */
	public static Dialog createProgressDialog(Context context, String message, DialogInterface.OnCancelListener mOnCancelListener) {
		// The cast runs outside the try block, so a Context that is not an Activity throws
		// ClassCastException to the caller instead of giving null.
		Activity activity = (Activity)context;
		// Climbs getParent until it reaches the top-level Activity, so the dialog is attached to
		// the outermost window; for an Activity with no parent the loop does not run.
		while(activity.getParent()!=null){
			activity = activity.getParent();
		}
		Dialog d = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		try {
			d.setContentView(R.layout.tip_dialog_ui);
			Window w = d.getWindow();
			// A tap outside cancels the dialog, and a cancel reaches mOnCancelListener when one
			// was given; with a null listener the cancel just closes it.
			d.setCanceledOnTouchOutside(true);
			if (mOnCancelListener != null) {
				d.setOnCancelListener(mOnCancelListener);
			}
			WindowManager.LayoutParams wlps = w.getAttributes();
			wlps.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wlps.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wlps.dimAmount = 0.3f;
			wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
			wlps.gravity = Gravity.CENTER;
			w.setAttributes(wlps);

		} catch (Exception e) {
			e.printStackTrace();
			// Discards the half-built dialog so a failed setup is reported as null instead of as a
			// dialog with a wrong layout or window.
			d = null;
		}
		return d;
	}
    /**
     * Two-button confirm whose title and message are plain strings. Confirm calls listener.OK and
     * then dismisses; cancel only dismisses. A null listener is allowed here.
     */
    public static void showNomalDialog(Context mContext, String titlestr, String msgstr, final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.nomal_dialog, null);
    	TextView title = (TextView) contentView.findViewById(R.id.nomaldialog_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.nomaldialog_msg);
    	TextView button = (TextView) contentView.findViewById(R.id.nomaldialog_button);
    	TextView cancle = (TextView) contentView.findViewById(R.id.nomaldialog_cancle);
    	title.setText(titlestr);
    	msg.setText(msgstr);
    	button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(listener != null){
					listener.OK();
				}
				dialog.dismiss();
			}
		});
    	cancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	dialog.setContentView(contentView);
    	// Outside taps are ignored, but the back key still closes the dialog because it stays
    	// cancelable.
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
    }
    /**
     * 带确定、取消两个按钮的提示弹窗
     */
    public static Dialog showUpdateDialog(Context context, int alignType, String content,String title,String okBtnStr, String cancelBtnStr,final IOnClickListener.IDoubleDialogClick listener) {
        // Uses the translucent no-title theme, unlike the myDialogTheme used by most other
        // methods; initDialog sets the width and centring below.
        final Dialog dialog = new Dialog(context , android.R.style.Theme_Translucent_NoTitleBar);
        // The back key cannot close this dialog, so the only ways out are the two buttons, and
        // each one reaches the listener.
        dialog.setCancelable(false);
        try {
            dialog.setContentView(R.layout.dialog_tips_two_button_view);
            TextView titleTv = (TextView) dialog.findViewById(R.id.title);
            if(title != null)titleTv.setText(title);
            TextView tvMsg = (TextView) dialog.findViewById(R.id.msg);
            if(content != null)tvMsg.setText(content);
            Button btn_Ok = (Button) dialog.findViewById(R.id.ok_sure);
            Button btn_cancel = (Button) dialog.findViewById(R.id.ok_cancel);
            //文字为空的话就不设
            if(!TextUtils.isEmpty(okBtnStr)) btn_Ok.setText(okBtnStr);
            if(!TextUtils.isEmpty(cancelBtnStr)) btn_cancel.setText(cancelBtnStr);
            // Both handlers dismiss first and then call the listener; the listener has no null
            // check, so the caller must pass one.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onCancle();
                }
            });

            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onOk();
                }
            });
            // Type 1 picks centred gravity; any value other than 0 gives the same result.
            initDialog(context , dialog,1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }catch (Exception e){
            // A failure while building is only logged; the dialog is still returned, unshown and
            // possibly half set up.
            e.printStackTrace();
        }
        return dialog;
    }

	/**
	 * Sizes and places a dialog window: the width is three quarters of the screen width, the
	 * height wraps the content, the window behind is dimmed to 0.3, and the window resizes for the
	 * soft keyboard. type 0 docks it at the bottom and every other value centres it. It must be
	 * called after setContentView, because it reads and rewrites the window's current attributes.
	 */
	public static void initDialog(Context context ,Dialog d,int type) {

		Window w = d.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		// Multiplies before dividing so integer math keeps precision: on a 1080-pixel-wide screen,
		// 1080*3 = 3240 and 3240/4 = 810, whereas 3/4 computed first would be 0.
		wlps.width = context.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		if(type == 0){
			wlps.gravity = Gravity.BOTTOM;
		}else{
			wlps.gravity = Gravity.CENTER;
		}

		w.setAttributes(wlps);
	
	}

    /**
     * Single-button notice. The button dismisses and then calls OK if a listener was given; the
     * title and message are set as passed.
     */
    public static void showTipsDialog(Context mContext,String titletxt,String msgtxt, final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.tips_dialog, null);
    	TextView tv = (TextView) contentView.findViewById(R.id.tipdialog_button);
    	TextView msg = (TextView) contentView.findViewById(R.id.tipdialog_msg);
    	TextView title = (TextView) contentView.findViewById(R.id.tipdialog_title);
    	
    	msg.setText(msgtxt);
    	title.setText(titletxt);
    	tv.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				if(listener != null){
					listener.OK();
				}
			}
		});
    	dialog.setContentView(contentView);
    	// Both an outside tap and the back key close this dialog without calling the listener.
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }

    

    /**
     * Fixed-layout coupon notice, sized 3/4 by 9/20 of the screen width; on a 1080-pixel screen
     * that is 810 by 486 pixels. titletxt is not read.
     */
    public static void showCouponsTipsDialog(Context mContext,String titletxt, String msgtxt, final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.couponstipsdialog, null);
    	TextView tv = (TextView) contentView.findViewById(R.id.dialog_look);
    	TextView msg = (TextView) contentView.findViewById(R.id.dialog_msg);
    	// An empty message keeps the layout's own text; a null msgtxt throws NullPointerException
    	// here because equals is called on it.
    	if(!msgtxt.equals("")){
    		msg.setText(msgtxt);
    	}
    	
    	dialog.setContentView(contentView);
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*9/20;
		wlps.dimAmount = 0.2f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	tv.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				if(listener != null){
					listener.OK();
				}
			}
		});
    	// Neither an outside tap nor the back key closes it, so the dialog_look button is the only
    	// way out.
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
    	
    }
    /**
     * Same flow as showCouponsTipsDialog but with a taller layout and no text set from the
     * arguments; the commit button is the only way to close it.
     */
    public static void showCouponsTipsDialog2(Context mContext,String titletxt, String msgtxt, final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.couponstipsdialog2, null);
    	TextView couponscommit = (TextView) contentView.findViewById(R.id.couponscommit);
    	dialog.setContentView(contentView);
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		// The height is 99/100 of the screen width, not the height; on a 1080-pixel-wide screen it
		// is 1080*99/100 = 1069 pixels after truncation.
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*99/100;
		wlps.dimAmount = 0.2f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	couponscommit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				if(listener != null){
					listener.OK();
				}
			}
		});
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
    	
    }

	/**
	 *分享的dialog
	 */
    public static void showShareDialog(Context mContext, final IOnClickListener.IDoubleDialogClick listener) {
    	// Share prompt with cancel and share buttons: share dismisses and then calls onOk, and
    	// cancel calls onCancle and then dismisses. The listener must not be null.
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
    	TextView dialog_cancle = (TextView) contentView.findViewById(R.id.dialog_cancle);
    	TextView dialog_share = (TextView) contentView.findViewById(R.id.dialog_share);
    	dialog_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	dialog.setContentView(contentView);
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		// Only the width is set, so the height stays at whatever the window attributes already
		// held.
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	// setOnClickListener replaces the handler attached to dialog_cancle above, so a cancel tap
    	// runs this one and reaches onCancle.
    	dialog_cancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				listener.onCancle();
				dialog.dismiss();
			}
		});
    	dialog_share.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				listener.onOk();
			}
		});
    	// An outside tap or the back key closes the dialog without calling either callback.
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }

	/**
	 * 开团成功: shows the new group code; share calls onOk, cancel onCancle.
	 */
    public static void showGroupShareDialog(Context mContext, String code, final IOnClickListener.IDoubleDialogClick listener) {
    	// Fills the group_share_code view with code and routes cancel to onCancle and share to
    	// onOk, each after dismissing. The window keeps its theme size, because no layout params
    	// are set.
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_group_share, null);
    	((TextView) contentView.findViewById(R.id.group_share_code)).setText(code);
    	contentView.findViewById(R.id.dialog_cancle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancle();
			}
		});
    	contentView.findViewById(R.id.dialog_share).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				listener.onOk();
			}
		});
    	dialog.setContentView(contentView);
    	// The back key also closes it, because a Dialog is cancelable unless told otherwise;
    	// neither callback runs in that case.
    	dialog.setCanceledOnTouchOutside(true);
		dialog.show();
    }

	/**
	 * 分享
	 */
	public interface OnPaySuccessShareDialogClickedListener {
		void OnWechatClicked();

		void OnMomentClicked();

		void OnGuangGuangClicked();
	}
    /**
     * Three-target share panel: each target button calls its matching listener method and then
     * dismisses, while the exit icon only dismisses. titletxt and msgtxt are not read.
     */
    public static void showNewShareDialog(Context mContext, String titletxt, String msgtxt,final OnPaySuccessShareDialogClickedListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_new, null);
    	TextView wechat_button = (TextView) contentView.findViewById(R.id.wechat_button);
		TextView moment_button = (TextView) contentView.findViewById(R.id.moment_button);
		TextView guangguang_txt = (TextView) contentView.findViewById(R.id.guangguang_txt);
    	ImageView exit = (ImageView) contentView.findViewById(R.id.sharedia_exit);
    	dialog.setContentView(contentView);
    	wechat_button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				listener.OnWechatClicked();
				dialog.dismiss();
			}
		});
		moment_button.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				listener.OnMomentClicked();
				dialog.dismiss();
			}
		});
		guangguang_txt.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				listener.OnGuangGuangClicked();
				dialog.dismiss();
			}
		});
    	exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*7/8;
		// The height is derived from the width: on a 1080-pixel screen the window is 1080*7/8 =
		// 945 wide and 1080*231/200 = 1247 tall (249480/200 = 1247.4, truncated).
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*231/200;
		wlps.dimAmount = 0.5f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	// An outside tap does nothing, but the back key can still close the panel because
    	// cancelable keeps its default of true.
    	dialog.setCanceledOnTouchOutside(false);
		dialog.show();
    }
    /**
     * Follow-up panel with the same size as showNewShareDialog. Of the listener, only onCancle is
     * reached, from the guangguang view; payorderRemain and the exit icon only dismiss.
     */
    public static void showNewShareComplateDialog(Context mContext, String titletxt, String msgtxt, final IDoubleDialogClick listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog_new2, null);
    	TextView payremain = (TextView) contentView.findViewById(R.id.payorderRemain);
    	TextView guangguang = (TextView) contentView.findViewById(R.id.guangguang);
    	ImageView exit = (ImageView) contentView.findViewById(R.id.sharedia_exit);
    	dialog.setContentView(contentView);
    	payremain.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	// The callback runs before dismiss, so it runs while the dialog is still showing.
    	guangguang.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				listener.onCancle();
				dialog.dismiss();
			}
		});
    	exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*7/8;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*231/200;
		wlps.dimAmount = 0.5f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }

	/**
	 * 选择退款原因弹窗的回调
	 */
	public interface OnIndexClickListener {
		void onIndexClick(int index);
	}
	/**
	 * Refund-reason picker: each of the four rows reports its 1-based position (reason1 gives 1
	 * through reason4 gives 4) and then closes. Closing by outside tap or the back key reports
	 * nothing.
	 */
	public static void showRefundReason(Context mContext,final OnIndexClickListener listener){
		final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.refundreason, null);
		TextView reason1 = (TextView) contentView.findViewById(R.id.reason1);
		TextView reason2 = (TextView) contentView.findViewById(R.id.reason2);
		TextView reason3 = (TextView) contentView.findViewById(R.id.reason3);
		TextView reason4 = (TextView) contentView.findViewById(R.id.reason4);
		reason1.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// The index is 1-based, so the listener never receives 0 from this dialog.
				listener.onIndexClick(1);
				dialog.dismiss();
			}
		});
		reason2.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				listener.onIndexClick(2);
				dialog.dismiss();
			}
		});
		reason3.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				listener.onIndexClick(3);
				dialog.dismiss();
			}
		});
		reason4.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				listener.onIndexClick(4);
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}
    /**
     *  支付的弹窗
     */
    public static void showPayDialog(final Activity mContext,String paystate,boolean isSuccess, final String orderId, final String prePayId, final IDoubleDialogClick listener){
    	// Payment-result dialog. isSuccess picks the success or failure image, and on failure it
    	// also relabels the second button. That button always dismisses and calls onOk. The look
    	// button leaves the current screen for MainActivity. orderId and prePayId are not read.
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.paystatedialog, null);
    	dialog.setContentView(contentView);
    	TextView paystatetxt = (TextView) contentView.findViewById(R.id.dialog_msg);
    	TextView look = (TextView) contentView.findViewById(R.id.dialog_look);
    	TextView payother = (TextView) contentView.findViewById(R.id.dialog_payother);
    	ImageView dialog_iv = (ImageView) contentView.findViewById(R.id.dialog_iv);
    	paystatetxt.setText(paystate);
    	// Both branches attach the same dismiss-then-onOk action; they differ only in image and
    	// label.
    	if(isSuccess){
    		dialog_iv.setImageResource(R.drawable.afterpay_success);
			payother.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					dialog.dismiss();
					listener.onOk();
				}
			});
    	}else{
    		dialog_iv.setImageResource(R.drawable.afterpay_failed);
    		// Replaces the layout's label only on failure; on success the button keeps the text
    		// from paystatedialog.
    		payother.setText("继续支付");
			payother.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					dialog.dismiss();
					listener.onOk();
				}
			});
    	}
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*1/2;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
		look.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters: onCancle runs first, then MainActivity starts with the
				// TURNBACKFIRST extra set to "4", then the calling Activity finishes, so the
				// listener still sees a live Activity.
				dialog.dismiss();
				listener.onCancle();
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "4");
				mContext.startActivity(intent);
				mContext.finish();
				
			}
		});
    	// The dialog cannot be closed by an outside tap or the back key, so every exit goes
    	// through one of the two buttons.
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
    	
    }
    /**
     * Refund confirmation: payother calls onOk and then dismisses, while look only dismisses. The
     * window is square, 3/4 of the screen width on each side.
     */
    public static void showRefundAlertDialog(Activity mContext,final IDoubleDialogClick listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.refundalertdialog, null);
    	dialog.setContentView(contentView);
    	TextView look = (TextView) contentView.findViewById(R.id.dialog_look);
    	TextView payother = (TextView) contentView.findViewById(R.id.dialog_payother);
    	look.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	payother.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onOk();
				dialog.dismiss();
			}
		});
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }
    /**
     * Delivery-area notice with two exits: dialog_change gives onCancle and dialog_address gives
     * onOk, each after dismissing. An outside tap and the back key are both disabled, so the
     * listener always hears one of the two.
     */
    public static void showAreaLimiteDialog(final Activity mContext,final IDoubleDialogClick listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.limitedialog, null);
    	dialog.setContentView(contentView);
    	TextView dialog_change = (TextView) contentView.findViewById(R.id.dialog_change);
    	TextView dialog_address = (TextView) contentView.findViewById(R.id.dialog_address);
		dialog_change.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				dialog.dismiss();
				listener.onCancle();
			}
		});
    	dialog_address.setOnClickListener(new OnClickListener() {
    		
    		public void onClick(View view) {
    			dialog.dismiss();
    			listener.onOk();
    		}
    	});
    	Window w = dialog.getWindow();
    	WindowManager.LayoutParams wlps = w.getAttributes();
    	wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
    	// The height is half the screen width: 540 pixels on a 1080-pixel screen.
    	wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*1/2;
    	wlps.dimAmount = 0.3f;
    	wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    	wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    	wlps.gravity = Gravity.CENTER;
    	w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

    /**
     * Same layout and sizing as showPayDialog, but on success the second button is relabelled too,
     * and look only dismisses and calls onCancle without starting another Activity.
     */
    public static void showPayDialog1(final Activity mContext,String paystate,boolean isSuccess, final IDoubleDialogClick listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.paystatedialog, null);
    	dialog.setContentView(contentView);
    	TextView paystatetxt = (TextView) contentView.findViewById(R.id.dialog_msg);
    	TextView look = (TextView) contentView.findViewById(R.id.dialog_look);
    	TextView payother = (TextView) contentView.findViewById(R.id.dialog_payother);
    	ImageView dialog_iv = (ImageView) contentView.findViewById(R.id.dialog_iv);

    	paystatetxt.setText(paystate);
    	if(isSuccess){
    		dialog_iv.setImageResource(R.drawable.afterpay_success);
    		// Sets a fixed label on success; the failure branch sets its own fixed label below.
    		payother.setText("分享");
			payother.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					dialog.dismiss();
					listener.onOk();
				}
			});
    	}else{
    		dialog_iv.setImageResource(R.drawable.afterpay_failed);
    		payother.setText("继续支付");
			payother.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					dialog.dismiss();
					listener.onOk();
				}
			});
    	}
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*1/2;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
		look.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancle();
			}
		});
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Single-action callback. IOnClickListener is called OK by the confirm-style dialogs above,
	 * and its nested interface carries the two-way onOk/onCancle pair.
	 */
	public interface IOnClickListener {
		void OK();

		interface IDoubleDialogClick {
			void onOk();

			void onCancle();
		}

	}
    /**
     * Same as the string overload, but the title and message come from string resource ids, so
     * both must be valid or getString throws Resources.NotFoundException.
     */
    public static void showNomalDialog(Context mContext, int titleid, int msgid,final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.nomal_dialog, null);
    	TextView title = (TextView) contentView.findViewById(R.id.nomaldialog_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.nomaldialog_msg);
    	TextView button = (TextView) contentView.findViewById(R.id.nomaldialog_button);
    	TextView cancle = (TextView) contentView.findViewById(R.id.nomaldialog_cancle);
    	title.setText(mContext.getResources().getString(titleid));
    	msg.setText(mContext.getResources().getString(msgid));
    	button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The listener is called without a null check, so this overload needs a non-null
				// listener.
				listener.OK();
				dialog.dismiss();
			}
		});
    	cancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	dialog.setContentView(contentView);
    	// Unlike the string overload, an outside tap closes this dialog as well.
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }
    /**
     * Delete confirmation built on shopcart_delete: the shopcart_delete_de button dismisses and
     * calls OK, and shopcart_delete_exit only dismisses. The window is 4/5 by 2/5 of the screen
     * width, 864 by 432 on a 1080-pixel screen.
     */
    public static void showShoppingCartDialog(Context mContext, int titleid, int msgid,final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_delete, null);
    	dialog.setContentView(contentView);
    	TextView title = (TextView) contentView.findViewById(R.id.shopcart_delete_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.shopcart_delete_content);
    	TextView shopcart_delete_de = (TextView) contentView.findViewById(R.id.shopcart_delete_de);
    	TextView shopcart_delete_exit = (TextView) contentView.findViewById(R.id.shopcart_delete_exit);
    	title.setText(mContext.getResources().getString(titleid));
    	msg.setText(mContext.getResources().getString(msgid));
    	shopcart_delete_de.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
				listener.OK();
			}
		});
    	shopcart_delete_exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*4/5;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*2/5;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }
    /**
     * Same confirmation, but the message is a Spanned, so any styling spans in it reach the
     * TextView.
     */
    public static void showShoppingCartDialog(Activity mContext, String titlestr, Spanned msgstr,final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_delete, null);
    	dialog.setContentView(contentView);
    	TextView title = (TextView) contentView.findViewById(R.id.shopcart_delete_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.shopcart_delete_content);
    	TextView shopcart_delete_de = (TextView) contentView.findViewById(R.id.shopcart_delete_de);
    	TextView shopcart_delete_exit = (TextView) contentView.findViewById(R.id.shopcart_delete_exit);
    	title.setText(titlestr);
    	msg.setText(msgstr);
    	shopcart_delete_de.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
				listener.OK();
			}
		});
    	shopcart_delete_exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*4/5;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*2/5;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }
    /**
     * Reuses the shopcart_delete layout for a contact prompt. It overrides the confirm button's
     * label, and that button still dismisses and calls OK.
     */
    public static void showCallDialog(Activity mContext, String titlestr, Spanned msgstr,final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_delete, null);
    	dialog.setContentView(contentView);
    	TextView title = (TextView) contentView.findViewById(R.id.shopcart_delete_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.shopcart_delete_content);
    	TextView shopcart_delete_de = (TextView) contentView.findViewById(R.id.shopcart_delete_de);
    	TextView shopcart_delete_exit = (TextView) contentView.findViewById(R.id.shopcart_delete_exit);
    	title.setText(titlestr);
    	msg.setText(msgstr);
    	shopcart_delete_de.setText("联系客服");
    	shopcart_delete_de.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
				listener.OK();
			}
		});
    	shopcart_delete_exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	Window w = dialog.getWindow();
    	WindowManager.LayoutParams wlps = w.getAttributes();
    	wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*4/5;
    	wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*2/5;
    	wlps.dimAmount = 0.3f;
    	wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    	wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    	wlps.gravity = Gravity.CENTER;
    	w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.setCancelable(true);
    	dialog.show();
    }
    /**
     * String-message variant of the shopcart_delete confirmation, with the same buttons and size
     * as the other two overloads.
     */
    public static void showShoppingCartDialog(Activity mContext, String titlestr, String msgstr,final IOnClickListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_delete, null);
    	dialog.setContentView(contentView);
    	TextView title = (TextView) contentView.findViewById(R.id.shopcart_delete_title);
    	TextView msg = (TextView) contentView.findViewById(R.id.shopcart_delete_content);
    	TextView shopcart_delete_de = (TextView) contentView.findViewById(R.id.shopcart_delete_de);
    	TextView shopcart_delete_exit = (TextView) contentView.findViewById(R.id.shopcart_delete_exit);
    	title.setText(titlestr);
    	msg.setText(msgstr);
    	shopcart_delete_de.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
				listener.OK();
			}
		});
    	shopcart_delete_exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*4/5;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels*2/5;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }

	/**
	 * Receives the name and identity text exactly as typed, only after both have passed the checks
	 * in showConsigneeDialog.
	 */
	public interface OnConsigneeDialogClickedListener {
		void onCommit(String name, String identity);
	}
	/**
	 * Collects a name and an identity number. Each field is prefilled only when its argument is
	 * non-empty, and a null argument throws NullPointerException at the equals check. Commit
	 * validates before the listener sees anything.
	 */
	public static void showConsigneeDialog(final Context mContext, String namehint, String identitytxt, final OnConsigneeDialogClickedListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.consigneedialog, null);
    	dialog.setContentView(contentView);
    	final EditText dialogname_edit = (EditText) contentView.findViewById(R.id.dialogname_edit);
    	final EditText dialogidentity_edit = (EditText) contentView.findViewById(R.id.dialogidentity_edit);
    	TextView dialog_cancle = (TextView) contentView.findViewById(R.id.dialog_cancle);
    	TextView dialog_commit = (TextView) contentView.findViewById(R.id.dialog_commit);
    	if(!namehint.equals("")){
    		dialogname_edit.setText(namehint);
    	}
    	if(!identitytxt.equals("")){
    		dialogidentity_edit.setText(identitytxt);
    	}
    	dialog_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	// The identity check runs first, so with both fields bad only the identity toast appears;
    	// each failed check returns early and keeps the dialog open.
    	dialog_commit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				try {
					// 校验不通过时提示并保留弹窗
					if(!IDCardValidUtil.IDCardValidate(dialogidentity_edit.getText().toString())){
						Toast.makeText(mContext, "身份证不合法", Toast.LENGTH_SHORT).show();
						return;
					}else if(dialogname_edit.getText().toString().equals("")){
						Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
						return;
					}else {
						listener.onCommit(dialogname_edit.getText().toString(), dialogidentity_edit.getText().toString());
					}
				} catch (ParseException e) {
					// If the validator throws ParseException, the listener is skipped but
					// execution falls through to dismiss, so the dialog closes without reporting
					// anything.
					e.printStackTrace();
				}
			// Reached after a successful onCommit or after a ParseException; the early returns
			// above skip it.
			dialog.dismiss();
			}
		});
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }

	/**
	 * Reuses the consignee layout for a logistics entry form by swapping the two fields' hints;
	 * cancel dismisses.
	 */
	public static void showWuliuDialog(Context mContext, String address, OnConsigneeDialogClickedListener listener){
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.consigneedialog, null);
    	dialog.setContentView(contentView);
    	EditText companyEdit = (EditText) contentView.findViewById(R.id.dialogname_edit);
    	EditText trackingNoEdit = (EditText) contentView.findViewById(R.id.dialogidentity_edit);
    	// Only the hints change, so each field keeps its consigneedialog view id even though it
    	// now holds different data.
    	companyEdit.setHint("物流公司");
    	trackingNoEdit.setHint("物流单号");
    	TextView dialog_cancle = (TextView) contentView.findViewById(R.id.dialog_cancle);
    	TextView dialog_commit = (TextView) contentView.findViewById(R.id.dialog_commit);
    	dialog_cancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
    	dialog_commit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
			}
		});
    	Window w = dialog.getWindow();
    	WindowManager.LayoutParams wlps = w.getAttributes();
    	wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
    	wlps.dimAmount = 0.3f;
    	wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    	wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    	wlps.gravity = Gravity.CENTER;
    	w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.setCancelable(true);
    	dialog.show();
    }

	/**
	 * Information-only dialog: the single cancel view dismisses, and an outside tap or the back
	 * key also closes it. The window is 4/5 by 7/10 of the screen width, 864 by 756 on a
	 * 1080-pixel screen.
	 */
	public static void showVcDialog(Context c){
		final Dialog dialog = new Dialog(c, R.style.myDialogTheme);
		View contentView = LayoutInflater.from(c).inflate(R.layout.dialog_new_tax, null);
		TextView cancel = (TextView)contentView.findViewById(R.id.cancle);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = c.getResources().getDisplayMetrics().widthPixels*4/5;
		wlps.height = c.getResources().getDisplayMetrics().widthPixels*7/10;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}
	/**
	 * Receives addrType at commit, which is 1 or 2 because -1 is rejected before the call.
	 */
	public interface AddressDialogClickedListener {
		void onCommit(int type);
	}
	/**
	 * Two-option address-type picker: tapping a row checks its icon, clears the other and records
	 * the choice in addrType, and commit passes that choice to the listener. identitytxt is not
	 * read.
	 */
	public static void showAddressDialog(final Context mContext , String identitytxt, final AddressDialogClickedListener listener){
    	// Resetting here means a choice made in an earlier dialog never carries over into this
    	// one.
    	addrType = -1;
    	final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);
    	View contentView = LayoutInflater.from(mContext).inflate(R.layout.address_type_dialog, null);
    	dialog.setContentView(contentView);
		RelativeLayout familyLay = (RelativeLayout)contentView.findViewById(R.id.familyLay);
    	RelativeLayout companyLay = (RelativeLayout)contentView.findViewById(R.id.companyLay);
   	 	final ImageView family_iv = (ImageView)contentView.findViewById(R.id.family_iv);
	 	final ImageView company_iv = (ImageView)contentView.findViewById(R.id.company_iv);
    	TextView dialog_commit = (TextView) contentView.findViewById(R.id.dialog_commit);
    	familyLay.setOnClickListener(new OnClickListener() {
    		
    		public void onClick(View view) {
				// Both icons are set on every tap, so exactly one shows as selected after any tap,
				// and repeated taps on the same row leave the state unchanged.
				family_iv.setImageResource(R.drawable.checkbox_select);
				company_iv.setImageResource(R.drawable.checkbox_notselect);
				addrType = 1;
    		}
    	});
    	companyLay.setOnClickListener(new OnClickListener() {
    		
    		public void onClick(View view) {
				family_iv.setImageResource(R.drawable.checkbox_notselect);
				company_iv.setImageResource(R.drawable.checkbox_select);
                addrType = 2;
    		}
    	}); 
    	dialog_commit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
                // With no row tapped, a toast is shown and the dialog stays open for another try.
                if(addrType == -1){
                    Toast.makeText(mContext,"请选择地址类型",Toast.LENGTH_SHORT).show();
                }else{
                    listener.onCommit(addrType);
                    // The listener runs before dismiss, and it reads the shared static, so a
                    // second address dialog opened in between would have reset it to -1.
                    dialog.dismiss();
                }

			}
		});
    	Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels*3/4;
		wlps.dimAmount = 0.3f;
		wlps.flags = wlps.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode = wlps.softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
    	dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
    }
}

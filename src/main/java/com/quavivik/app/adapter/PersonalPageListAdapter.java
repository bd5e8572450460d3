/*
 * Shows the moments feed for a personal page, with an avatar, name, time, main picture, text and
 * like count on each row, plus like, comment and share actions. Liking and commenting need a
 * non-empty stored memberId, and without one they open LoginActivity with type "1". A like goes
 * through praise to the moments service, which updates the item and then touches the row's views
 * only if the like icon's tag still holds that item. Sharing shows a single dialog that is reused
 * across taps, and each of its buttons gets a MyListener that builds share parameters from the
 * row's item and passes them to ShareSDK along with the optional PlatformActionListener.
 */
package com.quavivik.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.CommentActivity;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageMomments;
import com.quavivik.services.moments.model.MomentsMomentsLikeRequest;
import com.quavivik.services.moments.model.MomentsMomentsLikeResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalPageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MomentsHomeGetHomepageMomments> momentsList = new ArrayList<MomentsHomeGetHomepageMomments>();
	/**
	 * Created on the first share tap and reused after that. Its content view is replaced on every
	 * tap.
	 */
	private Dialog dialog;
	/**
	 * Optional and set through the setter. share attaches it only when it is non-null, while qzone
	 * attaches it as it is.
	 */
	private PlatformActionListener platformActionListener;

	public PersonalPageListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	
	/**
	 * Keeps the caller's list object itself rather than a copy.
	 */
	public PersonalPageListAdapter(Context context,List<MomentsHomeGetHomepageMomments> momentsList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.momentsList = momentsList;
	}
	
	/**
	 * Adopts the given list object itself rather than a copy, so later changes the caller makes to
	 * it show up on the next refresh.
	 */
	public void setData(List<MomentsHomeGetHomepageMomments> list){
		momentsList.clear();
		this.momentsList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return momentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return momentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CircleViewHolder holder;
		final MomentsHomeGetHomepageMomments item = momentsList.get(position);
		// Holder pattern: views are looked up once per inflated row and stored in its tag. Because
		// rows are recycled, every value and listener below is set again on each call.
		if (convertView == null) {
			holder = new CircleViewHolder();
			convertView = inflater.inflate(R.layout.circlelifeitem, null);
			holder.personIv = (ImageView) convertView
					.findViewById(R.id.circle_lifeitem_topiv);

			holder.name = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_topname);
			holder.time = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_toptime);
			holder.rightButton = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_delete);
			holder.mainIv = (ImageView) convertView
					.findViewById(R.id.circle_lifeitem_main);
			holder.praiseLay = (LinearLayout) convertView
					.findViewById(R.id.circle_lifeitem_praiselay);
			holder.praiseIv = (ImageView) convertView
					.findViewById(R.id.circle_lifeitem_praiseicon);
			holder.praiseTxt = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_praisetxt);

			holder.commentLay = (LinearLayout) convertView
					.findViewById(R.id.circle_lifeitem_commentlay);
			holder.commentTxt = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_commenttxt);

			holder.shareLay = (LinearLayout) convertView
					.findViewById(R.id.circle_lifeitem_sharelay);
			holder.shareTxt = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_sharetxt);

			holder.mainComment = (TextView) convertView
					.findViewById(R.id.circle_lifeitem_maincomment);

			convertView.setTag(holder);
		} else {
			holder = (CircleViewHolder) convertView.getTag();
		}
		RbImageLoader.displayImage(item.getAvatar(),
				CommonUtils.dip2px(context, 22), holder.personIv);
		holder.name.setText(item.getNickname());
		// creation time is in seconds
		holder.time.setText(CommonUtils.transferLongToDate(item.getCreateTime() * 1000L));

		RbImageLoader.displayImage(item.getMainPic(), holder.mainIv,
				RbImageLoader.getLogoOptions());
		// A count of zero shows the word "赞" instead of a number.
		if (item.getLikeNum() > 0) {
			holder.praiseTxt.setText(item.getLikeNum() + "");
		} else {
			holder.praiseTxt.setText("赞");
		}
		// Re-enabled on every bind, because praise may have disabled this recycled layout for a
		// different moment.
		holder.praiseLay.setEnabled(true);
		// The tag records which moment this row now shows, so the like callback can tell whether
		// the row has since been rebound.
		holder.praiseIv.setTag(item);
		// An isLiked value of 1 shows the greyed icon and installs a do-nothing listener, which
		// replaces any listener left from a recycled row.
		if (item.getIsLiked() == 1) {
			holder.praiseIv.setImageResource(R.drawable.unclickablelike);
			holder.praiseLay.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				}
			});
		} else {
			holder.praiseIv.setImageResource(R.drawable.moments_like);
			holder.praiseLay.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// A non-empty memberId is treated as logged in. Otherwise the login screen
					// opens.
					if(!SharedPreferenceUtils.getValueByKey(context,
							"memberId").equals("")){
						holder.praiseIv.startAnimation(AnimationUtils
								.loadAnimation(context,
										R.anim.welcome_loading));

						// Passes the expected count after the like. For example, 4 likes becomes
						// 5, and praise stores 5 on success.
						int num = item.getLikeNum();
						num += 1;
						praise(num, holder.praiseLay, holder.praiseTxt,
								holder.praiseIv, position);
					}else{
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("type", "1");
						context.startActivity(intent);
					}
				}
			});

		}
		// Opens CommentActivity with the momentId as a string, or the login screen when memberId
		// is empty.
		holder.commentLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharedPreferenceUtils.getValueByKey(context,
					"memberId").equals("")){
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, CommentActivity.class);
					intent.putExtra("momentId", String.valueOf(item
							.getMomentId()));
					context.startActivity(intent);
				}
			}
		});
		// The right-hand button is hidden for every row on this page.
		holder.rightButton.setVisibility(View.GONE);
		holder.mainComment.setText(item.getContent());

		holder.shareLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is shown first. Its window is then widened to the full display width,
				// animated, and given a freshly inflated share layout whose buttons are bound to
				// this row's position.
				if (dialog == null) {
					dialog = new AlertDialog.Builder(context).create();
				}
				dialog.show();
				// The adapter must be built with an Activity context, or this cast throws.
				Activity activity = (Activity) context;
				WindowManager windowManager = activity.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = display.getWidth();

				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setWindowAnimations(R.style.AnimUp);

				View view = inflater.inflate(R.layout.dialog_share,
						null);
				view.findViewById(R.id.circle_sina_sharelay).setOnClickListener(
						new MyListener(position));
				view.findViewById(R.id.circle_weixin_sharelay)
						.setOnClickListener(new MyListener(position));
				view.findViewById(R.id.circle_qzone_sharelay)
						.setOnClickListener(new MyListener(position));
				view.findViewById(R.id.circle_weizone_sharelay)
						.setOnClickListener(new MyListener(position));
				view.findViewById(R.id.cancel).setOnClickListener(
						new MyListener(position));
				dialog.getWindow().setContentView(view);

				View cancel = dialog.getWindow().findViewById(R.id.cancel);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			}
		});

		return convertView;
	}

	class CircleViewHolder {
		ImageView praiseIv, personIv;
		ImageView mainIv;
		TextView name, time, rightButton, mainComment;
		TextView praiseTxt, shareTxt, commentTxt;
		LinearLayout commentLay, praiseLay, shareLay;
	}

	/**
	 * Captures the moment at the given position when the listener is built, and sets its share
	 * title, description, link and main picture. The share type ends as SHARE_WEBPAGE because the
	 * second call replaces the first. Each platform button shares and then dismisses the dialog,
	 * and the cancel button only dismisses it.
	 */
	class MyListener implements View.OnClickListener {
		int position;
		Platform.ShareParams shareParams;

		public MyListener(int position) {
			this.position = position;
			MomentsHomeGetHomepageMomments item = momentsList.get(position);
			shareParams = new Platform.ShareParams();
			shareParams.setShareType(Platform.SHARE_TEXT);
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setTitle(item.getShareTitle());
			shareParams.setText(item.getShareDescription());
			shareParams.setUrl(item.getShareLink());
			shareParams.setImageUrl(item.getMainPic());
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.circle_sina_sharelay: {
				share(shareParams, "SinaWeibo");
				dialog.dismiss();
				break;
			}
			case R.id.circle_weixin_sharelay: {
				share(shareParams, "Wechat");
				dialog.dismiss();
				break;
			}
			case R.id.circle_qzone_sharelay: {
				qzone(shareParams);
				dialog.dismiss();
				break;
			}
			case R.id.circle_weizone_sharelay: {
				share(shareParams, "WechatMoments");
				dialog.dismiss();
				break;
			}
			case R.id.cancel: {
				dialog.dismiss();
				break;
			}

			}
		}

	}
	
	/**
	 * QZone gets its own parameters. The share link becomes both the title URL and the site URL,
	 * the title doubles as the site name, and the comment is empty.
	 */
	private void qzone(Platform.ShareParams shareParams){
		
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl());
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl());
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());

		Platform qzone = ShareSDK.getPlatform(context, "QZone");
		qzone.setPlatformActionListener(platformActionListener);
		qzone.share(sp);
	}
	/**
	 * Looks up the platform by name and shares the parameters unchanged.
	 */
	private void share(Platform.ShareParams shareParams, String name) {
		Platform plat = ShareSDK.getPlatform(context, name);
		if (platformActionListener != null) {
			plat.setPlatformActionListener(platformActionListener);
		}
		plat.share(shareParams);
	}

	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	/**
	 * The icon animation has already started when this request is sent. On success the item's like
	 * state and count are always updated, while the row's text and enabled state change only if
	 * the icon's tag is still the same item, compared by identity.
	 */
	private void praise(final int num, final LinearLayout lay,
			final TextView tv, final ImageView iv, final int position) {

		MomentsMomentsLikeRequest r = new MomentsMomentsLikeRequest();
		final MomentsHomeGetHomepageMomments likedItem = momentsList.get(position);
		r.setMomentsId(likedItem.getMomentId()+"");

		RemoteServiceFactory.getInstance()
				.getMomentsService(context)
				.like(r, new RemoteServiceListener<MomentsMomentsLikeResponse>() {
					@Override
					public void ok(MomentsMomentsLikeResponse t) {
						BaseToast.showCenterToast("点赞成功", false);
						likedItem.setIsLiked(1);
						likedItem.setLikeNum(num);
						if (iv.getTag() == likedItem) {
							tv.setText(num + "");
							lay.setEnabled(false);
						}
						// swap to the liked icon once the animation has played
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// The tag is checked again after the 3000 ms delay, since the row
								// may have been rebound to another moment in that time.
								if (iv.getTag() == likedItem) {
									iv.setImageResource(R.drawable.unclickablelike);
								}

							}

						}, 3000);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// The item is left untouched, so the row keeps its like action and the
						// user can try again.
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

}

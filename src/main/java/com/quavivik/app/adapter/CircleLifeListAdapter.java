/*
 * Binds a list of posts to list rows, each with avatar, nickname, time, main picture with tag
 * labels, like, comment and share controls, and one button that is either delete or follow.
 * getView reuses rows through a view holder and attaches listeners that capture the row's position
 * and post. Actions that need a member open the login screen when the stored "memberId" preference
 * is empty. Like, follow and delete call remote services, and their success callbacks change the
 * list's models and call notifyDataSetChanged so rows rebind. Sharing opens one reused dialog
 * whose buttons pass ShareParams built from the post to a ShareSDK platform, using the listener
 * set through setPlatformActionListener.
 */
package com.quavivik.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.CommentActivity;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseDialog.IOnClickListener;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.vo.XAndY;
import com.quavivik.app.widget.PictureTagLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetMoments;
import com.quavivik.services.moments.model.MomentsHomeGetMomentsTags;
import com.quavivik.services.moments.model.MomentsMomentsLikeRequest;
import com.quavivik.services.moments.model.MomentsMomentsLikeResponse;
import com.quavivik.services.moments.model.MomentsMomentsRemoveRequest;
import com.quavivik.services.moments.model.MomentsMomentsRemoveResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:圈子适配器
 */
public class CircleLifeListAdapter extends BaseAdapter {
	/**
	 * Backing list for getCount, getItem and getView. setData and the two-argument constructor
	 * keep the caller's list itself, so later appends and removals change that list.
	 */
	private List<MomentsHomeGetMoments> momentsList =     		new ArrayList<MomentsHomeGetMoments>();//接收圈子列表数据集合

	/**
	 * One flag is shared by all rows and read in follow's success callback. Binding any row whose
	 * isNoticed is 0 or tapping its button sets it true, and tapping a followed row's button sets
	 * it false. Its value
	 * when the response arrives decides whether the author becomes followed (1) or unfollowed (0).
	 */
	private boolean isFollow = true ;	//判断点击了是否关注状态
	private Context context;			//上下文
	private LayoutInflater inflater;		
	/**
	 * Built on the first share tap and reused for every row afterwards; MyListener dismisses it.
	 */
	private Dialog dialog;				//弹出分享的框
	/**
	 * Null until the setter is called; share skips null, while qzone sets it on the platform
	 * either way.
	 */
	private PlatformActionListener platformActionListener;

	/**
	 * Starts with the adapter's own empty list.
	 */
	public CircleLifeListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public CircleLifeListAdapter(Context context,List<MomentsHomeGetMoments>momentsList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.momentsList=momentsList;
	}

	/**
	 * Empties the current list, then switches to the given list and redraws.
	 */
	public void setData(List<MomentsHomeGetMoments>momentsList) {
		this.momentsList.clear();
		this.momentsList = momentsList;
		this.notifyDataSetChanged();
	}
	/**
	 * Appends a page of posts to the current backing list.
	 */
	public void addMoreData(List<MomentsHomeGetMoments> list) {
		this.momentsList.addAll(list);
		this.notifyDataSetChanged();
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
		// Ids are positions, so they change whenever a post is removed.
		return position;
	}

	/**
	 * Turns server tags into XAndY points. Each coordinate goes through CommonUtils.formatPrice0
	 * and then Integer.parseInt, which throws NumberFormatException unless the formatted text is a
	 * plain integer.
	 */
	private List<XAndY> convert(List<MomentsHomeGetMomentsTags> tags) {
		List<XAndY> xys = new ArrayList<XAndY>();
		xys.clear();
		for(MomentsHomeGetMomentsTags tag:tags) {
			XAndY xy  = new XAndY();
			xy.setTitle(tag.getTitle());
			RbLog.i("tag.getX()"+tag.getX()+"tag.getY()"+tag.getY());
			xy.setX(Integer.parseInt(CommonUtils.formatPrice0(tag.getX())));
			xy.setY(Integer.parseInt(CommonUtils.formatPrice0(tag.getY())));
			xys.add(xy);
		}
		return xys;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MomentsHomeGetMoments item = momentsList.get(position);
		CircleViewHolder holder ;
		// A new row is inflated only when there is no view to recycle; its views are looked up
		// once and kept in the holder through setTag.
		if (convertView == null) {
			holder = new CircleViewHolder();
			convertView = inflater.inflate(R.layout.circlelifeitem, null);
			holder.personIv = (ImageView) convertView.findViewById(R.id.circle_lifeitem_topiv);
			holder.name     =(TextView)   convertView.findViewById(R.id.circle_lifeitem_topname);
			holder.time 	= (TextView)   convertView.findViewById(R.id.circle_lifeitem_toptime);
			holder.rightButton = (TextView)convertView.findViewById(R.id.circle_lifeitem_delete);
			holder.mainIv      = (ImageView)convertView.findViewById(R.id.circle_lifeitem_main);
			holder.praiseLay   = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_praiselay);
			holder.praiseIv    = (ImageView) convertView.findViewById(R.id.circle_lifeitem_praiseicon);
			holder.praiseTxt   = (TextView)  convertView.findViewById(R.id.circle_lifeitem_praisetxt);
			holder.commentLay  = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_commentlay);
			holder.commentTxt  = (TextView)  convertView.findViewById(R.id.circle_lifeitem_commenttxt);
			holder.shareLay    = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_sharelay);
			holder.shareTxt    = (TextView)    convertView.findViewById(R.id.circle_lifeitem_sharetxt);
			holder.mainComment = (TextView)    convertView.findViewById(R.id.circle_lifeitem_maincomment);
			holder.tagLay      = (PictureTagLayout) convertView.findViewById(R.id.taglay);
			convertView.setTag(holder);
		} else {
			holder = (CircleViewHolder) convertView.getTag();
		}
		// Recycled rows may still hold the previous post's tags, so the layout is cleared on every
		// bind and points are set only when this post has tags; getTags must not return null.
		holder.tagLay.setTagEnable(false);
		holder.tagLay.removeAllViews();
		List<MomentsHomeGetMomentsTags> tags = item.getTags();
		if(tags.size()>0) {
			holder.tagLay.setXYs(convert(tags));
		}
		// The avatar is loaded at 22 dp, converted to pixels for this screen.
		RbImageLoader.displayImage(item.getAvatar(), CommonUtils.dip2px(context, 22), holder.personIv);
		//点击头像，跳转到个人主页
		holder.personIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty "memberId" preference means no member is signed in, so the login screen
				// opens with type "1" instead of the profile.
				if(!SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")){
					Intent intent = new Intent(context.getApplicationContext(),
							PersonalInfoActivity.class);
					intent.putExtra("memberId", String.valueOf(item.getMemberId()));
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context,LoginActivity.class);
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}
			}
		});
		holder.name.setText(item.getNickname());
		// createTime is in seconds: 1000 becomes 1000000 ms. The 1000L makes the product a long.
		holder.time.setText(CommonUtils.transferLongToDate(Long.valueOf(item.getCreateTime()*1000L)));
		RbImageLoader.displayImage(item.getMainPic(), holder.mainIv, RbImageLoader.getLogoOptions());
		RbImageLoader.displayImage(item.getMainPic(), holder.mainIv, RbImageLoader.getLogoOptions());
		// A count of 0 or less shows the word for "like" in place of a number.
		if(item.getLikeNum()>0){
			holder.praiseTxt.setText(item.getLikeNum()+"");
		} else {
			holder.praiseTxt.setText("赞");
		}
		// praise disables the layout after a successful like, so each bind enables it again. The
		// tag holds this post so praise can check by identity that the row still shows it.
		holder.praiseLay.setEnabled(true);
		holder.praiseLay.setTag(item);

		// A liked post gets a do-nothing listener, which replaces any like listener left on a
		// recycled row.
		if (item.getIsLiked()==1) {
			holder.praiseIv.setImageResource(R.drawable.unclickablelike);
			holder.praiseLay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	
				}
			});
		} else {
			holder.praiseIv.setImageResource(R.drawable.moments_like);
			final CircleViewHolder circleViewHolder=holder;
			holder.praiseLay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")) {
						//点赞按钮动画
						circleViewHolder.praiseIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_loading));
						// The count passed on is one above the current one: 4 likes sends 5, which
						// praise stores and shows only after the server accepts it.
						int num = item.getLikeNum();
						num++;
						praise(num, circleViewHolder.praiseLay, circleViewHolder.praiseTxt, circleViewHolder.praiseIv, position);
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("type", "1");
						context.startActivity(intent);
					}
				}
			});

		}
		holder.commentLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment screen for this post, or the login screen when no member is
				// stored.
				if(!SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")){
					Intent intent = new Intent(context, CommentActivity.class);
					intent.putExtra("momentId", item.getMomentsId()+"");
					intent.putExtra("menberId", item.getMemberId()+"");
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}
			}
		});
		//控制删除和关注按钮的显示与隐藏
		if (item.getIsDeleted() == 1) {
			// When isDeleted is 1 the button is grey delete text with no background, and a tap
			// asks for confirmation first.
			holder.rightButton.setBackground(null);
			holder.rightButton.setTextColor(Color.parseColor("#aeaeae"));
			holder.rightButton.setText(context.getResources().getString(R.string.delete));
			holder.rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialog.showNomalDialog(context, R.string.areusuredelete, R.string.dialogmsgcontent, new IOnClickListener() {
						@Override
						public void OK() {
							// The row is removed only once the server accepts the delete, and it
							// is found again by id then, since positions may have shifted.
							remove(momentsList.get(position).getMomentsId());
						}
					});
				}
			});
		} else {
			// Otherwise the button is styled white on a selector, and its text becomes follow for
			// isNoticed 0 or followed for 1; other values keep the delete text.
			holder.rightButton.setText(context.getResources().getString(R.string.delete));
			holder.rightButton.setTextColor(Color.parseColor("#ffffff"));
			holder.rightButton.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
			if (item.getIsNoticed() == 0) {
				isFollow=true;
				holder.rightButton.setText(context.getResources().getString(R.string.care));
				holder.rightButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isFollow=true;
						// Both follow branches send the same request; only the shared flag set
						// just before tells the callback which state to store.
						follow(position);
					}
				});
			} else if(item.getIsNoticed() == 1){
				holder.rightButton.setText(context.getResources().getString(R.string.hasattentioned));
				holder.rightButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isFollow=false;
						follow(position);
					}
				});
			}
		}
		holder.mainComment.setText(item.getContent());
		holder.shareLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog == null) {
					dialog = new AlertDialog.Builder(context).create();
				}
				// The dialog is shown before its window is changed; its width is then set to the
				// display's full width.
				dialog.show();
				// 设置宽度
				WindowManager windowManager = ((Activity) context).getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = (display.getWidth()); //调整对话框宽度
				dialog.getWindow().setAttributes(lp);

				dialog.getWindow().setWindowAnimations(R.style.AnimUp); 
				View v = inflater.inflate(R.layout.dialog_share, null);
				// Touching the outer area dismisses the dialog; returning false lets the touch go
				// on to other handlers.
				v.findViewById(R.id.share_relay).setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dialog.dismiss();
						return false;
					}
				});
				// Each button gets its own MyListener, which builds ShareParams from the post at
				// this position when the dialog opens.
				v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.cancel).setOnClickListener(new MyListener(position));
				// The inflated share layout replaces the content of the dialog's window after it
				// is shown.
				dialog.getWindow().setContentView(v);
				dialog.getWindow().findViewById(R.id.cancel);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById.
	 */
	class CircleViewHolder {
		TextView time,name,rightButton,mainComment,praiseTxt,commentTxt;
		ImageView personIv,mainIv,praiseIv;
		TextView shareTxt;
		LinearLayout praiseLay,commentLay,shareLay;
		PictureTagLayout tagLay;

	}
	/**
	 * 关注按钮回调接口
	 */
	public interface OnAttentionButtonClickedListener {
		public void onButtonClicked();
	}

	/**
	 * 删除自己发布的动态
	 * @param commnetId
	 */
	private void remove(final int commnetId) {
		// The server gets the post id as a string. On success the list is searched by id and only
		// the first match is removed, so a duplicate id stays in the list.
		MomentsMomentsRemoveRequest r = new MomentsMomentsRemoveRequest();
		r.setCommentId(String.valueOf(commnetId));
		RemoteServiceFactory.getInstance().getMomentsService(context).remove(r, new RemoteServiceListener<MomentsMomentsRemoveResponse>(){
			@Override
			public void ok(MomentsMomentsRemoveResponse t) {
				BaseToast.showCenterToast("删除成功!",false);
				for (int i = 0; i < momentsList.size(); i++) {
					if (momentsList.get(i).getMomentsId() == commnetId) {
						momentsList.remove(i);
						break;
					}
				}
				notifyDataSetChanged();
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage,true);
			}

		});
	}
	/**
	 * 关注
	 * @param position
	 */
	private void follow(final int position) {

		// No stored member means the login screen opens and no request is sent.
		if(SharedPreferenceUtils.getValueByKey(context, "memberId").equals("")){
			Intent intent = new Intent(context,LoginActivity.class);
			intent.putExtra("type", "1");
			context.startActivity(intent);

		}else{
			MomentsHomeFollowRequest r = new MomentsHomeFollowRequest();
			// The request names the post's author, not the post, so following is per member.
			r.setMemberId(momentsList.get(position).getMemberId()+"");
			RemoteServiceFactory.getInstance().getMomentsHomeService(context).follow(r, new RemoteServiceListener<MomentsHomeFollowResponse>(){
				@Override
				public void ok(MomentsHomeFollowResponse t) {
					// Every post by the same author is updated, so all of that author's rows
					// switch together. The author is read through position when the response
					// arrives.
					for(MomentsHomeGetMoments mhg:momentsList){
						if(mhg.getMemberId()==momentsList.get(position).getMemberId() ){
							if(isFollow){
								mhg.setIsNoticed(1);
							}else{
								mhg.setIsNoticed(0);
							}
						}
					}
					CircleLifeListAdapter.this.notifyDataSetChanged();
				}

				@Override
				public void failue(int errorCode, String errorMessage) {
					BaseToast.showCenterToast(errorMessage,true);
				}
			});
		}
	}


	/**
	 * QQ空间分享
	 * @param shareParams
	 */
	private void qzone(ShareParams shareParams) {
		// Copies the params into a new set: the URL becomes both the title link and the site URL,
		// the title is also the site name, and the comment is empty.
		ShareParams sp = new ShareParams();
		sp.setTitle(shareParams.getTitle());
		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接
		sp.setText(shareParams.getText());
		sp.setImageUrl(shareParams.getImageUrl() );
		sp.setComment("");
		sp.setSite(shareParams.getTitle());
		sp.setSiteUrl(shareParams.getUrl());
		Platform qzone = ShareSDK.getPlatform(context, "QZone");
		qzone.setPlatformActionListener(platformActionListener); 
		qzone.share(sp);
	}

	/**
	 * 分享
	 * @param shareParams
	 * @param platform
	 */
	private void share(ShareParams shareParams, String platform) {

		// The platform is looked up by the name string passed in, such as "SinaWeibo", "Wechat" or
		// "WechatMoments".
		Platform plat = ShareSDK.getPlatform(context, platform);
		if (platformActionListener != null) {
			plat.setPlatformActionListener(platformActionListener);
		}
		plat.share(shareParams);
	}

	/**
	 * Click handler for the share dialog's buttons; it holds the params for one post.
	 */
	class MyListener implements OnClickListener {
		int position;
		ShareParams shareParams;
		public MyListener(int position) {
			this.position = position ;
			// Share content is taken from the row's post when the dialog opens. The second
			// setShareType call overrides the first, so a web page is the type sent.
			MomentsHomeGetMoments moments = momentsList.get(position);
			shareParams = new ShareParams();
			shareParams.setShareType(Platform.SHARE_TEXT);
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setTitle(moments.getShareTitle());
			shareParams.setText(moments.getShareDescription());
			shareParams.setUrl(moments.getShareLink());
			shareParams.setImageUrl(moments.getMainPic());
		}
		@Override
		public void onClick(View v) {
			// Each platform button shares and then dismisses the dialog; cancel only dismisses it.
			switch (v.getId()) {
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
			}
		}
	}
	/**
	 * 点赞
	 * @param num
	 * @param lay
	 * @param tv
	 * @param iv
	 * @param position
	 */
	private void praise(final int num,final LinearLayout lay,final TextView tv,final ImageView iv,final int position) {
		// On success the model is marked liked with its count raised, and the button, if the row
		// still shows this post, disabled at once, so repeat taps do
		// nothing. A rebind then gives the row the do-nothing listener. The icon swap and toast
		// follow 3000 ms later. The Handler binds to the looper of the thread running ok. On
		// failure only the error toast shows.
		MomentsMomentsLikeRequest r = new MomentsMomentsLikeRequest();
		// The post is taken now, so the success callback updates this object even if the list
		// changes before the response arrives.
		final MomentsHomeGetMoments moment = momentsList.get(position);
		r.setMomentsId(moment.getMomentsId()+"");
		RemoteServiceFactory.getInstance().getMomentsService(context).like(r, new RemoteServiceListener<MomentsMomentsLikeResponse>(){
			@Override
			public void ok(MomentsMomentsLikeResponse t) {
				moment.setLikeNum(num);
				moment.setIsLiked(1);
				if (lay.getTag() == moment) {
					tv.setText(num+"");
					lay.setEnabled(false);
				}
				// The Handler is created inside the callback and uses that thread's looper for the
				// 3000 ms delay.
				Handler handler =new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						BaseToast.showCenterToast("点赞成功", false);
						// The row may show another post by then, so the icon changes only if the
						// tag is still this post.
						if (lay.getTag() == moment) {
							iv.setImageResource(R.drawable.unclickablelike);
						}
					}

				}, 3000);
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage,true);

			}
		});
	}
	/**
	 * Returns the listener given to share platforms, which may be null.
	 */
	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}
	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}


}

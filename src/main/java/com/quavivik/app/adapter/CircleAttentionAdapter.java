/*
 * Binds a list of followed-feed moments to list rows and wires each row's taps to remote calls and
 * other screens. getView reuses rows through a view holder, clears the tag overlay, fills in the
 * avatar, name, time, picture, like count and text, and attaches listeners that open a profile or
 * comment screen, send a like, confirm a delete or open a share dialog. The like, delete and
 * follow calls go through RemoteServiceFactory and, on success, update momentsList and refresh the
 * list. Sharing reuses one dialog field and hands ShareSDK the parameters that MyListener builds
 * for each row, with the optional PlatformActionListener set through its setter beforehand.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.CommentActivity;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.vo.XAndY;
import com.quavivik.app.widget.PictureTagLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedList;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListTags;
import com.quavivik.services.moments.model.MomentsMomentsLikeRequest;
import com.quavivik.services.moments.model.MomentsMomentsLikeResponse;
import com.quavivik.services.moments.model.MomentsMomentsRemoveRequest;
import com.quavivik.services.moments.model.MomentsMomentsRemoveResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class CircleAttentionAdapter extends BaseAdapter {

	/**
	 * Backing rows for every adapter method; positions passed to praise, delete, follow and
	 * MyListener index into this list.
	 */
	private List<MomentsHomeGetFollowedList> momentsList = new ArrayList<MomentsHomeGetFollowedList>();
	private LayoutInflater inflater;
	/**
	 * Used for inflation, resources, starting activities and remote services; the share dialog
	 * casts it to Activity, so that path needs an Activity context.
	 */
	private Context c;
	/**
	 * One share dialog shared by all rows, created on the first share tap and reused after that;
	 * MyListener dismisses it.
	 */
	private Dialog dialog;
	/**
	 * Callback for share results; stays null unless setPlatformActionListener is called.
	 */
	private PlatformActionListener platformActionListener;
	
	public CircleAttentionAdapter(Context c){
		this.c = c;
		this.inflater = LayoutInflater.from(c);
	}
	
	public CircleAttentionAdapter(Context c,List<MomentsHomeGetFollowedList> momentsList){
		this.c = c;
		this.inflater = LayoutInflater.from(c);
		// Keeps the caller's list by reference without copying it.
		this.momentsList = momentsList;
	}
	
	/**
	 * Empties the list object held so far, which may be one the caller passed in, then adopts the
	 * new list and redraws the rows.
	 */
	public void setData(List<MomentsHomeGetFollowedList> momentsList){
		this.momentsList.clear();
		this.momentsList = momentsList;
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
		// The position doubles as the id, so ids are not stable across removals.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MomentsHomeGetFollowedList item = momentsList.get(position);
		CircleViewHolder holder;
		if(convertView == null){
			holder = new CircleViewHolder();
			convertView = inflater.inflate(R.layout.circleattentionitem, null);

			holder.personIv = (ImageView)convertView.findViewById(R.id.circle_lifeitem_topiv);
			holder.name = (TextView)convertView.findViewById(R.id.circle_lifeitem_topname);
			holder.time = (TextView)convertView.findViewById(R.id.circle_lifeitem_toptime);
			holder.rightButton = (TextView)convertView.findViewById(R.id.circle_lifeitem_delete);
			holder.mainIv = (ImageView)convertView.findViewById(R.id.circle_lifeitem_main);
			holder.praiseLay = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_praiselay);
			holder.praiseIv = (ImageView)convertView.findViewById(R.id.circle_lifeitem_praiseicon);
			holder.praiseTxt = (TextView)convertView.findViewById(R.id.circle_lifeitem_praisetxt);
			holder.commentLay = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_commentlay);
			holder.commentTxt = (TextView)convertView.findViewById(R.id.circle_lifeitem_commenttxt);
			holder.shareLay = (LinearLayout)convertView.findViewById(R.id.circle_lifeitem_sharelay);
			holder.shareTxt = (TextView)convertView.findViewById(R.id.circle_lifeitem_sharetxt);
			holder.mainComment = (TextView)convertView.findViewById(R.id.circle_lifeitem_maincomment);
			holder.tagLay = (PictureTagLayout)convertView.findViewById(R.id.taglay);
			convertView.setTag(holder);
		}else{
			holder = (CircleViewHolder)convertView.getTag();
		}
		
		// Recycled rows still carry the previous item's tags, so the overlay is disabled and
		// emptied before this item's tags are added.
		holder.tagLay.setTagEnable(false);
		holder.tagLay.removeAllViews();
		
		List<MomentsHomeGetFollowedListTags> tags = item.getTags();
		// An empty tag list leaves the overlay blank; a null list would throw here.
		if(tags.size() > 0){
			holder.tagLay.setXYs(convert(tags));
		}
		RbLog.i("position="+position+" convert(tags).size"+convert(tags).size());
		
		RbImageLoader.displayImage(item.getAvatar(), CommonUtils.dip2px(c, 22), holder.personIv);
		holder.personIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c.getApplicationContext(),PersonalInfoActivity.class);
				intent.putExtra("memberId", String.valueOf(item.getMemberId()));
				c.startActivity(intent);
			}
		});
		holder.name.setText(item.getNickname());
		// createTime is parsed as seconds and scaled to milliseconds, e.g. "1500" becomes 1500000
		// ms before formatting.
		holder.time.setText(CommonUtils.transferLongToDate(Long.parseLong(item.getCreateTime()) * 1000));
		RbLog.i("item.getMainPic()="+item.getMainPic());
		RbImageLoader.displayImage(item.getMainPic(), holder.mainIv,RbImageLoader.getLogoOptions());
		
        // likeNum is a numeric string; a non-number throws. A count of 0 shows the placeholder
        // label instead of a number.
        if(Integer.parseInt(item.getLikeNum()) > 0){
        	holder.praiseTxt.setText(item.getLikeNum()+"");
        }else{
        	holder.praiseTxt.setText("赞");
        }
        // A row recycled from one that praise disabled would otherwise stay disabled.
        holder.praiseLay.setEnabled(true);
        // Marks the icon with the item it shows now, so praise's async callback can tell whether
        // the row was rebound to another item.
        holder.praiseIv.setTag(item);
        if(item.getIsLiked() == 1){//已点赞
        	holder.praiseIv.setImageResource(R.drawable.unclickablelike);
        	// Replaces any like listener left from recycling, so tapping an already-liked row does
        	// nothing.
        	holder.praiseLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
				
			});
        }else{
        	holder.praiseIv.setImageResource(R.drawable.moments_like);
        	final CircleViewHolder holder1 = holder;
        	holder.praiseLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder1.praiseIv.startAnimation(AnimationUtils.loadAnimation(c, R.anim.welcome_loading));
					// The new count is computed before the request, e.g. "4" becomes 5, and is
					// applied only if the server accepts the like.
					int num = Integer.parseInt(item.getLikeNum());
					num ++;
					praise(num,holder1.praiseLay,holder1.praiseTxt,holder1.praiseIv,position);
				}
			});
        }
        holder.commentLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c, CommentActivity.class);
				intent.putExtra("momentId", String.valueOf(item.getMomentId()));
				// The extra key is spelled "menberId"; CommentActivity must read the same key.
				intent.putExtra("menberId", item.getMemberId()+"");
				c.startActivity(intent);
			}
		});
        
        // Only rows flagged with 1 show the delete action; after the user confirms, the moment at
        // this position is removed.
        if(item.getIsDeleted() == 1){//删除
        	
        	holder.rightButton.setVisibility(View.VISIBLE);
        	holder.rightButton.setBackground(null);
        	holder.rightButton.setTextColor(Color.parseColor("#aeaeae"));
        	holder.rightButton.setText(c.getResources().getString(R.string.delete));
			holder.rightButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseDialog.showNomalDialog(c, R.string.areusuredelete, R.string.dialogmsgcontent, new BaseDialog.IOnClickListener() {
						
						@Override
						public void OK() {
							delete(position);
						}
					});
				}
			});
        }else{
        	holder.rightButton.setVisibility(View.GONE);
        }
        holder.mainComment.setText(item.getContent());
        holder.shareLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Built once and reused; its window size, animation and content are set again on
				// each show.
				if(dialog == null){
					dialog = new AlertDialog.Builder(c).create();
				}
				dialog.show();
				WindowManager windowManager = ((Activity) c).getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				LayoutParams lp = dialog.getWindow().getAttributes();
				// Widens the dialog to the full display width after show, once the window exists.
				lp.width = display.getWidth();
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setWindowAnimations(R.style.AnimUp); //设置窗口弹出动画
				// A fresh share view is inflated on each tap, and each button gets a MyListener
				// bound to this row's position.
				View v = inflater.inflate(R.layout.dialog_share, null);
				v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(new MyListener(position));
				v.findViewById(R.id.cancel).setOnClickListener(new MyListener(position));
				dialog.getWindow().setContentView(v);
				dialog.getWindow().findViewById(R.id.cancel);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	class CircleViewHolder{
		
		private ImageView personIv;
	    private TextView name;
	    private TextView time;
	    private TextView rightButton;
	    private ImageView mainIv;
	    private LinearLayout praiseLay;
	    private ImageView praiseIv;
	    private TextView praiseTxt;
	    private LinearLayout commentLay;
	    private TextView commentTxt;
	    private LinearLayout shareLay;
	    private TextView shareTxt;
	    private TextView mainComment;
	    PictureTagLayout tagLay;
	}
	
	/**
	 * Sends a follow request for the member at position; on success it only redraws the rows, and
	 * on failure it shows the server's message.
	 */
	private void follow(final int position){
		MomentsHomeFollowRequest r = new MomentsHomeFollowRequest();
		r.setMemberId(momentsList.get(position).getMemberId()+"");
		RemoteServiceFactory.getInstance().getMomentsHomeService(c).follow(r, new RemoteServiceListener<MomentsHomeFollowResponse>() {
			
			@Override
			public void ok(MomentsHomeFollowResponse t) {
				notifyDataSetChanged();
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}
	
	/**
	 * Sends a like for the moment at position. On success it writes the new count and liked flag
	 * into the item, so later binds show it liked, and updates the passed views only if the icon
	 * is still tagged with that item.
	 */
	private void praise(final int num,final LinearLayout lay,final TextView tv,final ImageView iv,final int position){
		MomentsMomentsLikeRequest r = new MomentsMomentsLikeRequest();
		final MomentsHomeGetFollowedList liked = momentsList.get(position);
		r.setMomentsId(liked.getMomentId()+"");
		RemoteServiceFactory.getInstance().getMomentsService(c).like(r, new RemoteServiceListener<MomentsMomentsLikeResponse>() {
			
			@Override
			public void ok(MomentsMomentsLikeResponse t) {
				liked.setIsLiked(1);
				liked.setLikeNum("" + num);
				// Identity check against the tag set in getView; a row recycled to another item
				// keeps its own text.
				if(iv.getTag() == liked){
					tv.setText("" + num);
					lay.setEnabled(false);
				}
				// The liked icon and the toast appear 3000 ms after success, and the icon is still
				// checked against the tag because the row may be rebound in that time.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(iv.getTag() == liked){
							iv.setImageResource(R.drawable.unclickablelike);
						}
						BaseToast.showCenterToast("点赞成功", false);
					}
				}, 3000);
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}
	
	/**
	 * Removes the moment at position on the server; on success it drops the same index locally and
	 * redraws, and on failure it shows the server's message.
	 */
	private void delete(final int position){
		MomentsMomentsRemoveRequest r = new MomentsMomentsRemoveRequest();
		r.setCommentId(momentsList.get(position).getMomentId());
		RemoteServiceFactory.getInstance().getMomentsService(c).remove(r, new RemoteServiceListener<MomentsMomentsRemoveResponse>() {
			
			@Override
			public void ok(MomentsMomentsRemoveResponse t) {
				Toast.makeText(c, "删除成功", Toast.LENGTH_SHORT).show();
				momentsList.remove(position);
				notifyDataSetChanged();
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}
	
	/**
	 * Click handler for the share dialog buttons; it captures the row position and builds the
	 * share parameters from that row's moment when it is created, not when it is clicked.
	 */
	class MyListener implements OnClickListener{
		int position;
		Platform.ShareParams shareParams;
		public MyListener(int position){
			this.position = position;
			MomentsHomeGetFollowedList moments = momentsList.get(position);
			shareParams = new Platform.ShareParams();
			shareParams.setShareType(Platform.SHARE_TEXT); //非常重要：一定要设置分享属性
			// This call overrides the previous one, so the share type is a web page.
			shareParams.setShareType(Platform.SHARE_WEBPAGE);
			shareParams.setTitle(moments.getShareTitle());
			shareParams.setText(moments.getShareDescription());
			shareParams.setUrl(moments.getShareLink());
			shareParams.setImageUrl(moments.getMainPic());
		}
		
		@Override
		public void onClick(View v) {
			
			// Every branch that shares, and the cancel button, dismisses the shared dialog; an
			// unknown id does nothing.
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
				// This target gets its own parameter set built by qzone instead of the shared one.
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
			default:
				break;
			}
		}
	}
	
	/**
	 * Copies title, text and image into new parameters, using the share link as both the title
	 * link and the site URL and the title as the site name.
	 */
	private void qzone(Platform.ShareParams shareParams){
		Platform.ShareParams sp = new Platform.ShareParams();

		sp.setTitle(shareParams.getTitle());

		sp.setTitleUrl(shareParams.getUrl()); // 标题的超链接

		sp.setText(shareParams.getText());

		sp.setImageUrl(shareParams.getImageUrl());   //网络图片的url

		sp.setComment("");

		sp.setSite(shareParams.getTitle());

		sp.setSiteUrl(shareParams.getUrl());

		Platform qzone = ShareSDK.getPlatform(c, "QZone");
		// Passes the current listener as is, even when it is null.
		qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		qzone.share(sp);
	}
	
	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(c, platform);
		// The callback is attached only when one was set; otherwise the platform keeps whatever
		// listener it already has.
		if (platformActionListener != null) {
			plat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
		}
        plat.share(shareParams);
    }
	
	/**
	 * Turns server tags into overlay points: each coordinate is formatted by formatPrice0 and
	 * parsed as an int, so output that is not an integer string throws.
	 */
	private List<XAndY> convert(List<MomentsHomeGetFollowedListTags> tags){
		List<XAndY> xys = new ArrayList<XAndY>();
		xys.clear();
		for(MomentsHomeGetFollowedListTags tag : tags){
			XAndY xy = new XAndY();
			xy.setTitle(tag.getTitle());
			RbLog.i("tag.getX()"+tag.getX()+"tag.getY()"+tag.getY());
			xy.setX(Integer.parseInt(CommonUtils.formatPrice0(tag.getX())));
			xy.setY(Integer.parseInt(CommonUtils.formatPrice0(tag.getY())));
			xys.add(xy);
		}
		
		return xys;
	}
	
	public interface OnAttentionButtonClickedListener{
		void onButtonClicked();
	}
    
	/**
	 * Returns the share callback, or null if none was set.
	 */
	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		// Must be set before a share tap for its callbacks to be attached.
		this.platformActionListener = platformActionListener;
	}
}

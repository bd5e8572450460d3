/*
 * Lists followers with an avatar, a nickname and a follow button, and lets the user follow or
 * unfollow each one from the row. addData replaces the whole list. getView binds each row, opens a
 * profile screen when the avatar is tapped, and wires the button according to the item's
 * isFollowed flag. Following happens at once, while unfollowing waits for a confirm dialog. In
 * both cases the item's flag is changed in memory, sendFollowToggle sends the request, and
 * notifyDataSetChanged redraws the row from the new flag. The items themselves hold the follow
 * state; the adapter keeps no other copy of it.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseDialog.IOnClickListener;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGetFollowedList;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class MyFansAdapter extends BaseAdapter {
    /**
     * Rows for the list view; these item objects are changed in place when follow state changes,
     * and sendFollowToggle looks members up in this list.
     */
    private List<MemberGetFollowedList> list = new ArrayList<MemberGetFollowedList>();
    /**
     * Used to inflate rows, start the profile screen, show the confirm dialog and reach the remote
     * service.
     */
    private Context mContext;
    
    public MyFansAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Replaces every row with the given list and redraws.
     */
    public void addData(List<MemberGetFollowedList> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }
    
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured as final so the listeners set below act on the item this row shows at this
        // bind.
        final MemberGetFollowedList item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the root layout parameters from the
            // XML are applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myfans_list_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.head_photo);
            holder.nickName = (TextView) convertView.findViewById(R.id.fans_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RbImageLoader.displayImage(item.getAvatar(), holder.avatar, RbImageLoader.getLogoOptions());
        // The listener is replaced on each bind, so a recycled row opens the profile of the member
        // it now shows.
        holder.avatar.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                // The profile screen receives the member under the "memberId" extra.
                intent.putExtra("memberId", item.getMemberId());
                mContext.startActivity(intent);
            }
        });
        holder.nickName.setText(item.getNickname());
        // 0 takes the follow branch; any other value takes the unfollow branch.
        int isFollowed = item.getIsFollowed();
        if (isFollowed == 0) { // 未关注则为"+关注"
            holder.checkBox.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The local flag flips and the row redraws before the request is sent. A
                    // failed request restores the flag.
                    item.setIsFollowed(1);
                    // Called after the flag is set, so sendFollowToggle records 1 as the sent
                    // state; on failure it puts 0 back only if the flag is still 1.
                    sendFollowToggle(item.getMemberId());
                    notifyDataSetChanged();
                }
            });
        } else {
            // Followed rows get their background here; unfollowed rows get theirs after both
            // branches.
            holder.checkBox.setBackgroundResource(R.drawable.onfollow);
            holder.checkBox.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Changing the flag, sending the request and redrawing all wait for the
                    // dialog's OK callback.
                    IOnClickListener listener=new IOnClickListener() {
                        
                        @Override
                        public void OK() {
                            // Same order as following: the flag goes to 0 first, so
                            // sendFollowToggle records 0, and a failure puts it back to 1.
                            item.setIsFollowed(0);
                            sendFollowToggle(item.getMemberId());
                            notifyDataSetChanged();
                        }
                    };
                    int titleid=R.string.hint;
                    int msgid=R.string.unfollowmsg;
                    // Stores "a" under the "cancel" key in shared preferences as soon as the
                    // dialog opens, before any choice is made.
                    SharedPreferenceUtils.putValueAndKey(mContext, "cancel", "a");
                    BaseDialog.showNomalDialog(mContext, titleid, msgid, listener);
                }
            });
        }
        // Sets the follow background on unfollowed rows; this is needed because a recycled row may
        // still carry the followed background from another member.
        if (item.getIsFollowed() == 0) {
            holder.checkBox.setBackgroundResource(R.drawable.follow);
        }
        return convertView;
    }
    
    static class ViewHolder {
        ImageView avatar;
        TextView nickName;
        CheckBox checkBox;
    }
    /**
     * Both the follow and the unfollow paths send this same request with only the member id. On
     * failure the row's flag is restored to its state before the click.
     */
    protected void sendFollowToggle( String memberId) {
        // Linear search for the first item with this member id; a null id matches nothing, which
        // leaves the target null.
        MemberGetFollowedList found = null;
        for (MemberGetFollowedList m : list) {
            if (memberId != null && memberId.equals(m.getMemberId())) {
                found = m;
                break;
            }
        }
        final MemberGetFollowedList target = found;
        // This is the state the caller already set before calling; with no match it defaults to 0
        // and is used only for the check in the failure callback.
        final int sent = target != null ? target.getIsFollowed() : 0;
        MomentsHomeFollowRequest req=new MomentsHomeFollowRequest();
        req.setMemberId(memberId);
        // The call is asynchronous, and the listener keeps target and sent, so a reply that
        // arrives after later clicks is checked against them.
        RemoteServiceFactory.getInstance()
        .getMomentsHomeService(mContext).follow(req, new RemoteServiceListener<MomentsHomeFollowResponse>() {
            
            @Override
            public void failue(int errorCode, String errorMessage) {
                // Reverts only if the flag still equals what was sent. For example, with 1 sent,
                // the user then unfollows (0) and the follow fails: 0 differs from 1, so the newer
                // state is kept.
                if (target != null && target.getIsFollowed() == sent) {
                    target.setIsFollowed(sent == 0 ? 1 : 0);
                    notifyDataSetChanged();
                }
            }
            
            @Override
            public void ok(MomentsHomeFollowResponse t) {
            }
        });
    }
}

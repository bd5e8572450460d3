/*
 * Shows the steps of a refund's progress as list rows and records, for each row, a measured height
 * that a caller reads through getNodeRadiusDistances. getView fills each row's state, tip,
 * optional remark and time, and hangs a fresh layout listener on the row. After layout, that
 * listener adds up the row's text heights, paddings and bottom margin and keeps the largest value
 * seen for its position. The constructor sizes the shared height list before any row is built, and
 * every listener writes into that same list.
 */
package com.quavivik.app.activity.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quavivik.app.R;
import com.quavivik.app.widget.CustomTextView;
import com.quavivik.services.refund.model.RefundProgress;

import java.util.ArrayList;
import java.util.List;

public class RefundNoteAdapter extends BaseAdapter {
	/**
	 * The adapter keeps its own list, cleared and refilled from the argument, so later changes to
	 * the caller's list do not reach the rows.
	 */
	List<RefundProgress> progress = new ArrayList<RefundProgress>();//退款进度
	Context context;


	public RefundNoteAdapter(Context context, List<RefundProgress> progress) {
		this.progress.clear();
		this.context=context;
		nodeRadiusDistances = new ArrayList<>();
		// With 3 progress items this makes 5 slots: indices 0 to 2 hold row heights, index 3 is
		// set by each listener's constructor, and index 4 stays 0 in this class.
		for(int i=0;i<progress.size()+2;i++){//多注入两条，倒数第二条用来添加结点顶部高度
			nodeRadiusDistances.add(0f);
		}
		this.progress.addAll(progress);
	}

	@Override
	public int getCount() {
		return progress.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefundProgress item=progress.get(position);
		RefundNoteViewHolder holder=null;
		if(convertView==null){
			holder=new RefundNoteViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.refundnoteitem,null);
			holder.notestate=(CustomTextView)convertView.findViewById(R.id.notestate);
			holder.notecontent=(CustomTextView)convertView.findViewById(R.id.notecontent);
			holder.notetime=(CustomTextView)convertView.findViewById(R.id.notetime);
			convertView.setTag(holder);
		}else{
			holder=(RefundNoteViewHolder)convertView.getTag();
		}
		holder.notestate.setText(item.getRefund_status_txt());
		// Only the first row, the newest step as the list is given, gets the highlight color;
		// every other row is drawn in the plain color.
		if(position==0){
			holder.notestate.setTextColor(context.getResources().getColor(R.color.pink_font));
		}else{
			holder.notestate.setTextColor(context.getResources().getColor(R.color.c7));
		}
		// An empty remark adds nothing, while any other remark goes on a new line after the
		// review-note label.
		holder.notecontent.setText(item.getRefund_status_tip()+(item.getRefund_remark().equals("")?"":"\n审核说明:"+item.getRefund_remark()));
		holder.notetime.setText(item.getCreated_at());
		ViewTreeObserver vto=holder.notestate.getViewTreeObserver();
		// A recycled row still carries the listener for its earlier position, so that listener is
		// removed first; otherwise both would write heights, one of them to the wrong slot.
		if(holder.layoutListener!=null){
			vto.removeGlobalOnLayoutListener(holder.layoutListener);
		}
		holder.layoutListener=new MyGlobalLayoutListener(holder.notestate,holder.notecontent,holder.notetime,position);
		// The listener is not removed after it fires, so it runs again on every later layout pass
		// of the tree.
		vto.addOnGlobalLayoutListener(holder.layoutListener);
		return convertView;
	}




	private class MyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        private int position;
		CustomTextView notestate;
		CustomTextView notecontent;
		CustomTextView notetime;

		public MyGlobalLayoutListener(CustomTextView notestate,CustomTextView notecontent,CustomTextView notetime,int potion){
			this.position=potion;
            this.notestate=notestate;
            this.notecontent=notecontent;
            this.notetime=notetime;
			// Every row writes the same slot, so the last row built decides the value there.
			nodeRadiusDistances.set(nodeRadiusDistances.size()-2,(float)notestate.getParentPaddingTop());//先加入结点距离文字顶部距离，方便之后加上文字高度
		}

		@Override
		public void onGlobalLayout() {
			float realHeight=0f;
			// The status text's parent padding is counted once at top and bottom, and the content
			// and time heights are added as plain text heights.
			realHeight=realHeight+notestate.getTxtHeight()+notestate.getParentPaddingTop()+notestate.getParentPaddingBotton()+notecontent.getTxtHeight()+notetime.getTxtHeight();
			LinearLayout.LayoutParams childparams= (LinearLayout.LayoutParams) notestate.getLayoutParams();
			realHeight=realHeight+childparams.bottomMargin;
			// Heights only grow: if 120 is stored and a later pass measures 100, 120 is kept.
			if(realHeight>nodeRadiusDistances.get(position)){
				nodeRadiusDistances.set(position, realHeight);
			}


		}
	}


	/**
	 * 存放每一个结点半径高度
	 */
	private List<Float> nodeRadiusDistances ;

	/**
	 * This is the adapter's own list, so entries change as layout passes finish after it is
	 * returned.
	 */
	public List<Float> getNodeRadiusDistances() {
		return nodeRadiusDistances;
	}









	class RefundNoteViewHolder{
		CustomTextView notestate,notecontent,notetime;
		MyGlobalLayoutListener layoutListener;
    }
}

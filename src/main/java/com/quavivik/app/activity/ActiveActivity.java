/*
 * Shows one activity, fetched by the id passed in the launching intent: a header with its picture,
 * end date, title and description, then its moments as either a three-column picture grid or a
 * list. onCreate reads the id and calls initViews, which wires the views and both adapters before
 * starting the request, so the adapters exist when the callback fills them. Four tappable views
 * either recolor two labels or swap which of grid and list is shown. A floating button slides two
 * extra buttons up and down.
 */
package com.quavivik.app.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.CicleActiveListAdapter;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsActivityGetMoments;
import com.quavivik.services.moments.model.MomentsActivityGetRequest;
import com.quavivik.services.moments.model.MomentsActivityGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 * 
 */
public class ActiveActivity extends BaseActivity implements View.OnClickListener {

	private ImageView active_topiv;
	private TextView active_topivtxt;
	private TextView active_title;
	private TextView active_desc;
	private TextView active_hot;
	private TextView active_time;
	private ImageView cardsTag;
	private ImageView listTag;
	private ImageView joinactivebutton; // 发圈按钮
	private ImageView joinactive_photo;
	private ImageView joinactive_takepic;
	/**
	 * 0 means the two extra buttons are resting and 1 means they are raised; each tap of
	 * joinactivebutton flips it as it starts the opposite slide.
	 */
	private int animTag = 0;
	private ListView list;
	private GridView grid;
	private CicleActiveListAdapter listAdapter;
	private FilterAdapter gridAdapter;
	/**
	 * Set from the response in the success callback just before setActiveData reads it to build
	 * the grid's picture list.
	 */
	private List<MomentsActivityGetMoments> moments;
	private String activityId = "";
	/**
	 * Main picture of each moment, in response order, handed to the grid adapter; each
	 * setActiveData call appends to it.
	 */
	private List<String> strs = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activedetial);
		activityId = getIntent().getStringExtra("activityId");
		RbLog.i("activityId=" + activityId);
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_circle);
		setTitleTxt(R.string.activities);
		hideRightImage();
		active_topiv = (ImageView) findViewById(R.id.active_topiv);
		active_topivtxt = (TextView) findViewById(R.id.active_topivtxt);
		active_title = (TextView) findViewById(R.id.active_title);
		active_desc = (TextView) findViewById(R.id.active_desc);
		active_hot = (TextView) findViewById(R.id.active_hot);
		active_time = (TextView) findViewById(R.id.active_time);
		active_hot.setOnClickListener(this);
		active_time.setOnClickListener(this);

		list = (ListView) findViewById(R.id.active_list);
		grid = (GridView) findViewById(R.id.active_grid);
		listAdapter = new CicleActiveListAdapter(this);
		list.setAdapter(listAdapter);
		// The grid is the starting view; tapping active_list0 or active_card swaps the two.
		list.setVisibility(View.GONE);
		// Cell size is a third of the screen width after 10dp is taken off. For a 1080px screen
		// where 10dp is 30px, that is (1080 - 30) / 3 = 350, and integer division drops any
		// remainder.
		int dimens = (getScreenWidth(this) - dip2px(this, 10))/3;
		gridAdapter = new FilterAdapter(this, dimens);
		grid.setAdapter(gridAdapter);
		grid.setVisibility(View.VISIBLE);
		cardsTag = (ImageView) findViewById(R.id.active_card);
		cardsTag.setOnClickListener(this);
		listTag = (ImageView) findViewById(R.id.active_list0);
		listTag.setOnClickListener(this);
		initCircleButton();
		getActiveDetial();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The hot and time labels act as a two-way toggle: the tapped one turns pink and the other
		// turns black, and nothing else changes here.
		case R.id.active_hot:
			active_hot.setTextColor(getResources().getColor(R.color.pink_font));
			active_time.setTextColor(getResources()
					.getColor(R.color.black_font));
			break;
		case R.id.active_time:
			active_time.setTextColor(getResources()
					.getColor(R.color.pink_font));
			active_hot.setTextColor(getResources().getColor(R.color.black_font));
			break;
		// Grid and list are swapped by visibility only; both adapters keep their data, so
		// switching needs no reload.
		case R.id.active_card:
			list.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			cardsTag.setImageResource(R.drawable.personalcenter_selectedcard);
			listTag.setImageResource(R.drawable.personalcenter_notselectedlist);
			break;
		case R.id.active_list0:
			list.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
			cardsTag.setImageResource(R.drawable.personalcenter_notselectcard);
			listTag.setImageResource(R.drawable.personalcenter_selectedlist);
			break;
		default:
			break;
		}
	}

	private void initCircleButton() {
		joinactive_takepic = (ImageView) findViewById(R.id.joinactive_takepic);
		joinactive_photo = (ImageView) findViewById(R.id.joinactive_photo);
		joinactivebutton = (ImageView) findViewById(R.id.joinactivebutton);
		joinactivebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The moves are relative (translationYBy), so each lift must be matched by a drop
				// of the same size. The photo button rises 51dp and the camera button 99dp, both
				// over 300ms.
				if (animTag == 0) {
					// 升start
					joinactive_photo.animate()
							.translationYBy(-dip2px(ActiveActivity.this, 51))
							.setListener(new MyAnimationListener())
							.setDuration(300).start();
					joinactive_takepic.animate()
							.translationYBy(-dip2px(ActiveActivity.this, 99))
							.setDuration(300).start();
					joinactivebutton.setImageResource(R.drawable.selectcamera);
					animTag = 1;
				} else {
					// 降start
					joinactive_photo.animate()
							.translationYBy(dip2px(ActiveActivity.this, 51))
							.setListener(new MyAnimationListener())
							.setDuration(300).start();
					joinactive_takepic.animate()
							.translationYBy(dip2px(ActiveActivity.this, 99))
							.setDuration(300).start();
					joinactivebutton.setImageResource(R.drawable.edit);
					animTag = 0;
				}
			}
		});
	}

	/**
	 * Attached only to the photo button's animation. Since both animations share the 300ms
	 * duration, its start and end bracket the whole slide, and all three buttons stay disabled so
	 * taps can't stack extra moves.
	 */
	class MyAnimationListener implements Animator.AnimatorListener {
		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			joinactive_photo.setEnabled(true);
			joinactive_takepic.setEnabled(true);
			joinactivebutton.setEnabled(true);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
			joinactive_photo.setEnabled(false);
			joinactive_takepic.setEnabled(false);
			joinactivebutton.setEnabled(false);
		}
	}

	private void getActiveDetial() {
		showLoadingDialog();
		MomentsActivityGetRequest r1 = new MomentsActivityGetRequest();
		r1.setActivityId(activityId);
		RemoteServiceFactory.getInstance().getMomentsActivityService(mContext)
				.get(r1, new RemoteServiceListener<MomentsActivityGetResponse>() {
					@Override
					public void ok(MomentsActivityGetResponse t) {
						dismissLoadingDialog();
						// Runs on the service callback. The loading dialog shown before the
						// request is dismissed on both success and failure, and a failure leaves
						// the header empty.
						moments = t.getMoments();
						setActiveData(t);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
					}
				});
	}

	private void setActiveData(MomentsActivityGetResponse t) {
		RbImageLoader.displayImage(t.getMainPic(), active_topiv,
				RbImageLoader.getImageOptions());
		// The end time is treated as seconds: appending "000" to its text turns it into
		// milliseconds, so 1500 becomes 1500000 before the date conversion.
		active_topivtxt.setText("活动结束日期:"+CommonUtils.transferLongToDate(Long
				.parseLong(t.getEndTime() + "000")));
		active_title.setText(t.getTitle());
		active_desc.setText(t.getDesc());
		listAdapter.setData(t.getMoments());
		
		for (MomentsActivityGetMoments m : moments) {
			strs.add(m.getMainPic());
		}
		gridAdapter.setData1(strs);
	}

}

/*
 * Home screen with a search bar, a title bar, a tab strip and a pager of category pages. When the
 * view is created it requests home data. The first widget of type 22 supplies the tabs that follow
 * a fixed first tab, and the pager and strip are then built from them. Every response is reposted
 * as HomeGetEvent, including refreshes, which leave the tabs unchanged. FPScrollEvent state 1
 * slides the title and pager up by 45dp and fades the strip from white to brown, and state 2
 * reverses this. SCROLL_STATE, isLastAnimatFinished and isFirstLoad make sure only one animation
 * runs at a time, the same direction never plays twice in a row, and the first move is always
 * upward.
 */
package com.quavivik.app.activity.tabs.firstpage_new;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.firstpage_new.lazyfragment.FPIndicatorAdapter;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.FPScrollEvent;
import com.quavivik.app.event.HomeGetEvent;
import com.quavivik.app.event.RefreshEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.DetialViewPager;
import com.quavivik.app.widget.tabSlidingTabStrip.PagerSlidingTabStrip;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.firstpage.model.HomeGet;
import com.quavivik.services.firstpage.model.HomeGetRequest;
import com.quavivik.services.firstpage.model.HomeWidgetContent;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MGFirstPageFragment extends BaseFragment {
	PagerSlidingTabStrip tabStrip;
	DetialViewPager viewPager;
	/**
	 * Static, so it is shared by every instance. onPageSelected reads it at index i-1 because tab
	 * 0 is the fixed tab and has no widget.
	 */
	public static List<HomeWidgetContent> widgets;

	FPIndicatorAdapter fpIndicatorAdapter;
	View rootView;

	RelativeLayout firstpage_titlelay, viewpager_lay;
	EditText editText;
	List<String> titles = new ArrayList<>();
	List<String> catIds = new ArrayList<>();
	/**
	 * Height of the pager measured once the layout is done; used to resize its container during
	 * the slide animations.
	 */
	int viewPagerHeight = 0;

	/**
	 * 0 before any animation, 1 after the collapse (up) finishes, 2 after the expand (down)
	 * finishes.
	 */
	int SCROLL_STATE = 0;

	/**
	 * False while an animation runs, so scroll events that arrive meanwhile are dropped.
	 */
	boolean isLastAnimatFinished = true;
	boolean isRefresh = false;
	boolean isFirstLoad = true;// app首次加载，颜色黄色无变化，一旦向下滚动第一屏就变为黄色
	int WHITE = 0xffffffff;
	int TITLE_BROWN = 0xff4c3a30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mgfirstpage, null);
		firstpage_titlelay = (RelativeLayout) rootView.findViewById(R.id.firstpage_titlelay);
		viewpager_lay = (RelativeLayout) rootView.findViewById(R.id.viewpager_lay);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabStrip);
		viewPager = (DetialViewPager) rootView.findViewById(R.id.viewPager);
		editText = (EditText) rootView.findViewById(R.id.title_edit);
		addEditTextClickListener();
		// Marks this as a first load, so getPageData rebuilds the tab lists and the pager.
		isRefresh = false;
		getPageData();

		return rootView;
	}

	private void addEditTextClickListener() {
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Opens search only on finger up. Returning false lets the EditText keep handling
				// the touch.
				if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}

				Intent intent = new Intent(getActivity(), WebViewDetail.class);

				/*********** 分析统计 **********/
				String activityId = "X0" + CommonUtils.getNumStr("1", 2) + CommonUtils.getNumStr("", 6) + CommonUtils.getNumStr("", 4) + CommonUtils.getZeroStr(24);
				// Opens the search page with a fixed keyword and the position code above as
				// appPosition.
				intent.putExtra("target", "http://v4.mall.example/" + "search/search.html?keyword=" + "纸尿裤" + "&appPosition=" + activityId);
				// Avoids stacking a second search screen if it is already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				return false;
			}
		});
	}

	/**
	 * Styles the strip; called after setViewPager once the tabs exist.
	 */
	private void setTabsValue() {
		// 设置Tab不自动填充满屏幕
		tabStrip.setShouldExpand(false);
		tabStrip.setDividerColor(getResources().getColor(R.color.transparent));
		tabStrip.setDividerPaddingTopBottom(12);
		tabStrip.setUnderlineHeight(0);
		// 设置Tab底部线的颜色，在XML中使用android:background="@color/xxxx"

		tabStrip.setUnderlineColor(getResources().getColor(R.color.pink_font));
		// 设置 indicator(底部横线) 的高度
		tabStrip.setIndicatorHeight(3);
		// 设置 indicator的颜色
		tabStrip.setIndicatorColor(getResources().getColor(R.color.pink_font));
		// 设置Tab标题文字的大小（sp）
		tabStrip.setTextSize(14);
		// 设置选中Tab文字的颜色
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.pink_font));
		// 设置Tab Title文字的颜色
		tabStrip.setTextColor(getResources().getColor(R.color.black_font1));
		// 设置点击某个Tab时的背景色，在XML中使用 android:background="@drawable/xxx
		tabStrip.setTabBackground(R.drawable.background_tab);
		// 设置Tab渐变
		tabStrip.setFadeEnabled(true);
		// 设置Tab的最大缩放倍数
		tabStrip.setZoomMax(0.2f);
		tabStrip.setTabPaddingLeftRight(8);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Posting defers the read until after layout, when the measured height is no longer 0.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPagerHeight = viewPager.getMeasuredHeight();

			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Object event) {
		if (event instanceof FPScrollEvent) {
			FPScrollEvent fpScrollEvent = (FPScrollEvent) event;
			// Collapse only from the 0 or 2 state and only when no animation is running. Clearing
			// isFirstLoad here is what later allows the expand.
			if (fpScrollEvent.getState() == 1 && SCROLL_STATE != 1 && isLastAnimatFinished) {
				isFirstLoad = false;
				isLastAnimatFinished = false;
				AnimatorSet as = new AnimatorSet();
				ObjectAnimator oa = ObjectAnimator.ofFloat(firstpage_titlelay, "translationY", -CommonUtils.dip2px(getActivity(), 45));// 向上平移
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewpager_lay, "translationY", -CommonUtils.dip2px(getActivity(), 45));// 向上平移
				ObjectAnimator oa2 = ObjectAnimator.ofInt(tabStrip, "backgroundColor", WHITE, TITLE_BROWN);
				oa2.setEvaluator(new ArgbEvaluator());
				as.play(oa).with(oa1).with(oa2);
				as.setInterpolator(new DecelerateInterpolator());
				as.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						// At the start, the container grows by the same 45dp it moves up, so it
						// still reaches the bottom of the screen once shifted.
						viewpager_lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewPagerHeight + CommonUtils.dip2px(getActivity(), 45)));
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The state is updated only when the animation ends; a repeat event in the
						// meantime is blocked by isLastAnimatFinished.
						SCROLL_STATE = 1;
						isLastAnimatFinished = true;
						if (getActivity() != null) {

							tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));// 设置Tab
							// Title文字的颜色

						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				as.setDuration(500);
				as.start();

			} else if (fpScrollEvent.getState() == 2 && SCROLL_STATE != 2 && isLastAnimatFinished && !isFirstLoad) {
				isLastAnimatFinished = false;
				AnimatorSet as = new AnimatorSet();
				ObjectAnimator oa = ObjectAnimator.ofFloat(firstpage_titlelay, "translationY", 0);// 向下平移
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewpager_lay, "translationY", 0);// 向下平移
				ObjectAnimator oa2 = ObjectAnimator.ofInt(tabStrip, "backgroundColor", TITLE_BROWN, WHITE);
				oa2.setEvaluator(new ArgbEvaluator());
				as.play(oa).with(oa1).with(oa2);
				as.setInterpolator(new DecelerateInterpolator());
				as.setDuration(200);
				as.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						// Puts the container back to its measured height before it slides down.
						viewpager_lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewPagerHeight));
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						SCROLL_STATE = 2;
						isLastAnimatFinished = true;
						if (getActivity() != null) {

							tabStrip.setTextColor(getActivity().getResources().getColor(R.color.black_font1));// 设置Tab
							// Title文字的颜色

						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				as.start();
			}
		} else if (event instanceof RefreshEvent) {
			// A refresh fetches data again, but the tabs and adapter built on the first load stay
			// as they are.
			isRefresh = true;
			RbLog.e("hp", "refresh  fp");
			getPageData();
		}
	}

	private void getPageData() {

		//硬编码首页推荐
		if (!isRefresh) {
			titles.clear();
			titles.add("推荐");
			catIds.clear();
		}
		com.quavivik.services.firstpage.model.HomeGetRequest r = new HomeGetRequest();
		RemoteServiceFactory.getInstance().getFirstPageService(getActivity()).getHomeData(r, new RemoteServiceListener<HomeGet>() {
			@Override
			public void ok(HomeGet homeGetResponse) {
				if (!isRefresh) {
					for (int i = 0; i < homeGetResponse.getWidgets().size(); i++) {
						// Only the first widget of type 22 is used; the break skips any later
						// ones.
						if (homeGetResponse.getWidgets().get(i).getWidgetType() == 22) {
							widgets = homeGetResponse.getWidgets().get(i).getContents();
							for (int j = 0; j < widgets.size(); j++) {
								titles.add(widgets.get(j).getContentName());
								catIds.add(widgets.get(j).getTarget());
							}
							break;
						}
					}
					fpIndicatorAdapter = new FPIndicatorAdapter(getFragmentManager(), titles, catIds);
					// 绑定 Adapter 到 ViewPager上
					viewPager.setAdapter(fpIndicatorAdapter);
					viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float v, int i1) {

						}

						@Override
						public void onPageSelected(int i) {
							RbLog.e("hp", "onPageSelected position=" + i);
							//滑动分析统计
							if(i>0){
								MGANAFac.getInstance().getActHomePage().switchCategoryPage(widgets.get(i - 1).getContentId(), widgets.get(i - 1).getContentName(), i + "");
							}
						}

						@Override
						public void onPageScrollStateChanged(int i) {

						}
					});
					tabStrip.setViewPager(viewPager);

					setTabsValue();
				}
				// Posted on both first loads and refreshes so other screens receive the home data.
				EventBus.getDefault().post(new HomeGetEvent(homeGetResponse));

			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// On failure the tabs are not built; only the server's message is shown.
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no event reaches a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Hides the root view when this fragment is not the page being shown.
		if (getView() != null) {
			getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}

/*
 * Shows a product's detail screen: a struck-through old price, a slideshow sized to a square as
 * wide as the screen, and a two-page ViewPager with two clickable tab headers and a sliding
 * indicator line. onCreate runs initView and then initTabLine. The page listener set up in
 * initView reads mTabLine and screenWidth, which only initTabLine sets, so scroll callbacks depend
 * on both steps having run. Tapping a header calls setCurrentItem, which fires onPageSelected to
 * recolour the headers and record currentIndex. onPageScrolled uses that index to slide the line
 * by half the screen width per page.
 */
package com.quavivik.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.MainFragmentPagerAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.fragment.NewProductFragment;
import com.quavivik.app.fragment.ProductInfoFragment;

import java.util.ArrayList;

/* *
 *Description：
 * 	普通商品详细信息
 */
public class NormalDetailActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager mViewPager;
	private ImageView mTabLine;
	private int screenWidth;
	private TextView productDetailTxt;
    private TextView productInfoTxt;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_detail);
		initView();
		initTabLine();
	}
	@SuppressWarnings("deprecation")
	private void initView() {
		setLeftTxt(R.string.app_name);
		setTitleTxt(R.string.product_detail);
		hideRightImage();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		TextView oldPriceText=(TextView) findViewById(R.id.detailOldPrice);
		String oldPrice="￥299";
		SpannableString sp=new SpannableString(oldPrice);
		StrikethroughSpan ss=new StrikethroughSpan();
		// The span covers the whole string, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at
		// either edge from being struck through.
		sp.setSpan(ss, 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		oldPriceText.setText(sp);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		 // Edits the slideshow's own layout params in place before the first layout pass, so it is
		 // laid out as a width-by-width square.
		 SlideShowView slide=(SlideShowView) findViewById(R.id.slideshowView);
		 LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) slide.getLayoutParams();
		 params.height=width;
		 params.width=width;
		 productDetailTxt=(TextView) findViewById(R.id.productDetailTxt);
		 productInfoTxt=(TextView)findViewById(R.id.productInfoTxt);
	     LinearLayout layout=(LinearLayout) findViewById(R.id.productLayout);
	    layout.setOnClickListener(this);
	    LinearLayout layout1=(LinearLayout) findViewById(R.id.productInfoLayout);
	    layout1.setOnClickListener(this);
		// Page 0 is NewProductFragment and page 1 is ProductInfoFragment; this order matches the
		// header indexes used in onClick and onPageSelected.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		NewProductFragment fragment1 = new NewProductFragment();
		ProductInfoFragment fragment2 = new ProductInfoFragment();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Starts at 0 to match the pager's initial page, so the first scroll offsets are
			// computed from the left tab.
			private int currentIndex;
			@Override
			public void onPageSelected(int position) {
				// Clears both headers to the line colour first, so only the newly selected header
				// keeps the highlight colour.
				resetTextView();
				switch (position) {
				case 0:
					productDetailTxt.setTextColor(getResources().getColor(R.color.login_background));
					break;
				case 1:
					productInfoTxt.setTextColor(getResources().getColor(R.color.login_background));
					break;
				}
				currentIndex=position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
						.getLayoutParams();
				// The base offset is currentIndex times half the screen. Moving right adds
				// positionOffset times half the screen; for example, with screenWidth 1080,
				// currentIndex 0 and offset 0.4, the margin is 0.4*540 = 216.
				if(currentIndex==0&&position==0){
					lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 2)) + currentIndex * (screenWidth / 2));
				}else if(currentIndex==1&&position==0){
					// Dragging back from page 1 makes position 0 with an offset that falls from 1.
					// With screenWidth 1080 and offset 0.75, the margin is -(0.25*540)+540 = 405,
					// so the line moves left as the offset falls.
					lp.leftMargin = (int) ((-(1 - positionOffset) * (screenWidth * 1.0 / 2)) + currentIndex * (screenWidth / 2));
				}else if(currentIndex==1&&position==1){
					lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 2)) + currentIndex * (screenWidth / 2));
				}else if(currentIndex==2&&position==1){
					lp.leftMargin = (int) ((-(1 - positionOffset) * (screenWidth * 1.0 / 2)) + currentIndex * (screenWidth / 2));
				}
				// Reassigning the params makes the view lay out again at the new margin.
				mTabLine.setLayoutParams(lp);

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
				.getLayoutParams();
		// Half the screen width, one tab's width, since the header row holds two tabs.
		lp.width = screenWidth / 2;
		mTabLine.setLayoutParams(lp);
	}
	private void resetTextView() {
		productDetailTxt.setTextColor(getResources().getColor(R.color.line));
		productInfoTxt.setTextColor(getResources().getColor(R.color.line));
	}
	@Override
	public void onClick(View v) {
		// Each header maps to its page index, so onPageSelected then updates the colours and
		// currentIndex.
		switch(v.getId()){
		case R.id.productLayout:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.productInfoLayout:
			mViewPager.setCurrentItem(1);
			break;
		}
	}
}

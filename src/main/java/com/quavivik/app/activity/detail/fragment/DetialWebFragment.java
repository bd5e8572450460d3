/*
 * Shows goods detail in two switchable panes: an HTML intro drawn in a WebView built in code, and
 * a lazily inflated stub with brand, category and bn text. The goods response arrives over
 * EventBus, which is registered in onCreate and unregistered in onDestroy. onMessageEvent stores
 * the response in t and renders it if the WebView exists; otherwise initViews renders it once the
 * view is created, so either arrival order works. Header tab clicks go through onClick, which
 * restyles the tabs and flips which pane is visible, and a back-top button scrolls the WebView to
 * the top.
 */
package com.quavivik.app.activity.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.event.GoodsDetialResponseEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.goods.model.GoodsGetResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetialWebFragment extends Fragment implements View.OnClickListener {

	private WebView webview;
	private View view;
	private TextView webview_tuwen;
	private TextView webview_guige;
	private GoodsGetResponse t;
	private LinearLayout webview_headerlay;
	private ImageView detial_backtop;
	private ViewStub guige_stub;
	private View guigeView = null;
	private TextView product_brand;
	private TextView product_number;
	private TextView product_sort;

	@Subscribe
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here, before any view exists, means an event can arrive while webview is
		// still null, which is why onMessageEvent checks it.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.detialweb, null);
		return view;
	};

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	private void initViews() {
		webview_headerlay = (LinearLayout) view.findViewById(R.id.webview_headerlay);
		LinearLayout webview_outerlay = (LinearLayout) view.findViewById(R.id.webview_outerlay);
		// The WebView is created with the activity context and added to webview_outerlay at
		// runtime rather than declared in the layout, filling the parent in both directions.
		webview = new WebView(getActivity());
		webview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		webview_outerlay.addView(webview);
		guige_stub = (ViewStub) view.findViewById(R.id.guige_stub);
		webview_tuwen = (TextView) view.findViewById(R.id.webview_tuwen);
		webview_guige = (TextView) view.findViewById(R.id.webview_guige);
		webview_tuwen.setOnClickListener(this);
		webview_guige.setOnClickListener(this);
		detial_backtop = (ImageView) view.findViewById(R.id.detial_backtop);
		detial_backtop.setOnClickListener(this);
		// Covers the case where the response event was delivered before the view was created.
		if (t != null) {
			setWebView(t.getIntro());
		}
	}

	/**
	 * MAIN thread mode is needed because the handler touches the WebView, which must be used on
	 * the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final GoodsDetialResponseEvent event) {
		if (event != null && event.getResponse() instanceof GoodsGetResponse) {
			t = (GoodsGetResponse) event.getResponse();
			// Before the view exists, initViews loads the kept response instead.
			if (webview != null) {
				setWebView(t.getIntro());
			}

		}

	}

	/**
	 * Despite the parameter name, the value is HTML content. It is passed through
	 * CommonUtils.loadWebView and loaded as UTF-8 data rather than navigated to as an address. The
	 * settings and client are reapplied each time this runs.
	 */
	private void setWebView(final String url) {
		webview.loadData(CommonUtils.loadWebView(url), "text/html; charset=UTF-8", null);
		WebSettings webSettings = webview.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.setVerticalScrollBarEnabled(false);
		webview.setVerticalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setHorizontalScrollbarOverlay(false);
		// Loading the URL here and returning true keeps link taps inside this WebView instead of
		// handing them to another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 用webview打开
				return true;
			}
		});
		webview.removeJavascriptInterface("searchBoxJavaBredge_");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Child views are removed before destroy so the WebView is torn down empty.
		webview.removeAllViews();
		webview.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.webview_tuwen:
				changTuwen();
				break;
			case R.id.webview_guige:
				changeGuige();
				// Without a response there is nothing to fill in, so the tabs restyle but the
				// panes stay as they were.
				if (t != null) {
					initGuige();
				}
				break;
			case R.id.detial_backtop:
				webview.scrollTo(0, 0);
				break;
		}

	}



	/**
	 * Returns to the intro pane by hiding the stub, or the layout it inflated, and showing the
	 * WebView.
	 */
	private void changTuwen() {
		webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg1);
		webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg3);
		webview_tuwen.setTextColor(getResources().getColor(R.color.white));
		webview_guige.setTextColor(getResources().getColor(R.color.pink_font));
		webview.setVisibility(View.VISIBLE);
		guige_stub.setVisibility(View.GONE);
	}

	private void changeGuige() {
		webview_tuwen.setBackgroundResource(R.drawable.webview_headertxt_bg2);
		webview_guige.setBackgroundResource(R.drawable.webview_headertxt_bg4);
		webview_tuwen.setTextColor(getResources().getColor(R.color.pink_font));
		webview_guige.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * A ViewStub can be inflated only once, so a non-null guigeView marks that it has happened.
	 * The text is filled from t only on that first inflation and is not refreshed if a later event
	 * replaces t. Null getters become empty strings.
	 */
	private void initGuige() {
		if (guigeView == null) {
			guigeView = guige_stub.inflate();
			product_brand = (TextView) view.findViewById(R.id.product_brand);
			product_sort = (TextView) view.findViewById(R.id.product_sort);
			product_number = (TextView) view.findViewById(R.id.product_number);
			product_brand.setText(t.getBrandName() == null ? "" : t.getBrandName());
			product_sort.setText(t.getCatName() == null ? "" : t.getCatName());
			product_number.setText(t.getBn() == null ? "" : t.getBn());
		}
		// After inflation the stub forwards this visibility to the inflated layout, which is why
		// the same call shows the pane on every later click.
		guige_stub.setVisibility(View.VISIBLE);
		webview.setVisibility(View.GONE);
	}

}

package com.quavivik.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the splash and the main window: a support FragmentActivity that sets no content view
 * (subclasses may still request window features after super.onCreate). It is registered with
 * EventBus while created, and reports each visible period to the analytics.
 */
public abstract class BaseActivityTse extends FragmentActivity {

	public Context mContext;

	/** Annotated like BaseActivity.onCreate, so that every subclass has a subscriber method. */
	@Subscribe
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

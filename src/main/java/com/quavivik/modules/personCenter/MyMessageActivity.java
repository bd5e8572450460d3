/*
 * Hosts two message tabs, system and "find", by swapping a fragment inside the R.id.ll_frag
 * container. On first creation the system fragment is added. After a recreation, the fragment
 * manager restores whatever fragment was showing. Each tab click calls clearview to reset both tab
 * labels and underline views, then highlights the chosen tab and replaces the container with a new
 * fragment instance. It extends FragmentActivity directly and removes the window title.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.SwipeListMessageAdapter;
import com.quavivik.app.fragment.MyInfoFragment;
import com.quavivik.app.fragment.SystenInfoFragment;
import com.quavivik.app.widget.SwipeListView;

/**
 * 我的消息页面
 */
public class MyMessageActivity extends FragmentActivity implements View.OnClickListener {
	private SwipeListView mListView;
	private SwipeListMessageAdapter adapter;

	private TextView tvFind;
	private TextView tvSystem;
	private RelativeLayout findMsg;
	private RelativeLayout systemMsg;
	private View findView;
	private View systemView;
	/**
	 * Assigned only on first creation and reassigned on every tab click before it is used.
	 */
	private FragmentManager manager;
	private TextView myCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message);
        // Adding only when there is no saved state avoids stacking a second fragment over the one
        // that is restored.
        if (savedInstanceState == null) {
            manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.ll_frag, new SystenInfoFragment());
            transaction.commit();
        }
		initviews();
	}

	private void initviews() {
		systemMsg = (RelativeLayout) findViewById(R.id.system_msg);
		systemMsg.setOnClickListener(this);
		findMsg = (RelativeLayout) findViewById(R.id.find_msg);
		findMsg.setOnClickListener(this);
		tvFind = (TextView) findViewById(R.id.tv_find);
		tvSystem = (TextView) findViewById(R.id.tv_system);
		findView = findViewById(R.id.v_find);
		systemView = findViewById(R.id.v_system);
	}

	@Override
	public void onClick(View v) {
		// Both cases follow the same order: reset both tabs, highlight one, then replace the
		// fragment.
		switch (v.getId()) {
		case R.id.system_msg:
			clearview();
			tvSystem.setTextColor(getResources().getColor(R.color.button));
			systemView.setVisibility(View.VISIBLE);
			manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// replace drops the current fragment in the container, so each click builds a fresh
			// instance, even when that tab is already shown.
			transaction.replace(R.id.ll_frag, new SystenInfoFragment());
			transaction.commit();
			break;
		case R.id.find_msg:
			clearview();
			tvFind.setTextColor(getResources().getColor(R.color.button));
			findView.setVisibility(View.VISIBLE);
			manager = getSupportFragmentManager();
			FragmentTransaction transaction1 = manager.beginTransaction();
			transaction1.replace(R.id.ll_frag, new MyInfoFragment());
			transaction1.commit();
			break;
		default:
			break;
		}

	}


	/**
	 * Puts both tabs in the unselected state. INVISIBLE keeps the underlines' layout space, so the
	 * tabs do not shift.
	 */
	private void clearview() {
		tvFind.setTextColor(getResources().getColor(R.color.line));
		tvSystem.setTextColor(getResources().getColor(R.color.line));
		findView.setVisibility(View.INVISIBLE);
		systemView.setVisibility(View.INVISIBLE);
	}

}

/*
 * Lists recently viewed products stored in the local database and lets the user clear them all.
 * onResume reloads the records each time the screen comes to the front, reverses their order and
 * keeps that same list in goods. Item clicks use goods to look up the product id by position. The
 * delete icon asks for confirmation, then empties the table and hands the adapter the now-current
 * contents.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.adapter.SwipeListHistoryAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.member.model.MemberHistoryGetList;

import java.util.Collections;
import java.util.List;

public class MyHistoryActivity extends BaseActivity {
	/**
	 * Created in onCreate before the views, so the listeners and onResume can use it.
	 */
	private RbDBManager mDBManager;

	// 定义变量
	private ListView mListView;
	private SwipeListHistoryAdapter mAdapter;
	private LinearLayout empty_history;
	
	private List<MemberHistoryGetList> historyList;
	/**
	 * The reversed list last given to the adapter, so its indexes match the row positions.
	 */
	private List<GoodsGetResponse> goods;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDBManager = new RbDBManager(this);
		setContentView(R.layout.activity_my_history);
		initviews();
	}

	private void initviews() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.history);
		setRightImageResouse(R.drawable.delete);
		titleFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog appears only when records exist; with none, the tap does nothing.
				if (mDBManager.getAllProduct().size() > 0) {
					BaseDialog.showNomalDialog(mContext, "提示", "删除所有记录吗？", new BaseDialog.IOnClickListener() {
						@Override
						public void OK() {
							mDBManager.deleteAllProducts();
							// Reloads the adapter from the database right after deletion.
							mAdapter.addData(mDBManager.getAllProduct());
						}
					});
				}
			}
		});

		mListView = (ListView) findViewById(R.id.list_view);
		empty_history = (LinearLayout) findViewById(R.id.empty_history);
		empty_history.setVisibility(View.GONE);
		mAdapter = new SwipeListHistoryAdapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyHistoryActivity.this, ProductDetialActivity.class);
				// Tracking extras use a 1-based position, so the first row sends "My_Trace_1".
				intent.putExtra("rudder_position", "My_Trace_" + (position + 1));
				intent.putExtra("rudder_route", "M5");
				intent.putExtra("productId", goods.get(position).getProductId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so changes made while another screen was in front are shown.
		goods=mDBManager.getAllProduct();
		// Reverses in place the order the database returned, and the adapter receives the reversed
		// list.
		Collections.reverse(goods);
		mAdapter.addData(goods);
	}
}

/*
 * Lets the user pick a province, then a city, then a district from lists fetched from the region
 * service, and returns the choice to the calling activity. One ListView shows one level at a time:
 * level records which list is shown, and isItemClicked tells a drill-down response from a province
 * load. Each item tap slides the indicator one third of the screen right and requests the next
 * level. A district tap finishes with RESULT_OK, an "addressStrs" extra holding the three names
 * joined by spaces, and the three ids. Tapping the province or city title goes back up and reloads
 * that level.
 */
package com.quavivik.app.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.adapter.SelectAddressAdapter;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetRegionList;
import com.quavivik.services.common.model.CommonGetRegionListRequest;
import com.quavivik.services.common.model.CommonGetRegionListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class SelecteAddressDialog extends Activity implements View.OnClickListener {
	// View
	LinearLayout exit;
	TextView shengTitletxt;
	TextView shiTitletxt;
	TextView quTitletxt;

	View line;
	ListView list;
	SelectAddressAdapter adapter;
	// Data
	private List<CommonGetRegionList> shengList = new ArrayList<CommonGetRegionList>();
	private List<CommonGetRegionList> shiList = new ArrayList<CommonGetRegionList>();
	private List<CommonGetRegionList> quList = new ArrayList<CommonGetRegionList>();
	RelativeLayout addresspickerlayout;

	/**
	 * Set on each item tap and on going back from the city title, and cleared after every
	 * successful response. While it is false, any response is treated as the province list.
	 */
	private boolean isItemClicked = false;

	/**
	 * 标识 省的ID
	 */
	private String shengId;
	/**
	 * 标识 市的ID
	 */
	private String shiId;
	/**
	 * 标识 区的ID
	 */
	private String quId;

	/**
	 * 标识 省的名称
	 */
	private String shengStr;
	/**
	 * 标识 市的名称
	 */
	private String shiStr;
	/**
	 * 标识 区的名称
	 */
	private String quStr;

	/**
	 * Screen width in pixels, set by initLine. The indicator is one third of it wide, and each
	 * step moves the indicator by that third.
	 */
	int width = 0;
	/**
	 * 当前列表层级 0 未加载 1 省list 2 市list 3 区list
	 */
	int level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addresspickerview);

		shengTitletxt = (TextView) findViewById(R.id.shengTitletxt);
		shengTitletxt.setOnClickListener(this);
		shiTitletxt = (TextView) findViewById(R.id.shiTitletxt);
		shiTitletxt.setOnClickListener(this);
		quTitletxt = (TextView) findViewById(R.id.quTitletxt);
		quTitletxt.setOnClickListener(this);

		line = findViewById(R.id.line);
		initLine();

		list = (ListView) findViewById(R.id.list);
		exit = (LinearLayout) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		adapter = new SelectAddressAdapter(this);
		list.setAdapter(adapter);
		// Must follow initLine, which sets width. If called earlier, it would set the layout width
		// to 0.
		measureLayoutWidth();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isItemClicked = true;
				// Items are read by position from the list matching level, so the adapter must be
				// showing that same list.
				if (level == 1) {
					shengId = shengList.get(position).getRegionId();
					shengTitletxt.setText(shengList.get(position)
							.getRegionName());
					shengStr = shengList.get(position).getRegionName();
					startAnimation(width / 3);
					// Type "1" asks for the cities under the chosen province. level stays 1 until
					// the response arrives and raises it to 2.
					loadAreaData(shengId, "1");

				} else if (level == 2) {
					shiId = shiList.get(position).getRegionId();
					shiTitletxt.setText(shiList.get(position).getRegionName());
					shiStr = shiList.get(position).getRegionName();
					startAnimation(width / 3);
					loadAreaData(shiId, "2");
				} else if (level == 3) {
					quId = quList.get(position).getRegionId();
					quTitletxt.setText(quList.get(position).getRegionName());
					quStr = quList.get(position).getRegionName();

					RbLog.i("hp", shengStr + " " + shiStr + " " + quStr);

					// The ids are the ones stored on each tap. A district picked after going back
					// to a province still carries the newly chosen province and city ids.
					Intent intent = new Intent();
					intent.putExtra("addressStrs", shengStr + " " + shiStr
							+ " " + quStr);
					intent.putExtra("shengId", shengId);
					intent.putExtra("shiId", shiId);
					intent.putExtra("quId", quId);
					setResult(Activity.RESULT_OK, intent);
					finish();

				}
			}
		});
		// Empty id and type request the provinces; level goes from 0 to 1 when they arrive.
		loadAreaData("", "");

	}

	/**
	 * 按屏幕宽度设置布局宽度
	 */
	private void measureLayoutWidth() {
		addresspickerlayout = (RelativeLayout) findViewById(R.id.addresspickerlayout);
		ViewGroup.LayoutParams lps = addresspickerlayout.getLayoutParams();
		lps.width = width;
		addresspickerlayout.setLayoutParams(lps);
	}

	private void startAnimation(int loc) {
		// translationXBy moves relative to the current offset, so steps add up. The offset is 0 at
		// level 1, width/3 at level 2 and two thirds at level 3, which is 0, 360 and 720px on a
		// 1080px screen.
		line.animate().translationXBy(loc).setDuration(300)
				.setInterpolator(new DecelerateInterpolator()).start();
	}

	/**
	 * 
	 * @param regionId
	 *            选中的id
	 * @param type
	 *            1=加载市 2 = 区
	 */
	private void loadAreaData(final String regionId, String type) {
		CommonGetRegionListRequest request = new CommonGetRegionListRequest();
		request.setRegionId(regionId);
		request.setType(type);

		RemoteServiceFactory.getInstance().getCommonService(this)
				.getRegionList(request,

						new RemoteServiceListener<CommonGetRegionListResponse>() {

							@Override
							public void ok(CommonGetRegionListResponse result) {

								// The branch follows level, not the type requested: at level 1 the
								// response holds cities, at level 2 districts. Each branch raises
								// level only after the adapter shows the new list.
								if (isItemClicked && level == 1) {
									SelecteAddressDialog.this.shiList = result
											.getList();
									adapter.setData(SelecteAddressDialog.this.shiList);
									level++;
								} else if (isItemClicked && level == 2) {
									SelecteAddressDialog.this.quList = result
											.getList();
									adapter.setData(SelecteAddressDialog.this.quList);
									level++;

								} else if (isItemClicked && level == 3) {
									// A response at level 3 after a tap only shows a short toast,
									// and leaves both the list and level unchanged.
									Toast.makeText(getApplicationContext(),
											"over", Toast.LENGTH_SHORT)
											.show();
								} else {
									// Reached on the first load and after the province title
									// resets level to 0, so level becomes 1.
									SelecteAddressDialog.this.shengList = result
											.getList();
									adapter.setData(SelecteAddressDialog.this.shengList);
									level++;
								}
								isItemClicked = false;
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								// On failure, level and the shown list stay as they were, and the
								// service's message is shown centred.
								BaseToast.showCenterToast(errorMessage, true);
							}
						});

	}

	/**
	 * Stores the screen width and sizes the indicator to one third of it, for example 360px on a
	 * 1080px screen.
	 */
	private void initLine() {
		width = CommonUtils.getScreenWidth(this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line
				.getLayoutParams();
		lp.width = width / 3;
		line.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			finish();
			break;

		case R.id.shengTitletxt:
			// At level 1 provinces are already shown. Otherwise the indicator moves back by its
			// current offset, one third at level 2 and two thirds at level 3 (-720px on a 1080px
			// screen). Then level is reset to 0 so the reload ends at level 1.
			if (level == 1) {

			} else {
				if (level == 2) {
					startAnimation(-width / 3);
				} else if (level == 3) {
					startAnimation(-width * 2 / 3);
				}
				shengTitletxt.setText("省");
				shiTitletxt.setText("市");
				quTitletxt.setText("区/县");
				level = 0;

				loadAreaData("", "");

			}

			break;

		case R.id.shiTitletxt:
			// At level 1 no province is chosen yet. At level 2 the cities are already shown, so
			// nothing happens.
			if (level == 1) {
				Toast.makeText(SelecteAddressDialog.this, "请先选择省",
						Toast.LENGTH_SHORT).show();
			} else if (level == 2) {

			} else {
				// From the district list, the indicator moves back one third and level drops to 1
				// with isItemClicked set. The reloaded city list then passes through the level-1
				// branch, and level returns to 2. At level 0, before provinces arrive, only the
				// labels are reset.
				if (level == 3) {
					startAnimation(-width / 3);
					level = 1;
					isItemClicked = true;
					loadAreaData(shengId, "1");
				}
				shiTitletxt.setText("市");
				quTitletxt.setText("区/县");

			}
			break;

		case R.id.quTitletxt:
			// The district title never navigates. It only prompts for a missing earlier choice,
			// and does nothing at level 0 or 3.
			if (level == 1) {
				Toast.makeText(SelecteAddressDialog.this, "请先选择省",
						Toast.LENGTH_SHORT).show();
			} else if (level == 2) {
				Toast.makeText(SelecteAddressDialog.this, "请先选择市",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}

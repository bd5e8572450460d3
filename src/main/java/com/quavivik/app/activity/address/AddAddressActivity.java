/*
 * Form for one delivery address. onCreate reads the extras and either loads the saved address
 * first (edit mode) or starts the region wheels directly. loadRegions fills provinces, then
 * cities, then districts, each turned to the id in wantedIds. Scrolling an upper wheel reloads the
 * wheels below it. chooseRegion copies the shown regions into chosenIds, and save sends chosenIds
 * with the typed fields. regions, wantedIds, chosenIds, filling and loadSeq are shared by all
 * these steps and are indexed by level 0 to 2.
 */
package com.quavivik.app.activity.address;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.widget.wheel.OnWheelChangedListener;
import com.quavivik.app.widget.wheel.WheelView;
import com.quavivik.app.widget.wheel.adapters.WheelViewAdapter;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetRegionList;
import com.quavivik.services.common.model.CommonGetRegionListRequest;
import com.quavivik.services.common.model.CommonGetRegionListResponse;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an address, or edits the one named by the "consigneeId" extra. The region is picked on a
 * province/city/district wheel fed by common/getRegionList. After member/address/save: with
 * "tag" "1" checkout is fetched again (with the "orderId" extra) and SettleActivity opens; with
 * "settle" "1" RESULT_OK goes back to the caller; otherwise the screen just closes.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

	private EditText addaddress_name, addaddress_tel, addaddress_detail;
	private TextView addaddress_area, addaddress_home, addaddress_company, addaddress_save;
	private CheckBox addaddress_default;
	private LinearLayout addaddress_wheellay;
	/**
	 * Index 0 is the province wheel, 1 the city wheel and 2 the district wheel, matching regions,
	 * wantedIds and loadSeq.
	 */
	private WheelView[] wheels = new WheelView[3];

	/** Regions shown on each wheel: 0 provinces, 1 cities, 2 districts. */
	@SuppressWarnings("unchecked")
	private List<CommonGetRegionList>[] regions = new List[] { new ArrayList<CommonGetRegionList>(),
			new ArrayList<CommonGetRegionList>(), new ArrayList<CommonGetRegionList>() };
	/** Region ids the wheels should show once loaded, and the ids that are saved. */
	private String[] wantedIds = { "", "", "" };
	/**
	 * Changes only when the saved address is found or chooseRegion succeeds. Scrolling without
	 * confirming leaves the region to be saved unchanged.
	 */
	private String[] chosenIds = { "", "", "" };
	/** True while a wheel is refilled from code, so its change does not load the next level. */
	private boolean filling = false;
	/** Latest region request per level; an answer to an older one is dropped. */
	private int[] loadSeq = new int[3];

	/**
	 * Empty means a new address and is sent as an empty consigneeId. addrType stays empty until
	 * home or company is picked.
	 */
	private String consigneeId = "";
	private String addrType = "";
	private String tag, settle, orderId, couponId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		tag = getIntent().getStringExtra("tag");
		settle = getIntent().getStringExtra("settle");
		orderId = getIntent().getStringExtra("orderId");
		couponId = getIntent().getStringExtra("couponId");
		// The default is replaced only when the extra exists, so consigneeId is never null.
		// loadAddress calls equals on it.
		if (getIntent().getStringExtra("consigneeId") != null) {
			consigneeId = getIntent().getStringExtra("consigneeId");
		}
		setLeftTxt(R.string.back);
		setTitleTxt(TextUtils.isEmpty(consigneeId) ? "新增收货地址" : "编辑收货地址");
		hideRightImage();
		initViews();
		// In edit mode the regions load only after the address, so wantedIds are set before the
		// wheels fill.
		if (!TextUtils.isEmpty(consigneeId)) {
			loadAddress();
		} else {
			loadRegions(0, "");
		}
	}

	private void initViews() {
		addaddress_name = (EditText) findViewById(R.id.addaddress_name);
		addaddress_tel = (EditText) findViewById(R.id.addaddress_tel);
		addaddress_detail = (EditText) findViewById(R.id.addaddress_detail);
		addaddress_area = (TextView) findViewById(R.id.addaddress_area);
		addaddress_home = (TextView) findViewById(R.id.addaddress_home);
		addaddress_company = (TextView) findViewById(R.id.addaddress_company);
		addaddress_default = (CheckBox) findViewById(R.id.addaddress_default);
		addaddress_save = (TextView) findViewById(R.id.addaddress_save);
		addaddress_wheellay = (LinearLayout) findViewById(R.id.addaddress_wheellay);
		addaddress_area.setOnClickListener(this);
		addaddress_home.setOnClickListener(this);
		addaddress_company.setOnClickListener(this);
		addaddress_save.setOnClickListener(this);
		findViewById(R.id.addaddress_wheel_ok).setOnClickListener(this);
		findViewById(R.id.addaddress_wheel_cancel).setOnClickListener(this);

		wheels[0] = (WheelView) findViewById(R.id.addaddress_wheel_province);
		wheels[1] = (WheelView) findViewById(R.id.addaddress_wheel_city);
		wheels[2] = (WheelView) findViewById(R.id.addaddress_wheel_district);
		for (int i = 0; i < 3; i++) {
			// Final copy of i for the listener below.
			final int level = i;
			wheels[i].setVisibleItems(5);
			wheels[i].setViewAdapter(new RegionWheelAdapter(this, regions[i]));
			wheels[i].addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// A scroll on the province or city wheel reloads the level below it.
					if (!filling && level < 2 && newValue < regions[level].size()) {
						// Clearing the wanted id makes the reloaded level start at its first
						// region instead of an id from an earlier pick.
						wantedIds[level + 1] = "";
						// For example, turning the province wheel to index 3 loads the cities of
						// regions[0].get(3).
						loadRegions(level + 1, regions[level].get(newValue).getRegionId());
					}
				}
			});
		}
		showAddrType();
	}

	/**
	 * Edit mode: the address is taken from the member's address list by consigneeId, which also
	 * carries the region ids the wheels start on.
	 */
	private void loadAddress() {
		showLoadingDialog();
		RemoteServiceFactory.getInstance().getMemberAddressService(this).getList(new MemberAddressGetListRequest(),
				new RemoteServiceListener<MemberAddressGetListResponse>() {
					@Override
					public void ok(MemberAddressGetListResponse t) {
						dismissLoadingDialog();
						// If no entry matches, the form stays empty and the wheels start at their
						// first regions. If several match, the last one fills the form.
						for (MemberAddressGetList a : t.getList()) {
							if (consigneeId.equals(a.getConsigneeId())) {
								addaddress_name.setText(a.getConsigneeName());
								addaddress_tel.setText(a.getConsigneeTel());
								addaddress_detail.setText(a.getAddress());
								addaddress_default.setChecked(a.getIsDefault() == 1);
								addrType = a.getAddrType() == null ? "" : a.getAddrType();
								showAddrType();
								chosenIds[0] = wantedIds[0] = a.getProvince().getRegionId();
								chosenIds[1] = wantedIds[1] = a.getCity().getRegionId();
								chosenIds[2] = wantedIds[2] = a.getDistrict().getRegionId();
								addaddress_area.setText(a.getProvince().getRegionName() + " "
										+ a.getCity().getRegionName() + " " + a.getDistrict().getRegionName());
							}
						}
						// Called on both success and failure, so the picker works even when the
						// address could not be loaded.
						loadRegions(0, "");
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
						loadRegions(0, "");
					}
				});
	}

	/**
	 * Fills the wheel of the given level (type "0" provinces, "1" cities, "2" districts of
	 * regionId), turns it to the wanted id if it is there, else to the first region, and goes on
	 * with the level below.
	 */
	private void loadRegions(final int level, String regionId) {
		// Example: city requests 1 and 2 are sent, and the answer to 1 arrives after 2 was sent,
		// so it is dropped. Raising the lower levels' counters also drops their pending answers,
		// which belong to an old parent region.
		final int seq = ++loadSeq[level];
		for (int l = level + 1; l < 3; l++) {
			loadSeq[l]++;
		}
		CommonGetRegionListRequest request = new CommonGetRegionListRequest();
		request.setType(String.valueOf(level));
		request.setRegionId(regionId);
		RemoteServiceFactory.getInstance().getCommonService(this).getRegionList(request,
				new RemoteServiceListener<CommonGetRegionListResponse>() {
					@Override
					public void ok(CommonGetRegionListResponse t) {
						if (seq != loadSeq[level]) {
							return;
						}
						// A null answer counts as an empty list.
						List<CommonGetRegionList> list = t == null ? new ArrayList<CommonGetRegionList>() : t.getList();
						int index = 0;
						// There is no break, so the last match wins. With no match, index stays 0,
						// the first region.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getRegionId().equals(wantedIds[level])) {
								index = i;
							}
						}
						regions[level] = list;
						// Set while the wheel is changed from code, so a change reported by
						// setCurrentItem does not start a second load of the level below. The call
						// below starts that load itself.
						filling = true;
						wheels[level].setViewAdapter(new RegionWheelAdapter(mContext, list));
						wheels[level].setCurrentItem(index);
						filling = false;
						if (level < 2) {
							if (list.size() > 0) {
								// The next level loads the children of the region the wheel now
								// shows.
								loadRegions(level + 1, list.get(index).getRegionId());
							} else {
								// An empty level empties every wheel below it, so they do not show
								// children of an earlier parent.
								for (int l = level + 1; l < 3; l++) {
									regions[l] = new ArrayList<CommonGetRegionList>();
									wheels[l].setViewAdapter(new RegionWheelAdapter(mContext, regions[l]));
								}
							}
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// On failure the wheel keeps its previous list.
						Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** Takes the region each wheel shows; a wheel with no regions leaves the pick incomplete. */
	private void chooseRegion() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			int current = wheels[i].getCurrentItem();
			// For example, an empty district wheel has size 0, so a toast asks for a region and
			// nothing is chosen.
			if (current < 0 || current >= regions[i].size()) {
				Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
				return;
			}
			names.append(i == 0 ? "" : " ").append(regions[i].get(current).getRegionName());
		}
		// The ids are written only after all three wheels passed the check, so a partial pick is
		// never stored.
		for (int i = 0; i < 3; i++) {
			chosenIds[i] = wantedIds[i] = regions[i].get(wheels[i].getCurrentItem()).getRegionId();
		}
		addaddress_area.setText(names.toString());
		addaddress_wheellay.setVisibility(View.GONE);
	}

	/** addrType "1" is home and "2" is company; the chosen one is shown selected. */
	private void showAddrType() {
		addaddress_home.setSelected("1".equals(addrType));
		addaddress_company.setSelected("2".equals(addrType));
	}

	/**
	 * No field is checked here. The texts are sent trimmed, and the region ids are "" if no region
	 * was ever chosen or loaded from the address.
	 */
	private void save() {
		MemberAddressSaveRequest request = new MemberAddressSaveRequest();
		request.setConsigneeId(consigneeId);
		request.setConsigneeName(addaddress_name.getText().toString().trim());
		request.setConsigneeTel(addaddress_tel.getText().toString().trim());
		request.setProvince(chosenIds[0]);
		request.setCity(chosenIds[1]);
		request.setDistrict(chosenIds[2]);
		request.setAddress(addaddress_detail.getText().toString().trim());
		// The default flag is sent as the text "1" or "0".
		request.setIsDefault(addaddress_default.isChecked() ? "1" : "0");
		request.setAddrType(addrType);
		showLoadingDialog();
		RemoteServiceFactory.getInstance().getMemberAddressService(this).save(request,
				new RemoteServiceListener<MemberAddressSaveResponse>() {
					@Override
					public void ok(MemberAddressSaveResponse t) {
						dismissLoadingDialog();
						Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
						// tag "1" is checked before settle, so it takes precedence.
						if ("1".equals(tag)) {
							goSettle();
						} else {
							if ("1".equals(settle)) {
								setResult(RESULT_OK);
							}
							finish();
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** Checkout that was waiting for an address: fetched again now that one exists. */
	private void goSettle() {
		showLoadingDialog();
		ShoppingGetForBuyRequest request = new ShoppingGetForBuyRequest();
		// isFastBuy and type are both "0". orderId is set only when the extra was given.
		request.setIsFastBuy("0");
		request.setType("0");
		if (orderId != null) {
			request.setOrderId(orderId);
		}
		RemoteServiceFactory.getInstance().getShoppingService(this).getForBuy(request,
				new RemoteServiceListener<ShoppingGetForBuyResponse>() {
					@Override
					public void ok(ShoppingGetForBuyResponse t) {
						dismissLoadingDialog();
						Intent intent = new Intent(mContext, SettleActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("ShoppingGetForBuyResponse", t);
						intent.putExtras(b);
						intent.putExtra("orderId", orderId);
						intent.putExtra("couponId", couponId);
						startActivity(intent);
						// This form is closed after checkout opens, and also when the checkout
						// request fails.
						finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addaddress_area:
			// Only shows the picker. The wheels keep whatever they already show.
			addaddress_wheellay.setVisibility(View.VISIBLE);
			break;
		case R.id.addaddress_wheel_ok:
			chooseRegion();
			break;
		case R.id.addaddress_wheel_cancel:
			addaddress_wheellay.setVisibility(View.GONE);
			break;
		case R.id.addaddress_home:
			addrType = "1";
			showAddrType();
			break;
		case R.id.addaddress_company:
			addrType = "2";
			showAddrType();
			break;
		case R.id.addaddress_save:
			save();
			break;
		default:
			break;
		}
	}

	/** One wheel's items: the region names as centred text rows. */
	private static class RegionWheelAdapter implements WheelViewAdapter {
		private final Context context;
		private final List<CommonGetRegionList> list;
		private final DataSetObservable observable = new DataSetObservable();

		RegionWheelAdapter(Context context, List<CommonGetRegionList> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// A recycled TextView is reused; any other view is replaced by a new one.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : newText();
			tv.setText(list.get(index).getRegionName());
			return tv;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : newText();
			tv.setText("");
			return tv;
		}

		private TextView newText() {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			int pad = dip2px(context, 8);
			tv.setPadding(0, pad, 0, pad);
			return tv;
		}

		/**
		 * New data is shown by setting a new adapter, never by notifying, so this class makes no
		 * calls to the registered observers.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}

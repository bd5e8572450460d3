/*
 * Backs an expandable shopping-cart list in which each group is a ShoppingGet (a warehouse entry
 * with an area id) and each child is a ShoppingGetGoods line. Checkbox clicks, quantity changes
 * and delete taps first update the local model, then call changeStatus, changeNum or delete. Those
 * send a request to the remote shopping service, and each success callback pushes the new total
 * through the price listener. The price listener must be set before any request returns, and the
 * clear listener before the last item is deleted, because the callbacks call them without null
 * checks. A group's checkbox is recomputed from its children every time its view is bound.
 */
package com.quavivik.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.FrontViewToMove;
import com.quavivik.app.widget.PlusLayout;
import com.quavivik.app.widget.PlusLayout.OnMaxListener;
import com.quavivik.app.widget.PlusLayout.OnNumChangeListener;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingChangeRequest;
import com.quavivik.services.shopping.model.ShoppingChangeResponse;
import com.quavivik.services.shopping.model.ShoppingChooseRequest;
import com.quavivik.services.shopping.model.ShoppingChooseResponse;
import com.quavivik.services.shopping.model.ShoppingGet;
import com.quavivik.services.shopping.model.ShoppingGetGoods;
import com.quavivik.services.shopping.model.ShoppingRemoveRequest;
import com.quavivik.services.shopping.model.ShoppingRemoveResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
	/**
	 * Owned by the adapter: addData copies the caller's elements into this list instead of keeping
	 * the caller's list.
	 */
	private List<ShoppingGet> lists = new ArrayList<ShoppingGet>();
	private Context c;
	private LayoutInflater inflater;
	private boolean isAllChecked = true;
	private OnTotalPriceChangedListener priceChangedListener;
	private OnShopCartClearListener onShopCartClearListener;
	/**
	 * Handed to each child row's FrontViewToMove, together with a 90dp offset converted to pixels.
	 */
	private ListView listView;
	/**
	 * Created lazily by the first delete and reused for later deletes.
	 */
	private Dialog dialog;
	/**
	 * Passed unchanged into every change, choose and remove request; it is "0" unless the
	 * constructor supplies another value.
	 */
	private String isFastBuy = "0";
	private String total = "";
    /**
     * Lets only one remove request be in flight: it is set when delete is tapped and cleared in
     * both the success and the failure callback.
     */
    private boolean isDeleting = false;
    /**
     * Sent with every change, choose and remove request; it stays empty until setCouponId is
     * called.
     */
    private String couponId = "";

	/**
	 * @param listView
	 *            父容器，用于子项的滑动删除
	 */
	public ShoppingCartAdapter(Context c, ListView listView, String isFastBuy) {
		this.c = c;
		this.isFastBuy = isFastBuy;
		this.listView = listView;
		inflater = LayoutInflater.from(c);
	}

	/**
	 * Replaces the whole cart contents rather than appending, then rebinds every row.
	 */
	public void addData(List<ShoppingGet> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
		notifyDataSetChanged();
	}
	
	public void setCouponId(String couponId){
		this.couponId = couponId;		
	}

	/**
	 * 给所有子商品全部设为选中
	 */
	public void setAllChecked() {
		// Joins every child id with commas, e.g. ids A, B, C give "A,B,C," and then "A,B,C" once
		// the trailing comma is dropped. An empty cart yields "", and the length check skips the
		// delete. One choose request with an empty area id then covers all items.
		StringBuffer sb = new StringBuffer();
		for (ShoppingGet sg : lists) {
			for (ShoppingGetGoods sgg : sg.getGoods()) {
				sb.append(sgg.getObjIdent() + ",");
				sgg.setChecked(1);
			}
		}
		if (sb.length() >= 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		// The local flags are already set to 1 before this request is sent, so the list can show
		// all items checked before the server answers.
		changeStatus(sb.toString(), "", "1", isFastBuy);
	}

	/**
	 * 给所有子商品全部设为不选中
	 */
	public void setAllUnChecked() {
		// Same id-joining as setAllChecked, but it clears each flag and sends status "0".
		StringBuffer sb = new StringBuffer();
		for (ShoppingGet sg : lists) {
			for (ShoppingGetGoods sgg : sg.getGoods()) {
				sb.append(sgg.getObjIdent() + ",");
				sgg.setChecked(0);
			}
		}
		if (sb.length() >= 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		changeStatus(sb.toString(), "", "0", isFastBuy);
	}

	/**
	 * 判断是否全部为选中状态
	 */
	public boolean isAllChecked() {
		// An empty cart, or groups with no goods, leave b true.
		boolean b = true;
		for (ShoppingGet sg : lists) {
			for (ShoppingGetGoods sgg : sg.getGoods()) {
				if (sgg.getChecked() == 0) {
					b = false;
				}
			}
		}

		return b;
	}

	public String getTotalPrice() {
		// Expects at least one group; the total is read from the first group only.
		return lists.get(0).getTotal();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).getGoods().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Final so the click and number listeners below keep the item that was bound here.
		final ShoppingGetGoods citem = lists.get(groupPosition).getGoods()
				.get(childPosition);

		ChildViewHolder cHolder;

		if (convertView == null) {
			cHolder = new ChildViewHolder();

			convertView = inflater.inflate(R.layout.shopcartchild_item, null);
			cHolder.cb = (CheckBox) convertView
					.findViewById(R.id.shopcart_checkbox);
			cHolder.iv = (ImageView) convertView.findViewById(R.id.shopcart_iv);
			cHolder.name = (TextView) convertView
					.findViewById(R.id.shopcart_goods_name);
			cHolder.gauge = (TextView) convertView
					.findViewById(R.id.shopcart_gauge);
			cHolder.price = (TextView) convertView
					.findViewById(R.id.shopcart_price);
			cHolder.pl = (PlusLayout) convertView
					.findViewById(R.id.shopcart_pluslay);
			cHolder.delete = (TextView) convertView
					.findViewById(R.id.shopcart_delete);
			cHolder.frontView = (RelativeLayout) convertView
					.findViewById(R.id.shopcart_frontview);

			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}

		// A new swipe helper is built on every bind, including recycled rows, so it always wraps
		// the current row's front view.
		final FrontViewToMove frontView = new FrontViewToMove(cHolder.frontView, listView, CommonUtils.dip2px(c, 90));
		cHolder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made while a remove is pending are ignored.
				if (!isDeleting) {
					isDeleting = true;
					// The positions captured at bind time are the ones delete later uses to remove
					// the item from the model.
					delete(citem.getObjIdent(), citem.getQuantity() + "",
							isFastBuy, groupPosition, childPosition, frontView);
				}
			}
		});

		// Stock count caps the quantity; reaching it triggers the max listener's toast.
		cHolder.pl.setMaxCount(citem.getStoreNum()); // 最大数量为库存数
		cHolder.pl.setOnNumChangeListener(new OnNumChangeListener() {
			@Override
			public void onChanged(int n) {
				RbLog.i("onChanged n=" + n);
				// The local quantity is updated before the request is sent; changeNum's failure
				// path only shows a toast.
				citem.setQuantity(n + "");
				changeNum(groupPosition, citem.getObjIdent(),
						lists.get(groupPosition).getAreaId(), n + "", isFastBuy);

			}
		});
		cHolder.pl.setOnMaxListener(new OnMaxListener() {

			@Override
			public void onMaxHint() {
				Toast.makeText(c, "该商品已达购买数量上限", Toast.LENGTH_SHORT).show();

			}
		});

		cHolder.cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the state after the click has already toggled the box.
				boolean checked = ((CheckBox) v).isChecked();

				if (checked) {
					RbLog.i("选中");
					// Sends a request for this single item, using its group's area id.
					changeStatus(citem.getObjIdent(),
							lists.get(groupPosition).getAreaId(), "1",
							isFastBuy);
					citem.setChecked(1);
				} else {
					RbLog.i("bu选中");
					changeStatus(citem.getObjIdent(),
							lists.get(groupPosition).getAreaId(), "0",
							isFastBuy);
					citem.setChecked(0);
					isAllChecked = false;
				}
				// Rebinds so the group checkbox is recomputed from the new child flags.
				notifyDataSetChanged();
			}
		});
		// The listener is a click listener, not a checked-change listener, so setting the state
		// here sends no request.
		cHolder.cb.setChecked(citem.getChecked() != 0);

		RbImageLoader.displayImage(citem.getThumbnailPic(), cHolder.iv,
				RbImageLoader.getSmallLogOptions());

		cHolder.name.setText(citem.getName());
		cHolder.gauge.setText(citem.getSpec());
		cHolder.price.setText("￥" + citem.getPrice());
		// The quantity string must parse as an int, or parseInt throws NumberFormatException.
		cHolder.pl.setCount(Integer.parseInt(citem.getQuantity()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		RbLog.i("groupPosition=" + groupPosition + "lists.size=" + lists.size());
		return lists.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ShoppingGet item = lists.get(groupPosition);
		// Starts as checked, and the loop below clears the flag if any child is unchecked; a group
		// with no goods therefore shows as checked.
		item.setChecked(1);
		ParentViewHolder pHolder;
		if (convertView == null) {
			pHolder = new ParentViewHolder();

			convertView = inflater.inflate(R.layout.shopcartparent_item, null);
			pHolder.cb = (CheckBox) convertView
					.findViewById(R.id.shopcart_checkbox);
			pHolder.store = (TextView) convertView
					.findViewById(R.id.store_name);
			pHolder.tariff = (TextView) convertView
					.findViewById(R.id.tariff_txt);
			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentViewHolder) convertView.getTag();
		}
		// The tariff row is always hidden, even though its text is still set further down.
		pHolder.tariff.setVisibility(View.GONE);
		// 父节点选中状态根据子节点的选中状态而控制
		List<ShoppingGetGoods> s = item.getGoods();
		for (ShoppingGetGoods ss : s) {
			if (ss.getChecked() == 0) {
				item.setChecked(0);
			}
		}
		pHolder.cb.setChecked(item.getChecked() != 0);
		pHolder.cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checked = ((CheckBox) v).isChecked();
				if (checked) {
					RbLog.i("选中");

					// Builds the comma-joined ids of this group's children, in the same way
					// setAllChecked does.
					StringBuffer s = new StringBuffer();
					for (ShoppingGetGoods s0 : item.getGoods()) {
						s.append(s0.getObjIdent() + ",");
					}
					s.deleteCharAt(s.length() - 1);

					// Child flags change before the request is sent; changeStatus's failure
					// handler flips back items whose id equals the id string it was given.
					for (ShoppingGetGoods goods : lists.get(groupPosition)
							.getGoods()) {
						goods.setChecked(1);
					}
					changeStatus(s.toString(), item.getAreaId(), "1", isFastBuy);

				} else {
					RbLog.i("bu选中");
					StringBuffer s = new StringBuffer();
					for (ShoppingGetGoods s0 : item.getGoods()) {
						s.append(s0.getObjIdent() + ",");
					}
					s.deleteCharAt(s.length() - 1);

					for (ShoppingGetGoods goods : lists.get(groupPosition)
							.getGoods()) {
						goods.setChecked(0);
					}
					changeStatus(s.toString(), item.getAreaId(), "0", isFastBuy);

				}
				notifyDataSetChanged();

			}
		});
		pHolder.store.setText(item.getWareName());
		pHolder.tariff.setText("关税：￥" + item.getSubTax());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ParentViewHolder {
		CheckBox cb;
		TextView store;
		TextView tariff;
	}

	class ChildViewHolder {
		CheckBox cb;
		ImageView iv;
		TextView name;
		TextView gauge;
		TextView price;
		PlusLayout pl;
		TextView delete;
		RelativeLayout frontView;
	}

	/**
	 * On success, forwards the new total and usable flag, stores the group's new sub-tax and
	 * rebinds the rows. On failure, it only shows the error message.
	 */
	private void changeNum(final int groupPosition, String objIdent,
			String areaId, String quantity, String isFastBuy) {
		ShoppingChangeRequest r = new ShoppingChangeRequest();
		r.setObjIdent(objIdent);
		r.setAreaId(areaId);
		r.setCouponId(couponId);
		r.setQuantity(quantity);
		r.setIsFastBuy(isFastBuy);

		RemoteServiceFactory.getInstance().getShoppingService(c)
				.change(r, new RemoteServiceListener<ShoppingChangeResponse>() {

					@Override
					public void ok(ShoppingChangeResponse t) {
						priceChangedListener.onPriceChanged(t.getTotal(),t.getIsCanUsed());
						lists.get(groupPosition).setSubTax(t.getSubTax());
						notifyDataSetChanged();

					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);

					}
				});
	}

	/**
	 * 改变选中状态
	 */
	private void changeStatus(final String objIdent, String areaId, final String status,
			String isFastBuy) {
		// Sends a select or unselect for one id or a comma-joined id list. On failure, each item
		// whose id equals objIdent exactly is set to the opposite of status: for example, a failed
		// "1" request sets the flag to 0.
		ShoppingChooseRequest r = new ShoppingChooseRequest();
		r.setObjIdent(objIdent);
		r.setCouponId(couponId);
		r.setAreaId(areaId);
		r.setStatus(status);
		r.setIsFastBuy(isFastBuy);
		RemoteServiceFactory.getInstance().getShoppingService(c)
				.choose(r, new RemoteServiceListener<ShoppingChooseResponse>() {

					@Override
					public void ok(ShoppingChooseResponse t) {
						priceChangedListener.onPriceChanged(t.getTotal(), t.getIsCanUsed());

					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
						for (ShoppingGet sg : lists) {
							for (ShoppingGetGoods sgg : sg.getGoods()) {
								if (objIdent.equals(sgg.getObjIdent())) {
									sgg.setChecked("1".equals(status) ? 0 : 1);
								}
							}
						}
						notifyDataSetChanged();

					}
				});

	}

	/**
	 * 用于删除一项购物车选项
	 */
	private void delete(String objIdent, String quantity, String isFastBuy,
			final int groupPosition, final int childPosition, final FrontViewToMove frontView) {
		
		// The cancel listener only dismisses the dialog; it does not stop the remove request.
		if (dialog==null) {
			dialog = BaseDialog.createProgressDialog(c, null, new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					dialog.dismiss();
					
				}
			});
		}
		dialog.show();
		
		ShoppingRemoveRequest r = new ShoppingRemoveRequest();
		r.setObjIdent(objIdent);
		r.setQuantity(quantity);
		r.setCouponId(couponId);
		r.setIsFastBuy(isFastBuy);

		RemoteServiceFactory.getInstance().getShoppingService(c)
				.remove(r, new RemoteServiceListener<ShoppingRemoveResponse>() {

					@Override
					public void ok(ShoppingRemoveResponse t) {
						// The price is updated before the model changes, so the listener sees the
						// total from the server's response.
						priceChangedListener.onPriceChanged(t.getTotal(), t.getIsCanUsed());
						// 组内只剩这一项时移除整组
						if (lists.get(groupPosition).getGoods().size() == 1) {
							lists.remove(groupPosition);
						}else {
							// Removes the child at the position captured at bind time, then
							// reverts the row's swipe helper so the reused view is not left in its
							// moved state.
							lists.get(groupPosition).getGoods().remove(childPosition);
							frontView.setViewToRevert();
						}
                        
						// Fires only once the last group is gone, so the listener must already be
						// set.
						if (lists.size() == 0) {
							onShopCartClearListener.onCleared();
						}
						dialog.dismiss();
						// The guard is released only after the model has been updated, so a second
						// delete cannot use stale positions in the meantime.
						isDeleting = false;
						notifyDataSetChanged();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
                        // The failure path leaves the model untouched and only resets the row, the
                        // dialog and the guard.
                        frontView.setViewToRevert();
                        dialog.dismiss();
                        isDeleting = false;
					}
				});
	}

	public void setOnPriceChangedListener(
			OnTotalPriceChangedListener priceChangedListener) {
		this.priceChangedListener = priceChangedListener;

	}

	public void setOnShopCartClearListener(OnShopCartClearListener onShopCartClearListener) {
		this.onShopCartClearListener = onShopCartClearListener;
	}

	/**
	 * Receives the total as the server's string and the usable flag as an int, both taken straight
	 * from each response.
	 */
	public interface OnTotalPriceChangedListener {
		public void onPriceChanged(String total,int isCanUsed);
	}
	
	public interface OnShopCartClearListener {
		public void onCleared();
	}
}

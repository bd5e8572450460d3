/*
 * Lists the user's refund applications, one row per application with its refund id, type label,
 * status text and a nested list of its goods. setData replaces the adapter's list and addMore
 * appends to it, and each then redraws the list. Tapping a row or its progress button opens the
 * refund progress screen for that refund. A cancel button, shown only while the application allows
 * it, asks for confirmation and calls the refund service to cancel. On success it marks matching
 * rows as no longer cancellable, so the next bind hides the button.
 */
package com.quavivik.app.activity.person.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.refund.RefundProgressActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.widget.ClickableTextView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.refund.model.CancleRefundOrderResponse;
import com.quavivik.services.refund.model.CancleRefundRequest;
import com.quavivik.services.refund.model.RefundGet;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款申请列表的Adapter
 * 
 */
public class RefundListAdapter extends BaseAdapter {

	private List<RefundGet> list = new ArrayList<RefundGet>();
	private Context c;

	/**
	 * 构造方法
	 * 
	 * @param c
	 */
	public RefundListAdapter(Context c) {
		super();
		this.c = c;
		this.inflater = LayoutInflater.from(c);
	}

	/**
	 * 设置父item数据
	 * 
	 * @param data
	 */
	public void setData(List<RefundGet> data) {
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Keeps existing rows and appends, unlike setData which clears first, so the same refund
	 * passed twice appears twice.
	 */
	public void addMore(List<RefundGet> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RefundGet getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RefundGet item = list.get(position);
		RefundViewHolder holder = null;
		if (convertView == null) {
			holder = new RefundViewHolder();
			convertView = inflater.inflate(R.layout.refundlayout, null);
			holder.refundlay = (LinearLayout) convertView
					.findViewById(R.id.refundlay);
			holder.addtime_txt = (TextView) convertView
					.findViewById(R.id.addtime_txt);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.refunditem_list = (ListView) convertView
					.findViewById(R.id.refunditem_list);
			holder.refunditem_state = (TextView) convertView
					.findViewById(R.id.refunditem_state);
			holder.refunditem_checkprogress = (ClickableTextView) convertView
					.findViewById(R.id.refunditem_checkprogress);
			holder.refunditem_dismiss = (ClickableTextView) convertView
					.findViewById(R.id.refunditem_dismiss);
			convertView.setTag(holder);
		} else {
			holder = (RefundViewHolder) convertView.getTag();
		}
		holder.addtime_txt.setText(item.getRefund_id());
		holder.orderStatus.setText(getRefundTypeStr(item.getRefund_type()));
		holder.refunditem_state.setText(item.getRefund_status_txt());

		// 是否允许取消退款申请
		if (item.getIs_cancel().equals("1")) {// 允许取消
			holder.refunditem_dismiss.setVisibility(View.VISIBLE);
			holder.refunditem_dismiss.setText("取消退款申请");
			holder.refunditem_dismiss.setBackgroundResource(R.drawable.refund_buttonbg);
			// Captures the position and refund id at bind time. The success callback later updates
			// the row whose refund id matches.
			holder.refunditem_dismiss.setOnClickListener(new CacncleClickListener(position,item.getRefund_id()));
		} else {
			holder.refunditem_dismiss.setVisibility(View.GONE);
		}
		// A new nested adapter is built on every bind with canClick true, so tapping a goods row
		// also opens the progress screen for this refund.
		RefundGoodsAdapter adapter = new RefundGoodsAdapter(c, item.getItems(),item.getOrder_id(), item.getRefund_id(), true);
		holder.refunditem_list.setAdapter(adapter);
		// 点击查看进度和整个item跳转
		holder.refundlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(c, RefundProgressActivity.class);
				i.putExtra("refund_id", item.getRefund_id());
				i.putExtra("is_all", "1");
				i.putExtra("item_id", "");
				c.startActivity(i);
			}
		});
		// The progress button opens the same screen as tapping the row, with is_all "1" and an
		// empty item_id.
		holder.refunditem_checkprogress
				.setOnClickListener(new ClickableTextView.ClickListener() {

					@Override
					public void onClick() {
						Intent i = new Intent(c, RefundProgressActivity.class);
						i.putExtra("refund_id", item.getRefund_id());
						i.putExtra("is_all", "1");
						i.putExtra("item_id", "");
						c.startActivity(i);
					}

				});
		return convertView;
	}

	/**
	 * Holds the refund id so the confirm dialog and the service callback act on the application
	 * that was bound, even after the row view is reused.
	 */
	class CacncleClickListener implements ClickableTextView.ClickListener {

		String refund_id;
		int position;

		public CacncleClickListener(int position, String refund_id) {
			super();
			this.refund_id = refund_id;
			this.position = position;
		}

		@Override
		public void onClick() {
			// The context is cast to Activity for the dialog, so the adapter must be built with an
			// Activity; nothing is sent until the dialog's OK is chosen.
			BaseDialog.showShoppingCartDialog((Activity) c, "提示", "退款申请仅可取消一次，是否继续取消申请？", new BaseDialog.IOnClickListener() {
				@Override
				public void OK() {
					CancleRefundRequest request = new CancleRefundRequest();
					request.setRefund_id(refund_id);
					RemoteServiceFactory.getInstance().getRefundService(c).cancleRefundOrder(request,new RemoteServiceListener<CancleRefundOrderResponse>() {

						@Override
						public void ok(CancleRefundOrderResponse t) {
							// Every row with the same refund id is marked "0", so after
							// notifyDataSetChanged its cancel button is hidden, and rows with
							// other ids are untouched.
							for (RefundGet g : list) {
								if (refund_id != null && refund_id.equals(g.getRefund_id())) {
									g.setIs_cancel("0");
								}
							}
							notifyDataSetChanged();
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							// On failure the list is left unchanged, so the button stays and the
							// user can try again.
							Toast.makeText(c, "操作失败", Toast.LENGTH_SHORT).show();
						}
					});

				}
			});
		}

	}

	/**
	 * Maps type "1" and "2" to their labels and anything else to an empty string; a null type
	 * would throw on equals.
	 */
	private String getRefundTypeStr(String refundtype) {
		if (refundtype.equals("1")) {
			return "仅退款";
		} else if (refundtype.equals("2")) {
			return "退款退货";
		} else {
			return "";
		}
	}

	private LayoutInflater inflater;

	/**
	 * 内容视图holder
	 */
	class RefundViewHolder {
		LinearLayout refundlay;
		TextView addtime_txt, orderStatus;
		ListView refunditem_list;
		TextView refunditem_state;
		ClickableTextView refunditem_checkprogress, refunditem_dismiss;
	}

}

/*
 * Backs a ListView of orders, one row per UnPayedOrderFormal, drawing each order's time header,
 * price summary, nested goods list and a set of action buttons chosen by the order's status code.
 * getView resets the buttons, then turns on the ones the status allows and wires them to remote
 * calls (delete, confirm receipt, buy again, get-for-buy followed by the address list) or to other
 * screens. On success, these handlers change the backing list or the bound order and call
 * notifyDataSetChanged, so the rows redraw without a reload. Rows read a static after-sale cache
 * in CommonUtils through handleAfterSaleOrder, and getRefundList refills that cache after a
 * receipt is confirmed.
 */
package com.quavivik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.person.LogisticsDetail;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.activity.person.OrdersActivity;
import com.quavivik.app.activity.person.refund.AfterSaleActivity;
import com.quavivik.app.event.UnPayedOrderFormal;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberOrderAgainBuyRequest;
import com.quavivik.services.member.MemberOrderDeleteRequest;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberOrderAgainBuyResponse;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveRequest;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveResponse;
import com.quavivik.services.member.model.MemberOrderDeleteResponse;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.refund.model.AfterSaleOrder;
import com.quavivik.services.refund.model.AfterSaleOrderGet;
import com.quavivik.services.refund.model.AfterSaleOrderRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersAdapter extends BaseAdapter {
	/**
	 * Adapter-owned backing list; the setters copy the caller's elements into it, so later changes
	 * to a passed list do not reach the rows.
	 */
	private List<UnPayedOrderFormal> lists = new ArrayList<UnPayedOrderFormal>();
	/**
	 * Used to inflate rows, build remote services and start screens; handlers cast it to Activity
	 * for dialogs and to OrdersActivity in the activity-order branches, so those clicks need it to
	 * be that activity.
	 */
	private Context contex;
	boolean clickable = true;

	public OnNotifyListener onNotifyListener;

	/**
	 * Rewritten on every getView call, so they hold only the last bound row's flags; click
	 * handlers read the captured item instead.
	 */
	private String isDelete, isDead;

	public interface OnNotifyListener {
		void onNotify();
	}

	/**
	 * Called only from the confirm-receipt path, when removing the received order leaves this list
	 * empty.
	 */
	private OnDeleteListener deleteListener;

	public interface OnDeleteListener {
		void deleted();
	}

	/**
	 * tag comes from the constructor and is compared only with "4" in the confirm-receipt path;
	 * isActivityOrder is rewritten for each bound row.
	 */
	private String tag, isActivityOrder;

	/**
	 * Carries the get-for-buy reply from the first call of the status "7" pay flow to the second,
	 * where it is put into the SettleActivity intent.
	 */
	ShoppingGetForBuyResponse shoppingForBuyResponse;

	public AllOrdersAdapter(Context contex, boolean isbotShow, String tag) {
		this.contex = contex;
		this.tag = tag;
	}

	/**
	 * Replaces every row, e.g. 20 rows and a new list of 5 leave getCount at 5, then redraws.
	 */
	public void setData(List<UnPayedOrderFormal> list) {
		this.lists.clear();
		this.lists.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends a further page after the current rows, e.g. 10 rows plus 10 more gives getCount 20.
	 */
	public void addMoreData(List<UnPayedOrderFormal> list) {
		this.lists.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Same behaviour as setData; both spellings fill the same list.
	 */
	public void setdata(List<UnPayedOrderFormal> list) {
		this.lists.clear();
		this.lists.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addmoredata(List<UnPayedOrderFormal> list) {
		this.lists.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	/**
	 * Ids are positions, so they shift when a row is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the looked-up child views on each inflated row, so findViewById runs only when
	 * convertView is null and not on every recycle.
	 */
	class OrderViewHolder {
		TextView payBtn, orderStatus;

		LinearLayout addtime_lay;
		TextView timetxt;

		TextView againBuyTxt, deleteOrderTxt, groupDetailTxt, logisticsTxt;

		TextView yuanjiaTxt, zongjiaTxt, discountTxt;
		RelativeLayout discLay;
		ListView lv;

		TextView aftersaleTxt;
	}

	/**
	 * Written in the status "4" and "6" branches; the click handlers read item.getActivityType()
	 * instead.
	 */
	private String activityType;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Kept final so listeners capture this row's objects; removal later goes by the entry
		// object, because the position may point to a different row once others have been removed.
		final MemberOrderGetList item = lists.get(position).getOrders();
		final UnPayedOrderFormal entry = lists.get(position);

		OrderViewHolder holder;
		if (null == convertView) {
			holder = new OrderViewHolder();
			convertView = View.inflate(contex, R.layout.waitpay_itemlist1, null);

			holder.addtime_lay = (LinearLayout) convertView.findViewById(R.id.addtime_lay);
			holder.timetxt = (TextView) convertView.findViewById(R.id.addtime_txt);

			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.lv = (ListView) convertView.findViewById(R.id.waitpay_exlist);
			holder.discLay = (RelativeLayout) convertView.findViewById(R.id.discLay);
			holder.payBtn = (TextView) convertView.findViewById(R.id.waitpay_button);
			holder.againBuyTxt = (TextView) convertView.findViewById(R.id.againBuyTxt);
			holder.yuanjiaTxt = (TextView) convertView.findViewById(R.id.yuanjiaTxt);
			holder.zongjiaTxt = (TextView) convertView.findViewById(R.id.zongjiaTxt);
			holder.discountTxt = (TextView) convertView.findViewById(R.id.discountTxt);
			holder.aftersaleTxt = (TextView) convertView.findViewById(R.id.aftersaleTxt);
			holder.deleteOrderTxt = (TextView) convertView.findViewById(R.id.deleteOrderTxt);
			holder.groupDetailTxt = (TextView) convertView.findViewById(R.id.groupDetailTxt);
			holder.logisticsTxt = (TextView) convertView.findViewById(R.id.logisticsTxt);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// The add-time header appears only for rows whose group order id is not the empty string.
		if (!lists.get(position).getGroupOrderId().equals("")) {
			holder.addtime_lay.setVisibility(View.VISIBLE);
			holder.timetxt.setText(lists.get(position).getOrders().getAddTime());
		} else {
			holder.addtime_lay.setVisibility(View.GONE);
		}

		// The listener is attached on every bind, but the logistics button is made visible only
		// for status "3".
		holder.logisticsTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(contex, LogisticsDetail.class);
				intent.putExtra("orderId", item.getOrderId());
				contex.startActivity(intent);
				MGANAFac.getInstance().getActOrderList().checkLogistics(item.getOrderId());
				RbLog.d("lc", "查看物流：" + item.getOrderId());

			}
		});

		handleAfterSaleOrder(item, holder);

		// The formatted discount is parsed back to a number; e.g. a discount formatted as "0.00"
		// parses to 0, so only the total shows, while any non-zero value also shows the original
		// price and the amount taken off.
		if (Double.parseDouble(CommonUtils.formatPrice3(item.getSubDiscount())) == 0) {
			holder.yuanjiaTxt.setVisibility(View.GONE);
			holder.discountTxt.setVisibility(View.GONE);
			holder.zongjiaTxt.setVisibility(View.VISIBLE);
			holder.zongjiaTxt.setText("总价:¥" + CommonUtils.formatPrice3(item.getTotalPrice()));
		} else {
			holder.yuanjiaTxt.setVisibility(View.VISIBLE);
			holder.discountTxt.setVisibility(View.VISIBLE);
			holder.zongjiaTxt.setText("总价:¥" + CommonUtils.formatPrice3(item.getTotalPrice()));
			holder.yuanjiaTxt.setText("原价:¥" + CommonUtils.formatPrice3(item.getGoodsPrice()));
			holder.discountTxt.setText("已减:¥" + CommonUtils.formatPrice3(item.getSubDiscount()));
		}

		// A fresh nested adapter is built on each bind and keyed by the order id.
		final UnpayOrderListItemAdapter adapter = new UnpayOrderListItemAdapter(contex, item.getOrderId());
		holder.lv.setAdapter(adapter);
		// Recycled rows keep the visibility left by their previous order, so every action button
		// is hidden first and each status branch shows only the ones it needs.
		holder.groupDetailTxt.setVisibility(View.GONE);
		holder.deleteOrderTxt.setVisibility(View.GONE);
		holder.payBtn.setVisibility(View.GONE);
		holder.againBuyTxt.setVisibility(View.GONE);
		holder.logisticsTxt.setVisibility(View.GONE);

		isDelete = item.getIsDelete();
		isDead = item.getIsDead();
		isActivityOrder = lists.get(position).getOrders().getIsActivityOrder();
		// The nested adapter receives the deletable and dead flags before it gets its goods at the
		// end of getView.
		adapter.setDeleteValues(isDelete, isDead);
		// The delete button shows only when isDelete is exactly "1"; confirming the dialog sends
		// the delete request.
		if (isDelete.equals("1")) {
			holder.deleteOrderTxt.setVisibility(View.VISIBLE);
			holder.deleteOrderTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialog.showShoppingCartDialog((Activity) contex, "提示", "您确定删除吗？", new BaseDialog.IOnClickListener() {

						@Override
						public void OK() {
							MemberOrderDeleteRequest request = new MemberOrderDeleteRequest();
							request.setOrderId(item.getOrderId());
							RemoteServiceFactory.getInstance().getMemberOrderService(contex)
									.delete(request, new RemoteServiceListener<MemberOrderDeleteResponse>() {

										@Override
										public void ok(MemberOrderDeleteResponse t) {
											RbLog.d("lichun", "删除订单成功!");
											Toast.makeText(contex, "删除订单成功", Toast.LENGTH_SHORT).show();
											// Removes the entry captured when the row was
											// bound.
											lists.remove(entry);
											notifyDataSetChanged();
											MGANAFac.getInstance().getActOrderList().deleteOrder(item.getOrderId());
										}

										@Override
										public void failue(int errorCode, String errorMessage) {
											// On failure the server message is shown and the row
											// stays.
											BaseToast.showCenterToast(errorMessage, true);
										}
									});

						}
					});
				}
			});

		}
		// The price summary is visible by default; the status "2" and "9" branches hide it again.
		holder.discLay.setVisibility(View.VISIBLE);
		// Status "2": the pay button becomes a plain label, and its listener is cleared so a
		// handler left from a recycled row cannot fire.
		if (item.getStatus().equals("2")) {
			holder.payBtn.setOnClickListener(null);
			holder.payBtn.setVisibility(View.VISIBLE);
			holder.payBtn.setBackgroundResource(R.drawable.unpayorderitem_bg);
			holder.payBtn.setText("待发货");
			holder.orderStatus.setText("待发货");
			holder.discLay.setVisibility(View.GONE);
		} else if (item.getStatus().equals("3")) {

			// Status "3": logistics plus a confirm-receipt button that asks for confirmation
			// before calling the server.
			holder.logisticsTxt.setVisibility(View.VISIBLE);

			holder.payBtn.setVisibility(View.VISIBLE);
			holder.payBtn.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
			holder.payBtn.setText("确认收货");
			holder.orderStatus.setText("待收货");

			holder.payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialog.showShoppingCartDialog((Activity) contex, "提示", "您确定收货吗？", new BaseDialog.IOnClickListener() {

						@Override
						public void OK() {
							MemberOrderConfirmReceiveRequest request = new MemberOrderConfirmReceiveRequest();
							request.setOrderId(item.getOrderId());
							RemoteServiceFactory.getInstance().getMemberOrderService(contex)
									.confirmReceive(request, new RemoteServiceListener<MemberOrderConfirmReceiveResponse>() {

										@Override
										public void ok(MemberOrderConfirmReceiveResponse t) {
											// Asks the server for the after-sale list and refills
											// the shared cache in CommonUtils from its reply.
											getRefundList();
											Toast.makeText(contex, "确认收货成功", Toast.LENGTH_SHORT).show();
											// The bound order is marked "4" locally so the redraw
											// shows it as completed; in a tag "4" list the entry
											// is removed instead, and if it was the only row, e.g.
											// size 1 becoming 0, deleteListener is told.
											item.setStatus("4");
											if (tag.equals("4")) {
												if (lists.size() > 0) {
													lists.remove(entry);
													if (lists.size() == 0) {
														deleteListener.deleted();
													}
												}
											}
											notifyDataSetChanged();
											MGANAFac.getInstance().getActOrderList().checkReceive(item.getOrderId());
										}

										@Override
										public void failue(int errorCode, String errorMessage) {
											BaseToast.showCenterToast(errorMessage, true);
										}
									});
						}
					});

				}
			});
		} else if (item.getStatus().equals("4")) {
			// Status "4": activity orders (isActivityOrder "1") get the group-detail button, and
			// all other orders get buy-again.
			holder.orderStatus.setText("交易完成");
			activityType = lists.get(position).getOrders().getActivityType();
			lists.get(position).getOrders().getActivityUrl();
			if (isActivityOrder.equals("1")) {
				holder.groupDetailTxt.setVisibility(View.VISIBLE);
				holder.groupDetailTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Activity types "1" and "2" reopen MainActivity with the same value under
						// TURNBACKFIRST and finish the orders screen; any other value only records
						// the event.
						String activityType = item.getActivityType();
						if (activityType != null && activityType.equals("1")) {
							Intent intent = new Intent(contex, MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "1");
							contex.startActivity(intent);
							((OrdersActivity) (contex)).finish();
						} else if (activityType != null && activityType.equals("2")) {
							Intent intent = new Intent(contex, MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "2");
							contex.startActivity(intent);
							((OrdersActivity) (contex)).finish();
						}
						MGANAFac.getInstance().getActOrderList().hotActivity(item.getOrderId());
					}
				});
			} else {
				holder.againBuyTxt.setVisibility(View.VISIBLE);
				holder.againBuyTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// On success, buy-again opens MainActivity with TURNBACKFIRST "5"; on
						// failure, the server message is shown as a short toast.
						MemberOrderAgainBuyRequest request = new MemberOrderAgainBuyRequest();
						request.setOrderId(item.getOrderId());
						RemoteServiceFactory.getInstance().getMemberOrderService(contex)
								.againBuy(request, new RemoteServiceListener<MemberOrderAgainBuyResponse>() {

									@Override
									public void ok(MemberOrderAgainBuyResponse t) {

										Intent intent = new Intent(contex, MainActivity.class);
										intent.putExtra("TURNBACKFIRST", "5");
										contex.startActivity(intent);
										MGANAFac.getInstance().getActOrderList().buyAgain(item.getOrderId());

									}

									@Override
									public void failue(int errorCode, String errorMessage) {
										Toast.makeText(contex, errorMessage, Toast.LENGTH_SHORT).show();
									}
								});
					}
				});
			}

		} else if (item.getStatus().equals("5")) {
			// Status "5": the pay button opens the order details screen with the id and both
			// flags, and the nested adapter is told setIsUnPay(false).
			holder.payBtn.setVisibility(View.VISIBLE);
			holder.payBtn.setBackgroundResource(R.drawable.circlelistitem_buttonselector);

			holder.payBtn.setTextColor(contex.getResources().getColor(R.color.white));
			holder.payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(contex, OrderDetailsActivity.class);
					intent.putExtra("orderId", item.getOrderId());
					intent.putExtra("isDead", item.getIsDead());
					intent.putExtra("isDelete", item.getIsDelete());
					contex.startActivity(intent);

					MGANAFac.getInstance().getActOrderList().goPay(item.getOrderId());

				}
			});
			holder.payBtn.setText("去支付");
			adapter.setIsUnPay(false);
			holder.orderStatus.setText("待支付");

		} else if (item.getStatus().equals("6")) {
			// Status "6" repeats the status "4" choice between group detail and buy-again, with a
			// null check on isActivityOrder.
			holder.orderStatus.setText("交易关闭");
			activityType = lists.get(position).getOrders().getActivityType();
			lists.get(position).getOrders().getActivityUrl();
			if (isActivityOrder != null && isActivityOrder.equals("1")) {
				holder.groupDetailTxt.setVisibility(View.VISIBLE);
				holder.groupDetailTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String activityType = item.getActivityType();
						if (activityType != null && activityType.equals("1")) {
							Intent intent = new Intent(contex, MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "1");
							contex.startActivity(intent);
							((OrdersActivity) (contex)).finish();
						} else if (activityType != null && activityType.equals("2")) {
							Intent intent = new Intent(contex, MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "2");
							contex.startActivity(intent);
							((OrdersActivity) (contex)).finish();
						}
						MGANAFac.getInstance().getActOrderList().hotActivity(item.getOrderId());
					}
				});
			} else {
				holder.againBuyTxt.setVisibility(View.VISIBLE);
				holder.againBuyTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MemberOrderAgainBuyRequest request = new MemberOrderAgainBuyRequest();
						request.setOrderId(item.getOrderId());
						RemoteServiceFactory.getInstance().getMemberOrderService(contex)
								.againBuy(request, new RemoteServiceListener<MemberOrderAgainBuyResponse>() {

									@Override
									public void ok(MemberOrderAgainBuyResponse t) {

										Intent intent = new Intent(contex, MainActivity.class);
										intent.putExtra("TURNBACKFIRST", "5");
										contex.startActivity(intent);
										MGANAFac.getInstance().getActOrderList().buyAgain(item.getOrderId());

									}

									@Override
									public void failue(int errorCode, String errorMessage) {
										Toast.makeText(contex, errorMessage, Toast.LENGTH_SHORT).show();
									}
								});
					}
				});
			}
		} else if (item.getStatus().equals("7")) {

			// Status "7": paying chains two calls, first get-for-buy for this order with isFastBuy
			// "0" and type "0", then the member address list.
			holder.payBtn.setBackgroundResource(R.drawable.circlelistitem_buttonselector);

			holder.payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MGANAFac.getInstance().getActOrderList().goPay(item.getOrderId());
					ShoppingGetForBuyRequest request = new ShoppingGetForBuyRequest();
					request.setOrderId(item.getOrderId());
					request.setIsFastBuy("0");
					request.setType("0");
					RemoteServiceFactory.getInstance().getShoppingService(contex)
							.getForBuy(request, new RemoteServiceListener<ShoppingGetForBuyResponse>() {

								@Override
								public void ok(ShoppingGetForBuyResponse response) {

									shoppingForBuyResponse = response;
									RemoteServiceFactory.getInstance().getMemberAddressService(contex)
											.getList(new MemberAddressGetListRequest(),
													new RemoteServiceListener<MemberAddressGetListResponse>() {

														@Override
														public void ok(MemberAddressGetListResponse response) {
															// With no saved address, the user goes to add one,
															// with the order id, tag "1", num 1 and empty coupon
															// and price extras; otherwise the settle screen
															// opens with the get-for-buy reply.
															if (response.getList().size() == 0) {
																Intent intent = new Intent(contex, AddAddressActivity.class);
																intent.putExtra("tag", "1");
																intent.putExtra("orderId", item.getOrderId());
																intent.putExtra("couponId", "");
																intent.putExtra("num", 1);
																intent.putExtra("price", "");
																intent.putExtra("oldPrice", "");
																contex.startActivity(intent);
															} else {
																Intent intent = new Intent(contex, SettleActivity.class);
																Bundle bl = new Bundle();
																bl.putSerializable("ShoppingGetForBuyResponse", shoppingForBuyResponse);
																intent.putExtras(bl);
																intent.putExtra("orderId", item.getOrderId());
																contex.startActivity(intent);
															}
														}

														@Override
														public void failue(int errorCode, String errorMessage) {
															BaseToast.showCenterToast(errorMessage, true);
														}
													});
								}

								@Override
								public void failue(int errorCode, String errorMessage) {
									// Only the one matching server message opens a dialog; every
									// other get-for-buy failure shows nothing.
									if (errorMessage != null) {
										if (errorMessage.equals("该订单只能最后支付，请支付其他订单")) {
											BaseDialog.showCouponsTipsDialog(contex, "", "该订单只能最后支付，请支付其他订单", null);
										}
									}

								}
							});
				}
			});
			// For status "7" this event is logged on click, as in
			// the status "5" branch.
			holder.payBtn.setText("去支付");
			holder.payBtn.setVisibility(View.VISIBLE);
			holder.orderStatus.setText("待支付");
			// Unlike status "5", this branch sets the nested adapter's unpaid flag to true.
			adapter.setIsUnPay(true);

		} else if (item.getStatus().equals("9")) {

			// Status "9": only the status text changes, and the price summary is hidden.
			holder.orderStatus.setText("已支付待成团");
			holder.discLay.setVisibility(View.GONE);
		}
		// Goods are handed over last, after the flags set above, so the nested adapter already
		// holds them when it receives its rows.
		adapter.setData(item.getGoods());
		return convertView;
	}


	/**
	 * Scans the global after-sale cache for this order. The first match shows the button and stops
	 * the loop, and each non-matching entry before it hides the button. The button is hidden
	 * before the scan, so with an empty cache it stays hidden.
	 */
	private void handleAfterSaleOrder(final MemberOrderGetList item, OrderViewHolder holder) {

		holder.aftersaleTxt.setVisibility(View.GONE);
		for (int i = 0; i < CommonUtils.aftersaleOrders.size(); i++) {
			// Rows match cache entries by comparing the order id strings exactly.
			if (item.getOrderId().equals(CommonUtils.aftersaleOrders.get(i).getOrder_id())) {
				RbLog.e("hp", "order ---->" + item.getOrderId());
				holder.aftersaleTxt.setVisibility(View.VISIBLE);
				// IsExpired "0" opens the order details. Any other value shows the refund dialog,
				// whose OK opens the dialer with the number given.
				if (CommonUtils.aftersaleOrders.get(i).getIsExpired().equals("0")) {

					holder.aftersaleTxt.setBackgroundResource(R.drawable.wuliu_color);
					holder.aftersaleTxt.setTextColor(contex.getResources().getColor(R.color.pink_font));
					holder.aftersaleTxt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(contex, OrderDetailsActivity.class);
							intent.putExtra("orderId", item.getOrderId());
							intent.putExtra("isDead", item.getIsDead());
							intent.putExtra("isDelete", item.getIsDelete());
							contex.startActivity(intent);

							MGANAFac.getInstance().getActOrderList().goPay(item.getOrderId());

						}
					});
				} else {
					holder.aftersaleTxt.setBackgroundResource(R.drawable.dialoguncomfirm_bg);
					holder.aftersaleTxt.setTextColor(contex.getResources().getColor(R.color.white));
					holder.aftersaleTxt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							BaseDialog.showRefundAlertDialog((Activity) contex, new BaseDialog.IOnClickListener.IDoubleDialogClick() {

								@Override
								public void onOk() {
									// ACTION_DIAL only fills in the dialer; the user still has to
									// place the call.
									String number = "000-00000000";
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
									contex.startActivity(intent);
								}

								@Override
								public void onCancle() {
								}
							});
						}
					});
				}
				break;
			} else {
				holder.aftersaleTxt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens the after-sale screen for a whole order: is_all is "1" and item_id is left empty.
	 */
	class MyClickListener implements View.OnClickListener {
		AfterSaleOrder aftersaleOrder;

		public MyClickListener(AfterSaleOrder aftersaleOrder) {
			this.aftersaleOrder = aftersaleOrder;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(contex, AfterSaleActivity.class);
			intent.putExtra("is_all", "1");
			intent.putExtra("order_id", aftersaleOrder.getOrder_id());
			intent.putExtra("item_id", "");
			contex.startActivity(intent);
		}
	}

	/**
	 * On success, sets the changed flag, replaces the cached after-sale orders with the reply's
	 * list, and rebuilds afterSaleIds from their order ids in the same order; e.g. a reply of 2
	 * orders leaves both lists at size 2. On failure, both caches are left as they were.
	 */
	public void getRefundList() {

		RemoteServiceFactory.getInstance().getRefundService(contex)
				.getAfterSaleOrder(new AfterSaleOrderRequest(), new RemoteServiceListener<AfterSaleOrderGet>() {
					@Override
					public void ok(AfterSaleOrderGet response) {
						CommonUtils.isAfterSaleListChanged = true;
						CommonUtils.aftersaleOrders.clear();
						CommonUtils.aftersaleOrders.addAll(response.getList());
						List<AfterSaleOrder> res = response.getList();
						CommonUtils.afterSaleIds.clear();
						for (int i = 0; i < res.size(); i++) {
							CommonUtils.afterSaleIds.add(res.get(i).getOrder_id());
						}

					}

					@Override
					public void failue(int errorCode, String errorMessage) {

					}
				});
	}

	/**
	 * Stores the listener in the public onNotifyListener field, replacing any earlier one.
	 */
	public void setOnNotifyistener(OnNotifyListener listener) {
		this.onNotifyListener = listener;
	}

	/**
	 * Needed before a confirm-receipt in a tag "4" list can empty it, since that path calls the
	 * listener directly.
	 */
	public void setOnDeleteListener(OnDeleteListener listener) {
		this.deleteListener = listener;
	}

}

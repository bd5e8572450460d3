/*
 * Shows one order's details and lets the user act on it: pay, cancel, confirm receipt, delete, buy
 * again, request after-sale service or view logistics. onCreate reads orderId, isDead and isDelete
 * from the intent and binds views in initView. It then calls getAfterSaleOrderDetial, which always
 * goes on to getOrderDetial; that loads the order, fills the header, list and footer, and calls
 * init with a screen state derived from the order status. Payment starts either in
 * CCBPayWebViewDetial or in getPrepayOrder. Results come back through onActivityResult, the Alipay
 * listener callbacks or CommonUtils.wechatPayState in onResume, and each of these reloads the
 * order. payment, totalPrice, source and the static orderId and activityType are shared state, so
 * the payment and dialog code needs a loaded order first.
 */
package com.quavivik.app.activity.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.pay.CCBPayWebViewDetial;
import com.quavivik.app.activity.person.refund.AfterSaleActivity;
import com.quavivik.app.adapter.OrderDetailsAdapter;
import com.quavivik.app.adapter.OrderDetailsAdapter.OnDetialGoodsClickedListener;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberOrderAgainBuyRequest;
import com.quavivik.services.member.MemberOrderDeleteRequest;
import com.quavivik.services.member.model.MemberOrderAgainBuyResponse;
import com.quavivik.services.member.model.MemberOrderCancelRequest;
import com.quavivik.services.member.model.MemberOrderCancelResponse;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveRequest;
import com.quavivik.services.member.model.MemberOrderConfirmReceiveResponse;
import com.quavivik.services.member.model.MemberOrderDeleteResponse;
import com.quavivik.services.member.model.MemberOrderGetConsignee;
import com.quavivik.services.member.model.MemberOrderGetLogistic;
import com.quavivik.services.member.model.MemberOrderGetPayment;
import com.quavivik.services.member.model.MemberOrderGetRequest;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.member.model.MemberOrderGetTotal;
import com.quavivik.services.refund.model.AfterSaleOrderDetialRequest;
import com.quavivik.services.refund.model.AfterSaleOrderGetDetialResponse;
import com.quavivik.services.shopping.model.GetOrderPayStatusRequest;
import com.quavivik.services.shopping.model.GetOrderPayStatusResponse;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Implements AlipayListener so the Alipay helper created in getPrepayOrder reports its outcome
 * back to this activity through paySuccess, payAudit, payCancel, payNetError and payFail.
 */
public class OrderDetailsActivity extends BaseActivity implements
		AlipayUtils.AlipayListener {
	/**
	 * onCreate adds the header and footer to this list. Group clicks are consumed there, so the
	 * groups stay open after getOrderDetial expands them all.
	 */
	private ExpandableListView list;
	private OrderDetailsAdapter orderDetailsAdapter;
	private TextView logisticsTxt;// 查看物流
	/**
	 * Both are inflated in initView with no parent. Most order text views live inside them and are
	 * found through header.findViewById or footer.findViewById, because neither is attached to the
	 * window at that point.
	 */
	private View header, footer;
	/**
	 * A footer section that init shows for screen states 2, 3 and 4.
	 */
	private LinearLayout hiddenBottom;
	/**
	 * A header section with the carrier name and tracking number, shown by init for screen states
	 * 2 and 4.
	 */
	private RelativeLayout logisticsLay;// 物流

	/**
	 * The "复制" popup, built once in initPopWindow before deliverId's long-click listener is set.
	 * That listener dereferences it, which is why this order is needed.
	 */
	private PopupWindow pop;

	// 收货信息
	private TextView order_recievePerson;// 收货人
	private TextView order_receivePhone;// 电话
	private TextView order_receiveIdentity;// 身份id
	private TextView order_receiveAddress;// 地址

	private TextView order_payPayway;// 支付方式

	/**
	 * Static, so every instance shares one value and the latest onCreate or onResume sets it. The static
	 * showShoppingCartGroupDialog reads it to cancel the order, so that dialog must only be shown
	 * after this field is set.
	 */
	private static String orderId = "";// orderId
	/**
	 * Lives in the activity layout rather than the header. init(1) makes it visible, and its click
	 * handler reads payment, which only a successful getOrderDetial sets.
	 */
	private TextView orderpayButton;// 立即付款
	private ImageView orderPic;// box icon
	private TextView orderName;
	// 物流信息
	private TextView deliverName;// 快递名称
	private TextView deliverId;// 快递单号
	// 底部信息
	private TextView totalPriceTxt;
	private TextView discountTxt;
	private TextView taxTxt;
	private TextView deliTxt;
	private TextView orderPriceTxt;

	// 订单信息
	private TextView addTimeTxt;
	private TextView payTimeTxt;

	private TextView cancelBtn;// 取消订单
	private TextView recieveBtn;// 收货
	private TextView deleteBtn;// 删除
	private TextView deleteBtn2;// 删除2
	private TextView refundBtn;// 退款
	private TextView groupDetailBtn;// 团详情
	private TextView hotBtn;// 热卖再来
	private TextView againBuyBtn;// 再次购买
	/**
	 * The bottom action bar holding the order buttons. init hides it for screen states 3 and 9 and
	 * shows it for 2, 4 and 6.
	 */
	private LinearLayout ordersettlebottonlay;

	// 团活动
	public static String activityType; // 团活动类型
	/**
	 * An empty string marks a non-group order. A non-empty value makes groupDetailBtn visible, and
	 * that button opens this URL in WebViewDetail.
	 */
	private String activityUrl;
	/**
	 * In screen states 2 and 6, "1" shows hotBtn and "0" shows againBuyBtn. Any other value shows
	 * neither.
	 */
	private String isActivityOrder;
	/**
	 * Compared with "weixin_pin_group" on the WeChat payment path in getPrepayOrder.
	 */
	private String source;

	/**
	 * consignee, payment and totalPrice are replaced on every successful order load. The pay
	 * button and getPrepayOrder read payment and totalPrice, so both depend on a prior load.
	 */
	private MemberOrderGetConsignee consignee;
	private MemberOrderGetPayment payment;
	private MemberOrderGetTotal totalPrice;
	/**
	 * Taken from the intent. Only the exact value "1" makes getOrderDetial show deleteBtn, and
	 * init may hide it again afterwards.
	 */
	private String isDelete;
	private String isDead;
	private String payType;// 微信支付类型
	private String groupId;
	/**
	 * Set from the order response, and replaced by "10" when the response gives an empty or null
	 * value. The goods-click handler appends it to PIN_URL.
	 */
	private String pinId;
	/**
	 * pinId is appended directly after the query parameter, with no encoding.
	 */
	private static final String PIN_URL = "http://m.shop.example/pin/detail.html?pinId=";
	/**
	 * A count of seconds as text, from the prepay response. afterPaySuccess multiplies it by 1000
	 * to get its reload delay; when it is null or not numeric, the delay is 0.
	 */
	private String stopTimeAfterPaySuccess;

	@Override
	protected void onResume() {
		super.onResume();
		// The static orderId may have been overwritten by another instance of this screen. Reading
		// the intent again restores this screen's id before any action uses it.
		orderId = getIntent().getStringExtra("orderId");
		// Each handled value is reset to -1 so a payment outcome is acted on once. Only 1 triggers
		// afterPaySuccess; 2 and 3 are only cleared.
		if (CommonUtils.wechatPayState == 1) {// 微信支付成功
			CommonUtils.wechatPayState = -1;
			afterPaySuccess();
		} else if (CommonUtils.wechatPayState == 2) {// 微信取消支付
			CommonUtils.wechatPayState = -1;
		} else if (CommonUtils.wechatPayState == 3) { // 读取网络失败
			CommonUtils.wechatPayState = -1;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_settle);
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.orderdetails);
		hideRightImage();
		// orderId must be set before getAfterSaleOrderDetial runs at the end of onCreate, because
		// every request builds on it.
		orderId = getIntent().getStringExtra("orderId");
		isDead = getIntent().getStringExtra("isDead");
		isDelete = getIntent().getStringExtra("isDelete");
		
		// initView must run before the listeners below, since they are set on the views it looks
		// up.
		initView();// 初始化布局

		// 取消订单
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();
			}
		});

		// 立即付款
		orderpayButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The payment id "ccb" opens a web view with request code 44, and onActivityResult
				// reloads the order when it returns RESULT_OK. Any other id goes through
				// getPrepayOrder.
				if (payment.getPaymentId().equals("ccb")) {
					RbLog.e("hp", "建行支付");
					Intent i = new Intent(OrderDetailsActivity.this,
							CCBPayWebViewDetial.class);
					i.putExtra("orderId", orderId);
					startActivityForResult(i, 44);
				} else {
					getPrepayOrder();
				}
			}
		});

		// 查看物流
		logisticsTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// LogisticsDetail gets only the orderId. It is started from mContext with no
				// result expected.
				Intent intent = new Intent(mContext, LogisticsDetail.class);
				intent.putExtra("orderId", orderId);
				mContext.startActivity(intent);
				MGANAFac.getInstance().getActOrderList().checkLogistics(orderId);
				RbLog.d("lc", "查看物流：" + orderId);
			}
		});

		// 确定收货
		recieveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is sent only after the user confirms the dialog. Dismissing the
				// dialog sends nothing.
				BaseDialog.showShoppingCartDialog(OrderDetailsActivity.this,
						"提示", "您确定收货吗？", new BaseDialog.IOnClickListener() {
							@Override
							public void OK() {
								MemberOrderConfirmReceiveRequest request = new MemberOrderConfirmReceiveRequest();
								request.setOrderId(orderId);
								// The receipt confirmation sends only orderId. On failure the
								// error is shown and the screen stays.
								RemoteServiceFactory
										.getInstance()
										.getMemberOrderService(mContext)
										.confirmReceive(
												request,
												new RemoteServiceListener<MemberOrderConfirmReceiveResponse>() {

													@Override
													public void ok(
															MemberOrderConfirmReceiveResponse t) {
														Intent intent = new Intent(
																mContext,
																OrdersActivity.class);
														// CLEAR_TOP finishes the activities above an
														// existing OrdersActivity in the task. The "tag"
														// extra "0" is passed to that list screen.
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.putExtra("tag",
																"0");
														startActivity(intent);
														MGANAFac.getInstance().getActOrderList().checkReceive(orderId);
													}

													@Override
													public void failue(
															int errorCode,
															String errorMessage) {
														BaseToast.showCenterToast(errorMessage, true);
													}
												});
							}
						});
			}
		});

		// Header and footer are added here, before getOrderDetial calls setAdapter. Older platform
		// versions require that order for header views.
		list.addHeaderView(header);
		list.addFooterView(footer);
		// 屏蔽默认展开效果
		list.setGroupIndicator(null);
		// group点击不让展开
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so a group can never be collapsed or toggled
				// by the user.
				return true;
			}
		});

		// Starts the load chain. The after-sale request comes first, and its result or failure
		// then triggers the order request.
		getAfterSaleOrderDetial();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK for request 44 reloads. The reload passes an empty after-sale response,
		// so refundBtn keeps whatever visibility it had.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 44:
						getOrderDetial(new AfterSaleOrderGetDetialResponse());
					break;

				default:
					break;
			}
		}
	}
	/**
	 * Fetches after-sale data and always continues to getOrderDetial. A null response or a failure
	 * is replaced by an empty AfterSaleOrderGetDetialResponse, so the order still loads when the
	 * after-sale request fails.
	 */
	private void getAfterSaleOrderDetial() {
		AfterSaleOrderDetialRequest request = new AfterSaleOrderDetialRequest();
		request.setOrderId(orderId);
		RemoteServiceFactory.getInstance().getRefundService(mContext).getAfterSaleOrderDetial(request, new RemoteServiceListener<AfterSaleOrderGetDetialResponse>() {
			@Override
			public void ok(final AfterSaleOrderGetDetialResponse t) {
				getOrderDetial(t==null?new AfterSaleOrderGetDetialResponse():t);
				// refundBtn becomes visible only when refund_status is "1" and is_all is "1". When
				// refund_status is not "1", the button is left untouched.
				if (t != null && t.getRefund_status().equals("1")) {// 可以申请售后
					// 如果都在售后期内显示申请售后
					if (t != null && t.getIs_all().equals("1")) {
						refundBtn.setVisibility(View.VISIBLE);
						refundBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(OrderDetailsActivity.this, AfterSaleActivity.class);
								// The whole order goes to AfterSaleActivity: is_all is "1",
								// item_id is empty, and order_id comes from the after-sale
								// response rather than from the static orderId.
								i.putExtra("is_all", "1");
								i.putExtra("item_id", "");
								i.putExtra("order_id", t.getOrder_id());
								startActivity(i);
							}
						});
					} else {
						refundBtn.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				getOrderDetial(new AfterSaleOrderGetDetialResponse());
			}
		});

	}
	/**
	 * Shows the loading dialog, then fetches the order. On success it fills every view and
	 * dismisses the dialog at the end; on failure it shows the error and dismisses. The after-sale
	 * response t is passed into the adapter unchanged.
	 */
	private void getOrderDetial(final AfterSaleOrderGetDetialResponse t) {
		showLoadingDialog();
		// 加载订单信息
		MemberOrderGetRequest r = new MemberOrderGetRequest();
		r.setOrderId(orderId);
		RemoteServiceFactory.getInstance().getMemberOrderService(mContext)
				.get(r, new RemoteServiceListener<MemberOrderGetResponse>() {

					@Override
					public void ok(
							final MemberOrderGetResponse memberOrderGetResponse) {
						// Because of this fallback, the group link is built with pinId "10" when
						// the response carries none.
						pinId = memberOrderGetResponse.getPinId();
						if (TextUtils.isEmpty(pinId)) {
							pinId = "10";
						}
						orderDetailsAdapter = new OrderDetailsAdapter(
								mContext, memberOrderGetResponse,t);
						orderDetailsAdapter
								.setOnDetialGoodsClickedListener(
										new OnDetialGoodsClickedListener() {
								@Override
								public void onClick() {
									Intent intent = new Intent(OrderDetailsActivity.this,
											WebViewDetail.class);
									intent.putExtra("normalUrl", PIN_URL+pinId);
									startActivity(intent);
									Log.i("hp", "PIN_URL+pinId="+PIN_URL+pinId);
								}
						});
						source = memberOrderGetResponse.getSource();
						consignee = memberOrderGetResponse.getConsignee();
						payment = memberOrderGetResponse.getPayment();
						totalPrice = memberOrderGetResponse.getTotal();
						MemberOrderGetLogistic logistic = memberOrderGetResponse
								.getLogistic();
						// Both times are Unix seconds and must parse as int. A non-numeric or
						// empty value throws here, before any view is filled. Later they are
						// scaled to milliseconds, so 1500000000 becomes 1500000000000.
						int addTime = Integer.parseInt(memberOrderGetResponse
								.getAddTime());
						int payTime = Integer.parseInt(memberOrderGetResponse
								.getPayTime());
						
						// 团活动详情
						groupId = memberOrderGetResponse.getGroupId();
						MGANAFac.getInstance().getPage().orderDetail(pinId, groupId);
						activityUrl = memberOrderGetResponse.getActivityUrl();
						activityType = memberOrderGetResponse.getActivityType();// 1：开团，2：参团
						isActivityOrder = memberOrderGetResponse
								.getIsActivityOrder();
						// init runs after this block, and init(1) hides groupDetailBtn again. The
						// group-detail button therefore stays visible only for unpaid states other
						// than 1.
						if (!activityUrl.equals("")) {
							groupDetailBtn.setVisibility(View.VISIBLE);
							hotBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// For group orders, activityType "1" sends TURNBACKFIRST "1"
									// and any other value sends "2". Non-group orders below always
									// send "1". Every branch finishes this screen.
									if (activityType.equals("1")) {
										Intent intent = new Intent(mContext,
												MainActivity.class);
										intent.putExtra("TURNBACKFIRST", "1");// 开团
										startActivity(intent);
										finish();
									} else {
										Intent intent = new Intent(mContext,
												MainActivity.class);
										intent.putExtra("TURNBACKFIRST", "2");// 参团
										startActivity(intent);
										finish();
									}
									MGANAFac.getInstance().getActOrderDetail().hotActicity(orderId);
								}
							});
						} else { // 不是团活动
							groupDetailBtn.setVisibility(View.GONE);
							hotBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// 首页
									Intent intent = new Intent(mContext,
											MainActivity.class);
									intent.putExtra("TURNBACKFIRST", "1");
									startActivity(intent);
									finish();
									
								}
							});
						}

						groupDetailBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 团活动
								Intent intent = new Intent(mContext,
										WebViewDetail.class);
								intent.putExtra("activityUrl", activityUrl);
								mContext.startActivity(intent);
							}
						});

						// 删除订单
						if ("1".equals(isDelete)) {
							deleteBtn.setVisibility(View.VISIBLE);
							deleteBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									BaseDialog
											.showShoppingCartDialog(
													(Activity) mContext,
													"提示",
													"您确定删除吗？",
													new BaseDialog.IOnClickListener() {
														@Override
														public void OK() {
															MemberOrderDeleteRequest r = new MemberOrderDeleteRequest();
															r.setOrderId(orderId);
															RemoteServiceFactory
																	.getInstance()
																	.getMemberOrderService(
																			mContext)
																	.delete(r,
																			new RemoteServiceListener<MemberOrderDeleteResponse>() {

																				@Override
																				public void ok(
																						MemberOrderDeleteResponse t) {
																					BaseToast
																							.showCenterToast(
																									"删除订单成功!",
																									false);
																					Intent intent = new Intent(
																							mContext,
																							OrdersActivity.class);
																					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																					intent.putExtra(
																							"tag",
																							"0");
																					startActivity(intent);
																					finish();
																					MGANAFac.getInstance().getActOrderDetail().deleteOrder(orderId);
																					RbLog.d("lc", "删除订单：" + orderId);
																				}

																				@Override
																				public void failue(
																						int errorCode,
																						String errorMessage) {
																					BaseToast
																							.showCenterToast(
																									errorMessage,
																									true);
																				}
																			});
														}
													});
								}
							});
						}

						// Maps the server status to a screen state for init: 1 and 5 go to 1, 2 to
						// 3, 3 to 4, 4 to 2, and 6 through 9 keep their number. init has no case
						// for 7 or 8, and statuses outside 1 to 9 call nothing, so those leave the
						// layout's default visibility.
						if (memberOrderGetResponse.getStatus() == 1) {// 待付款
							init(1);
						} else if (memberOrderGetResponse.getStatus() == 2) {
							init(3);
						} else if (memberOrderGetResponse.getStatus() == 3) {
							init(4);
						} else if (memberOrderGetResponse.getStatus() == 4) {// 已收货
							init(2);
						} else if (memberOrderGetResponse.getStatus() == 5) {// 待付款
							init(1);
						} else if (memberOrderGetResponse.getStatus() == 6) {// 已取消
							init(6);
						} else if (memberOrderGetResponse.getStatus() == 7) {
							init(7);
						} else if (memberOrderGetResponse.getStatus() == 8) {
							init(8);
						} else if (memberOrderGetResponse.getStatus() == 9) {// 已支付待成团
							init(9);
						}

						// 收货人信息
						order_recievePerson.setText("收货人："
								+ consignee.getConsigneeName());
						order_receivePhone.setText("联系电话："
								+ consignee.getConsigneeTel());
						order_receiveIdentity.setText("身份证号码："
								+ consignee.getConsigneeCard());
						// The province, city and district region names and the street address are
						// joined with no separators.
						order_receiveAddress.setText("收货地址："
								+ consignee.getProvince().getRegionName()
								+ consignee.getCity().getRegionName()
								+ consignee.getDistrict().getRegionName()
								+ consignee.getAddress());
						// The adapter is attached only now. setValues passes the group fields that
						// were just read, and then every group is expanded, because collapsing is
						// blocked in onCreate.
						list.setAdapter(orderDetailsAdapter);
						orderDetailsAdapter.setValues(activityType, activityUrl);
						orderDetailsAdapter.notifyDataSetChanged();
						for (int i = 0; i < orderDetailsAdapter.getGroupCount(); i++) {
							list.expandGroup(i);
						}

						order_payPayway.setText(payment.getName());

						// 时间
						addTimeTxt
								.setText(CommonUtils.transferLongToDate(
										"yyyy-MM-dd HH:mm:ss",
										Long.valueOf(addTime * 1000L)));
						payTimeTxt
								.setText(CommonUtils.transferLongToDate(
										"yyyy-MM-dd HH:mm:ss",
										Long.valueOf(payTime * 1000L)));
						// Each of the five amounts is passed through CommonUtils.formatPrice3 and
						// prefixed with "￥". The order price is the value the WeChat path parses
						// as a double.
						totalPriceTxt.setText("￥"
								+ CommonUtils.formatPrice3(totalPrice
										.getGoodsPrice()));
						discountTxt.setText("￥"
								+ CommonUtils
										.formatPrice3(totalPrice.getDiscount()));
						taxTxt.setText("￥"
								+ CommonUtils
										.formatPrice3(totalPrice.getTotalTax()));
						deliTxt.setText("￥"
								+ CommonUtils.formatPrice3(totalPrice
										.getTotalFee()));
						orderPriceTxt.setText("￥"
								+ CommonUtils.formatPrice3(totalPrice
										.getOrderPrice()));
						deliverName.setText(logistic.getLogisticName());
						deliverId.setText(logistic.getLogisticNo());
						// The loading dialog is dismissed only after every view has been filled.
						dismissLoadingDialog();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
						dismissLoadingDialog();
					}

				});

	}

	/**
	 * Asks the server for payment data for orderId and branches on its status. "0" and "2" show
	 * the group dialog, "1" starts Alipay or WeChat, and any other status does nothing. The
	 * failure path shows a toast only.
	 */
	private void getPrepayOrder() {
		ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
		r.setOrderId(orderId);
		RemoteServiceFactory.getInstance().getShoppingService(mContext)
				.getPrePayId(r,
						new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
							@Override
							public void ok(final ShoppingGetPrePayIdResponse t) {
								// Stored before the branches so that a later afterPaySuccess knows
								// how long to wait before reloading.
								stopTimeAfterPaySuccess = t.getStopTime();
								if (t.getStatus().equals("0")) {// 订单无效 团过期失效
									// In this dialog the confirm button runs the listener below,
									// while the exit button cancels the order through the static
									// orderId.
									showShoppingCartGroupDialog(
											(Activity) mContext,
											"提示",
											"您参加的团已失效哦～～自己去当团长吧!",
											new BaseDialog.IOnClickListener() {
												@Override
												public void OK() {
													// Only activityType "1" or "2" navigates and
													// finishes. For any other value the dialog just
													// closes, although goPay is still recorded.
													if (activityType.equals("1")) {
														Intent intent = new Intent(
																mContext,
																MainActivity.class);
														intent.putExtra(
																"TURNBACKFIRST",
																"1");// 开团
														startActivity(intent);
														finish();
													} else if (activityType
															.equals("2")) {
														Intent intent = new Intent(
																mContext,
																MainActivity.class);
														intent.putExtra(
																"TURNBACKFIRST",
																"2");// 参团
														startActivity(intent);
														finish();
													}
													MGANAFac.getInstance().getActOrderDetail().goPay(orderId);
												}
											});
								} else if (t.getStatus().equals("1")) {// "1":可以继续去完成支付
									// The provider is chosen by the payment's display name rather
									// than its id. Names other than these two start no payment.
									if (payment.getName().equals("支付宝")) {
										// The helper is built with the server's notify URL, and
										// this activity receives its callbacks. Only the order
										// string from the response is needed to start payment.
										AlipayUtils au = new AlipayUtils(t
												.getAlipayNotifyUrl());
										au.setAlipayListener(OrderDetailsActivity.this);
										RbLog.i("t.getPrePayId()="
												+ t.getPrePayId());
										RbLog.i("totalPrice.getOrderPrice()="
												+ totalPrice.getOrderPrice());
										au.pay(OrderDetailsActivity.this, t.getAliPaymentInfo().getOrderString(), "");
									} else if (payment.getName()
											.equals("微信支付")) {
										// This path sets no listener. onResume is where this class
										// reads CommonUtils.wechatPayState to react to the
										// outcome.
										WechatPayNewUtils wechatPayUtils = new WechatPayNewUtils(
												mContext);
										Double orderPrice = Double
												.valueOf(Double
														.parseDouble(totalPrice
																.getOrderPrice()));
										if (source.equals("weixin_pin_group")) { //微信拼团
											payType = "3";
										}
										wechatPayUtils.pay(t.getWxPaymentInfo());
									}
								} else if (t.getStatus().equals("2")) {// "2":团人数已满
									showShoppingCartGroupDialog(
											(Activity) mContext,
											"提示",
											"您参加的团已满哦～自己去当团长吧!",
											new BaseDialog.IOnClickListener() {
												@Override
												public void OK() {
													if (activityType.equals("1")) {
														Intent intent = new Intent(
																mContext,
																MainActivity.class);
														intent.putExtra(
																"TURNBACKFIRST",
																"1");// 开团
														startActivity(intent);
														finish();
													} else if (activityType
															.equals("2")) {
														Intent intent = new Intent(
																mContext,
																MainActivity.class);
														intent.putExtra(
																"TURNBACKFIRST",
																"2");// 参团
														startActivity(intent);
														finish();
													}
												}
											});
								}
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// The failure message may arrive as the literal text "null". In
								// that case a generic slow-network message is shown instead.
								if ("null".equals(errorMessage)) {
									BaseToast.showCenterToast("网络有点慢，请稍后再试~",
											true);
								} else {
									BaseToast.showCenterToast(errorMessage,
											true);
								}

							}
						});
	}

	/**
	 * CommonUtils.alipayState records the last Alipay outcome: 1 means success or under review, 2
	 * cancelled, 3 network error, 4 failed.
	 */
	@Override
	public void paySuccess() {
		// Success goes through afterPaySuccess, which reloads after the delay given by the prepay
		// response.
		CommonUtils.alipayState = 1;
		afterPaySuccess();
	}

	@Override
	public void payAudit() {
		// An order under review reloads at once through the after-sale chain, without
		// afterPaySuccess's delay or loading dialog.
		CommonUtils.alipayState = 1;
		getAfterSaleOrderDetial();
	}

	@Override
	public void payCancel() {
		CommonUtils.alipayState = 2;
	}

	@Override
	public void payNetError() {
		CommonUtils.alipayState = 3;
	}

	@Override
	public void payFail() {
		// Failure is the only Alipay outcome that shows a message. Cancel and network error only
		// record their state.
		BaseToast.showCenterToast("支付失败", true);
		CommonUtils.alipayState = 4;
	}

	/**
	 * Cancels orderId without asking. cancelBtn calls this directly, while showDeleteDialog wraps
	 * it in a confirmation. On success it returns to the order list, finishes this screen and
	 * records the cancellation.
	 */
	private void cancleOrder() {
		MemberOrderCancelRequest r = new MemberOrderCancelRequest();
		r.setOrderId(orderId);
		RemoteServiceFactory.getInstance().getMemberOrderService(mContext)
				.cancel(r, new RemoteServiceListener<MemberOrderCancelResponse>() {
					@Override
					public void ok(MemberOrderCancelResponse t) {
						BaseToast.showCenterToast("取消订单成功!", false);
						Intent intent = new Intent(mContext,
								OrdersActivity.class);
						intent.putExtra("tag", "0");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						MGANAFac.getInstance().getActOrderDetail().cancleOrder(orderId);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/**
	 * n is a screen state produced by the status mapping in getOrderDetial, not the raw status.
	 * Each case only toggles visibility, text and listeners. A state with no case, such as 7 or 8,
	 * changes nothing.
	 */
	private void init(int n) {
		switch (n) {
		// An unpaid order shows only cancel and pay. groupDetailBtn is hidden even if the group
		// block in getOrderDetial showed it.
		case 1:
			orderName.setText("待支付");
			orderPic.setImageResource(R.drawable.wait_pay);
			cancelBtn.setVisibility(View.VISIBLE);// 取消订单
			hotBtn.setVisibility(View.GONE);// 热卖
			deleteBtn.setVisibility(View.GONE);
			deleteBtn2.setVisibility(View.GONE);// 删除
			orderpayButton.setVisibility(View.VISIBLE);// 待付款
			groupDetailBtn.setVisibility(View.GONE);// 团详情
			break;
		case 2:// 交易完成
			orderName.setText("交易成功");
			orderPic.setImageResource(R.drawable.business_success);
			// The logistics section is shown but its button is hidden. recieveBtn ends up GONE,
			// disabled and grey with the "交易成功" text, so only deleteBtn2 and the hot or buy-again
			// button can act.
			logisticsLay.setVisibility(View.VISIBLE);
			hiddenBottom.setVisibility(View.VISIBLE);
			ordersettlebottonlay.setVisibility(View.VISIBLE);
			logisticsTxt.setVisibility(View.GONE);
			recieveBtn.setVisibility(View.VISIBLE);
			recieveBtn.setVisibility(View.GONE);
			againBuyBtn.setVisibility(View.GONE);
			recieveBtn.setText("交易成功");
			recieveBtn.setEnabled(false);// 文字变灰，不可点击
			recieveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
			deleteBtn.setVisibility(View.GONE);// 删除 没有退款
			deleteBtn2.setVisibility(View.VISIBLE);
			// isActivityOrder comes from the order response, which must be loaded before init
			// runs. Any value other than "1" or "0" leaves both buttons hidden.
			if (isActivityOrder.equals("1")) {
				hotBtn.setVisibility(View.VISIBLE);// 热卖
			} else if (isActivityOrder.equals("0")) {
				againBuyBtn.setVisibility(View.VISIBLE);// 再次购买
			}
			// Buy again asks the server to re-add the order. On success it opens MainActivity with
			// TURNBACKFIRST "5" without finishing this screen; on failure it shows a short toast.
			againBuyBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MemberOrderAgainBuyRequest r = new MemberOrderAgainBuyRequest();
					r.setOrderId(orderId);
					RemoteServiceFactory
							.getInstance()
							.getMemberOrderService(OrderDetailsActivity.this.mContext)
							.againBuy(
									r,
									new RemoteServiceListener<MemberOrderAgainBuyResponse>() {
										@Override
										public void ok(MemberOrderAgainBuyResponse t) {
											Intent intent = new Intent(
													OrderDetailsActivity.this.mContext,
													MainActivity.class);
											intent.putExtra("TURNBACKFIRST", "5");
											OrderDetailsActivity.this.mContext
													.startActivity(intent);
											// 再次购买
											MGANAFac.getInstance().getActOrderDetail().buyAgain(orderId);
										}

										@Override
										public void failue(int errorCode,
												String errorMessage) {
											Toast.makeText(
													OrderDetailsActivity.this.mContext,
													errorMessage,
													Toast.LENGTH_SHORT).show();
										}
									});
				}
			});

			// A second delete button, confirmed by a dialog. Success returns to the order list
			// with CLEAR_TOP, finishes this screen and records the deletion.
			deleteBtn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialog
							.showShoppingCartDialog(
									(Activity) mContext,
									"提示",
									"您确定删除吗？",
									new BaseDialog.IOnClickListener() {
										@Override
										public void OK() {
											MemberOrderDeleteRequest r = new MemberOrderDeleteRequest();
											r.setOrderId(orderId);
											RemoteServiceFactory
													.getInstance()
													.getMemberOrderService(
															mContext)
													.delete(r,
															new RemoteServiceListener<MemberOrderDeleteResponse>() {

																@Override
																public void ok(
																		MemberOrderDeleteResponse t) {
																	BaseToast
																			.showCenterToast(
																					"删除订单成功!",
																					false);
																	Intent intent = new Intent(
																			mContext,
																			OrdersActivity.class);
																	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	intent.putExtra(
																			"tag",
																			"0");
																	startActivity(intent);
																	finish();
																	MGANAFac.getInstance().getActOrderDetail().deleteOrder(orderId);
																}

																@Override
																public void failue(
																		int errorCode,
																		String errorMessage) {
																	BaseToast
																			.showCenterToast(
																					errorMessage,
																					true);
																}
															});
										}
									});
				}
			});

			break;
		case 3:// 待发货
			orderName.setText("待发货");
			orderPic.setImageResource(R.drawable.wait);
			// Awaiting shipment shows the footer section but hides the whole action bar, so no
			// order button is reachable.
			hiddenBottom.setVisibility(View.VISIBLE);
			ordersettlebottonlay.setVisibility(View.GONE);
			break;
		case 4:// 待收货
			orderName.setText("待收货");
			orderPic.setImageResource(R.drawable.wait_goods);
			// Awaiting receipt shows the logistics section together with the logistics and
			// confirm-receipt buttons.
			logisticsLay.setVisibility(View.VISIBLE);
			hiddenBottom.setVisibility(View.VISIBLE);
			ordersettlebottonlay.setVisibility(View.VISIBLE);
			logisticsTxt.setVisibility(View.VISIBLE);
			recieveBtn.setVisibility(View.VISIBLE);
			hotBtn.setVisibility(View.GONE);
			break;
		case 6:// 取消订单
			// The calls apply in order, so the end state for a closed order is: bar visible,
			// deleteBtn and cancelBtn hidden, deleteBtn2 visible, and hot or buy-again chosen by
			// isActivityOrder.
			orderName.setText("交易关闭");
			orderPic.setImageResource(R.drawable.icon_jiaoyiguanbi);
			ordersettlebottonlay.setVisibility(View.GONE);
			ordersettlebottonlay.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
			againBuyBtn.setVisibility(View.GONE);// 再次购买
			deleteBtn.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
			deleteBtn2.setVisibility(View.VISIBLE);
			if (isActivityOrder.equals("1")) {
				hotBtn.setVisibility(View.VISIBLE);// 热卖
			} else if (isActivityOrder.equals("0")) {
				againBuyBtn.setVisibility(View.VISIBLE);// 再次购买
			}
			// Same request as in state 2. Success opens MainActivity with TURNBACKFIRST "5" and
			// leaves this screen open.
			againBuyBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MemberOrderAgainBuyRequest r = new MemberOrderAgainBuyRequest();
					r.setOrderId(orderId);
					RemoteServiceFactory
							.getInstance()
							.getMemberOrderService(mContext)
							.againBuy(
									r,
									new RemoteServiceListener<MemberOrderAgainBuyResponse>() {
										@Override
										public void ok(MemberOrderAgainBuyResponse t) {
											Intent intent = new Intent(mContext,
													MainActivity.class);
											intent.putExtra("TURNBACKFIRST", "5");
											mContext.startActivity(intent);
										}

										@Override
										public void failue(int errorCode,
												String errorMessage) {
											Toast.makeText(mContext,
													errorMessage,
													Toast.LENGTH_SHORT).show();
										}
									});
				}
			});

			deleteBtn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseDialog
							.showShoppingCartDialog(
									(Activity) mContext,
									"提示",
									"您确定删除吗？",
									new BaseDialog.IOnClickListener() {
										@Override
										public void OK() {
											MemberOrderDeleteRequest r = new MemberOrderDeleteRequest();
											r.setOrderId(orderId);
											RemoteServiceFactory
													.getInstance()
													.getMemberOrderService(
															mContext)
													.delete(r,
															new RemoteServiceListener<MemberOrderDeleteResponse>() {

																@Override
																public void ok(
																		MemberOrderDeleteResponse t) {
																	BaseToast
																			.showCenterToast(
																					"删除订单成功!",
																					false);
																	Intent intent = new Intent(
																			mContext,
																			OrdersActivity.class);
																	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																	intent.putExtra(
																			"tag",
																			"0");
																	startActivity(intent);
																	finish();
																	MGANAFac.getInstance().getActOrderDetail().deleteOrder(orderId);
																}

																@Override
																public void failue(
																		int errorCode,
																		String errorMessage) {
																	BaseToast
																			.showCenterToast(
																					errorMessage,
																					true);
																}
															});
										}
									});
				}
			});

			break;
		case 9:// 待成团
			// A paid order waiting for its group hides the action bar, so it offers no actions.
			orderName.setText("已支付待成团");
			ordersettlebottonlay.setVisibility(View.GONE);
			orderPic.setImageResource(R.drawable.wait);
			break;
		default:
			break;
		}
	}

	/**
	 * Action buttons come from the activity layout. Receiver, status, payment and logistics views
	 * come from the header, and prices, times and hiddenBottom from the footer.
	 * ordersettlebottonlay, orderpayButton, recieveBtn and logisticsTxt are looked up in the
	 * activity layout even though they are listed among the footer lookups.
	 */
	@SuppressLint("InflateParams") private void initView() {

		list = (ExpandableListView) findViewById(R.id.order_settle_list);

		cancelBtn = (TextView) findViewById(R.id.cancelBtn);
		deleteBtn = (TextView) findViewById(R.id.deleteBtn);
		deleteBtn2 = (TextView) findViewById(R.id.deleteBtn2);
		hotBtn = (TextView) findViewById(R.id.hotBtn);
		againBuyBtn = (TextView) findViewById(R.id.againBuyBtn);
		refundBtn = (TextView) findViewById(R.id.refundBtn);

		header = LayoutInflater.from(this).inflate(R.layout.orderdetails_header, null);
		order_recievePerson = (TextView) header.findViewById(R.id.order_recieve_person);
		order_receivePhone = (TextView) header.findViewById(R.id.order_receive_phone);
		order_receiveIdentity = (TextView) header.findViewById(R.id.order_receive_identity);
		order_receiveAddress = (TextView) header.findViewById(R.id.order_receive_address);
		groupDetailBtn = (TextView) header.findViewById(R.id.groupDetailBtn);

		order_payPayway = (TextView) header.findViewById(R.id.order_pay_payway);

		orderName = (TextView) header.findViewById(R.id.ordername);
		orderPic = (ImageView) header.findViewById(R.id.orderpic);
		logisticsLay = (RelativeLayout) header.findViewById(R.id.logistics_lay);
		deliverName = (TextView) header.findViewById(R.id.deliver_name);
		deliverId = (TextView) header.findViewById(R.id.deliver_id);
		// The popup must exist before the long-click listener below, which dereferences pop.
		initPopWindow();
		deliverId.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// Toggles the popup just above the tracking number. The y offset of -150 is in
					// pixels, so the gap varies with screen density.
					pop.showAsDropDown(deliverId, 0, -150);
				}
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		footer = LayoutInflater.from(this).inflate(R.layout.orderdetial_footer, null);
		totalPriceTxt = (TextView) footer.findViewById(R.id.detialfooter_totalprice);
		discountTxt = (TextView) footer.findViewById(R.id.detialfooter_discount);
		taxTxt = (TextView) footer.findViewById(R.id.detialfooter_tax);
		deliTxt = (TextView) footer.findViewById(R.id.detialfooter_deli);
		orderPriceTxt = (TextView) footer.findViewById(R.id.detialfooter_ordertotalprice);
		ordersettlebottonlay = (LinearLayout) findViewById(R.id.ordersettlebottonlay);
		hiddenBottom = (LinearLayout) footer.findViewById(R.id.hidden_bottom);
		addTimeTxt = (TextView) footer.findViewById(R.id.addTimeTxt);
		payTimeTxt = (TextView) footer.findViewById(R.id.payTimeTxt);
		orderpayButton = (TextView) findViewById(R.id.orderpay_button);
		recieveBtn = (TextView) findViewById(R.id.recieveBtn);
		logisticsTxt = (TextView) findViewById(R.id.logisticsTxt);

	}

	private void initPopWindow() {
		// The popup content is a single text view. Tapping it closes the popup and copies
		// deliverId's current text to the clipboard.
		TextView view = new TextView(mContext);
		view.setText("复制");
		view.setBackgroundResource(R.drawable.clipbg);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.white));
		view.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(deliverId.getText().toString());
				Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
			}
		});
		// The size scales with screen width. For a width of 1080 px, the popup is 216 by 108 px.
		int screenWidth = getScreenWidth(this);
		pop = new PopupWindow(view, screenWidth * 1 / 5, screenWidth * 1 / 10);
		// Setting a background drawable, even an empty one, is what lets an outside-touchable
		// popup close on outside touches on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.Animations_PopDownMenu);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Wraps cancleOrder in a confirmation dialog. Dismissing the dialog sends nothing.
	 */
	private void showDeleteDialog() {
		BaseDialog.showShoppingCartDialog((Activity) mContext, "提示",
				"您确定取消该订单吗？", new BaseDialog.IOnClickListener() {
					@Override
					public void OK() {
						cancleOrder();
					}
				});
	}

	/**
	 * Shows the loading dialog, sends a pay-status request whose result is ignored, then waits
	 * stopTimeAfterPaySuccess seconds before reloading. For example, "3" gives 3000 ms, and a null
	 * or non-numeric value gives 0, meaning the next message-loop turn.
	 */
	private void afterPaySuccess() {
		showLoadingDialog();
		RemoteServiceFactory
				.getInstance()
				.getShoppingService(mContext)
				.getOrderPayStatus(
						new GetOrderPayStatusRequest(),
						new RemoteServiceListener<GetOrderPayStatusResponse>() {
							@Override
							public void ok(
									GetOrderPayStatusResponse getOrderPayStatusResponse) {
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
							}
						});
		// 延迟一定时间在加载订单数据
		int milliseconds = 0;
		try {
			milliseconds = Integer.parseInt(stopTimeAfterPaySuccess) * 1000;
		} catch (Exception e) {
		}
		// Handler() binds to the calling thread's looper, which is the main thread for every
		// caller in this class.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After the delay, the order is fetched twice: once directly with an empty
				// after-sale response, and once through the after-sale chain. Each fetch shows the
				// loading dialog again.
				dismissLoadingDialog();
				getOrderDetial(new AfterSaleOrderGetDetialResponse());
				getAfterSaleOrderDetial();
			}
		}, milliseconds);
	}

	/**
	 * Static, so it captures no instance. It reads the static orderId and activityType instead.
	 * The confirm button runs the listener, or routes by activityType when none is given, and the
	 * exit button cancels orderId.
	 */
	@SuppressLint("InflateParams")
	public static void showShoppingCartGroupDialog(final Activity mContext, String titlestr,
			final String msgstr, final BaseDialog.IOnClickListener listener) {
		final Dialog dialog = new Dialog(mContext, R.style.myDialogTheme);// 创建自定义样式dialog
		View v1 = LayoutInflater.from(mContext).inflate(R.layout.order_delete,
				null);// 得到加载view
		dialog.setContentView(v1);

		TextView title = (TextView) v1.findViewById(R.id.shopcart_delete_title);
		TextView msg = (TextView) v1.findViewById(R.id.shopcart_delete_content);
		TextView shopcart_delete_de = (TextView) v1.findViewById(R.id.shopcart_delete_de);
		TextView shopcart_delete_exit = (TextView) v1.findViewById(R.id.shopcart_delete_exit);
		title.setText(titlestr);
		msg.setText(msgstr);

		shopcart_delete_de.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the action runs, so navigation never happens with
				// the dialog still on screen.
				dialog.dismiss();
				if (listener != null) {
					listener.OK();
				} else if (activityType.equals("1")) {
					Intent intent = new Intent(mContext,
							MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "1");// 开团
					mContext.startActivity(intent);
					mContext.finish();
				} else if (activityType.equals("2")) {
					Intent intent = new Intent(mContext,
							MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "2");// 参团
					mContext.startActivity(intent);
					mContext.finish();
				}
			}
		});

		shopcart_delete_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the static orderId, so it cancels whichever order was set last. The dialog
				// is dismissed only on success; on failure it stays open and shows the error.
				MemberOrderCancelRequest r = new MemberOrderCancelRequest();
				r.setOrderId(orderId);
				RemoteServiceFactory
						.getInstance()
						.getMemberOrderService(mContext)
						.cancel(r,
								new RemoteServiceListener<MemberOrderCancelResponse>() {
									@Override
									public void ok(MemberOrderCancelResponse t) {
										BaseToast.showCenterToast("取消订单成功!", false);
										Intent intent = new Intent(mContext,OrdersActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("tag", "0");
										mContext.startActivity(intent);
										dialog.dismiss();
										mContext.finish();
									}

									@Override
									public void failue(int errorCode,
											String errorMessage) {
										BaseToast.showCenterToast(
												errorMessage, true);
									}
								});
			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams wlps = w.getAttributes();
		// Both dimensions derive from screen width. For 1080 px, the dialog is 864 by 432 px.
		wlps.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		wlps.height = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 5;
		wlps.dimAmount = 0.3f;
		wlps.flags |= LayoutParams.FLAG_DIM_BEHIND;
		wlps.softInputMode |= LayoutParams.SOFT_INPUT_ADJUST_RESIZE; // 输入法盖住,输入框上移
		wlps.gravity = Gravity.CENTER;
		w.setAttributes(wlps);
		// A touch outside or the back key closes the dialog without running either button's
		// action.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}
}

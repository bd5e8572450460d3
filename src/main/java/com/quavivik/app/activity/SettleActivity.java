/*
 * Runs the checkout screen. It loads addresses, delivery options, payment options, coupons, goods
 * and totals from the shopping service, fills a header, an expandable goods list and a footer, and
 * asks the service for a fresh price after the first load and after an action-sheet payment
 * choice. Tapping submit checks the chosen address, commits the order, requests a prepay id, and
 * then hands that id and the committed total to Alipay or WeChat Pay. The fields loaded, tt and
 * prePayId carry this progress between taps, so a later tap pays the order already committed
 * instead of committing it again. Payment results come back through the Alipay listener callbacks
 * or, for WeChat Pay, through a shared state flag read in onResume, and each result ends in a
 * status dialog.
 */
package com.quavivik.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.address.SelectAddressActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.adapter.CouponListAdapter;
import com.quavivik.app.adapter.SettleListAdapter;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.app.widget.MyListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingCheckConsigneeRequest;
import com.quavivik.services.shopping.model.ShoppingCheckConsigneeResponse;
import com.quavivik.services.shopping.model.ShoppingCommitRequest;
import com.quavivik.services.shopping.model.ShoppingCommitResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyConsignees;
import com.quavivik.services.shopping.model.ShoppingGetForBuyCoupons;
import com.quavivik.services.shopping.model.ShoppingGetForBuyDeliveries;
import com.quavivik.services.shopping.model.ShoppingGetForBuyGoods;
import com.quavivik.services.shopping.model.ShoppingGetForBuyPayments;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRemind;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.quavivik.services.shopping.model.ShoppingGetPriceRequest;
import com.quavivik.services.shopping.model.ShoppingGetPriceResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 结算页 
 * 逻辑：1.进入结算页，先获取各项基础信息（收货地址、交货方式、支付方式、优惠券等）
 * 			2.改变结算金额，在1里面的基础信息发生变化时调用
 * 			3.结算
 * 				3.1 首先检测收货地址是否可用
 * 				3.2 上传各项数据并提交订单，再获取预支付ID
 * 			4.支付，使用支付宝或微信支付
 */
@SuppressLint("NewApi")
public class SettleActivity extends BaseActivity implements View.OnClickListener, AlipayUtils.AlipayListener {

	private ExpandableListView list;
	private TextView			settle_price;
	private TextView			settle_submit;
	private View				header;
	private View				footer;
	private LinearLayout		send_lay;
	private LinearLayout		pay_lay;
	private TextView			send_sendway;
	private TextView			pay_payway;
	private TextView			receive_person;
	private TextView			receive_phone;
	private TextView			receive_identity;
	private TextView			receive_address;
	private LinearLayout		receive_noaddresslay;
	private TextView			add_addresstxt;
	private RelativeLayout		receive_lay;
	private LinearLayout		notes_lay;
	private TextView			notes_detialtxt;
	private TextView			totalprice_pricetxt;
	private TextView			totalprice_tarifftxt;
	private TextView			totalprice_yunfeitxt;
	private TextView			discountprice_txt;
	private CouponListAdapter	couponAdapter;
	private MyListView			couponListView;
	private ImageView			discount_couponiv;
	private LinearLayout		discountcouponlay;
	private SettleListAdapter	adapter;
	private int					lineTag				= 0;
	/**
	 * Delivery option names in server order, rebuilt in refreshUi, so index i matches
	 * deliveries.get(i).
	 */
	private List<String>		delis				= new ArrayList<String>();
	/**
	 * Payment option names, kept index-aligned with buyPayment so an action sheet choice at index
	 * which maps to buyPayment.get(which).
	 */
	private List<String>		pays				= new ArrayList<String>();
	// 收货地址ID 数据
	private List<ShoppingGetForBuyConsignees> consignees;
	// 送货方式ID 数据
	private List<ShoppingGetForBuyDeliveries> deliveries;
	// 支付方式ID 数据
	private List<ShoppingGetForBuyPayments> buyPayment;
	// 优惠码ID 数据
	private List<ShoppingGetForBuyCoupons> coupons;
	// 商品 数据
	private List<ShoppingGetForBuyGoods> buyGoods;
	private String addressId = "";
	/**
	 * Set to the first delivery option's id in refreshUi and sent with both the price and the
	 * commit requests.
	 */
	private String deliveryId = "";
	/**
	 * Defaults to the Alipay payment id. The payment rows and the action sheet switch it, and
	 * onCreate switches it to WeChat when payType is "3".
	 */
	private String paymentId = "ialipay";
	private String couponId = "";
	private String Md5CartInfo = "";
	private ShoppingGetForBuyTotal total;
	/**
	 * Chooses the payment branch after commit by exact string comparison with the same literals
	 * used in onClick and pay(), so renaming one literal means renaming every comparison.
	 */
	private String payName = "支付宝";
	/**
	 * Address id sent as addressId in the price and commit requests and checked by checkConsignee.
	 * It comes from the default address, the first address, or the address selection screen.
	 */
	private String consigneeId = "";
	/**
	 * Once true, refreshUi stops overwriting the address views and consigneeId, so a reload keeps
	 * the user's chosen address.
	 */
	private boolean isChangedAddress = false;
	// 提交订单的返回结果
	private ShoppingCommitResponse tt;
	// 为true时点击结算先提交订单，订单提交成功后为false，再次点击直接支付
	private boolean loaded = true;

	/**
	 * Stays empty until getPrePayId succeeds. Whether it is empty decides if the next submit tap
	 * requests the id again or pays at once.
	 */
	private String prePayId = "";
	private int couponListShown = 0;
	/**
	 * Overwritten from the intent in onCreate and passed unchanged to every request, so it is null
	 * when the extra is absent.
	 */
	private String isFastBuy = "0";
	private String orderId = "";
	
	/**
	 * Server notice: its title is shown in the header, and its content opens in a dialog when the
	 * notice row is tapped.
	 */
	private ShoppingGetForBuyRemind reMind;
	private RelativeLayout noticeLayout;
	private TextView mindTxt;
	
	private String type = "0";	//购买类型
	private String payType = "";		//为3时不可用支付宝支付
	private int num = 0;	//多次支付时使用的
	private String price = "";	//多次支付时使用的
	private String oldPrice = ""; //多次支付时使用的
	private TextView mianshui_times;
	private TextView mianshui_saveprice;
	private TextView mianshui_oldprice;
	private ImageView mianshui_url;
	private LinearLayout settle_alipay_lay;
	private LinearLayout settle_wechat_lay;
	private ImageView settle_alipay_iv,settle_wechat_iv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settle_old);
		// Reset so that the first submit tap on a new screen goes through the address check and
		// the commit.
		loaded = true;
		// Intent extras replace the field defaults. getStringExtra returns null for a missing
		// extra, and only couponId is turned back into an empty string.
		isFastBuy = getIntent().getStringExtra("isFastBuy");
		orderId = getIntent().getStringExtra("orderId");
		couponId = getIntent().getStringExtra("couponId");
		type = getIntent().getStringExtra("type");
		payType = getIntent().getStringExtra("payType");
		num  = getIntent().getIntExtra("num",0);
		price  = getIntent().getStringExtra("price");
		oldPrice  = getIntent().getStringExtra("oldPrice");
		if(couponId == null){
			couponId = "";
		}
		RbLog.i("settle couponId="+couponId);
		// initViews ends by starting the first data load.
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_shop);
		setTitleTxt(R.string.jiesuan);
		hideRightImage();
		list = (ExpandableListView) findViewById(R.id.settle_list);
		settle_price = (TextView) findViewById(R.id.settle_price);
		settle_submit = (TextView) findViewById(R.id.settle_submit);
		settle_submit.setOnClickListener(this);

		// 上方列表
		header = LayoutInflater.from(this).inflate(R.layout.settle_header, null);
		noticeLayout = (RelativeLayout) header.findViewById(R.id.noticeLayout);
		noticeLayout.setOnClickListener(this);
		mindTxt = (TextView) header.findViewById(R.id.mindTxt);
		send_lay = (LinearLayout) header.findViewById(R.id.send_lay);
		pay_lay = (LinearLayout) header.findViewById(R.id.pay_lay);
		send_sendway = (TextView) header.findViewById(R.id.send_sendway);
		pay_payway = (TextView) header.findViewById(R.id.pay_payway);
		receive_noaddresslay = (LinearLayout) header.findViewById(R.id.receive_noaddresslay);
		receive_lay = (RelativeLayout) header.findViewById(R.id.receive_lay);
		add_addresstxt = (TextView) header.findViewById(R.id.add_addresstxt);
		receive_person = (TextView) header.findViewById(R.id.receive_person);
		receive_phone = (TextView) header.findViewById(R.id.receive_phone);
		receive_identity = (TextView) header.findViewById(R.id.receive_identity);
		receive_address = (TextView) header.findViewById(R.id.receive_address);
		devide_time = (TextView) header.findViewById(R.id.devide_time);
		mianshui_url = (ImageView) header.findViewById(R.id.mianshui_url);
		mianshui_url.setOnClickListener(this);
		mianshui_times = (TextView) header.findViewById(R.id.mianshui_times);
		mianshui_saveprice = (TextView) header.findViewById(R.id.mianshui_saveprice);
		mianshui_oldprice = (TextView) header.findViewById(R.id.mianshui_oldprice);
		settle_alipay_lay = (LinearLayout) header.findViewById(R.id.settle_alipay_lay);
		settle_wechat_lay = (LinearLayout) header.findViewById(R.id.settle_wechat_lay);
		settle_alipay_iv = (ImageView) header.findViewById(R.id.settle_alipay_iv);
		settle_wechat_iv = (ImageView) header.findViewById(R.id.settle_wechat_iv);
		settle_wechat_lay.setOnClickListener(this);
		// With payType "3" the Alipay row gets no click listener and WeChat is shown as selected.
		// paymentId and payName are switched to WeChat here as well.
		if(payType != null && payType.equals("3")){
			settle_alipay_iv.setImageResource(R.drawable.icon_radio_off);
			settle_wechat_iv.setImageResource(R.drawable.icon_radio_on);
			paymentId = "wxpayjsapi";
			payName = "微信支付";
		}else{
			settle_alipay_lay.setOnClickListener(this);
		}
		// The split-payment lines are filled only when a price extra was passed. For example, num
		// 3 shows the count 3 in grey inside the first line.
		if(price != null){
			Spanned str = Html.fromHtml("优选帮你将订单拆分<font color=\"#646464\">"+num+"</font>次支付\n这样能节省更多哦！");
			mianshui_times.setText(str);
			mianshui_saveprice.setText("现仅需征税"+price+"元");
			mianshui_oldprice.setText("(原关税"+oldPrice+"元)");
			
		}

		add_addresstxt.setOnClickListener(this);
		send_lay.setOnClickListener(this);
		//无地址时的界面处理
		receive_noaddresslay.setVisibility(View.GONE);
		receive_lay.setVisibility(View.VISIBLE);
		receive_lay.setOnClickListener(this);

		// 下方列表
		list.addHeaderView(header);
		footer = LayoutInflater.from(this).inflate(R.layout.settle_footer, null);
		discountcouponlay = (LinearLayout) footer.findViewById(R.id.discount_coupon_lay);
		discount_couponiv = (ImageView) footer.findViewById(R.id.discount_couponiv);
		notes_lay = (LinearLayout) footer.findViewById(R.id.notes_lay);
		couponListView = (MyListView) footer.findViewById(R.id.couponlist);
		totalprice_pricetxt = (TextView) footer.findViewById(R.id.totalprice_pricetxt);
		totalprice_tarifftxt = (TextView) footer.findViewById(R.id.totalprice_tarifftxt);
		totalprice_yunfeitxt = (TextView) footer.findViewById(R.id.totalprice_yunfeitxt);
		notes_detialtxt = (TextView) footer.findViewById(R.id.notes_detialtxt);
		discountprice_txt = (TextView) footer.findViewById(R.id.discountprice_txt);
		couponAdapter = new CouponListAdapter(this);
		couponListView.setAdapter(couponAdapter);
		discountcouponlay.setOnClickListener(this);
		notes_lay.setOnClickListener(this);
		list.addFooterView(footer);
		// Returning true consumes every group click, so the goods group cannot be collapsed after
		// refreshUi expands it.
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		adapter = new SettleListAdapter(this);
		list.setAdapter(adapter);
		list.setGroupIndicator(null);
		// Started last because its callback writes into the views bound above.
		getSettleData();
	}

	//改变最后结算的金额，在有些步骤发生变化时会调用，不调用本接口，最后的总计不会发生变化
	private void changePrice() {
		// Sends the current address, coupon, delivery, payment and order choices, and the response
		// overwrites the same five totals that refreshUi first fills. On failure the dialog closes
		// and the old totals stay.
		showLoadingDialog();
		ShoppingGetPriceRequest r = new ShoppingGetPriceRequest();
		r.setAddressId(consigneeId);
		r.setCouponId(couponId);
		r.setDeliveryId(deliveryId);
		r.setIsFastBuy(isFastBuy);
		r.setOrderId(orderId);
		r.setPaymentId(paymentId);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).getPrice(r, new RemoteServiceListener<ShoppingGetPriceResponse>() {

			@Override
			public void ok(ShoppingGetPriceResponse t) {
				dismissLoadingDialog();
				totalprice_pricetxt.setText("￥" + t.getTotalPrice());
				totalprice_tarifftxt.setText("￥" + t.getTotalTax());
				totalprice_yunfeitxt.setText("￥" + t.getTotalFee());
				settle_price.setText("￥" + t.getTotal());
				discountprice_txt.setText("￥" + t.getDiscount());
			}

			@Override
			public void failue(int networkCode, String errorMessage) {
				dismissLoadingDialog();
			}
		});
	}

	// 获取结算页的各项基础信息
	private void getSettleData() {
		// The loading dialog shown here is closed at the end of refreshUi on success, or in
		// failue.
		showLoadingDialog();
		ShoppingGetForBuyRequest r = new ShoppingGetForBuyRequest();
		r.setOrderId(orderId);
		r.setIsFastBuy(isFastBuy);
		r.setType(type);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).getForBuy(r, new RemoteServiceListener<ShoppingGetForBuyResponse>() {

			@Override
			public void ok(ShoppingGetForBuyResponse t) {
				// Every list is replaced on each call, including the reload that follows an
				// address change.
				consignees = t.getConsignees();
				coupons = t.getCoupons();
				deliveries = t.getDeliveries();
				// The goods come as one list; the adapter shows them as one group.
				buyGoods = new ArrayList<ShoppingGetForBuyGoods>();
				buyGoods.add(new ShoppingGetForBuyGoods());
				buyGoods.get(0).setGoods(t.getGoods());
				buyPayment = t.getPayments();
				total = t.getTotal();
				Md5CartInfo = t.getMd5CartInfo();
				reMind = t.getReMind();
				refreshUi();
				// Runs after refreshUi so that the request carries the consigneeId and deliveryId
				// just chosen from the loaded data.
				changePrice();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				//该订单只能最后支付时，关闭结算页
				if(errorMessage != null){
					String erroStr = "该订单只能最后支付，请支付其他订单";
					if(errorMessage.equals(erroStr)){
						//延迟关闭
						new Handler().postDelayed(new Runnable(){public void run() {
							finish();
						       }}, 1000);
					}
				}
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}

	private void refreshUi() {
		// 设置地址信息
		if (consignees.size() > 0 && !isChangedAddress) {
			boolean noDefaultConsignee = true;
			receive_noaddresslay.setVisibility(View.GONE);
			receive_lay.setVisibility(View.VISIBLE);
			for (ShoppingGetForBuyConsignees s : consignees) {
				if (s.getIsDefault().equals("1")) {
					receive_person.setText("收货人：" + s.getConsigneeName());
					receive_phone.setText("联系电话：" + s.getConsigneeTel());
					receive_identity.setText("身份证号码：" + s.getConsigneeCard());
					receive_address.setText("收货地址：" + s.getProvince().getRegionName() + s.getCity().getRegionName() + s.getDistrict().getRegionName() + s.getAddress());
					noDefaultConsignee = false;
					consigneeId = s.getConsigneeId();
				}
			}
			if (noDefaultConsignee) {
				receive_person.setText("收货人：" + consignees.get(0).getConsigneeName());
				receive_phone.setText("联系电话：" + consignees.get(0).getConsigneeTel());
				receive_identity.setText("身份证号码：" + consignees.get(0).getConsigneeCard());
				receive_address.setText("收货地址：" + consignees.get(0).getProvince().getRegionName() + consignees.get(0).getCity().getRegionName() + consignees.get(0).getDistrict().getRegionName() + consignees.get(0).getAddress());
				consigneeId = consignees.get(0).getConsigneeId();
			}

		} else if(consignees.size() == 0 && !isChangedAddress){
				receive_noaddresslay.setVisibility(View.VISIBLE);
				receive_lay.setVisibility(View.GONE);
		}

		// 设置配送方式信息
		delis.clear();
		for (ShoppingGetForBuyDeliveries s : deliveries) {
			delis.add(s.getName());
		}
		send_sendway.setText(delis.get(0));
		//给deliveryId赋值
		deliveryId = deliveries.get(0).getDeliveryId();

		// 设置支付方式信息
		pays.clear();
		for (ShoppingGetForBuyPayments s : buyPayment) {
			pays.add(s.getName());
		}

		// 设置商品列表数据
		adapter.setData(buyGoods);
		for (int i = 0, size = buyGoods.size(); i < size; i++) {
			list.expandGroup(i);
		}
		// These are the totals from the initial load; changePrice replaces them once its response
		// arrives.
		totalprice_pricetxt.setText("￥" + total.getTotalPrice());
		totalprice_tarifftxt.setText("￥" + total.getTotalTax());
		totalprice_yunfeitxt.setText("￥" + total.getTotalFee());
		settle_price.setText("￥" + total.getTotal());
		discountprice_txt.setText("￥" + total.getDiscount());
		// 优惠券列表数据
		couponAdapter.setData(coupons);
		
		// A null or empty title hides the notice row, so the row can only be tapped when there is
		// a notice.
		if(!TextUtils.isEmpty(reMind.getTitle())){
			noticeLayout.setVisibility(View.VISIBLE);
			mindTxt.setText(reMind.getTitle());
		}else{
			noticeLayout.setVisibility(View.GONE);
		}
		dismissLoadingDialog();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		//微信支付后返回状态
		if(CommonUtils.wechatPayState == 1){
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付成功!", true);
		}else if(CommonUtils.wechatPayState == 2){
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付取消!", false);
		}else if(CommonUtils.wechatPayState == 3){
			CommonUtils.wechatPayState = -1;
			showPayStateDialog("支付失败!", false);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK is handled, so cancelling the address or notes screen keeps the current
		// values. Codes 20 and 30 match the startActivityForResult calls in onClick.
		if (resultCode == RESULT_OK) {
            switch (requestCode) {
            //选择地址
            case 20:
            	
            	// When the selection screen returns an id, it becomes consigneeId and the whole
            	// page reloads so prices follow the new address. Once isChangedAddress is true,
            	// refreshUi leaves this choice in place.
            	String sss=intent.getStringExtra("consigneeId");
            	if(sss!=null){
            		consigneeId=sss;
            		RbLog.i("切换地址sss=="+sss);
            		getSettleData();
            		
            	}
            	RbLog.i("切换地址=="+consigneeId);
            	isChangedAddress = true;
            	if(!TextUtils.isEmpty(consigneeId)){
            		// The views are filled from the consignees list held now, matched by id. If no
            		// entry matches, the views stay unchanged.
            		for (ShoppingGetForBuyConsignees s : consignees) {
            			if(s.getConsigneeId().equals(consigneeId)){
            				receive_person.setText("收货人：" + s.getConsigneeName());
                            receive_phone.setText("联系电话：" + s.getConsigneeTel());
                            receive_identity.setText("身份证号码：" + s.getConsigneeCard());
                            receive_address.setText("收货地址：" + s.getProvince().getRegionName() + s.getCity().getRegionName() + s.getDistrict().getRegionName() + s.getAddress());
            			}
            		}
            	}
                break;
             //备注
            case 30:
            	// An empty result keeps the earlier notes. The text of this view is what pay()
            	// sends as the order message.
            	String notes = intent.getStringExtra("notes");
            	if(!TextUtils.isEmpty(notes)){
            		notes_detialtxt.setText(notes);
            	}
                break;
                
            
            default:
                break;
            }
        }
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settle_submit:
			// Only the first tap commits the order, after checking the address. Once a commit
			// succeeds, loaded is false, so later taps skip straight to payment. They reuse the
			// stored prePayId and the commit result tt, fetching the prepay id again while it is
			// missing, and no second order is created.
			if(loaded){
				// First tap: the address check leads into commit and prepay in pay().
				checkIfAddressAvailable();
			}else if(TextUtils.isEmpty(prePayId)){
				showLoadingDialog("正在提交订单");
				pay(payName);
			}else{	//支付
				// payType "3" blocks Alipay here too, the same rule that pay() applies after
				// commit.
				if(payName.equals("支付宝")){
					if(payType != null && payType.equals("3")){
						Toast.makeText(mContext, "请选择微信支付", Toast.LENGTH_SHORT).show();
						return;
					}
					AlipayUtils utils = new AlipayUtils();
					utils.setAlipayListener(this);
					// The amount comes from the committed order's total formatted by
					// CommonUtils.formatPrice, not from the price shown on screen.
					utils.pay(this, utils.getOrderInfo(prePayId,"优选订单，搜罗全球一手好货","pay", CommonUtils.formatPrice(tt.getTotal())));
				}else if(payName.equals("微信支付")){
					WechatPayNewUtils utils = new WechatPayNewUtils(mContext);
					Double d = Double.parseDouble(tt.getTotal());
					// The amount is sent to WeChat Pay in fen as a whole-number string, for
					// example "25.50" becomes 2550. The product is rounded to the nearest fen.
					int c = (int)Math.round(d*100);
					String total_fee = new StringBuilder().append(c).toString();
					// payType is passed on to the WeChat Pay helper unchanged.
					utils.pay(prePayId, total_fee,"youxuan",payType);
				}else if(payName.equals("中国银联")){
					
				}
			}
			break;
		case R.id.discount_coupon_lay:
			// couponListShown only tracks the coupon list's state: 0 means hidden with the arrow
			// down, and 1 means shown with the arrow up.
			if (couponListShown == 0) {
				couponListView.setVisibility(View.VISIBLE);
				discount_couponiv.setImageResource(R.drawable.arrow_up);
				couponListShown = 1;
			} else {
				couponListView.setVisibility(View.GONE);
				discount_couponiv.setImageResource(R.drawable.arrow_down);
				couponListShown = 0;
			}
			break;
		case R.id.notes_lay:
			// Request code 30 brings the notes text back into onActivityResult.
			Intent intent = new Intent(this,AddNotesActivity.class);
			startActivityForResult(intent, 30);
			break;
		case R.id.noticeLayout:			//提示
			// Shows the notice content received with the settle data. The row is only visible when
			// the notice has a title.
			String contentStr = reMind.getContent();
			
			BaseDialog.showNomalDialog(this,"温馨提示",contentStr, new BaseDialog.IOnClickListener() {
				
				@Override
				public void OK() {
					
				}
			});
			break;

		case R.id.receive_lay:// 选择收货地址
			// Request code 20 brings the chosen address id back into onActivityResult.
			Intent intentAdd = new Intent(getApplicationContext(), SelectAddressActivity.class);
			startActivityForResult(intentAdd, 20);
			break;
		case R.id.add_addresstxt: // 添加收货地址
			// Started without a result, so nothing here reloads the address list when it returns.
			startActivity(new Intent(this, AddAddressActivity.class));
			break;
		case R.id.pay_lay:
			// Index which picks the name shown from pays and the id and name from buyPayment, then
			// the total is priced again with the new payment id.
			pop = new ActionSheetWindow(SettleActivity.this, pays);
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {
				@Override
				public void onItemClicked(int which) {
					pay_payway.setText( pays.get(which));
					paymentId = buyPayment.get(which).getPaymentId();
					payName =  buyPayment.get(which).getName();
					changePrice();
				}
			});
			pop.show();
			break;
		case R.id.settle_alipay_lay:
			// With payType "3" Alipay cannot be selected, and the WeChat choice set in initViews
			// stays.
			if(payType != null && payType.equals("3")){
				Toast.makeText(mContext, "请选择微信支付", Toast.LENGTH_SHORT).show();
				return;
			}else{
				settle_alipay_iv.setImageResource(R.drawable.icon_radio_on);
				settle_wechat_iv.setImageResource(R.drawable.icon_radio_off);
				pay_payway.setText("支付宝");
				paymentId = "ialipay";
				payName = "支付宝";
			}
			
			break;
		case R.id.settle_wechat_lay:
			// WeChat Pay can always be chosen. paymentId and payName change together, so commit
			// and payment stay consistent.
			settle_alipay_iv.setImageResource(R.drawable.icon_radio_off);
			settle_wechat_iv.setImageResource(R.drawable.icon_radio_on);
			pay_payway.setText("微信支付");
			payName = "微信支付";
			paymentId = "wxpayjsapi";
			break;
		case R.id.mianshui_url:
			// Opens an article page about the split-tax offer in the in-app web view.
			Intent intentWeb = new Intent(this, WebViewDetail.class);
			intentWeb.putExtra("target", "http://www.shop.example/wap/article-60.html?from=app");
			startActivity(intentWeb);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检测该地址是否为黑名单的地址
	 */
	private void checkIfAddressAvailable(){
		// On success this dialog stays open into pay() and is closed there by its callbacks.
		showLoadingDialog("正在提交订单");
		ShoppingCheckConsigneeRequest r = new ShoppingCheckConsigneeRequest();
		r.setConsigneeId(consigneeId);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).checkConsignee(r, new RemoteServiceListener<ShoppingCheckConsigneeResponse>() {
			
			@Override
			public void ok(ShoppingCheckConsigneeResponse t) {
				// Only an enable value of 1 lets the order go on. Any other value shows the
				// blocked-address tip and stops.
				if(t.getEnable() == 1){
					pay(payName);
				}else{	//如果为黑名单地址
					BaseDialog.showTipsDialog(mContext, getString(R.string.tishi), getString(R.string.addressisblack), null);
					dismissLoadingDialog();
				}
			}
			
			@Override
			public void failue(int networkCode, String errorMessage) {
				// Every failure here shows the empty-address message, whatever errorMessage says.
				dismissLoadingDialog();
				BaseToast.showCenterToast("地址不能为空", true);
			}
		});
	}

	// 提交订单
	private void pay(final String payMethord) {
		// The request is always built but sent only when no order has been committed yet.
		ShoppingCommitRequest r = new ShoppingCommitRequest();
		r.setAddressId(consigneeId);
		r.setCouponId(couponId);
		r.setDeliveryId(deliveryId);
		r.setIsFastBuy(isFastBuy);
		// Carries the notes text shown in the footer as the order message.
		r.setOrderMsg(notes_detialtxt.getText().toString());
		r.setPaymentId(paymentId);
		r.setType(type);
		r.setOrderId(orderId);
		// The same listener handles a fresh commit response and the replay of a stored one below.
		final RemoteServiceListener<ShoppingCommitResponse> commitListener = new RemoteServiceListener<ShoppingCommitResponse>() {

			//提交订单成功
			@Override
			public void ok(ShoppingCommitResponse t) {
				// Cleared before the prepay request, so even if that request fails the next tap
				// will not commit a second order.
				loaded = false;
				tt = t;
				ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
				// Uses the order id from the commit response, not the orderId field taken from the
				// intent.
				r.setOrderId(t.getOrderId());
				RemoteServiceFactory.getInstance().getShoppingService(mContext).getPrePayId(r, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {

					@Override
					public void ok(ShoppingGetPrePayIdResponse t) {
						dismissLoadingDialog();
						// Raises the shared refreshShopCart flag once the order exists and has a
						// prepay id.
						CommonUtils.refreshShopCart = true;
						prePayId = t.getPrePayId();
						RbLog.i("t.getPrePayId()="+t.getPrePayId()+"tt.getTotal()="+tt.getTotal());
						//支付
						if(payMethord.equals("支付宝")){
							// The order stays committed with its prepay id stored, so after
							// switching to WeChat the next tap pays directly through onClick.
							if(payType != null && payType.equals("3")){
								Toast.makeText(mContext, "请选择微信支付", Toast.LENGTH_SHORT).show();
							}else{
								AlipayUtils utils = new AlipayUtils();
								utils.setAlipayListener(SettleActivity.this);
								utils.pay(SettleActivity.this, utils.getOrderInfo(t.getPrePayId(),"优选订单，搜罗全球一手好货","pay", CommonUtils.formatPrice(tt.getTotal())));
							}
						}else if(payMethord.equals("微信支付")){
							WechatPayNewUtils utils = new WechatPayNewUtils(mContext);
							Double d = Double.parseDouble(tt.getTotal());
							// Same conversion to fen as in onClick, for example "19.99" becomes
							// 1999.
							int c = (int)Math.round(d*100);
							String total_fee = new StringBuilder().append(c).toString();
							utils.pay(prePayId, total_fee,"youxuan",payType);
						}else if(payMethord.equals("中国银联")){
							
						}
					}

					@Override
					public void failue(int networkCode, String errorMessage) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
			}

			@Override
			public void failue(int networkCode, String errorMessage) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(errorMessage, true);
			}
		};
		// 订单已提交时只重新获取预支付ID
		if(tt != null){
			commitListener.ok(tt);
		}else{
			RemoteServiceFactory.getInstance().getShoppingService(mContext).commit(r, commitListener);
		}
	}
	
	/**
	 * @param isSuccess 
	 * true:支付成功 false:支付未成功
	 * 支付完成状态提示
	 */
	private void showPayStateDialog(String paystate, boolean isSuccess){
		// Passes the orderId field from the intent and the current prepayId; both dialog buttons
		// do nothing here.
		BaseDialog.showPayDialog(this, paystate, isSuccess, orderId, prePayId, new BaseDialog.IOnClickListener.IDoubleDialogClick() {
			
			@Override
			public void onOk() {
			}
			@Override
			public void onCancle() {
			}
		});
	}

	/**
	 * 支付成功
	 */
	@Override
	public void paySuccess() {
		// Success and audit both count as paid. Both set alipayState to 1 and decrement the shared
		// warehouseNum by one.
		CommonUtils.alipayState = 1;
		CommonUtils.warehouseNum--;
		showPayStateDialog("支付成功!", true);
	}

	// 审核中 也视为 支付成功
	@Override
	public void payAudit() {
		CommonUtils.alipayState = 1;
		CommonUtils.warehouseNum--;
		showPayStateDialog("支付成功!", true);
	}

	/**
	 * 支付取消
	 */
	@Override
	public void payCancel() {
		// alipayState codes are 2 for cancel, 3 for a network error and 4 for failure. Only 1
		// counts as paid.
		CommonUtils.alipayState = 2;
		showPayStateDialog("支付取消!", false);
	}

	/**
	 * 支付错误
	 */
	@Override
	public void payNetError() {
		// A network error is shown as a payment error, separate from an outright failure.
		CommonUtils.alipayState = 3;
		showPayStateDialog("支付错误!", false);
	}

	/**
	 * 支付失败
	 */
	@Override
	public void payFail() {
		CommonUtils.alipayState = 4;
		showPayStateDialog("支付失败!", false);
	}
	
	
	
	/**
	 * Holds the payment action sheet from the most recent pay_lay tap.
	 */
	private ActionSheetWindow pop;
	private TextView devide_time;
}

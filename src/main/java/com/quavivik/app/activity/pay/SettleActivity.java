/*
 * Runs the checkout screen. It loads the settlement data (consignees, coupons, deliveries, goods,
 * payment methods and totals) and shows it in a list: a header holds the address and a footer
 * holds prices and payment choices. It then commits the order and starts payment. The choices live
 * in string fields such as consigneeId, couponId, deliveryId and paymentId: refreshUi fills them
 * from the response, taps change them, and changePrice and commit send them to the shopping
 * service. After commit, goPay fetches a prepay id and hands off to Alipay or WeChat Pay, while
 * the "ccb" id opens a web view instead; results return through the AlipayListener callbacks,
 * onActivityResult and the static CommonUtils.wechatPayState read in onResume.
 */
package com.quavivik.app.activity.pay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.address.SelectAddressActivity;
import com.quavivik.app.activity.pay.popdialog.SettleFreightDialog;
import com.quavivik.app.adapter.CouponListAdapter;
import com.quavivik.app.adapter.SettleListAdapter2;
import com.quavivik.app.alipay.AlipayUtils;
import com.quavivik.app.alipay.AlipayUtils.AlipayListener;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.AddressChangeNotice;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseDialog.AddressDialogClickedListener;
import com.quavivik.app.util.BaseDialog.IOnClickListener;
import com.quavivik.app.util.BaseDialog.IOnClickListener.IDoubleDialogClick;
import com.quavivik.app.util.BaseDialog.OnConsigneeDialogClickedListener;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.FrescoImageLoader.LoadImageFrescoBuilder;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.app.widget.CouponsPop;
import com.quavivik.app.widget.MyListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.analisis.MGAnalysisManager;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.member.MemberAddressService;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.quavivik.services.shopping.model.GetOrderPayStatusRequest;
import com.quavivik.services.shopping.model.GetOrderPayStatusResponse;
import com.quavivik.services.shopping.model.ShoppingCommitRequest;
import com.quavivik.services.shopping.model.ShoppingCommitResponse;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetCouponListRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponListResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyConsignees;
import com.quavivik.services.shopping.model.ShoppingGetForBuyCoupons;
import com.quavivik.services.shopping.model.ShoppingGetForBuyDeliveries;
import com.quavivik.services.shopping.model.ShoppingGetForBuyGoodsGoods;
import com.quavivik.services.shopping.model.ShoppingGetForBuyPayments;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRemind;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyTotal;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdRequest;
import com.quavivik.services.shopping.model.ShoppingGetPrePayIdResponse;
import com.quavivik.services.shopping.model.ShoppingGetPriceRequest;
import com.quavivik.services.shopping.model.ShoppingGetPriceResponse;
import com.quavivik.services.shopping.model.ShoppingSetAddrRequest;
import com.quavivik.services.shopping.model.ShoppingSetAddrResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the screen and the Alipay result listener. It passes itself to AlipayUtils in
 * goPay, and to the payment rows and several footer views as their click listener, so one onClick
 * switch handles most taps by view id.
 */
@SuppressLint("NewApi")
public class SettleActivity extends  BaseActivity implements OnClickListener, AlipayListener  {

    /**
     * Goods list. refreshUi sets its rows, while the inflated header and footer views added in
     * onCreate carry the address block and the price and payment block.
     */
    private ListView listview;
    private TextView settle_price;
    private TextView settle_submit;
    /**
     * Either arrives as the "ShoppingGetForBuyResponse" extra or is fetched by getSettleData.
     * refreshUi also reads it directly for the express-remind and need-card flags, and the freight
     * row hands it whole to SettleFreightDialog.
     */
    private ShoppingGetForBuyResponse getForBuyResponse;
    private CartGetResponse cartGetResponse;


    private View header;
    private TextView addressTypeTxt; //地址类型
    private TextView addressTypeTxt2; //地址类型
    private ImageView remindIv;
    private RelativeLayout noticeLayout;
    private TextView mindTxt;
    private TextView pay_payway;

    private LinearLayout receive_noaddresslay;
    private RelativeLayout receive_lay;
    private TextView add_addresstxt;
    private TextView receive_person;
    private TextView receive_phone;
    private TextView receive_identity;
    private TextView receive_address;
    /**
     * These are copied from the settlement response, in onCreate or in getSettleData, before each
     * refreshUi call. refreshUi needs buyGoods and deliveries to be non-empty, and consignees,
     * buyPayment, total and reMind to be non-null.
     */
    private List<ShoppingGetForBuyConsignees> consignees;
    private List<ShoppingGetForBuyCoupons> coupons;
    private List<ShoppingGetForBuyDeliveries> deliveries;
    private List<ShoppingGetForBuyGoodsGoods> buyGoods;
    private List<ShoppingGetForBuyPayments> buyPayment;
    private ShoppingGetForBuyTotal total;


    private View footer;
    private TextView settle_seemore;
    private LinearLayout totaltariff_txt;
    private LinearLayout totalcoupon_txt;
    private RelativeLayout settle_paylay1;
    private RelativeLayout settle_paylay2;
    private RelativeLayout settle_paylay3;
    private ImageView settle_checkbox1;
    private ImageView settle_checkbox2;
    private ImageView settle_checkbox3;
    private SimpleDraweeView shopcart_payiv1;
    private SimpleDraweeView shopcart_payiv2;
    private SimpleDraweeView shopcart_payiv3;
    private TextView shopcart_payname1;
    private TextView shopcart_payname2;
    private TextView shopcart_payname3;
    private TextView shopcart_paysubscribe1;
    private TextView shopcart_paysubscribe2;
    private TextView shopcart_paysubscribe3;
    private TextView totalpriceTxt;
    private LinearLayout settle_payment_seemore;
    private LinearLayout totalfreight_txt_cut;
    private LinearLayout totalfreight_txt;
    private LinearLayout totalguanshui_txt;
    private TextView totalprice_youhuitxt;
    private LinearLayout totalprice_youhuitxt_contain;
    private LinearLayout jinkoushui_lay;//进口税
    private TextView jinkoushui_pricetxt;
    private LinearLayout jinkoushuijianmian_lay;//进口税优惠
    private TextView jinkoushuijianmian_pricetxt;
    private LinearLayout discountcouponlay;
    private ImageView discount_couponiv;


    /**
     * Fed the coupons from the settlement response in refreshUi and shown in couponListView, which
     * the discount_coupon_lay tap opens and closes.
     */
    private CouponListAdapter couponAdapter;
    private MyListView couponListView;

    //上面的数据框
    private TextView totalprice_pricetxt;
    private TextView totalprice_tarifftxt;
    private TextView totalprice_yunfeitxt;
    private TextView totalprice_yunfeitxt_cut;
    private TextView discountprice_txt; //优惠券减免
    private LinearLayout totalprice_txt; 	//=商品总价
    private LinearLayout totalpricewithtax_txt;	//=含税总价
    private TextView totalprice_withtaxtxt;//含税总价 默认隐藏

    private SettleListAdapter2 adapter;
    /**
     * Holds the coupons from the latest getCouponList call; the position reported by the coupon
     * pop indexes this list.
     */
    private List<ShoppingGetCouponList> shopCouponsList;

    private ShoppingCommitResponse commitResult;
    /**
     * Names of the delivery methods, cleared and refilled from deliveries on every refreshUi.
     */
    private List<String> delis = new ArrayList<String>();
    /**
     * Always the first delivery's id after refreshUi; no code on this screen assigns any other
     * delivery.
     */
    private String deliveryId = "";// 配送方式ID
    /**
     * Starts as "ialipay" and is replaced by the first enabled payment in initPaymentLay or by a
     * row tap. changePrice and commit send it, and the commit and pay paths compare it with
     * "ialipay", "wxpayjsapi" and "ccb".
     */
    private String paymentId = "ialipay";// 支付方式ID
    /**
     * Comes from the "couponId" extra, where null becomes empty, or from the coupon picked in
     * showCouponsDialog. It is sent with both the price request and the commit request.
     */
    private String couponId = "";
    /**
     * Set by refreshUi from the default or first consignee, or by the address picker's result. It
     * is used for pricing, commit, the address-type save and the id-number save.
     */
    private String consigneeId = ""; // 收货地址ID
    private String consigneeName = "";
    private String isAvailableAddress = ""; //是否为配送区域内地址，1为是，0为不是
    /**
     * Becomes true once the address picker returns OK. From then on refreshUi leaves the shown
     * address and consigneeId alone, so a refetch cannot swap the picked address back to the
     * default.
     */
    private boolean isChangedAddress = false;
    /**
     * Filled by goPay from the prepay response and passed to every pay-result dialog.
     */
    private String prePayId = "";//微信支付需要的prepayid

    /**
     * 0 while the inline coupon list is hidden and 1 while it is shown; the discount_coupon_lay
     * tap toggles it.
     */
    private int couponListShown = 0;
    private String isFastBuy = "0"; //立即购买
    private String orderId = "";
    private String type = "0";
    private String payType = ""; // 3为微信支付
    /**
     * Raw total string from the last successful changePrice; it stays empty until the first one
     * succeeds, and the submit tap passes it to the pay analytics.
     */
    private String totalPrice = "";//商品总价
    private String goodsIds = "";//多个商品id用","隔开
    private String count = ""; //每一个商品的数量，用","隔开
    /**
     * Comma-joined unit prices, in the same order as goodsIds and count, built by refreshUi.
     */
    private String price = "";


    /**
     * 0 means collapsed and 1 means expanded; it mirrors the settle_seemore label and the flag
     * passed to adapter.seeMore.
     */
    private int seeMoreExpanded=0;

    /**
     * Only read here: the address row opens the picker while this is false.
     */
    private boolean commited = false;
    private String positionId = "";
    /**
     * Reminder from the settlement data. Its title decides whether noticeLayout shows, and its
     * content fills the dialog opened by tapping that layout.
     */
    private ShoppingGetForBuyRemind reMind;

    /**
     * Replaced by a new instance on every successful coupon-list fetch.
     */
    private CouponsPop couponsPop = null;
    private ActionSheetWindow pop;
    /**
     * Set to true when an order is handed to a payment path. onResume combines it with a
     * wechatPayState of -1 to offer a WeChat retry, and clears it when it does so.
     */
    private boolean hasSubmited = false;

    /**
     * "0" means no type is set. In that case the submit tap asks for a type before committing, and
     * refreshUi shows addressTypeTxt2 instead of a label.
     */
    private String addrType="0"; //1家庭 2公司

    private LinearLayout isNeedCardLayout; //添加身份证号提示

    /**
     * Keeps the out-of-area dialog in refreshUi to one showing per activity, although refreshUi
     * runs again after every refetch.
     */
    private boolean hasLoaded = false;

    public static int temp =-1;
    /**
     * Stop time from the prepay response. afterPaySuccess parses it as whole seconds to wait
     * before opening the success screen.
     */
    private String stopTimeAfterPay = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settle);
        setLeftTxt(R.string.back);
        setTitleTxt(R.string.title_jiesuan);
        hideRightImage();
        // initView must run before setClick and before any view below is touched, because both
        // read the fields it assigns.
        initView();
        setClick();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so each of these fields loses its
        // declared default when the caller omits it; only couponId is put back to empty below.
        isFastBuy = intent.getStringExtra("isFastBuy");
        orderId = intent.getStringExtra("orderId");
        couponId = intent.getStringExtra("couponId");
        type = intent.getStringExtra("type");
        payType = intent.getStringExtra("payType");
        positionId = intent.getStringExtra("positionId");
        getForBuyResponse = (ShoppingGetForBuyResponse) intent.getSerializableExtra("ShoppingGetForBuyResponse");
        cartGetResponse = (CartGetResponse) intent.getSerializableExtra("CartGetResponse");
        if (couponId == null) {
            couponId = "";
        }
        couponAdapter = new CouponListAdapter(SettleActivity.this);
        adapter = new SettleListAdapter2(SettleActivity.this);
        // The address block starts out visible; refreshUi switches to the add-address prompt when
        // the consignee list is empty.
        receive_noaddresslay.setVisibility(View.GONE); //没有地址
        receive_lay.setVisibility(View.VISIBLE);
        settle_seemore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between showing all goods and the collapsed list, and keeps the link text
                // in step with the adapter's mode.
                if (seeMoreExpanded == 0) {
                    seeMoreExpanded = 1;
                    adapter.seeMore(true);
                    settle_seemore.setText("收起");
                } else {
                    seeMoreExpanded = 0;
                    adapter.seeMore(false);
                    settle_seemore.setText("查看更多");
                }
            }
        });
        // Tapping the express reminder hides it until the next refreshUi decides again whether to
        // show it.
        remindIv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                remindIv.setVisibility(View.GONE);
            }
        });
        couponListView.setAdapter(couponAdapter);
        // The header and footer are added before setAdapter, the order ListView requires on older
        // Android versions; the goods rows from adapter sit between them.
        listview.addHeaderView(header);
        listview.addFooterView(footer);
        listview.setAdapter(adapter);

        // With a passed-in response the screen fills at once, without a network call. Otherwise
        // getSettleData fetches the data and, on success, calls refreshUi and changePrice itself.
        if(getForBuyResponse!=null){
            consignees = getForBuyResponse.getConsignees();
            coupons = getForBuyResponse.getCoupons();
            deliveries = getForBuyResponse.getDeliveries();
            buyGoods = getForBuyResponse.getGoods();
            buyPayment = getForBuyResponse.getPayments();
            total = getForBuyResponse.getTotal();
            isAvailableAddress = getForBuyResponse.getIsAvailableAddress();
            reMind = getForBuyResponse.getReMind();
            refreshUi();
        }else{
            getSettleData();
        }
        MGANAFac.getInstance().getPage().pay(positionId);
        // This first price request runs right away. In the fetch path consigneeId is still empty
        // at this point, and getSettleData's success handler reprices once an address has been
        // chosen.
        changePrice();
        // Loads the member's address list in the background; only the address-type save on submit
        // needs it.
        getAddressList(); //获取收货地址列表的

    }


    /**
     * 按当前地址、优惠券、配送和支付方式获取价格
     */
    private void changePrice() {
        // Every change of selection calls this method. It sends the current address, coupon,
        // delivery, payment, fast-buy flag and order id, and the response overwrites the price
        // texts. On failure only the loading dialog closes, so the previous prices stay on screen.
        showLoadingDialog();
        ShoppingGetPriceRequest r = new ShoppingGetPriceRequest();
        r.setAddressId(consigneeId); //收货地址对象id
        r.setCouponId(couponId);
        r.setDeliveryId(deliveryId); // 配送方式ID
        r.setIsFastBuy(isFastBuy);
        r.setOrderId(orderId);
        r.setPaymentId(paymentId);
        RemoteServiceFactory.getInstance().getShoppingService(mContext).getPrice(r,
                new RemoteServiceListener<ShoppingGetPriceResponse>() {
                    @Override
                    public void ok(ShoppingGetPriceResponse t) {
                        dismissLoadingDialog();
                        // Kept as the raw string for the pay analytics; settle_price shows the
                        // formatPrice3 form, while totalpriceTxt shows it unformatted.
                        totalPrice = t.getTotal(); //商品总价
                        totalprice_pricetxt.setText("￥"
                                + t.getTotalPrePrice()); //商品总价
                        totalprice_tarifftxt.setText("￥"
                                + t.getTotalTax()); //关税
                        totalprice_yunfeitxt_cut.setText(
                                "-￥" + t.getDiscountFee()); //减免运费
                        settle_price.setText("￥"
                                + CommonUtils.formatPrice3(t.getTotal())); //商品总价
                        totalpriceTxt.setText("￥" + t.getTotal()); //合计
                        discountprice_txt
                                .setText("-￥" + t.getCouponDiscount()); //优惠券减免
                        totalprice_youhuitxt.setText("￥"
                                + t.getDiscount()); //商品间优惠券
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取结算数据
     */
    private void getSettleData() {
        // Replaces the stored response and all lists taken from it, then redraws through refreshUi
        // and reprices. It runs on first load, after an address is picked or added, and on the
        // "addrChanged" event.
        showLoadingDialog();
        ShoppingGetForBuyRequest r = new ShoppingGetForBuyRequest();
        r.setOrderId(orderId);
        r.setIsFastBuy(isFastBuy);
        r.setType(type);
        RemoteServiceFactory.getInstance().getShoppingService(mContext)
                .getForBuy(r, new RemoteServiceListener<ShoppingGetForBuyResponse>() {
                    @Override
                    public void ok(ShoppingGetForBuyResponse t) {
                        getForBuyResponse = t;
                        isAvailableAddress = t.getIsAvailableAddress();
                        consignees = t.getConsignees(); //收货地址的list
                        coupons = t.getCoupons();
                        deliveries = t.getDeliveries();
                        buyGoods = t.getGoods();
                        buyPayment = t.getPayments();
                        total = t.getTotal();
                        reMind = t.getReMind();
                        refreshUi();
                        changePrice();

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        // The screen closes only for this exact server message, after a 1000 ms
                        // delay during which the toast below is showing; any other failure just
                        // shows its message and stays.
                        if (errorMessage!=null&&errorMessage.equals("该订单只能最后支付，请支付其他订单")){
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                        BaseToast.showCenterToast(errorMessage, true);
                    }
                });
    }

    /**
     * 结算页面的ui显示
     */
    private void refreshUi() {
        // Builds the comma-joined ids, quantities and prices in goods order for the pay analytics.
        // For ids 11 and 12, quantities 2 and 1 and prices 9.9 and 20.5, the results are "11,12",
        // "2,1" and "9.9,20.5" once the trailing comma is removed.
        StringBuilder ids = new StringBuilder(); //商品id
        StringBuilder counts = new StringBuilder(); //商品数量
        StringBuilder prices = new StringBuilder(); //商品价钱
        for (ShoppingGetForBuyGoodsGoods good:buyGoods) {
            ids.append(good.getObjIdent() + ",");
            counts.append(good.getQuantity() + ",");
            prices.append(good.getPrice() + ",");
        }
        // Needs at least one good: with an empty list each builder is empty, and deleteCharAt(-1)
        // throws.
        ids.deleteCharAt(ids.length() - 1);
        goodsIds = ids.toString();
        counts.deleteCharAt(counts.length() - 1);
        count = counts.toString();
        prices.deleteCharAt(prices.length() - 1);
        price = prices.toString();
        // hasLoaded limits this to one showing. OK opens the address picker with request code 20,
        // which onActivityResult handles, and cancel closes checkout.
        if (isAvailableAddress.equals("0")&&!hasLoaded) {
            hasLoaded = true;
            BaseDialog.showAreaLimiteDialog(SettleActivity.this, new IDoubleDialogClick() {
                @Override
                public void onOk() {
                    RbLog.i("hp","判断是否为配送限制区域");
                    Intent intentAdd = new Intent(getApplicationContext(), SelectAddressActivity.class);
                    intentAdd.putExtra("consigneeId", consigneeId);
                    startActivityForResult(intentAdd, 20);
                }
                @Override
                public void onCancle() {
                    finish();
                }
            });
        }
        // The footer's see-more link is offered only when there are three or more goods.
        if (buyGoods.size() <= 2) {
            settle_seemore.setVisibility(View.GONE);
        } else {
            settle_seemore.setVisibility(View.VISIBLE);    //查看更多
        }
        // Picks consigneeId, consigneeName and addrType for the order from the list, and builds
        // the address text from that same entry.
        if (consignees.size() > 0&&!isChangedAddress) {
            boolean noDefaultAddress = true;
            receive_noaddresslay.setVisibility(View.GONE);
            receive_lay.setVisibility(View.VISIBLE);
            // The loop does not break, so if several consignees are flagged default the last one
            // wins. noDefaultAddress stays true only when none is flagged "1".
            for (ShoppingGetForBuyConsignees s:consignees) {
                if (s.getIsDefault().equals("1")) {
                    receive_person.setText("收货人：" + s.getConsigneeName());
                    receive_phone.setText("联系电话：" + s.getConsigneeTel());
                    receive_identity.setText("身份证号码：" + s.getConsigneeCard());
                    receive_address.setText("收货地址："
                            + s.getProvince().getRegionName()
                            + s.getCity().getRegionName()
                            + s.getDistrict().getRegionName()
                            + s.getAddress());
                    noDefaultAddress = false;
                    consigneeId = s.getConsigneeId();
                    addrType = s.getAddrType();
                    consigneeName = s.getConsigneeName();
                }
            }
            if (noDefaultAddress) { //没有默认地址时取第一个
                receive_person.setText("收货人：" + consignees.get(0).getConsigneeName());
                receive_phone.setText("联系电话：" + consignees.get(0).getConsigneeTel());
                receive_identity.setText("身份证号码：" + consignees.get(0).getConsigneeCard());
                receive_address.setText("收货地址："
                        + consignees.get(0).getProvince().getRegionName()
                        + consignees.get(0).getCity().getRegionName()
                        + consignees.get(0).getDistrict().getRegionName()
                        + consignees.get(0).getAddress());
                consigneeId = consignees.get(0).getConsigneeId();
                consigneeName = consignees.get(0).getConsigneeName();
                addrType = consignees.get(0).getAddrType();
            }
        } else if (consignees.size() == 0&&!isChangedAddress) {
            receive_noaddresslay.setVisibility(View.VISIBLE);
            receive_lay.setVisibility(View.GONE);
        }
        // Types "1" and "2" show a label, and "0" shows addressTypeTxt2 instead; any other value
        // leaves both views as they were.
        if (addrType.equals("1")){
            addressTypeTxt.setVisibility(View.VISIBLE);
            addressTypeTxt2.setVisibility(View.GONE);
            addressTypeTxt.setText("家庭");
        } else if (addrType.equals("2")){
            addressTypeTxt.setVisibility(View.VISIBLE);
            addressTypeTxt2.setVisibility(View.GONE);
            addressTypeTxt.setText("公司");
        } else if (addrType.equals("0")){
            addressTypeTxt.setVisibility(View.GONE);
            addressTypeTxt2.setVisibility(View.VISIBLE);
        }
        // The reminder appears only when CommonUtils.isAvaliableWeek accepts today, the address
        // type is "2" and the response's express-remind flag is "1". Showing it also records
        // analytics id "0409".
        if( CommonUtils.isAvaliableWeek(new Date())&&addrType.equals("2")&&getForBuyResponse.getIsExpressRemind().equals("1") ){
            remindIv.setVisibility(View.VISIBLE);
            Map<String, String> params=new HashMap<String, String>();
            params.put("id", "0409");
            MGAnalysisManager.getInstance().trackBuryPoint(params, false);
        }else{
            remindIv.setVisibility(View.GONE);
        }
        delis.clear(); //配送方式
        for (ShoppingGetForBuyDeliveries s:deliveries) {
            delis.add(s.getName()); //配送名字
        }
        // deliveries must hold at least one entry, because only its first entry is read.
        deliveryId = deliveries.get(0).getDeliveryId(); // 配送方式ID

        initPaymentLay();   //支付方式的选择
        // Every refresh shows the plain goods-total row and hides the with-tax row.
        totalpricewithtax_txt.setVisibility(View.GONE);
        totalprice_txt.setVisibility(View.VISIBLE);
        jinkoushui_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.showVcDialog(mContext);
            }
        });

        adapter.setData(buyGoods);
        // The freight shown is the total fee minus the system discount, computed with doubles:
        // "12.00" and "2.00" give "￥10.0". Both strings must parse as numbers, or parseDouble
        // throws.
        totalprice_yunfeitxt.setText("￥"
                + (Double.parseDouble(total.getTotalFee()) - Double.parseDouble(total.getDiscountFee()))); //运费
        totalprice_yunfeitxt_cut.setText("-￥" + total.getDiscountFee()); //系统免运费
        if (Double.parseDouble(total.getDiscountFee()) == 0) { //免运费
            totalfreight_txt_cut.setVisibility(View.GONE);
        } else {
            totalfreight_txt_cut.setVisibility(View.GONE);
        }
        // These figures come from the settlement total. A later changePrice response overwrites
        // settle_price and totalprice_youhuitxt with its own values.
        settle_price.setText("￥" + total.getTotal());
        jinkoushui_pricetxt.setText("¥" + total.getCountTax()); //进口税
        jinkoushuijianmian_pricetxt.setText("-¥" + total.getFoldTax()); //进口税减免
        totalprice_youhuitxt.setText("¥" + total.getDiscount()); //商品间优惠券
        couponAdapter.setData(coupons);
        if (!TextUtils.isEmpty(reMind.getTitle())) {
            noticeLayout.setVisibility(View.VISIBLE);
            mindTxt.setText(reMind.getTitle());
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        // A need-card flag of "1" shows the id-number hint; commit separately checks the same flag
        // on its own response before paying.
        if (getForBuyResponse.getIsNeedCard().equals("1")){
            isNeedCardLayout.setVisibility(View.VISIBLE);
        } else {
            isNeedCardLayout.setVisibility(View.GONE);
        }
        // Closes the loading dialog opened by getSettleData or changePrice. With a passed-in
        // response this runs before changePrice in onCreate opens its own dialog.
        dismissLoadingDialog();
    }

    /**
     * 根据支付方式，加载支付方式布局
     */
    private void initPaymentLay() {
        // Selects the first payment whose disabled flag is "0": its id becomes paymentId and the
        // matching checkbox is checked. A match at an index above 2 sets paymentId without
        // changing any checkbox, and if every method is disabled, paymentId keeps its earlier
        // value.
        for (int i = 0; i < buyPayment.size(); i++) {
            if (buyPayment.get(i).getDisabled().equals("0")) {
                paymentId = buyPayment.get(i).getPaymentId(); // 支付方式ID
                if (i == 0) {
                    settle_checkbox1.setImageResource(R.drawable.checkbox_select);
                    settle_checkbox2.setImageResource(R.drawable.checkbox_notselect);
                    settle_checkbox3.setImageResource(R.drawable.checkbox_notselect);
                } else if (i == 1) {
                    settle_checkbox1.setImageResource(R.drawable.checkbox_notselect);
                    settle_checkbox2.setImageResource(R.drawable.checkbox_select);
                    settle_checkbox3.setImageResource(R.drawable.checkbox_notselect);
                } else if (i == 2) {
                    settle_checkbox1.setImageResource(R.drawable.checkbox_notselect);
                    settle_checkbox2.setImageResource(R.drawable.checkbox_notselect);
                    settle_checkbox3.setImageResource(R.drawable.checkbox_select);
                }
                break;
            }
        }
        // Row taps go to onClick, which maps rows 1, 2 and 3 to buyPayment indexes 0, 1 and 2.
        settle_paylay1.setOnClickListener(SettleActivity.this);
        settle_paylay2.setOnClickListener(SettleActivity.this);
        settle_paylay3.setOnClickListener(SettleActivity.this);
        // With exactly three methods, all three rows are filled and any method flagged "1" has its
        // row hidden. The see-more link is hidden only when none of the three is disabled.
        if (buyPayment.size() == 3) {
            shopcart_payname1.setText(buyPayment.get(0).getName());
            shopcart_payname2.setText(buyPayment.get(1).getName());
            shopcart_payname3.setText(buyPayment.get(2).getName());
            shopcart_paysubscribe1.setText(buyPayment.get(0).getDesc());
            shopcart_paysubscribe2.setText(buyPayment.get(1).getDesc());
            shopcart_paysubscribe3.setText(buyPayment.get(2).getDesc());
            LoadImageFrescoBuilder shopcart_payiv1Builder = new FrescoImageLoader.LoadImageFrescoBuilder(
                    SettleActivity.this, shopcart_payiv1,buyPayment.get(0).getIcon());
            shopcart_payiv1Builder.setIsWrapContent(true).build();
            LoadImageFrescoBuilder shopcart_payiv2Builder = new FrescoImageLoader.LoadImageFrescoBuilder(
                    SettleActivity.this, shopcart_payiv2,buyPayment.get(1).getIcon());
            shopcart_payiv2Builder.setIsWrapContent(true).build();
            LoadImageFrescoBuilder shopcart_payiv3Builder = new FrescoImageLoader.LoadImageFrescoBuilder(
                    SettleActivity.this, shopcart_payiv3,buyPayment.get(2).getIcon());
            shopcart_payiv3Builder.setIsWrapContent(true).build();
            if (buyPayment.get(0).getDisabled().equals("1")) {
                settle_paylay1.setVisibility(View.GONE);
            } else {
                settle_paylay1.setVisibility(View.VISIBLE);
            }
            if (buyPayment.get(1).getDisabled().equals("1")) {
                settle_paylay2.setVisibility(View.GONE);
            } else {
                settle_paylay2.setVisibility(View.VISIBLE);
            }
            if (buyPayment.get(2).getDisabled().equals("1")) {
                settle_paylay3.setVisibility(View.GONE);
            } else {
                settle_paylay3.setVisibility(View.VISIBLE);
            }
            if (buyPayment.get(0).getDisabled().equals("0")
                    && buyPayment.get(1).getDisabled().equals("0")
                    && buyPayment.get(2).getDisabled().equals("0")) {
                settle_payment_seemore.setVisibility(View.GONE);
            }
        }
        // 支付控件个数动态控制
        if (buyPayment.size() == 2) {
            // With two methods, the icons load without setIsWrapContent and the third row is
            // always hidden. List sizes other than two or three leave the row texts and icons as
            // the layout had them.
            shopcart_payname1.setText(buyPayment.get(0).getName());
            shopcart_payname2.setText(buyPayment.get(1).getName());
            shopcart_paysubscribe1.setText(buyPayment.get(0).getDesc());
            shopcart_paysubscribe2.setText(buyPayment.get(1).getDesc());
            LoadImageFrescoBuilder shopcart_payiv1Builder = new FrescoImageLoader.LoadImageFrescoBuilder(
                    SettleActivity.this, shopcart_payiv1,buyPayment.get(0).getIcon());
            shopcart_payiv1Builder.build();

            LoadImageFrescoBuilder shopcart_payiv2Builder = new FrescoImageLoader.LoadImageFrescoBuilder(
                    SettleActivity.this, shopcart_payiv2, buyPayment.get(1).getIcon());
            shopcart_payiv2Builder.build();

            if (buyPayment.get(0).getDisabled().equals("1")) {
                settle_paylay1.setVisibility(View.GONE);
            } else {
                settle_paylay1.setVisibility(View.VISIBLE);
            }
            if (buyPayment.get(1).getDisabled().equals("1")) {
                settle_paylay2.setVisibility(View.GONE);
            } else {
                settle_paylay2.setVisibility(View.VISIBLE);
            }
            settle_paylay3.setVisibility(View.GONE);
            if (buyPayment.get(0).getDisabled().equals("0")
                    && buyPayment.get(1).getDisabled().equals("0")) {
                settle_payment_seemore.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A return while wechatPayState is still -1 after a WeChat submit means no result was
        // recorded. The user gets a cancel dialog whose OK sets hasSubmited again and calls goPay
        // for the same order.
        if(CommonUtils.wechatPayState==-1&&paymentId.equals("wxpayjsapi")&&hasSubmited){
            hasSubmited = false;
            BaseDialog.showPayDialog(SettleActivity.this, "支付取消", false, commitResult.getOrderId(),prePayId,new  IDoubleDialogClick(){
                @Override
                public void onOk() {
                    hasSubmited = true;
                    goPay();
                }
                @Override
                public void onCancle() {

                }

            });
        }
        // WeChat Pay results arrive through the static CommonUtils.wechatPayState: 1 is success, 2
        // is cancel and 3 is failure. Each is reset to -1 before acting, so it is handled once;
        // because the block above tests for -1 before this reset, a single resume never triggers
        // both blocks.
        if (CommonUtils.wechatPayState == 1) {
            CommonUtils.wechatPayState = -1;
            afterPaySuccess();
        } else if (CommonUtils.wechatPayState == 2) {
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付取消!", false);
        } else if (CommonUtils.wechatPayState == 3) {
            CommonUtils.wechatPayState = -1;
            showPayStateDialog("支付失败!", false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent intent) {
        // Only RESULT_OK results are handled; any other result code from the picker, the
        // add-address screen or the payment web view is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20: // 切换地址
                    // Request 20 comes from SelectAddressActivity, which the address row, the
                    // out-of-area dialog in refreshUi or the out-of-area dialog in commit can
                    // open.
                    String sss = intent.getStringExtra("consigneeId");
                    String name = intent.getStringExtra("consigneeName");
                    String addr = intent.getStringExtra("addrType");
                    // A non-null id replaces the selection, including addrType from the extra, and
                    // refetches the settlement data so prices and flags match the new address.
                    if (sss!=null){
                        consigneeId = sss; //地址id
                        consigneeName = name;
                        addrType = addr;
                        RbLog.i("settle","切换地址sss=="+sss);
                        getSettleData();
                    }
                    RbLog.i("切换地址=="+consigneeId);
                    // Set even when no id came back, which freezes the address block against later
                    // refreshUi calls.
                    isChangedAddress = true;
                    // Updates the address text at once from the list already held, since the
                    // refetch started above may not have finished yet.
                    if (!TextUtils.isEmpty(consigneeId)) {
                        for (ShoppingGetForBuyConsignees s:consignees) {
                            if (s.getConsigneeId().equals(consigneeId)) {
                                receive_person.setText("收货人："
                                        + s.getConsigneeName());
                                receive_phone.setText("联系电话："
                                        + s.getConsigneeTel());
                                receive_identity.setText("身份证号码："
                                        + s.getConsigneeCard());
                                receive_address.setText("收货地址："
                                        + s.getProvince().getRegionName()
                                        + s.getCity().getRegionName()
                                        + s.getDistrict().getRegionName()
                                        + s.getAddress());
                            }
                        }
                    }
                    break;
                // Request 40 is the add-address screen; the refetch picks up the new consignee.
                case 40:
                    getSettleData(); //刷新页面
                    break;
                // Request 44 is CCBPayWebViewDetial. Its OK result is answered with a not-paid
                // dialog whose OK reopens the same web view, with request 44, for the committed
                // order.
                case 44: //建行支付
                    BaseDialog.showPayDialog(SettleActivity.this, "未成功支付,请重试", false, commitResult.getOrderId(),prePayId,new  IDoubleDialogClick(){
                        @Override
                        public void onOk() {
                            Intent i = new Intent(SettleActivity.this, CCBPayWebViewDetial.class);
                            i.putExtra("orderId", commitResult.getOrderId());
                            startActivityForResult(i, 44);
                        }

                        @Override
                        public void onCancle() {

                        }

                    });
                    break;
            }
        }
    }


    /**
     * Submit taps that come within MIN_CLICK_DELAY_TIME milliseconds of the last accepted tap are
     * dropped. After an accepted tap at 5000, a tap at 5600 is ignored because 600 is not over
     * 1000, and a tap at 6100 is taken.
     */
    private long lastClickTime = 0L;
    final int MIN_CLICK_DELAY_TIME = 1000;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settle_submit:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // An unset address type ("0") must be saved first: the position chosen in the
                    // dialog becomes the stored address's type, and only then does commit run.
                    if (addrType.equals("0")){

                        //地址类型未设置时，先选择地址类型
                        BaseDialog.showAddressDialog(mContext, "", new AddressDialogClickedListener() {

                            @Override
                            public void onCommit(final int position) {
                                showLoadingDialog();
                                // When addressList is not loaded or lacks consigneeId, addr is
                                // null and the save is skipped.
                                final MemberAddressGetList addr = getAddressByConsigneeId(consigneeId);
                                if (addr == null) {
                                    dismissLoadingDialog();
                                    BaseToast.showCenterToast("获取地址信息失败，请稍后重试", true);
                                    return;
                                }

                                // The save sends the full address taken from addressList again,
                                // with region ids as strings, changing only its type. A position
                                // other than 1 or 2 sends no type.
                                MemberAddressService service = RemoteServiceFactory.getInstance().getMemberAddressService(
                                        getApplicationContext());
                                MemberAddressSaveRequest request = new MemberAddressSaveRequest();
                                request.setConsigneeId(consigneeId);

                                request.setConsigneeName(addr.getConsigneeName());
                                request.setConsigneeTel(addr.getConsigneeTel());
                                request.setAddress(addr.getAddress());
                                request.setIsDefault(""+addr.getIsDefault());
                                request.setProvince(""+addr.getProvince().getRegionId());
                                request.setCity(""+addr.getCity().getRegionId());
                                request.setDistrict(""+addr.getDistrict().getRegionId());

                                if (position == 1){
                                    request.setAddrType("1");
                                } else if (position == 2){
                                    request.setAddrType("2");
                                }

                                service.save(request, new RemoteServiceListener<MemberAddressSaveResponse>() {
                                    @Override
                                    public void ok(MemberAddressSaveResponse t) {
                                        dismissLoadingDialog();
                                        if (position == 1){
                                            addressTypeTxt.setVisibility(View.VISIBLE);
                                            addressTypeTxt.setText("家庭");
                                        } else if (position == 2){
                                            addressTypeTxt.setVisibility(View.VISIBLE);
                                            addressTypeTxt.setText("公司");
                                        }

                                        Toast.makeText(mContext, "添加地址类型成功", Toast.LENGTH_SHORT).show();
                                        // Resets the shared BaseDialog.addrType to -1 and updates
                                        // the local addrType, so later submit taps go straight to
                                        // commit.
                                        BaseDialog.addrType = -1;
                                        addrType = position == 2 ? "2" : "1"; //1家庭 2公司
                                        commit();
                                    }

                                    @Override
                                    public void failue(int errorCode, String errorMessage) {
                                        dismissLoadingDialog();
                                        BaseToast.showCenterToast(errorMessage, true);
                                    }
                                });
                            }
                        }
                        );
                    }else{
                        commit();
                    }
                }
                // This analytics call sits outside the debounce check, so it runs on every submit
                // tap, including dropped ones.
                MGANAFac.getInstance().getActPay().pay(goodsIds,count,price,totalPrice);
                RbLog.d("settle", "goodsIds:"+goodsIds+"count:"+count + "price:"+price);
                break;
            // Each row tap checks its own box, takes the id at the same buyPayment index and
            // reprices, since changePrice sends paymentId.
            case R.id.settle_paylay1:
                settle_checkbox1.setImageResource(R.drawable.checkbox_select);
                settle_checkbox2.setImageResource(R.drawable.checkbox_notselect);
                settle_checkbox3.setImageResource(R.drawable.checkbox_notselect);
                paymentId = buyPayment.get(0).getPaymentId();
                changePrice();
                RbLog.i("hp", paymentId);
                MGANAFac.getInstance().getActPay().payWay("1");
                break;
            case R.id.settle_paylay2:
                settle_checkbox1.setImageResource(R.drawable.checkbox_notselect);
                settle_checkbox2.setImageResource(R.drawable.checkbox_select);
                settle_checkbox3.setImageResource(R.drawable.checkbox_notselect);
                paymentId = buyPayment.get(1).getPaymentId();
                changePrice();
                RbLog.i("hp", paymentId);
                MGANAFac.getInstance().getActPay().payWay("2");
                break;
            case R.id.settle_paylay3:
                settle_checkbox1.setImageResource(R.drawable.checkbox_notselect);
                settle_checkbox2.setImageResource(R.drawable.checkbox_notselect);
                settle_checkbox3.setImageResource(R.drawable.checkbox_select);
                paymentId = buyPayment.get(2).getPaymentId();
                changePrice();
                MGANAFac.getInstance().getActPay().payWay("3");
                break;
            // Reveals the first two rows, plus the third when there are three methods. If the
            // first method is flagged disabled ("1"), it also becomes paymentId with its box
            // checked, without a new price request.
            case R.id.settle_payment_seemore: // 支付方式查看更多
                settle_paylay1.setVisibility(View.VISIBLE);
                settle_paylay2.setVisibility(View.VISIBLE);
                if (buyPayment.size() == 3) {
                    settle_paylay3.setVisibility(View.VISIBLE);
                }
                settle_payment_seemore.setVisibility(View.GONE);

                if (buyPayment.get(0).getDisabled().equals("1")) {
                    paymentId = buyPayment.get(0).getPaymentId();
                    settle_checkbox1.setImageResource(R.drawable.checkbox_select);
                    settle_checkbox2.setImageResource(R.drawable.checkbox_notselect);
                    settle_checkbox3.setImageResource(R.drawable.checkbox_notselect);
                }
                break;
            // Opens the coupon picker; picking a coupon changes couponId and reprices.
            case R.id.totalcoupon_txt:  //弹出优惠券对话
                showCouponsDialog();
                break;
            case R.id.totalfreight_txt:
                SettleFreightDialog sfd = new SettleFreightDialog(getForBuyResponse);
                sfd.show(getSupportFragmentManager(), "");
                break;
            // Toggles the inline coupon list and swaps the arrow image; couponListShown records
            // which state is on screen.
            case R.id.discount_coupon_lay:
                if(couponListShown == 0){
                    couponListView.setVisibility(View.VISIBLE);
                    discount_couponiv.setImageResource(R.drawable.arrow_up);
                    couponListShown = 1;
                }else{
                    couponListView.setVisibility(View.GONE);
                    discount_couponiv.setImageResource(R.drawable.arrow_down);
                    couponListShown = 0;
                }
                break;

            case R.id.noticeLayout: //温馨提示
                String contentStr = reMind.getContent();
                BaseDialog.showNomalDialog(SettleActivity.this, "温馨提示", contentStr, new IOnClickListener() {

                    @Override
                    public void OK() {

                    }
                });
                break;

            // The picker's result comes back as request 20 in onActivityResult.
            case R.id.receive_lay:
                if (!commited) {
                    Intent intentAdd = new Intent(
                            getApplicationContext(),
                            SelectAddressActivity.class);
                    intentAdd.putExtra("consigneeId", consigneeId);
                    startActivityForResult(intentAdd, 20);
                }
                break;
            // Passes the "settle" extra as "1" to AddAddressActivity; its OK result arrives as
            // request 40 and triggers a refetch.
            case R.id.add_addresstxt: //添加地址
                Intent addressintent = new Intent(
                        SettleActivity.this,
                        AddAddressActivity.class);
                addressintent.putExtra("settle","1");
                startActivityForResult(addressintent,40);
                break;
        }
    }

    /** 弹出单选对话框 优惠券*/
    private void showCouponsDialog(){
        // This progress dialog is separate from the activity's loading dialog; it covers the fetch
        // and is dismissed in both callbacks.
        final Dialog dialog = BaseDialog.createProgressDialog(SettleActivity.this, "加载中...", null);
        dialog.show();
        RemoteServiceFactory.getInstance().getShoppingService(SettleActivity.this).getCouponList(new ShoppingGetCouponListRequest(),
                new RemoteServiceListener<ShoppingGetCouponListResponse>() {
                    @Override
                    public void ok(ShoppingGetCouponListResponse t) {
                        shopCouponsList = t.getList(); //优惠券
                        // The pop is created again with each list fetched. The checked listener
                        // is set again after every fetch, and position indexes the latest
                        // shopCouponsList.
                        couponsPop = new CouponsPop(SettleActivity.this, shopCouponsList);
                        // An empty list shows a toast instead of the pop, but the pop and its
                        // listener are still created.
                        if (shopCouponsList.size() > 0) {
                            couponsPop.show();
                        }else {
                            Toast.makeText(SettleActivity.this, "暂时没有可用的优惠券!", Toast.LENGTH_LONG).show();
                        }
                        couponsPop.setOnCouponCheckedListener(new CouponsPop.OnCouponCheckedListener() {
                            @Override
                            public void onChecked(int position) {
                                //获取优惠券id，然后重新计算价格
                                RbLog.i("选中第几个优惠券=="+position);
                                couponId = shopCouponsList.get(position).getCouponId();
                                changePrice();
                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        BaseToast.showCenterToast(errorMessage, true);
                        dialog.dismiss();
                    }
                });
    }
    private void commit() {
        // Submits the current selections. The response's flags are checked in order: out-of-area
        // address, then need-card, then the normal path, so an out-of-area answer never reaches
        // payment.
        showLoadingDialog();
        ShoppingCommitRequest r = new ShoppingCommitRequest();

        r.setAddressId(consigneeId);
        r.setCouponId(couponId);
        r.setDeliveryId(deliveryId);
        r.setIsFastBuy(isFastBuy);
        r.setPaymentId(paymentId);
        r.setType(type);
        r.setOrderId(orderId);
        RemoteServiceFactory.getInstance().getShoppingService(mContext)
                .commit(r, new RemoteServiceListener<ShoppingCommitResponse>() {
                    @Override
                    public void ok(
                            final ShoppingCommitResponse commitResponse) {
                        // Stored before any branch runs, because goPay, showPayStateDialog,
                        // onResume and the request 44 handler all read the order id from it.
                        commitResult = commitResponse;
                        // Records analytics id "0407". In the dialog, OK reopens the address
                        // picker as request 20 and cancel closes checkout.
                        if (commitResponse.getIsAvailableAddress().equals("0")) {
                            Map<String, String> params=new HashMap<String, String>();
                            params.put("id", "0407");
                            MGAnalysisManager.getInstance().trackBuryPoint(params, false);
                            dismissLoadingDialog();
                            BaseDialog.showAreaLimiteDialog(SettleActivity.this, new IDoubleDialogClick() {
                                @Override
                                public void onCancle() {
                                   finish();
                                }
                                @Override
                                public void onOk() {
                                    Intent intentAdd = new Intent(
                                            getApplicationContext(),
                                            SelectAddressActivity.class);
                                    intentAdd.putExtra("consigneeId", consigneeId);
                                    startActivityForResult(intentAdd, 20);
                                }
                            });
                        } else if(commitResponse.getIsNeedCard().equals("1")){
                            Map<String, String> params=new HashMap<String, String>();
                            params.put("id", "0408");
                            MGAnalysisManager.getInstance().trackBuryPoint(params, false);
                            dismissLoadingDialog();
                            BaseDialog.showConsigneeDialog(mContext, consigneeName, "", new OnConsigneeDialogClickedListener() {
                                @Override
                                public void onCommit(String name, String vertifynum) {
                                    ShoppingSetAddrRequest r = new ShoppingSetAddrRequest();
                                    r.setName(name);
                                    r.setConsigneeId(consigneeId);
                                    r.setNumber(vertifynum);
                                    RemoteServiceFactory.getInstance().getShoppingService(mContext).setAddrNum(r, new RemoteServiceListener<ShoppingSetAddrResponse>() {
                                        @Override
                                        public void ok(ShoppingSetAddrResponse t) {
                                            dismissLoadingDialog();
                                            if (commitResponse.getIsDivided().equals("1")){
                                                pushToSplitOrderActivity();
                                            } else {
                                                hasSubmited = true;
                                                if (paymentId.equals("ccb")) {
                                                    RbLog.e("hp", "建行支付");
                                                    Intent i = new Intent(SettleActivity.this, CCBPayWebViewDetial.class);
                                                    i.putExtra("orderId", commitResponse.getOrderId());
                                                    startActivityForResult(i, 44);
                                                } else {
                                                    goPay();
                                                }
                                            }
                                        }

                                        @Override
                                        public void failue(int errorCode, String errorMessage) {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }
                            });

                        } else {
                            dismissLoadingDialog();
                            // A divided flag of "1" sends the user to WarehouseOrderActivity
                            // instead of paying here. Otherwise hasSubmited is set and payment
                            // starts: the "ccb" id opens the web view with request 44, and any
                            // other id goes through goPay.
                            if (commitResponse.getIsDivided().equals("1")){
                                pushToSplitOrderActivity();
                            } else {
                                hasSubmited = true;
                                if (paymentId.equals("ccb")) {
                                    RbLog.e("hp", "建行支付");
                                    Intent i = new Intent(SettleActivity.this, CCBPayWebViewDetial.class);
                                    i.putExtra("orderId", commitResponse.getOrderId());
                                    startActivityForResult(i, 44);
                                } else {
                                    goPay();
                                }
                            }
                        }
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        BaseToast.showCenterToast(errorMessage, true);
                    }
                });
    }

    private void goPay(){
        // Needs commitResult to be set by commit, because the prepay request carries its order id.
        // This method is also the retry path from every pay-result dialog, so each retry fetches a
        // fresh prepay response.
        ShoppingGetPrePayIdRequest r = new ShoppingGetPrePayIdRequest();
        r.setOrderId(commitResult.getOrderId());
        RemoteServiceFactory.getInstance().getShoppingService(mContext).getPrePayId(r, new RemoteServiceListener<ShoppingGetPrePayIdResponse>() {
            @Override
            public void ok(ShoppingGetPrePayIdResponse t) {
                dismissLoadingDialog();
                // Keeps the stop time for afterPaySuccess, flags the shared cart for refresh, and
                // keeps the prepay id for later pay dialogs.
                stopTimeAfterPay = t.getStopTime();
                CommonUtils.refreshShopCart = true;
                prePayId = t.getPrePayId();
                // For "ialipay", a payType of "3" skips the Alipay call and only shows a toast.
                // Otherwise AlipayUtils pays with the order string and reports back through the
                // callbacks below.
                if (paymentId.equals("ialipay")) {
                    if (payType != null && payType.equals("3")){
                        Toast.makeText(mContext, "请选择微信支付", Toast.LENGTH_LONG).show();
                    } else {
                        AlipayUtils utils = new AlipayUtils(t.getAlipayNotifyUrl());
                        utils.setAlipayListener(SettleActivity.this);
                        utils.pay(SettleActivity.this, t.getAliPaymentInfo().getOrderString(), "");
                    }
                } else if (paymentId.equals("wxpayjsapi")) {
                    // WeChat results do not come back through a callback here; onResume reads them
                    // from CommonUtils.wechatPayState.
                    WechatPayNewUtils utils = new WechatPayNewUtils(mContext);
                    utils.pay(t.getWxPaymentInfo());
                } else if (paymentId.equals("ccb")){
                }
            }
            @Override
            public void failue(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                // Records analytics id "0410" when the prepay request fails.
                Map<String, String> params=new HashMap<String, String>();
                params.put("id", "0410");
                MGAnalysisManager.getInstance().trackBuryPoint(params, false);
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    private void showPayStateDialog(String paystate,boolean isSuccess) {
        // Shows the result text together with the committed order id and prepay id. OK retries
        // through goPay, and cancel leaves the user on this screen. commitResult must already be
        // set.
        BaseDialog.showPayDialog(SettleActivity.this, paystate, isSuccess, commitResult.getOrderId(),prePayId,new  IDoubleDialogClick(){
            @Override
            public void onOk() {
                goPay();
            }
            @Override
            public void onCancle() {

            }

        });
    }

    @Override
    public void paySuccess() {
        // paySuccess and payAudit are both treated as success. CommonUtils.alipayState records 1
        // for success, 2 for cancel, 3 for a network error and 4 for failure.
        CommonUtils.alipayState = 1;
        afterPaySuccess();

    }


    @Override
    public void payAudit() {
        // Handled exactly like paySuccess.
        CommonUtils.alipayState = 1;
        afterPaySuccess();

    }

    @Override
    public void payCancel() {
        // Cancel, network error and failure each record their code and offer the same retry
        // dialog; only the text differs.
        CommonUtils.alipayState = 2;
        showPayStateDialog("支付取消!",false);
    }

    @Override
    public void payNetError() {
        CommonUtils.alipayState = 3;
        showPayStateDialog("支付错误!",false);
    }

    @Override
    public void payFail() {
        CommonUtils.alipayState = 4;
        showPayStateDialog("支付失败!",false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of AddressChangeNotice events to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. "onClear" switches the header to the add-address prompt without
     * touching consigneeId, "addrChanged" refetches everything, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeNotice acn) {
        RbLog.i("AddressChangeNotice="+acn.getMsg());

        if(acn.getMsg().equals("onClear")){
            receive_noaddresslay.setVisibility(View.VISIBLE);
            receive_lay.setVisibility(View.GONE);
        }else if(acn.getMsg().equals("addrChanged")){
            getSettleData();
        }
    }
    private void initView() {
        // 布局

        listview = (ListView) findViewById(R.id.settle_list);
        settle_price = (TextView) findViewById(R.id.settle_price);
        settle_submit = (TextView) findViewById(R.id.settle_submit);

        // The header and footer are inflated with no parent and added to the list later in
        // onCreate, so their child views are found through the inflated roots rather than the
        // activity.
        header = LayoutInflater.from(this).inflate(R.layout.settle_header,null);
        addressTypeTxt = (TextView) header.findViewById(R.id.addressTypeTxt);
        addressTypeTxt2 = (TextView) header.findViewById(R.id.addressTypeTxt2);
        noticeLayout = (RelativeLayout) header.findViewById(R.id.noticeLayout);
        remindIv = (ImageView) header.findViewById(R.id.remind_iv);
        mindTxt = (TextView) header.findViewById(R.id.mindTxt);
        pay_payway = (TextView) header.findViewById(R.id.pay_payway);
        receive_noaddresslay = (LinearLayout) header.findViewById(R.id.receive_noaddresslay);
        receive_lay = (RelativeLayout) header.findViewById(R.id.receive_lay);
        add_addresstxt = (TextView) header.findViewById(R.id.add_addresstxt);
        receive_person = (TextView) header.findViewById(R.id.receive_person);
        receive_phone = (TextView) header.findViewById(R.id.receive_phone);
        receive_identity = (TextView) header.findViewById(R.id.receive_identity);
        receive_address = (TextView) header.findViewById(R.id.receive_address);

        footer = LayoutInflater.from(this).inflate(R.layout.settle_footer,null);
        settle_seemore = (TextView) footer.findViewById(R.id.settle_seemore);
        totaltariff_txt = (LinearLayout) footer.findViewById(R.id.totaltariff_txt);
        totalcoupon_txt = (LinearLayout) footer.findViewById(R.id.totalcoupon_txt);
        settle_paylay1 = (RelativeLayout) footer.findViewById(R.id.settle_paylay1);
        settle_paylay2 = (RelativeLayout) footer.findViewById(R.id.settle_paylay2);
        settle_paylay3 = (RelativeLayout) footer.findViewById(R.id.settle_paylay3);
        settle_checkbox1 = (ImageView) footer.findViewById(R.id.settle_checkbox1);
        settle_checkbox2 = (ImageView) footer.findViewById(R.id.settle_checkbox2);
        settle_checkbox3 = (ImageView) footer.findViewById(R.id.settle_checkbox3);
        shopcart_payiv1 = (SimpleDraweeView) footer.findViewById(R.id.shopcart_payiv1);
        shopcart_payiv2 = (SimpleDraweeView) footer.findViewById(R.id.shopcart_payiv2);
        shopcart_payiv3 = (SimpleDraweeView) footer.findViewById(R.id.shopcart_payiv3);
        shopcart_payname1 = (TextView) footer.findViewById(R.id.shopcart_payname1);
        shopcart_payname2 = (TextView) footer.findViewById(R.id.shopcart_payname2);
        shopcart_payname3 = (TextView) footer.findViewById(R.id.shopcart_payname3);
        shopcart_paysubscribe1 = (TextView) footer.findViewById(R.id.shopcart_paysubscribe1);
        shopcart_paysubscribe2 = (TextView) footer.findViewById(R.id.shopcart_paysubscribe2);
        shopcart_paysubscribe3 = (TextView) footer.findViewById(R.id.shopcart_paysubscribe3);
        totalpriceTxt = (TextView) footer.findViewById(R.id.totalpriceTxt);
        settle_payment_seemore = (LinearLayout) footer.findViewById(R.id.settle_payment_seemore);
        // The see-more and freight rows get their listener here. The submit, notice, address and
        // coupon views get theirs in setClick, and the payment rows get theirs in initPaymentLay.
        settle_payment_seemore.setOnClickListener(SettleActivity.this);
        totalfreight_txt_cut = (LinearLayout) footer.findViewById(R.id.totalfreight_txt_cut);
        totalfreight_txt = (LinearLayout) footer.findViewById(R.id.totalfreight_txt);
        totalfreight_txt.setOnClickListener(SettleActivity.this);
        totalguanshui_txt = (LinearLayout) footer.findViewById(R.id.totalguanshui_txt);
        totalprice_youhuitxt = (TextView) footer.findViewById(R.id.totalprice_youhuitxt);
        totalprice_youhuitxt_contain = (LinearLayout) footer.findViewById(R.id.totalprice_youhuitxt_contain);
        jinkoushui_lay = (LinearLayout) footer.findViewById(R.id.jinkoushui_lay);
        jinkoushui_pricetxt = (TextView) footer.findViewById(R.id.jinkoushui_pricetxt);
        jinkoushuijianmian_lay = (LinearLayout) footer.findViewById(R.id.jinkoushuijianmian_lay);
        jinkoushuijianmian_pricetxt = (TextView) footer.findViewById(R.id.jinkoushuijianmian_pricetxt);
        discountcouponlay = (LinearLayout)footer.findViewById(R.id.discount_coupon_lay);
        discount_couponiv = (ImageView) footer.findViewById(R.id.discount_couponiv);
        couponListView = (MyListView) footer.findViewById(R.id.couponlist);

        totalprice_pricetxt = (TextView) footer.findViewById(R.id.totalprice_pricetxt);
        totalprice_tarifftxt = (TextView) footer.findViewById(R.id.totalprice_tarifftxt);
        totalprice_yunfeitxt = (TextView) footer.findViewById(R.id.totalprice_yunfeitxt);
        totalprice_yunfeitxt_cut = (TextView) footer
                .findViewById(R.id.totalprice_yunfeitxt_cut);
        discountprice_txt = (TextView) footer.findViewById(R.id.discountprice_txt);
        totalprice_txt = (LinearLayout) footer.findViewById(R.id.totalprice_txt);
        totalpricewithtax_txt = (LinearLayout) footer.findViewById(R.id.totalpricewithtax_txt);
        totalprice_withtaxtxt = (TextView) footer.findViewById(R.id.totalprice_withtaxtxt);

        // Looked up in the activity layout, not in the header or footer.
        isNeedCardLayout = (LinearLayout) findViewById(R.id.isNeedCardLayout);
    }

    private void setClick() {
        // Must run after initView, because every view registered here is a field that initView
        // assigns.
        settle_submit.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        add_addresstxt.setOnClickListener(this);
        receive_lay.setOnClickListener(this);
        totalcoupon_txt.setOnClickListener(this);
        discountcouponlay.setOnClickListener(this);
        totaltariff_txt.setOnClickListener(this);

    }


    /**
     * 根据收货地址Id获得收货地址具体信息
     */
    private MemberAddressGetList getAddressByConsigneeId(String consigneeId) {
        // Returns the first address whose id matches, or null when none does or addressList is not
        // loaded.
        MemberAddressGetList currentAddress = null;
        if (addressList == null) {
            return null;
        }

        for(MemberAddressGetList ma :addressList){

            if(ma.getConsigneeId().equals(consigneeId)){
                currentAddress = ma;
                break;
            }
        }

        return currentAddress;
    }

    /**
     * Null until getAddressList succeeds, and it stays null if that call fails; only the
     * address-type save on submit reads it.
     */
    List<MemberAddressGetList> addressList;

    private void getAddressList(){
        // The list is stored as returned and nothing is redrawn; a failure is silent.
        showLoadingDialog();
        RemoteServiceFactory.getInstance().getMemberAddressService(SettleActivity.this).getList(new MemberAddressGetListRequest(),
                new RemoteServiceListener<MemberAddressGetListResponse>() {

                    @Override
                    public void ok(MemberAddressGetListResponse t) {
                        addressList = t.getList();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {

                    }
                });
    }
    private void afterPaySuccess() {
        // Waits stopTimeAfterPay seconds under the loading dialog, then opens PaySuccessActivity
        // and closes checkout.
        showLoadingDialog();
        RemoteServiceFactory.getInstance().getShoppingService(mContext).getOrderPayStatus(new GetOrderPayStatusRequest(), new RemoteServiceListener<GetOrderPayStatusResponse>() {
            @Override
            public void ok(GetOrderPayStatusResponse getOrderPayStatusResponse) {
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            }
        });
        // Converts seconds to milliseconds, so "3" gives 3000. An empty, null or non-numeric value
        // leaves 0 and the success screen opens at once. Values above 2147483 seconds overflow the
        // int product.
        int milliseconds = 0;
        try {
            milliseconds = Integer.parseInt(stopTimeAfterPay)*1000;
        } catch (Exception e) {
        }
        // The runnable dismisses the loading dialog opened above before switching screens.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                dismissLoadingDialog();
                Intent paySuccessIntent = new Intent(mContext, PaySuccessActivity.class);
                startActivity(paySuccessIntent);
                finish();
            }
        }, milliseconds);
    }

    private void pushToSplitOrderActivity(){
        // Hands the chosen payment id to WarehouseOrderActivity as "payway" and closes checkout,
        // so going back does not return to this screen.
        Intent intent = new Intent(this, WarehouseOrderActivity.class);
        intent.putExtra("payway", paymentId);
        startActivity(intent);
        finish();
    }

}

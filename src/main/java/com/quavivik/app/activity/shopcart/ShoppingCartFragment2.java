/*
 * Shows the shopping cart as an expandable list grouped by store and promotion group, and drives
 * the bottom bars that show the payable total and discount, select-all, delete and settle.
 * getShoppingCartLists fetches the cart, convert flattens the nested markets, groups and goods
 * into one list item per group, and the adapter renders that list and calls back here when prices,
 * checks, deletions or emptiness change. notEditing and the adapter's edit state switch between
 * the settle bar and the delete bar and are changed together. totalp is recomputed on every price
 * refresh; it gates settlement and is sent with the checkout statistics. The cart is reloaded on
 * view creation, on becoming visible, on resume when a memberId is stored, on a "refreshcart"
 * EventBus event, on leaving edit mode and after each delete.
 */
package com.quavivik.app.activity.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity;
import com.quavivik.app.adapter.ShoppingCartNewAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.L;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartnew.CartGetGoods;
import com.quavivik.services.cart.model.cartnew.CartGetGroupItem;
import com.quavivik.services.cart.model.cartnew.CartGetItem;
import com.quavivik.services.cart.model.cartnew.CartGetMarketBar;
import com.quavivik.services.cart.model.cartnew.CartGetMarketItem;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetCouponListRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponListResponse;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.ShoppingGetNewRequest;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车2主界面
 */
public class ShoppingCartFragment2 extends BaseFragment implements View.OnClickListener, ShoppingCartNewAdapter.OnTotalPriceChangedListener, ShoppingCartNewAdapter.OnShopCartClearListener {

    private TextView topTitleLeftTxt, btn_edit, shopcart_discount, shopcart_totalprice, shopcart_deleteall, noorder_topButton;
    private LinearLayout shopping_lay, shopcart_bottomlay2, nogoods_lay;
    private RelativeLayout shopcart_bottomlay, coupnsrelay;
    private TextView settlement;
    private ExpandableListView expandableListView;
    private ShoppingCartNewAdapter newAdapter;
    private MainActivity mainActivity;
    /**
     * cb and cb2 are the two select-all boxes in the main layout: onPriceChanged syncs cb and the
     * adapter's checkbox callback syncs cb2. shopcart_checkbox belongs to the coupon footer view.
     */
    private CheckBox cb, cb2, shopcart_checkbox;
    private ImageView usecouponstxt, couponspoint;
    private TextView couponname, couponprice, coupontime, nogoods_txt;
    /**
     * Latest full response from getShoppingCartLists. convert has already appended footer entries
     * to its goods lists, and this object is handed to SettleActivity at settlement.
     */
    private CartGetResponse cartGetResponse;
    private CartGetResponse shoppingGetNewResponse;//合计的数据
    private List<ShoppingGetCouponList> shopCouponsList;
    /**
     * couponPrice is parsed with CommonUtils.formatDouble and subtracted from the server total in
     * both price paths; while it is "0" the total is shown unreduced.
     */
    private String couponId = "";
    private String couponPrice = "0";
    /**
     * Inflated once in onViewCreated. A footer count above zero on the list is read as the coupon
     * panel being open. It is removed after a delete, in onCleared, and when the adapter reports
     * the coupon as unusable.
     */
    private View couponFooter = null;

    /**
     * Must stay in step with newAdapter's edit state (0 when true, 1 when false) and with
     * btn_edit's label.
     */
    private boolean notEditing = true; //未处于编辑状态

    /**
     * Static, so it is shared by every instance. It is read and then reset to "" when
     * topTitleLeftTxt is tapped.
     */
    public static String productID = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other Activity; mainActivity is
        // used for navigation and for the cart badge.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.main_shoppingcart, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topTitleLeftTxt = (TextView) view.findViewById(R.id.topTitleLeftTxt);
        // Hidden from the start, so its click handler below only runs if the view is made visible
        // again.
        topTitleLeftTxt.setVisibility(View.GONE);
        btn_edit = (TextView) view.findViewById(R.id.btn_edit);
        shopcart_discount = (TextView) view.findViewById(R.id.shopcart_discount);
        shopcart_totalprice = (TextView) view.findViewById(R.id.shopcart_totalprice);
        shopcart_bottomlay2 = (LinearLayout) view.findViewById(R.id.shopcart_bottomlay2);

        shopcart_deleteall = (TextView) view.findViewById(R.id.shopcart_deleteall);

        shopcart_bottomlay = (RelativeLayout) view.findViewById(R.id.shopcart_bottomlay);

        cb = (CheckBox) view.findViewById(R.id.shopcart_checkbox);
        cb2 = (CheckBox) view.findViewById(R.id.shopcart_checkbox2);

        shopping_lay = (LinearLayout) view.findViewById(R.id.shopping_lay);
        nogoods_txt = (TextView) view.findViewById(R.id.nogoods_txt);
        expandableListView = (ExpandableListView) view.findViewById(R.id.shoppingcartlist);
        usecouponstxt = (ImageView) view.findViewById(R.id.usecouponstxt);
        couponspoint = (ImageView) view.findViewById(R.id.couponspoint);
        settlement = (TextView) view.findViewById(R.id.shopcart_settle);
        nogoods_lay = (LinearLayout) view.findViewById(R.id.nogoods_lay);
        noorder_topButton = (TextView) nogoods_lay.findViewById(R.id.noorder_topButton);
        // The footer is inflated detached here and is not added to the list in this method.
        couponFooter = LayoutInflater.from(getActivity()).inflate(R.layout.couponitem, null);
        couponprice = (TextView) couponFooter.findViewById(R.id.couponprice);
        couponname = (TextView) couponFooter.findViewById(R.id.couponname);
        coupontime = (TextView) couponFooter.findViewById(R.id.coupontime);
        shopcart_checkbox = (CheckBox) couponFooter.findViewById(R.id.shopcart_checkbox);
        coupnsrelay = (RelativeLayout) couponFooter.findViewById(R.id.coupnsrelay);

        //默认隐藏编辑
        btn_edit.setVisibility(View.GONE);
        // Start with the coupon icon in its not-selected state.
        usecouponstxt.setImageResource(R.drawable.icon_notselectcoupons);

        // An empty listener still makes the edit bar clickable, so taps on it are consumed instead
        // of reaching views underneath.
        shopcart_bottomlay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        topTitleLeftTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductDetialActivity2.class);
                intent.putExtra("productId", productID);
                startActivity(intent);
                // Cleared right after use so that a later tap does not reopen the same product.
                productID = "";
                // Runs 200 ms later on the main thread's looper: it shows the main tab bar and
                // switches the main activity to the category page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mainActivity.showRadioGroup();
                        mainActivity.turnToJianHuo("http://v4.shop.example/category/goods.html?clear=1&categoryId=");
                    }
                }, 200);
            }
        });


        noorder_topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("noorder_topButton setOnClickListener");
                mainActivity.turnToJianHuo("http://v4.shop.example/category/goods.html?clear=1&categoryId=");
            }
        });


        // All of these clicks are routed to the switch in onClick.
        cb.setOnClickListener(this);
        cb2.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        settlement.setOnClickListener(this);
        shopcart_deleteall.setOnClickListener(this);
        usecouponstxt.setOnClickListener(this);

        // 绑定事件通知回调
        newAdapter = new ShoppingCartNewAdapter(getActivity(), "");
        // The callbacks are registered before the first load so that the adapter's reports on that
        // data reach this fragment.
        newAdapter.setOnPriceChangedListener(this);
        newAdapter.setOnShopCartClearListener(this);
        newAdapter.setOnCheckBoxClickedListener(new ShoppingCartNewAdapter.OnCheckBoxClickedListener() {
            @Override
            public void OnClicked() {
                // Re-syncs cb2 after any single checkbox change, so it is checked only when the
                // adapter reports every item checked.
                cb2.setChecked(newAdapter.isAllChecked());
            }
        });

        newAdapter.setOnFooterLayClickedListener(new ShoppingCartNewAdapter.OnFooterLayClickedListener() {
            @Override
            public void OnFooterLayClick(String url) {
                mainActivity.turnToJianHuo(url);
            }
        });
        newAdapter.setOnDeleteListener(new ShoppingCartNewAdapter.OnDeleteListener() {
            @Override
            public void deleted() {
                // A delete made inside the adapter triggers a full reload of the cart from the
                // server.
                getShoppingCartLists();
            }
        });
        // Removes the expand arrow. Because the group click listener returns true and consumes the
        // tap, groups cannot be collapsed by tapping; together with the expandGroup loop after
        // each load, all groups stay open.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        expandableListView.setAdapter(newAdapter);

        // First load of the cart and of the coupon list when the view is created.
        getShoppingCartLists();
        getShopCartCoupons();
    }

    /**
     * Flattens the response into one CartGetItem per promotion group, in server order. Example:
     * store A with 2 groups and store B with 1 gives 3 items; items 0 and 2 carry the store
     * header, and their marketIndex values are 1, 1 and 2. The goods lists are shared with the
     * response, not copied, and each one gets a footer entry appended, so each response must be
     * converted only once or groups end with two footers.
     */
    private List<CartGetItem> convert(CartGetResponse r) {
        List<CartGetItem> cartGetItems = new ArrayList<CartGetItem>();

        List<CartGetMarketItem> list = r.getMarkets();

        //大集合
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            // Incremented before the inner loop, so store indices start at 1, not 0.
            index++;

            //每一店
            List<CartGetGroupItem> group = list.get(i).getData();

            //每一单
            for (int j = 0; j < group.size(); j++) {
                CartGetItem item = new CartGetItem();

                item.setMarketTitle(false);

                //第一单带店铺标题
                if (j == 0) {
                    item.setMarketTitle(true);
                    //Markets组内容
                    CartGetMarketBar bar = new CartGetMarketBar();
                    bar.setId(list.get(i).getId());
                    bar.setName(list.get(i).getName());
                    bar.setFreeShipAmount(list.get(i).getFreeShipAmount());
                    bar.setFreeShipMoney(list.get(i).getFreeShipMoney());
                    bar.setFreeShipType(list.get(i).getFreeShipType());
                    bar.setImageUrl(list.get(i).getImageUrl());
                    bar.setFreeShipText(list.get(i).getFreeShipText());
                    item.setMarketBar(bar);
                }

                item.setCategoryId(group.get(j).getCategoryId());
                item.setPromotionId(group.get(j).getPromotionId());
                item.setCategoryName(group.get(j).getCategoryName());
                item.setSubTotal(group.get(j).getSubTotal());
                item.setChecked(group.get(j).getChecked());
                item.setCvtRuleTypeId(group.get(j).getCvtRuleTypeId());
                item.setDeductionPurchase(group.get(j).getDeductionPurchase());
                item.setDeductionShipping(group.get(j).getDeductionShipping());
                item.setRule(group.get(j).getRule());
                item.setLimitPrice(group.get(j).getLimitPrice());
                item.setSubDiscount(group.get(j).getSubDiscount());
                item.setTotalDiscount(group.get(j).getTotalDiscount());
                item.setGoodsPrice(group.get(j).getGoodsPrice());
                item.setTotalPrice(group.get(j).getTotalPrice());
                item.setHref(group.get(j).getHref());
                item.setIsCanUsed(group.get(j).getIsCanUsed());
                item.setIs_fail(group.get(j).getIs_fail());
                item.setPromotionAmount(group.get(j).getPromotionAmount());
                item.setOverAmount(group.get(j).getOverAmount());
                item.setIsAchievedPromotion(group.get(j).getIsAchievedPromotion());

                //商品列表，末尾追加一个footer项
                for (int k = 0; k < group.get(j).getGoods().size(); k++) {
                    CartGetGoods cgoods = group.get(j).getGoods().get(k);
                    cgoods.setFooter(false);
                }
                CartGetGoods cgoods = new CartGetGoods();
                cgoods.setFooter(true);

                group.get(j).getGoods().add(cgoods);
                // The item takes the same list that now ends with the footer, so the adapter sees
                // the goods plus one footer row.
                item.setGoods(group.get(j).getGoods());

                item.setMarketIndex(index);

                cartGetItems.add(item);
            }
        }
        return cartGetItems;
    }

    private void getShoppingCartLists() {
        ShoppingGetNewRequest r = new ShoppingGetNewRequest();
        // On success the response is stored, flattened, shown or swapped for the empty layout, and
        // the price labels are refreshed.
        RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getShopcartLists(r, new RemoteServiceListener<CartGetResponse>() {
            @Override
            public void ok(CartGetResponse t) {
                cartGetResponse = t;
                List<CartGetItem> list = convert(t);
                if (list.size() > 0) {
                    btn_edit.setVisibility(View.VISIBLE);
                    shopping_lay.setVisibility(View.VISIBLE);
                    nogoods_lay.setVisibility(View.GONE);
                } else {
                    shopping_lay.setVisibility(View.GONE);
                    nogoods_lay.setVisibility(View.VISIBLE);
                    btn_edit.setVisibility(View.GONE);
                }
                newAdapter.addData(list);

                // Expands every flattened item, as each one is a group row in the list.
                for (int i = 0; i < list.size(); i++) {
                    expandableListView.expandGroup(i);
                }

                if (list.size() == 0) {
                    // On an empty cart the price labels and totalp keep the values from the last
                    // non-empty load.
                    return;
                }

                // Totals are read only from the first group of the first store. Example:
                // totalPrice "120.00", totalDiscount "5" and couponPrice "0" give totalp 120, "¥"
                // plus formatPrice3(120), and "已减:¥5.0", because the discount is a double joined
                // to the string. A coupon larger than the total shows ¥0.
                double totalprice = CommonUtils.formatDouble(t.getMarkets().get(0).getData().get(0).getTotalPrice());
                double disountPrice = CommonUtils.formatDouble(t.getMarkets().get(0).getData().get(0).getTotalDiscount());
                CommonUtils.formatDouble(t.getMarkets().get(0).getData().get(0).getGoodsPrice());
                CommonUtils.formatDouble(t.getMarkets().get(0).getData().get(0).getDeductionShipping());
                CommonUtils.formatDouble(t.getMarkets().get(0).getData().get(0).getDeductionPurchase());

                double couponPrice0 = CommonUtils.formatDouble(couponPrice);
                totalp = totalprice - couponPrice0;

                shopcart_totalprice.setText("¥" + (totalp < 0.0 ? 0 : CommonUtils.formatPrice3(totalp)));
                Spanned str = Html.fromHtml("合计:¥" + (totalp < 0.0 ? 0 : CommonUtils.formatPrice3(totalp)) + "<font color=\"#aeaeae\"> 已减:¥" + (disountPrice + couponPrice0) + "</font>");
                shopcart_discount.setText(str);
                // If a reload happens while the adapter is in edit mode, every check is cleared
                // again so that edit mode keeps starting from nothing selected.
                if (newAdapter.editType == 1) {
                    newAdapter.setAllUnChecked();
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Only error code 0 is treated as an empty cart: the empty layout is shown and
                // edit mode is forced off. Any other code leaves the screen as it was.
                if (errorCode == 0) {
                    shopping_lay.setVisibility(View.GONE);
                    nogoods_lay.setVisibility(View.VISIBLE);
                    newAdapter.setEditState(0);
                    notEditing = true;
                    btn_edit.setText("编辑");
                    btn_edit.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获得购物车优惠券信息
     */
    private void getShopCartCoupons() {

        // The red coupon dot is shown only when the list holds coupons and no coupon footer is
        // attached. Failures are ignored and leave the dot unchanged.
        RemoteServiceFactory.getInstance().getShoppingService(getActivity())
                .getCouponList(new ShoppingGetCouponListRequest(),
                        new RemoteServiceListener<ShoppingGetCouponListResponse>() {

                            @Override
                            public void ok(final ShoppingGetCouponListResponse t) {
                                shopCouponsList = t.getList();
                                if (shopCouponsList.size() > 0) {
                                    if (expandableListView.getFooterViewsCount() == 0) {
                                        couponspoint.setVisibility(View.VISIBLE);
                                    } else {
                                        couponspoint.setVisibility(View.GONE);
                                    }
                                } else {
                                    couponspoint.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void failue(int errorCode, String errorMessage) {
                            }
                        });

    }

    /**
     * Can be called by a pager before the fragment is attached, hence the isAdded guard. Each time
     * the cart becomes visible it leaves edit mode, shows the settle bar, reloads the cart and
     * coupons, and refreshes the main activity's statistics.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (isAdded() && isVisibleToUser) {

            if (isAdded()) {
                newAdapter.setEditState(0);
                notEditing = true;
                btn_edit.setText("编辑");
                shopcart_bottomlay2.setVisibility(View.GONE);
                shopcart_bottomlay.setVisibility(View.VISIBLE);

                getShoppingCartLists();
                getShopCartCoupons();
            }

            mainActivity.getStaticsInfo();

            // An empty stored memberId is taken as logged out, and a LoginDialog is created with
            // an empty success callback.
            if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
                new LoginDialog(getFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
                    @Override
                    public void onLoginSuccess() {

                    }
                });
            }

        }
    }

    /**
     * Delivered on the main thread. Only the state "refreshcart" triggers a reload; the "add"
     * event posted after a delete does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopCartNumEvent ne){
        if (ne.getState().equals("refreshcart")) {
            getShoppingCartLists();
            Log.i("hp","refreshcart ++");
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Sets the "ShoppingCartFragment" flag to true the first time the fragment resumes while a
        // memberId is stored; it is never cleared here.
        if (!SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")
                && !SharedPreferenceUtils.getBooleanValueByKey(getActivity(), "ShoppingCartFragment")) {
            SharedPreferenceUtils.putBooleanValueByKey(getActivity(), "ShoppingCartFragment", true);
        }

        // The global flag is only reset here; no reload in this method depends on it.
        if (CommonUtils.refreshShopCart) {
            CommonUtils.refreshShopCart = false;
        }

        // The cart is reloaded on resume only when a memberId is stored.
        if (!SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
            getShoppingCartLists();
        }

        // Maps the last payment result to the empty-cart text: 0 is the default text, 1 success, 2
        // cancel, 3 error and 4 failure. Any other value leaves the text as it was.
        if (CommonUtils.alipayState == 0)
            nogoods_txt.setText("您的购物车还是空的");
        if (CommonUtils.alipayState == 2) {
            RbLog.i("支付取消");
            nogoods_txt.setText("支付取消");
        } else if (CommonUtils.alipayState == 1) {
            RbLog.i("支付成功");
            nogoods_txt.setText("支付成功");
        } else if (CommonUtils.alipayState == 3) {
            RbLog.i("支付错误");
            nogoods_txt.setText("支付错误");
        } else if (CommonUtils.alipayState == 4) {
            RbLog.i("支付失败");
            nogoods_txt.setText("支付失败");
        }

        // Reset after every resume, so a payment message appears only once.
        CommonUtils.alipayState = 0;
    }

    /**
     * Created lazily on the first settle and reused for later ones.
     */
    private Dialog mLoading = null;
    /**
     * Payable total from the latest price refresh, already reduced by couponPrice. An exact 0
     * blocks settlement, and the value is sent as text with the checkout statistics.
     */
    private double totalp = 0.0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // notEditing true means the cart is not in edit mode. Entering edit mode clears
                // every check so that a delete starts with nothing selected.
                if (notEditing) {
                    newAdapter.setEditState(1);
                    btn_edit.setText("完成");
                    cb2.setChecked(false);
                    newAdapter.setAllUnChecked();
                    shopcart_bottomlay2.setVisibility(View.VISIBLE);
                    shopcart_bottomlay.setVisibility(View.GONE);
                    notEditing = false;
                } else {
                    newAdapter.setEditState(0);
                    btn_edit.setText("编辑");
                    shopcart_bottomlay2.setVisibility(View.GONE);
                    shopcart_bottomlay.setVisibility(View.VISIBLE);
                    notEditing = true;
                    getShoppingCartLists();
                }
                break;

            case R.id.shopcart_settle:
                // Only an exact 0 stops settlement here; any other value goes on to the buy
                // request.
                if (totalp == 0) {
                    Toast.makeText(getActivity(), "请选择至少一件商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Statistics are reported before the request is sent, whatever its result.
                actCart();
                if (mLoading == null)
                    mLoading = BaseDialog.createProgressDialog(getActivity(), null, null);
                mLoading.show();

                //再走支付流程
                ShoppingGetForBuyRequest request = new ShoppingGetForBuyRequest();
                request.setIsFastBuy("0");

                RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getForBuy(request, new RemoteServiceListener<ShoppingGetForBuyResponse>() {
                    @Override
                    public void ok(ShoppingGetForBuyResponse t) {
                        mLoading.dismiss();

                        Intent intent = null;

                        // With no consignee address on record the user is sent to add one, with
                        // tag "1". Otherwise SettleActivity receives both the buy response and the
                        // stored cart response.
                        if (t.getConsignees().size() == 0) {

                            intent = new Intent(getActivity(), AddAddressActivity.class);
                            intent.putExtra("tag", "1");
                            startActivity(intent);

                        } else {

                            intent = new Intent(getActivity(), SettleActivity.class);

                            Bundle b = new Bundle();
                            b.putSerializable("ShoppingGetForBuyResponse", t);
                            b.putSerializable("CartGetResponse", cartGetResponse);

                            intent.putExtras(b);

                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        mLoading.dismiss();

                        Toast.makeText(getActivity(), "error:" + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            // Both select-all boxes share this branch: the box's new state is applied to every
            // item in the adapter.
            case R.id.shopcart_checkbox:
            case R.id.shopcart_checkbox2:
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    newAdapter.setAllChecked();
                } else {
                    newAdapter.setAllUnChecked();
                }
                break;

            case R.id.shopcart_deleteall:
                // Ids come from the adapter's current selection. On success the selection is
                // cleared, edit mode is kept, the coupon footer is removed, an "add" event is
                // posted for count listeners and the cart is reloaded. On failure only a log line
                // is written and the selection stays.
                String removeObjIds = newAdapter.getRemoveObjIds2();

                CartRemoveRequest requestRemove = new CartRemoveRequest();
                requestRemove.setObjIdent(removeObjIds);

                RemoteServiceFactory.getInstance().getCartService(getActivity()).remove(requestRemove, new RemoteServiceListener<CartGetResponse>() {
                    @Override
                    public void ok(CartGetResponse t) {
                        newAdapter.clearRemoveObjIds();
                        newAdapter.setEditState(1);
                        expandableListView.removeFooterView(couponFooter);
                        EventBus.getDefault().post(new ShopCartNumEvent("add"));
                        getShoppingCartLists();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        RbLog.e("requestRemove errorMessage:" + errorMessage + " errorCode:" + errorCode);
                    }
                });

                break;

            case R.id.cartheader_buymore:
                Intent i = new Intent(getActivity(), ReductionPostageActivity.class);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    public void getStaticsInfo() {

        // Shows the badge with the count when it is positive and hides it at 0. Failures are
        // ignored and leave the badge as it was.
        RemoteServiceFactory.getInstance().getShoppingService(getActivity()).getShoppingCartNum(new ShoppingGetNumRequest(), new RemoteServiceListener<ShoppingGetCartNumResponse>() {
            @Override
            public void ok(ShoppingGetCartNumResponse t) {
                if (t.getCartNum() > 0) {
                    mainActivity.setShopCartNum(t.getCartNum());
                } else {
                    mainActivity.hideShopCartNum();
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Uses the same arithmetic as the load path, on the response the adapter supplies. It then
     * re-syncs cb, and when the coupon panel is open and isCanUsed is "0" it closes the panel: the
     * dot comes back, the icon resets and the footer is removed.
     */
    @Override
    public void onPriceChanged(CartGetResponse r, String isCanUsed) {
        shoppingGetNewResponse = r;

        double totalprice = CommonUtils.formatDouble(r.getMarkets().get(0).getData().get(0).getTotalPrice());
        double disountPrice = CommonUtils.formatDouble(r.getMarkets().get(0).getData().get(0).getTotalDiscount());
        CommonUtils.formatDouble(r.getMarkets().get(0).getData().get(0).getGoodsPrice());
        CommonUtils.formatDouble(r.getMarkets().get(0).getData().get(0).getDeductionShipping());
        CommonUtils.formatDouble(r.getMarkets().get(0).getData().get(0).getDeductionPurchase());

        double couponPrice0 = CommonUtils.formatDouble(couponPrice);
        totalp = totalprice - couponPrice0;

        shopcart_totalprice.setText("¥" + (totalp < 0.0 ? 0 : CommonUtils.formatPrice3(totalp)));
        Spanned str = Html.fromHtml("合计:¥" + (totalp < 0.0 ? 0 : CommonUtils.formatPrice3(totalp)) + "<font color=\"#aeaeae\"> 已减:¥" + (disountPrice + couponPrice0) + "</font>");
        shopcart_discount.setText(str);

        cb.setChecked(newAdapter.isAllChecked());

        if (expandableListView.getFooterViewsCount() > 0) {//试用优惠卷，状态更新
            if (isCanUsed.equals("0")) {
                couponspoint.setVisibility(View.VISIBLE);
                usecouponstxt.setImageResource(R.drawable.icon_notselectcoupons);
                expandableListView.removeFooterView(couponFooter);
            }
        }
    }

    /**
     * Called by the adapter once the cart has been emptied; it shows the empty layout, closes any
     * coupon panel and hides the cart badge.
     */
    @Override
    public void onCleared() {
        shopping_lay.setVisibility(View.GONE);
        nogoods_lay.setVisibility(View.VISIBLE);
        if (expandableListView.getFooterViewsCount() > 0) {//试用优惠卷，状态更新
            expandableListView.removeFooterView(couponFooter);
        }
        mainActivity.hideShopCartNum();
    }

    /**
     * Hides the whole root view when the fragment is not menu-visible. getView is null before
     * onCreateView, hence the check.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Registration spans onCreate to onDestroy, so onMessageEvent can receive events during that
     * whole span.
     */
    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上报购物车结算统计数据
     */
    private void actCart() {

        // Pulls the three comma-joined values from the adapter's params by key; a missing key
        // leaves "". totalp is sent as text, so 120 becomes "120.0".
        Map<String, String> datas = newAdapter.getParams();

        String goodsId = "";
        String goodsCounts = "";
        String goodsPrices = "";

        for (Iterator<Map.Entry<String, String>> iter = datas.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> e = iter.next();
            if (e.getKey().equals("goodsIds")) {
                goodsId = e.getValue();
            } else if (e.getKey().equals("goodsCounts")) {
                goodsCounts = e.getValue();
            } else if (e.getKey().equals("goodsPrices")) {
                goodsPrices = e.getValue();
            }
        }
        MGANAFac.getInstance().getActCar().pay(goodsId, goodsCounts, goodsPrices, totalp+"");
    }

}

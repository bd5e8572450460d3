/*
 * Shows the signed-in user's shopping cart in an expandable list, with a bottom bar for totals,
 * select-all, delete and settlement. getShoppingCartLists fetches a CartGetResponse, and convert
 * flattens its markets into one CartGetItem per group for ShoppingCartNewAdapter. The adapter
 * reports back through onPriceChanged, onCleared, deleted and the checkbox callback. The running
 * total totalp is written by both price paths, decides whether settlement may start, and is sent
 * to analytics by actCart. notEditing and the adapter's edit state must be switched together,
 * because they choose which bottom bar is shown.
 */
package com.quavivik.app.activity.shopcart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity;
import com.quavivik.app.adapter.ShoppingCartNewAdapter;
import com.quavivik.app.adapter.ShoppingCartNewAdapter.OnCheckBoxClickedListener;
import com.quavivik.app.adapter.ShoppingCartNewAdapter.OnDeleteListener;
import com.quavivik.app.adapter.ShoppingCartNewAdapter.OnFooterLayClickedListener;
import com.quavivik.app.adapter.ShoppingCartNewAdapter.OnShopCartClearListener;
import com.quavivik.app.adapter.ShoppingCartNewAdapter.OnTotalPriceChangedListener;
import com.quavivik.app.base.BaseActivity;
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
import java.util.Map.Entry;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's price-changed and cart-cleared callbacks, so the adapter can push
 * totals and the empty state back into this screen's views.
 */
public class ShoppingCartActivity2 extends BaseActivity implements
        OnClickListener, OnTotalPriceChangedListener, OnShopCartClearListener {
    private LinearLayout backLayout1;
    private TextView topTitleLeftTxt;
    private TextView btn_edit, shopcart_discount, shopcart_totalprice,
            shopcart_deleteall, settlement;
    private LinearLayout shopcart_bottomlay2;
    private RelativeLayout shopcart_bottomlay;
    private CheckBox cb, cb2;
    private LinearLayout nogoods_lay;
    private LinearLayout shopping_lay;
    private TextView nogoods_txt;
    private TextView noorder_topButton;
    private ExpandableListView expandableListView;
    private ShoppingCartNewAdapter newAdapter;
    private ImageView usecouponstxt, couponspoint;
    /**
     * Holds the most recent response handed over by the adapter in onPriceChanged.
     */
    private CartGetResponse shoppingGetNewResponse;
    private String couponId = "";
    private TextView couponprice, couponname, coupontime;
    private CheckBox shopcart_checkbox;
    private RelativeLayout coupnsrelay;
    /**
     * Filled by getShopCartCoupons; its size decides whether the couponspoint marker is shown.
     */
    private List<ShoppingGetCouponList> shopCouponsList;
    /**
     * Replaced in onCreate by the launching intent's "positionId" extra, which is null when that
     * extra is absent; it is passed to the adapter, to the analytics page event and on to
     * SettleActivity.
     */
    private String positionId = "";
    /**
     * Parsed with CommonUtils.formatDouble and subtracted from the server total on both price
     * paths; with "0", the shown total equals the server's totalPrice.
     */
    private String couponPrice = "0";
    /**
     * True in normal mode and false in edit mode; btn_edit flips it, and a list failure with
     * errorCode 0 resets it to true.
     */
    private boolean notEditing = true;
    /**
     * Inflated once in initViews and removed as a list footer when a coupon becomes unusable,
     * after a delete, or when the cart is cleared; getFooterViewsCount is checked against it in
     * several places.
     */
    private View couponFooter = null;
    /**
     * Created on the first settle tap and reused, so repeated taps do not build new dialogs.
     */
    private Dialog mLoading = null;
    public static String productID = "";
    /**
     * The total after subtracting couponPrice. A negative value is shown as 0 but stored
     * unchanged, and settlement compares the stored value against exactly 0.
     */
    private double totalp = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_shoppingcart);
        // Read before initViews because initViews passes positionId to the adapter's constructor.
        positionId = getIntent().getStringExtra("positionId");
        initViews();
    }

    /**
     * Finds every view, wires listeners and builds the adapter before starting either request,
     * because the list callback uses newAdapter and the bottom-bar views.
     */
    private void initViews() {
        hideTitle();
        backLayout1 = (LinearLayout) findViewById(R.id.backLayout1);
        backLayout1.setOnClickListener(this);
        topTitleLeftTxt = (TextView) findViewById(R.id.topTitleLeftTxt);
        topTitleLeftTxt.setVisibility(View.VISIBLE);

        btn_edit = (TextView) findViewById(R.id.btn_edit);
        shopcart_discount = (TextView) findViewById(R.id.shopcart_discount);
        shopcart_totalprice = (TextView) findViewById(R.id.shopcart_totalprice);
        shopcart_bottomlay2 = (LinearLayout) findViewById(R.id.shopcart_bottomlay2);
        shopcart_deleteall = (TextView) findViewById(R.id.shopcart_deleteall);
        shopcart_bottomlay = (RelativeLayout) findViewById(R.id.shopcart_bottomlay);
        // cb is the select-all checkbox in the activity layout; shopcart_checkbox below has the
        // same id but is looked up in couponFooter, so they are different views.
        cb = (CheckBox) findViewById(R.id.shopcart_checkbox);
        cb2 = (CheckBox) findViewById(R.id.shopcart_checkbox2);
        shopping_lay = (LinearLayout) findViewById(R.id.shopping_lay);
        nogoods_txt = (TextView) findViewById(R.id.nogoods_txt);
        expandableListView = (ExpandableListView) findViewById(R.id.shoppingcartlist);
        usecouponstxt = (ImageView) findViewById(R.id.usecouponstxt);
        couponspoint = (ImageView) findViewById(R.id.couponspoint);
        settlement = (TextView) findViewById(R.id.shopcart_settle);
        nogoods_lay = (LinearLayout) findViewById(R.id.nogoods_lay);
        // Looked up inside nogoods_lay, which is the empty-cart layout.
        noorder_topButton = (TextView) nogoods_lay
                .findViewById(R.id.noorder_topButton);
        // Inflated with no parent, so the view belongs to no hierarchy until it is added to the
        // list as a footer.
        couponFooter = LayoutInflater.from(this).inflate(R.layout.couponitem,
                null);
        couponprice = (TextView) couponFooter.findViewById(R.id.couponprice);
        couponname = (TextView) couponFooter.findViewById(R.id.couponname);
        coupontime = (TextView) couponFooter.findViewById(R.id.coupontime);
        shopcart_checkbox = (CheckBox) couponFooter
                .findViewById(R.id.shopcart_checkbox);
        coupnsrelay = (RelativeLayout) couponFooter
                .findViewById(R.id.coupnsrelay);
        // The footer's own checkbox stays hidden; only cb and cb2 act as select-all controls.
        shopcart_checkbox.setVisibility(View.GONE);
        // Stays hidden until a list fetch returns at least one row.
        btn_edit.setVisibility(View.GONE);

        usecouponstxt.setImageResource(R.drawable.icon_notselectcoupons);

        // Swallow clicks so they don't reach the views underneath
        shopcart_bottomlay2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        topTitleLeftTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens MainActivity with the TURNBACKFIRST extra set to "4" and closes the cart, the same
        // as a footer-row tap in the adapter.
        noorder_topButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCartActivity2.this,
                        MainActivity.class);
                intent.putExtra("TURNBACKFIRST", "4");
                startActivity(intent);
                finish();
            }
        });

        cb.setOnClickListener(this);
        cb2.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        settlement.setOnClickListener(this);
        shopcart_deleteall.setOnClickListener(this);
        usecouponstxt.setOnClickListener(this);
        // positionId goes to the adapter; the activity itself receives the price and clear
        // callbacks.
        newAdapter = new ShoppingCartNewAdapter(this, positionId);
        newAdapter.setOnPriceChangedListener(this);
        newAdapter.setOnShopCartClearListener(this);
        newAdapter
                .setOnCheckBoxClickedListener(new OnCheckBoxClickedListener() {

                    @Override
                    public void OnClicked() {
                        L.d("adapter.isAllChecked():"
                                + newAdapter.isAllChecked());
                        cb2.setChecked(newAdapter.isAllChecked());
                    }
                });
        // The url argument is ignored; any footer tap goes to MainActivity and finishes this
        // screen.
        newAdapter.setOnFooterLayClickedListener(new OnFooterLayClickedListener() {

            @Override
            public void OnFooterLayClick(String url) {
                Intent intent = new Intent(ShoppingCartActivity2.this,
                        MainActivity.class);
                intent.putExtra("TURNBACKFIRST", "4");
                startActivity(intent);
                finish();
            }
        });

        // After the adapter removes an item, the whole cart is fetched again so rows and totals
        // come from the server.
        newAdapter.setOnDeleteListener(new OnDeleteListener() {

            @Override
            public void deleted() {
                getShoppingCartLists();
            }
        });

        // Removes the default expand arrow, since every group is expanded anyway.
        expandableListView.setGroupIndicator(null);
        // The list and coupon requests run independently, so their callbacks can arrive in either
        // order.
        getShoppingCartLists();
        getShopCartCoupons();
    }

    /**
     * 获取购物车列表
     */
    private void getShoppingCartLists() {

        // Sent with no fields set; the service identifies the cart on its own.
        ShoppingGetNewRequest r = new ShoppingGetNewRequest();
        RemoteServiceFactory.getInstance().getShoppingService(this)
                .getShopcartLists(r, new RemoteServiceListener<CartGetResponse>() {

                    @Override
                    public void ok(CartGetResponse t) {
                        List<CartGetItem> list = ShoppingCartActivity2.this
                                .convert(t);
                        // An empty result shows the empty-cart layout and hides the edit button;
                        // otherwise the list layout is shown.
                        if (list.size() > 0) {
                            btn_edit.setVisibility(View.VISIBLE);
                            shopping_lay.setVisibility(View.VISIBLE);
                            nogoods_lay.setVisibility(View.GONE);
                        } else {
                            shopping_lay.setVisibility(View.GONE);
                            nogoods_lay.setVisibility(View.VISIBLE);
                            btn_edit.setVisibility(View.GONE);
                        }
                        // The adapter is reattached on every fetch, then given the new rows, and
                        // every group is expanded so that all goods rows are visible at once.
                        expandableListView.setAdapter(newAdapter);
                        newAdapter.addData(list);
                        for (int i = 0; i < list.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                        // Stops before reading totals when there is no market, or when the first
                        // market has no groups, so the get(0) calls below cannot fail.
                        if (t.getMarkets().isEmpty()
                                || t.getMarkets().get(0).getData().isEmpty()) {
                            return;
                        }

                        // Totals come only from the first group of the first market; the strings
                        // are turned into doubles by CommonUtils.formatDouble.
                        double totalprice = CommonUtils.formatDouble(t
                                .getMarkets().get(0).getData().get(0)
                                .getTotalPrice());
                        double disountPrice = CommonUtils.formatDouble(t
                                .getMarkets().get(0).getData().get(0)
                                .getTotalDiscount());
                        double goodsPrice = CommonUtils.formatDouble(t
                                .getMarkets().get(0).getData().get(0)
                                .getGoodsPrice());
                        double freightDiscount = CommonUtils.formatDouble(t
                                .getMarkets().get(0).getData().get(0)
                                .getDeductionShipping());
                        double sumDeductions = CommonUtils.formatDouble(t
                                .getMarkets().get(0).getData().get(0)
                                .getDeductionPurchase());

                        double couponPrice0 = CommonUtils
                                .formatDouble(couponPrice);
                        // Example: totalPrice "120", totalDiscount "15" and couponPrice "0" give
                        // totalp 120. The bar shows "¥" plus formatPrice3(120), and the discount
                        // line ends with "已减:¥15.0", because two doubles are added before the
                        // string concatenation.
                        totalp = totalprice - couponPrice0;
                        shopcart_totalprice.setText("¥"
                                + (totalp < 0 ? 0 : CommonUtils
                                        .formatPrice3(totalp)));
                        // Html.fromHtml turns the markup into a Spanned, so the discount part
                        // appears in grey (#aeaeae) after the total.
                        Spanned str = Html.fromHtml("合计:¥"
                                + (totalp < 0 ? 0 : CommonUtils
                                        .formatPrice3(totalp))
                                + "<font color=\"#aeaeae\"> 已减:¥"
                                + (disountPrice + couponPrice0) + "</font>");
                        shopcart_discount.setText(str);
                        // In edit mode a refresh clears all selections, so the delete bar starts
                        // with nothing selected.
                        if (newAdapter.editType == 1) {
                            newAdapter.setAllUnChecked();
                        }
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // Only errorCode 0 switches to the empty layout and resets edit mode; any
                        // other failure leaves the current view unchanged.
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
     * Flattens markets into one row per group. index rises once per market before its groups, so
     * the groups of market i all carry marketIndex i+1. Example: market A with 2 groups and market
     * B with 1 gives three items: (A, title, 1), (A, 1), (B, title, 2). A market with no groups
     * produces no item but still advances index.
     */
    private List<CartGetItem> convert(CartGetResponse r) {
        List<CartGetItem> cartGetItems = new ArrayList<CartGetItem>();
        List<CartGetMarketItem> list = r.getMarkets();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            index++;
            List<CartGetGroupItem> group = list.get(i).getData();
            for (int j = 0; j < group.size(); j++) {
                CartGetItem item = new CartGetItem();
                item.setMarketTitle(false);
                // Only a market's first group is marked as a title and carries a CartGetMarketBar
                // copied from the market's id, name, free-shipping fields and image.
                if (j == 0) {
                    item.setMarketTitle(true);
                    CartGetMarketBar bar = new CartGetMarketBar();
                    bar.setId(list.get(i).getId());
                    bar.setName(list.get(i).getName());
                    bar.setFreeShipAmount(list.get(i).getFreeShipAmount());
                    bar.setFreeShipMoney(list.get(i).getFreeShipMoney());
                    bar.setFreeShipType(list.get(i).getFreeShipType());
                    bar.setImageUrl(list.get(i).getImageUrl());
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
                // Every real goods entry is flagged as not a footer, then one blank CartGetGoods
                // flagged as footer is appended to the list returned by getGoods, so each group's
                // goods end with exactly one footer entry.
                for (int k = 0; k < group.get(j).getGoods().size(); k++) {
                    group.get(j).getGoods().get(k).setFooter(false);
                }
                CartGetGoods cgoods = new CartGetGoods();
                cgoods.setFooter(true);
                group.get(j).getGoods().add(cgoods);
                item.setGoods(group.get(j).getGoods());
                item.setMarketIndex(index);
                cartGetItems.add(item);
            }
        }
        return cartGetItems;
    }

    /**
     * The marker appears only when coupons exist and the list has no footer yet; it is hidden
     * otherwise.
     */
    private void getShopCartCoupons() {
        ShoppingGetCouponListRequest request = new ShoppingGetCouponListRequest();
        RemoteServiceFactory.getInstance()
                .getShoppingService(ShoppingCartActivity2.this)
                .getCouponList(request,
                        new RemoteServiceListener<ShoppingGetCouponListResponse>() {

                            @Override
                            public void ok(ShoppingGetCouponListResponse t) {
                                shopCouponsList = t.getList();
                                if (shopCouponsList.size() > 0
                                        && expandableListView
                                                .getFooterViewsCount() == 0) {
                                    couponspoint.setVisibility(View.VISIBLE);
                                } else {
                                    couponspoint.setVisibility(View.GONE);
                                }
                            }

                            // Failures are ignored, so couponspoint keeps whatever visibility it
                            // already had.
                            @Override
                            public void failue(int errorCode,
                                    String errorMessage) {
                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once a memberId is stored, the ShoppingCartFragment preference is set to true the first
        // time this screen resumes.
        if (!SharedPreferenceUtils.getValueByKey(this, "memberId").equals("")
                && !SharedPreferenceUtils.getBooleanValueByKey(this,
                        "ShoppingCartFragment")) {
            SharedPreferenceUtils.putBooleanValueByKey(this,
                    "ShoppingCartFragment", true);
        }
        if (CommonUtils.refreshShopCart) {
            CommonUtils.refreshShopCart = false;
        }

        // The cart is fetched again on every resume, but only when a memberId is stored.
        if (!SharedPreferenceUtils.getValueByKey(this, "memberId").equals("")) {
            getShoppingCartLists();
        }

        // alipayState codes: 0 none, 1 success, 2 cancelled, 3 error, 4 failed.
        if (CommonUtils.alipayState == 0) {
            nogoods_txt.setText("您的购物车还是空的");
        }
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

        // Reset after use, so a payment result is shown on only one resume.
        CommonUtils.alipayState = 0;
        // Reports the cart page view to analytics with the current positionId.
        MGANAFac.getInstance().getPage().cart(positionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backLayout1:
            finish();
            break;
        case R.id.btn_edit:// 编辑
            // Entering edit mode switches the adapter to state 1, labels the button "完成", clears
            // every selection and swaps in the delete bar. Leaving edit mode reverses this and
            // fetches the cart again, so the totals are recomputed.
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
        case R.id.shopcart_settle:// 结算
            // Settlement is refused when the computed total is exactly 0, with a toast asking the
            // user to select at least one item.
            if (totalp == 0) {
                Toast.makeText(this, "请选择至少一件商品", Toast.LENGTH_SHORT).show();
            } else {
                // The analytics payment event is sent before the request, using the adapter's
                // current selection and totalp.
                actCart();
                if (mLoading == null) {
                    mLoading = BaseDialog.createProgressDialog(
                            ShoppingCartActivity2.this, null, null);
                }
                mLoading.show();
                ShoppingGetForBuyRequest request = new ShoppingGetForBuyRequest();
                request.setIsFastBuy("0");
                RemoteServiceFactory.getInstance()
                        .getShoppingService(ShoppingCartActivity2.this)
                        .getForBuy(request,
                                new RemoteServiceListener<ShoppingGetForBuyResponse>() {

                                    @Override
                                    public void ok(ShoppingGetForBuyResponse t) {
                                        // The dialog is dismissed in both callbacks, so the screen
                                        // is not left blocked whatever the outcome.
                                        mLoading.dismiss();

                                        // With no consignee on file, the user is sent to
                                        // AddAddressActivity with tag "1". Otherwise
                                        // SettleActivity receives the whole response as a
                                        // Serializable, together with positionId.
                                        if (t.getConsignees().size() == 0) {
                                            Intent intent = new Intent(
                                                    ShoppingCartActivity2.this,
                                                    AddAddressActivity.class);
                                            intent.putExtra("tag", "1");
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(
                                                    ShoppingCartActivity2.this,
                                                    SettleActivity.class);
                                            Bundle b = new Bundle();
                                            b.putSerializable(
                                                    "ShoppingGetForBuyResponse",
                                                    t);
                                            intent.putExtras(b);
                                            intent.putExtra("positionId",
                                                    positionId);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void failue(int errorCode,
                                            String errorMessage) {
                                        mLoading.dismiss();
                                        Toast.makeText(
                                                ShoppingCartActivity2.this,
                                                "error:" + errorMessage,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
            }
            break;
        // Both select-all checkboxes share this branch; the tapped box's new state decides between
        // selecting and clearing all rows.
        case R.id.shopcart_checkbox:
        case R.id.shopcart_checkbox2:// 全选
            boolean checked = ((CheckBox) v).isChecked();
            if (checked) {
                newAdapter.setAllChecked();
            } else {
                newAdapter.setAllUnChecked();
            }
            break;
        case R.id.shopcart_deleteall:// 删除
            // The adapter builds the id string of the selected rows, and it is sent unchanged as
            // objIdent.
            String removeObjIds = newAdapter.getRemoveObjIds2();

            CartRemoveRequest requestRemove = new CartRemoveRequest();
            requestRemove.setObjIdent(removeObjIds);
            RemoteServiceFactory.getInstance()
                    .getCartService(ShoppingCartActivity2.this)
                    .remove(requestRemove,
                            new RemoteServiceListener<CartGetResponse>() {

                                @Override
                                public void ok(CartGetResponse t) {
                                    // On success the adapter's pending ids are cleared and it
                                    // stays in edit state 1, so the refetch below also unselects
                                    // everything; the "add" event lets other screens update the
                                    // cart count.
                                    newAdapter.clearRemoveObjIds();
                                    newAdapter.setEditState(1);
                                    expandableListView
                                            .removeFooterView(couponFooter);
                                    EventBus.getDefault().post(
                                            new ShopCartNumEvent("add"));

                                    getShoppingCartLists();

                                }

                                @Override
                                public void failue(int errorCode,
                                        String errorMessage) {
                                    // A failure is only logged; the rows and the selection stay as
                                    // they were.
                                    RbLog.e("requestRemove errorMessage:"
                                            + errorMessage + " errorCode:"
                                            + errorCode);
                                }
                            });
            break;
        case R.id.cartheader_buymore:
            // Opens ReductionPostageActivity with no extras.
            Intent i = new Intent(this, ReductionPostageActivity.class);
            startActivity(i);
            break;
        default:
            break;
        }
    }

    /**
     * Fetches the cart item count and posts a "refresh" event carrying the count when it is
     * positive, or a "remove" event when it is zero or below.
     */
    public void getStaticsInfo() {
        ShoppingGetNumRequest r = new ShoppingGetNumRequest();
        RemoteServiceFactory.getInstance().getShoppingService(this)
                .getShoppingCartNum(r, new RemoteServiceListener<ShoppingGetCartNumResponse>() {

                    @Override
                    public void ok(ShoppingGetCartNumResponse t) {
                        if (t.getCartNum() > 0) {
                            EventBus.getDefault().post(
                                    new ShopCartNumEvent("refresh", t
                                            .getCartNum()));
                        } else {
                            EventBus.getDefault().post(
                                    new ShopCartNumEvent("remove"));
                        }
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                    }
                });

    }

    /**
     * Applies the same total calculation as the list callback but has no emptiness guard, so the
     * adapter must pass a response with at least one market that holds at least one group.
     */
    @Override
    public void onPriceChanged(CartGetResponse r, String isCanUsed) {
        shoppingGetNewResponse = r;
        double totalprice = CommonUtils.formatDouble(r.getMarkets().get(0)
                .getData().get(0).getTotalPrice());
        double disountPrice = CommonUtils.formatDouble(r.getMarkets().get(0)
                .getData().get(0).getTotalDiscount());
        double goodsPrice = CommonUtils.formatDouble(r.getMarkets().get(0)
                .getData().get(0).getGoodsPrice());
        double freightDiscount = CommonUtils.formatDouble(r.getMarkets()
                .get(0).getData().get(0).getDeductionShipping());
        double sumDeductions = CommonUtils.formatDouble(r.getMarkets().get(0)
                .getData().get(0).getDeductionPurchase());

        double couponPrice0 = CommonUtils.formatDouble(couponPrice);
        totalp = totalprice - couponPrice0;
        shopcart_totalprice.setText("¥"
                + (totalp < 0 ? 0 : CommonUtils.formatPrice3(totalp)));
        Spanned str = Html.fromHtml("合计:¥"
                + (totalp < 0 ? 0 : CommonUtils.formatPrice3(totalp))
                + "<font color=\"#aeaeae\"> 已减:¥"
                + (disountPrice + couponPrice0) + "</font>");
        shopcart_discount.setText(str);
        // Syncs cb, the bottom-bar checkbox, with the adapter after every price change.
        cb.setChecked(newAdapter.isAllChecked());
        // When the server marks the coupon as unusable (isCanUsed "0") while the footer is
        // attached, the marker is shown again, the icon is reset and the footer is removed.
        // isCanUsed must be non-null here.
        if (expandableListView.getFooterViewsCount() > 0
                && isCanUsed.equals("0")) {
            couponspoint.setVisibility(View.VISIBLE);
            usecouponstxt.setImageResource(R.drawable.icon_notselectcoupons);
            expandableListView.removeFooterView(couponFooter);
        }
    }

    @Override
    public void onCleared() {
        // Called by the adapter when the last item is gone; it switches to the empty layout
        // without another fetch.
        shopping_lay.setVisibility(View.GONE);
        nogoods_lay.setVisibility(View.VISIBLE);
        if (expandableListView.getFooterViewsCount() > 0) {
            expandableListView.removeFooterView(couponFooter);
        }
        // The "remove" event tells listeners that the cart count badge should go away.
        EventBus.getDefault().post(new ShopCartNumEvent("remove"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads goodsIds, goodsCounts and goodsPrices from the adapter's parameter map and ignores any
     * other key; a missing key leaves its value as an empty string.
     */
    private void actCart() {
        Map<String, String> datas = newAdapter.getParams();
        String goodsId = "";
        String goodsCounts = "";
        String goodsPrices = "";
        Iterator<Entry<String, String>> iter = datas.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> e = iter.next();
            if (e.getKey().equals("goodsIds")) {
                goodsId = e.getValue();
            } else if (e.getKey().equals("goodsCounts")) {
                goodsCounts = e.getValue();
            } else if (e.getKey().equals("goodsPrices")) {
                goodsPrices = e.getValue();
            }
        }

        // totalp is sent as plain string concatenation, so 120.0 is sent as "120.0".
        MGANAFac.getInstance().getActCar()
                .pay(goodsId, goodsCounts, goodsPrices, totalp + "");
    }
}

/*
 * Shows the fast-buy shopping cart for one institution. On every resume it first sends the instId
 * from the launching intent to the add-to-cart service, and only if that succeeds does it fetch
 * the cart with the fast-buy flag set. A non-empty cart fills the expandable list through
 * GroupShopcartAdapter with every group expanded, and the adapter calls back into onPriceChanged
 * to keep the total label current. A failure whose message matches the service's empty-cart text
 * switches to the empty layout and loads recommended products into three fixed slots. Clicks go to
 * select-all, settlement, the product detail of a recommended item, or back to the main screen.
 */
package com.quavivik.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.CouponListAdapter;
import com.quavivik.app.adapter.GroupShopcartAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingAddToCartRequest;
import com.quavivik.services.shopping.model.ShoppingAddToCartResponse;
import com.quavivik.services.shopping.model.ShoppingGet;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetRecommendList;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListRequest;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListResponse;
import com.quavivik.services.shopping.model.ShoppingGetRequest;
import com.quavivik.services.shopping.model.ShoppingGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * The class implements the adapter's two listener interfaces so that init() can register it with
 * the adapter as both the price-change and cart-clear listener.
 */
public class GroupShoppingCartActivity extends BaseActivity implements View.OnClickListener,
        GroupShopcartAdapter.OnTotalPriceChangedListener, GroupShopcartAdapter.OnShopCartClearListener {
    /**
     * Holds the cart list from the latest successful fetch, which is handed to adapter.addData and
     * whose size decides how many groups get expanded.
     */
    private List<ShoppingGet> shopOrders;
    private ExpandableListView list;
    private View header, footer;
    private GroupShopcartAdapter adapter;
    private TextView shopcart_totalprice, settlement;

    private LinearLayout shopping_lay, nogoods_lay;
    /**
     * shopcart_checkbox is the copy inside the inflated coupon footer, while cb is the one in the
     * activity layout. Both share the same id, so a click on cb reaches onClick's select-all case.
     */
    private CheckBox shopcart_checkbox, cb;
    private TextView noorder_topButton, nogoods_recommendlay1_buynum1, nogoods_recommendlay1_buynum2,
            nogoods_recommendlay1_buynum3, nogoods_recommendlay1_price1, nogoods_recommendlay1_price2,
            nogoods_recommendlay1_price3, nogoods_recommendlay1_name1, nogoods_recommendlay1_name2,
            nogoods_recommendlay1_name3, couponprice, couponname, coupontime, usecouponstxt;
    private ImageView nogoods_recommendlay1_iv1, nogoods_recommendlay1_iv2, nogoods_recommendlay1_iv3;
    private RelativeLayout coupnsrelay;
    private CouponListAdapter couponAdapter;
    private ListView couponlist;
    private List<ShoppingGetCouponList> shopCouponsList;

    /**
     * Stays null until getShopCartRecommend succeeds, which is why both setRecommendUI and the
     * recommendation click cases check it before indexing.
     */
    private List<ShoppingGetRecommendList> recommendList;
    private boolean isHasFooter = false;
    /**
     * Replaced in onCreate by the intent's "instId" extra, which is null if the extra is absent.
     * It is sent with every add-to-cart request in getGroupOrders.
     */
    private String instId = "";
    private String isFastBuy = "0";
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupshoppingcart);
        instId = getIntent().getStringExtra("instId");
        RbLog.i("instId=" + instId);
        // init only binds views and builds the adapter. Loading waits for onResume, so the cart is
        // refetched each time the screen comes back to the front.
        init();
    }

    private View couponFooter = null;

    private void init() {
        setLeftTxt(R.string.back);
        setTitleTxt("购物车");
        hideRightImage();
        nogoods_recommendlay1_iv1 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv1);
        nogoods_recommendlay1_name1 = (TextView) findViewById(R.id.nogoods_recommendlay1_name1);
        nogoods_recommendlay1_price1 = (TextView) findViewById(R.id.nogoods_recommendlay1_price1);
        nogoods_recommendlay1_buynum1 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum1);
        nogoods_recommendlay1_iv2 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv2);
        nogoods_recommendlay1_name2 = (TextView) findViewById(R.id.nogoods_recommendlay1_name2);
        nogoods_recommendlay1_price2 = (TextView) findViewById(R.id.nogoods_recommendlay1_price2);
        nogoods_recommendlay1_buynum2 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum2);
        nogoods_recommendlay1_iv3 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv3);
        nogoods_recommendlay1_name3 = (TextView) findViewById(R.id.nogoods_recommendlay1_name3);
        nogoods_recommendlay1_price3 = (TextView) findViewById(R.id.nogoods_recommendlay1_price3);
        nogoods_recommendlay1_buynum3 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum3);
        shopcart_totalprice = (TextView) findViewById(R.id.shopcart_totalprice);
        // 推荐商品

        nogoods_recommendlay1_iv1.setOnClickListener(this);
        nogoods_recommendlay1_iv2.setOnClickListener(this);
        nogoods_recommendlay1_iv3.setOnClickListener(this);

        // Inflated without a parent, so its children must be looked up through couponFooter rather
        // than through the activity's findViewById.
        couponFooter = LayoutInflater.from(this).inflate(R.layout.couponitem, null);
        shopcart_checkbox = (CheckBox) couponFooter.findViewById(R.id.shopcart_checkbox);
        shopcart_checkbox.setVisibility(View.GONE);
        couponprice = (TextView) couponFooter.findViewById(R.id.couponprice);
        couponname = (TextView) couponFooter.findViewById(R.id.couponname);
        coupontime = (TextView) couponFooter.findViewById(R.id.coupontime);

        // This lookup searches the activity layout, so it finds a different checkbox from the one
        // in couponFooter even though both use the same id.
        cb = (CheckBox) findViewById(R.id.shopcart_checkbox);
        cb.setVisibility(View.GONE);
        cb.setOnClickListener(this);
        nogoods_lay = (LinearLayout) findViewById(R.id.nogoods_lay);
        shopping_lay = (LinearLayout) findViewById(R.id.shopping_lay);
        noorder_topButton = (TextView) findViewById(R.id.noorder_topButton);
        noorder_topButton.setOnClickListener(this);

        usecouponstxt = (TextView) findViewById(R.id.usecouponstxt);
        usecouponstxt.setOnClickListener(this);
        list = (ExpandableListView) findViewById(R.id.shoppingcartlist);
        coupnsrelay = (RelativeLayout) couponFooter.findViewById(R.id.coupnsrelay);
        // The footer is added here, before the adapter is first set in getShopCartOrder, because
        // older Android versions require addFooterView to precede setAdapter.
        list.addFooterView(LayoutInflater.from(this).inflate(R.layout.emptyfooter, null));
        // Created once and reused. Each successful fetch reattaches it to the list and passes it
        // the new data.
        adapter = new GroupShopcartAdapter(this, list, "1");
        adapter.setOnPriceChangedListener(this);
        adapter.setOnShopCartClearListener(this);
        settlement = (TextView) findViewById(R.id.shopcart_settle);
        settlement.setOnClickListener(this);
        header = LayoutInflater.from(this).inflate(R.layout.shopcart_empty, null);

        // Passing null removes the default expand/collapse arrow drawn on group rows.
        list.setGroupIndicator(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from settlement or from a product detail
        // page reloads the cart.
        getGroupOrders();
    }

    /**
     * Chains two requests: add-to-cart with instId, then getShopCartOrder once that succeeds. If
     * the add fails, only a toast appears and the cart is not fetched, so the screen keeps
     * whatever it last showed.
     */
    private void getGroupOrders() {
        ShoppingAddToCartRequest r = new ShoppingAddToCartRequest();
        r.setInstId(instId);
        RemoteServiceFactory.getInstance().getShoppingService(mContext).addToCart(r,
                new RemoteServiceListener<ShoppingAddToCartResponse>() {
                    @Override
                    public void ok(ShoppingAddToCartResponse t) {
                        getShopCartOrder();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        BaseToast.showCenterToast(errorMessage, true);
                    }

                });
    }

    private void getShopCartOrder() {
        // The loading dialog opens before the request, and the success path closes it after the
        // list has been filled.
        showLoadingDialog();
        ShoppingGetRequest r = new ShoppingGetRequest();
        // The same fast-buy value "1" is sent as the "isFastBuy" extra when the user proceeds to
        // settlement.
        r.setIsFastBuy("1");
        RemoteServiceFactory.getInstance().getShoppingService(this).get(r,
                new RemoteServiceListener<ShoppingGetResponse>() {

                    @Override
                    public void ok(ShoppingGetResponse t) {
                        if (t.getList().size() > 0) {
                            if (t.getList() != null && t.getList().size() > 0) {
                                shopping_lay.setVisibility(View.VISIBLE);
                                nogoods_lay.setVisibility(View.GONE);
                                shopOrders = t.getList();
                                list.setAdapter(adapter);
                                adapter.addData(shopOrders);
                                int size = shopOrders.size();
                                // Groups can only be expanded once the adapter is set and holds
                                // the data. For example, a response with 3 shops expands groups 0,
                                // 1 and 2, so every item shows without tapping.
                                for (int i = 0; i < size; i++) {
                                    list.expandGroup(i);
                                }
                            }
                            // The select-all box mirrors the adapter's state right after loading,
                            // so it stays consistent with the fresh data.
                            cb.setChecked(adapter.isAllChecked());
                            // Sets the first total from the adapter. Later changes arrive through
                            // onPriceChanged.
                            shopcart_totalprice.setText("￥" + adapter.getTotalPrice());
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        // The service reports an empty cart as a failure carrying a fixed message.
                        // The comparison is exact, so any other wording shows a toast instead of
                        // the empty layout.
                        if (errorMessage.equals("购物车中没有商品")) {
                            shopping_lay.setVisibility(View.GONE);
                            nogoods_lay.setVisibility(View.VISIBLE);
                            // Recommendations are requested only on the empty-cart path, because
                            // only the empty layout shows them.
                            getShopCartRecommend();
                        } else {
                            BaseToast.showCenterToast(errorMessage, true);
                        }
                    }

                });
    }

    private void getShopCartRecommend() {
        ShoppingGetRecommendListRequest r = new ShoppingGetRecommendListRequest();
        RemoteServiceFactory.getInstance().getShoppingService(this).getRecommendList(r,
                new RemoteServiceListener<ShoppingGetRecommendListResponse>() {
                    @Override
                    public void ok(ShoppingGetRecommendListResponse t) {
                        // Stored in the field rather than passed along, because onClick later
                        // reads the same list to find which product was tapped.
                        recommendList = t.getList();
                        setRecommendUI();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        BaseToast.showCenterToast(errorMessage, true);
                    }

                });
    }

    /**
     * Indexes 0, 1 and 2 map one-to-one to slots 1–3; the slots stay unfilled when the list holds
     * fewer than three items.
     * Only the buyer count sits inside the font tag, so Html.fromHtml colours just the number and
     * not the trailing text.
     */
    private void setRecommendUI() {
        if (recommendList == null || recommendList.size() < 3) {
            return;
        }
        RbImageLoader.displayImage(recommendList.get(0).getThumbnailPic(), nogoods_recommendlay1_iv1,
                RbImageLoader.getLogoOptions());
        nogoods_recommendlay1_name1.setText(recommendList.get(0).getName());
        // The raw price goes through CommonUtils.getFormateNum and then gets the yuan sign
        // prepended.
        nogoods_recommendlay1_price1.setText("￥"
                + CommonUtils.getFormateNum(recommendList.get(0).getPrice()));
        // A buyer count of 12, for example, builds "<font color=#f83c75>12</font>人购买", which
        // renders the 12 in colour followed by plain text.
        Spanned buynum = Html.fromHtml("<font color=#f83c75>" + recommendList.get(0).getBuyerNum()
                + "</font>" + "人购买");
        nogoods_recommendlay1_buynum1.setText(buynum);

        RbImageLoader.displayImage(recommendList.get(1).getThumbnailPic(), nogoods_recommendlay1_iv2,
                RbImageLoader.getLogoOptions());
        nogoods_recommendlay1_name2.setText(recommendList.get(1).getName());
        nogoods_recommendlay1_price2.setText("￥"
                + CommonUtils.getFormateNum(recommendList.get(1).getPrice()));
        Spanned buynum2 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(1).getBuyerNum()
                + "</font>" + "人购买");
        nogoods_recommendlay1_buynum2.setText(buynum2);

        RbImageLoader.displayImage(recommendList.get(2).getThumbnailPic(), nogoods_recommendlay1_iv3,
                RbImageLoader.getLogoOptions());
        nogoods_recommendlay1_name3.setText(recommendList.get(2).getName());
        nogoods_recommendlay1_price3.setText("￥"
                + CommonUtils.getFormateNum(recommendList.get(2).getPrice()));
        Spanned buynum3 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(2).getBuyerNum()
                + "</font>" + "人购买");
        nogoods_recommendlay1_buynum3.setText(buynum3);
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onPriceChanged(String str) {
        shopcart_totalprice.setText("￥" + str);
    }

    Dialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopcart_checkbox:// 全选
                // A CheckBox flips its checked state before the click listener runs, so isChecked
                // here is the state the user just chose.
                boolean isChecked = ((CheckBox) view).isChecked();
                if (isChecked) {
                    adapter.setAllChecked();
                } else {
                    adapter.setAllUnChecked();
                }
                break;
            case R.id.shopcart_settle:
                Intent intent = new Intent(this, WarehouseOrderActivity.class);
                intent.putExtra("isFastBuy","1");
                startActivity(intent);
                break;
            case R.id.nogoods_recommendlay1_iv1:
                // This uses the same at-least-three guard as setRecommendUI, so taps on slots that
                // were never filled do nothing instead of indexing past the end of the list.
                if (recommendList == null || recommendList.size() < 3) {
                    break;
                }
                Intent intent2 = new Intent(this, ProductDetialActivity.class);
                intent2.putExtra("productId", recommendList.get(0).getProductId());
                startActivity(intent2);
                break;
            case R.id.nogoods_recommendlay1_iv2:
                if (recommendList == null || recommendList.size() < 3) {
                    break;
                }
                Intent intent3 = new Intent(this, ProductDetialActivity.class);
                intent3.putExtra("productId", recommendList.get(1).getProductId());
                startActivity(intent3);
                break;
            case R.id.nogoods_recommendlay1_iv3:
                if (recommendList == null || recommendList.size() < 3) {
                    break;
                }
                Intent intent4 = new Intent(this, ProductDetialActivity.class);
                intent4.putExtra("productId", recommendList.get(2).getProductId());
                startActivity(intent4);
                break;
            case R.id.noorder_topButton:
                Intent home = new Intent(this, MainActivity.class);
                // finish() after starting MainActivity removes the cart from the back stack, so
                // Back does not return to this empty screen.
                home.putExtra("TURNBACKFIRST", "1");
                startActivity(home);
                finish();
                break;
            default:
                break;
        }
    }

}

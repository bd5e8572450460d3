/*
 * Shows a shopping cart as an expandable list: each group row is one promotion group, and each of
 * its child rows is a good, followed by one footer row that shows the group's subtotal. trans
 * flattens a cart response (markets holding groups holding goods) into the lists field, tags every
 * group with a 1-based market index and puts a market bar on the first group of each market.
 * Checkbox clicks change the local checked flags and objLists at once; while editType is 0 they
 * also send a choose request, and its response rebuilds lists. Quantity changes go through
 * changeNum and long-press deletes go through remove. Results reach the host through the listener
 * interfaces and ShopCartNumEvent posts on EventBus.
 */
package com.quavivik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.LimitSaleNew;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.L;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.PlusLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartchange.CartChangeRequest;
import com.quavivik.services.cart.model.cartchoose.CartChooseRequest;
import com.quavivik.services.cart.model.cartnew.CartGetGoods;
import com.quavivik.services.cart.model.cartnew.CartGetGroupItem;
import com.quavivik.services.cart.model.cartnew.CartGetItem;
import com.quavivik.services.cart.model.cartnew.CartGetMarketBar;
import com.quavivik.services.cart.model.cartnew.CartGetMarketItem;
import com.quavivik.services.cart.model.cartnew.CartGetResponse;
import com.quavivik.services.cart.model.remove.CartRemoveRequest;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartNewAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, show toasts and start activities; the long-press delete casts it to
     * Activity, so an Activity context is needed for that path.
     */
    private Context context;
    /**
     * Called after each successful change or choose response, with the response and the isCanUsed
     * of the first group of the first market. It is called without a null check, so it must be set
     * before any quantity or check change.
     */
    private OnTotalPriceChangedListener priceChangedListener;
    private OnDeleteListener deleteListener;
    private OnFooterLayClickedListener onFooterClickedListener;
    private OnShopCartClearListener onShopCartClearListener;
    /**
     * Called after every group or child checkbox click, before the list is redrawn; it is called
     * without a null check.
     */
    private OnCheckBoxClickedListener boxClickedListener;
    private LayoutInflater inflater;
    /**
     * One entry per group, across all markets in response order. The whole list is replaced by
     * addData, by every successful choose response and by change responses outside edit mode.
     */
    private List<CartGetItem> lists = new ArrayList<>();
    /**
     * Written at the start of each getChildView call and only read inside that same call.
     */
    private int currentChildType = GOODS;

    /**
     * Values returned by getChildType; they stay below getChildTypeCount (2), which the list needs
     * in order to recycle views by type.
     */
    private static final int GOODS = 0;
    private static final int FOOTER = 1;

    /**
     * Sent with every change and choose request; it stays empty until setCouponId is called.
     */
    private String couponId = "";
    /**
     * Idents of checked goods, which in edit mode are the ones picked for deletion. The click
     * handlers check contains before they add, so an ident appears at most once. addData,
     * setAllChecked and setAllUnChecked rebuild it.
     */
    private List<String> objLists = new ArrayList<String>();

    /**
     * Passed unchanged as the positionId extra when a promotion row opens LimitSaleNew.
     */
    public String positionId;
    /**
     * 编辑状态的常量
     */
    public int editType = 0;

    public ShoppingCartNewAdapter(Context c, String position) {
        this.context = c;
        inflater = LayoutInflater.from(c);
        this.positionId = position;
    }

    @SuppressWarnings("unchecked")
    public void addData(List<CartGetItem> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
        objLists.clear();
        for (CartGetItem sg : lists) {
            for (CartGetGoods sgg : sg.getGoods()) {
                if (sgg.getChecked().equals("1")) {
                    objLists.add(sgg.getObjIdent());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 生成订单所需的参数
     */
    public Map<String, String> getParams() {
        // Builds three comma-joined strings in the same order, so position i in each string refers
        // to the same checked good. For example, A (quantity 2, price 9.9) and B (quantity 1,
        // price 5) give goodsIds "A,B", goodsCounts "2,1" and goodsPrices "9.9,5".
        Map<String, String> datas = new HashMap<String, String>();
        StringBuilder goodsIds = new StringBuilder();
        StringBuilder goodsCounts = new StringBuilder();
        StringBuilder goodsPrices = new StringBuilder();
        for (CartGetItem sg : lists) {
            for (CartGetGoods sgg : sg.getGoods()) {
                if (sgg.getChecked().equals("1")) {
                    goodsIds.append(sgg.getObjIdent() + ",");
                    goodsCounts.append(sgg.getQuantity() + ",");
                    goodsPrices.append(sgg.getPrice() + ",");
                }
            }
        }

        // Drops the trailing comma. At least one good must be checked: with none the builders are
        // empty, deleteCharAt gets -1 and throws StringIndexOutOfBoundsException.
        goodsIds.deleteCharAt(goodsIds.length() - 1);
        goodsCounts.deleteCharAt(goodsCounts.length() - 1);
        goodsPrices.deleteCharAt(goodsPrices.length() - 1);

        datas.put("goodsIds", goodsIds.toString());
        datas.put("goodsCounts", goodsCounts.toString());
        datas.put("goodsPrices", goodsPrices.toString());

        return datas;
    }

    /**
     * 改变编辑状态的常量
     */
    public void setEditState(int state) {
        // The click and quantity listeners read editType when they fire, not when they were bound,
        // so a new state applies at once to rows that are already shown.
        editType = state;
    }

    /**
     * 获取是否是编辑状态
     */
    public int getEditState() {
        return editType;
    }

    public String getRemoveObjIds2() {
        // List.toString gives "[a, b]"; removing spaces and brackets leaves "a,b". An empty list
        // gives "". Any spaces inside an ident are removed as well.
        return objLists.toString().replace(" ", "").replace("[", "").replace("]", "");
    }

    /**
     * 清空将要删除的购物车里的商品
     */
    public void clearRemoveObjIds() {
        // Empties only the ident list; the checked flags on goods and groups stay as they are.
        objLists.clear();
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * 购物车全选
     */
    public void setAllChecked() {
        // Marks every group as checked and every good as checked except goods in groups whose
        // is_fail is "1". It collects one comma list per group and joins the groups that have not
        // failed into ids. For example, group 1 with a, b and a failed group with c give ids
        // "a,b,".
        objLists.clear();
        StringBuffer sb;
        StringBuffer ids = new StringBuffer();
        for (CartGetItem sg : lists) {
            sb = new StringBuffer();
            sg.setChecked("1");
            for (CartGetGoods sgg : sg.getGoods()) {
                // Goods become deletion candidates only in edit mode and only when their group's
                // is_fail is exactly "0".
                if (editType == 1 && sg.getIs_fail().equals("0")) { // 可删除的才加入
                    if (!sgg.getObjIdent().equals("")) objLists.add(sgg.getObjIdent());// 把子条目的id加入list
                }
                if (!sgg.getObjIdent().equals("")) sb.append(sgg.getObjIdent() + ",");
                // Goods in failed groups keep whatever checked flag they had.
                if (!sg.getIs_fail().equals("1")) sgg.setChecked("1");
            }
            // Groups with no non-empty idents add nothing; the trailing comma of each group's list
            // is removed before the list is appended.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                if (!sg.getIs_fail().equals("1")) ids.append(sb + ",");
            }
        }
        // Outside edit mode the checked state lives on the server, so it is told as well.
        if (editType == 0 && ids.length() > 0) {
            // The whole request goes under the first group's categoryId, even when ids span
            // several groups; substring drops the final comma.
            changeStatus(lists.get(0).getCategoryId(), ids.substring(0, ids.length() - 1), "1");
        }
        notifyDataSetChanged();
    }

    /**
     * 购物车全不选
     */
    public void setAllUnChecked() {
        // Unlike setAllChecked, this also unchecks goods in failed groups and sends their idents,
        // because there is no is_fail test here.
        objLists.clear();
        StringBuffer sb;
        StringBuffer ids = new StringBuffer();
        for (CartGetItem sg : lists) {
            sb = new StringBuffer();
            sg.setChecked("0");
            for (CartGetGoods sgg : sg.getGoods()) {
                sgg.setChecked("0");
                if (!sgg.getObjIdent().equals("")) sb.append(sgg.getObjIdent() + ",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                ids.append(sb + ",");
            }
        }
        // Outside edit mode the checked state lives on the server, so it is told as well.
        if (editType == 0 && ids.length() > 0) {
            // Same request shape as in setAllChecked, with status "0" and the first group's
            // categoryId.
            changeStatus(lists.get(0).getCategoryId(), ids.substring(0, ids.length() - 1), "0");
        }
        notifyDataSetChanged();
    }


    /**
     * 判断是否全部被选中
     */
    public boolean isAllChecked() {
        // Returns false as soon as any good, footer rows included, has checked "0". The break
        // leaves only the inner loop, but b is already false. An empty cart returns true.
        boolean b = true;
        for (CartGetItem sg : lists) {
            for (CartGetGoods sgg : sg.getGoods()) {
                if (sgg.getChecked().equals("0")) {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }


    public Object getChild(int groupPosition, int childPosition) {

        // Uses the same indexing as getChildrenCount, so the last child of each group is its
        // footer entry.
        return lists.get(groupPosition).getGoods().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child position, which is consistent with hasStableIds returning
        // false.
        return childPosition;
    }

    /**
     * Binds either a good row or a footer row, depending on getChildType. A recycled convertView
     * always has the matching layout and tag type, because the list recycles by child type.
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        RbLog.e("hp", "getChildView " + childPosition);
        // The listeners below capture this object and the positions; a rebind after
        // notifyDataSetChanged replaces them with fresh ones.
        final CartGetGoods citem = lists.get(groupPosition).getGoods().get(childPosition);
        currentChildType = getChildType(groupPosition, childPosition);
        if (currentChildType == GOODS) {
            final ChildViewHolder holder;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.shopcartchild_item, null);
                holder.tag = (TextView) convertView.findViewById(R.id.shopcart_failtag);
                holder.cb = (CheckBox) convertView.findViewById(R.id.shopcart_checkbox);
                holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_iv);
                holder.name = (TextView) convertView.findViewById(R.id.shopcart_goods_name);
                holder.gauge = (TextView) convertView.findViewById(R.id.shopcart_gauge);
                holder.price = (TextView) convertView.findViewById(R.id.shopcart_price);
                holder.pl = (PlusLayout) convertView.findViewById(R.id.shopcart_pluslay);
                holder.frontView = (RelativeLayout) convertView.findViewById(R.id.shopcart_frontview);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Long-press delete is attached only while the row is bound in state 0.
            if (editType == 0) {
                holder.iv.setOnLongClickListener(new MyLongClickListener(groupPosition, childPosition, citem.getObjIdent()));
                holder.name.setOnLongClickListener(new MyLongClickListener(groupPosition, childPosition, citem.getObjIdent()));
                holder.gauge.setOnLongClickListener(new MyLongClickListener(groupPosition, childPosition, citem.getObjIdent()));
                holder.price.setOnLongClickListener(new MyLongClickListener(groupPosition, childPosition, citem.getObjIdent()));
            }


            /**
             * Plus控件中设置的最大值
             */
            holder.pl.setMaxCount(Integer.parseInt(lists.get(groupPosition).getGoods().get(childPosition).getLimitNum() == null ? "0" : lists
                    .get(groupPosition).getGoods().get(childPosition).getLimitNum()));

            /**
             * Plus控件中设置的起始值
             */
            holder.pl.setCount(Integer.parseInt((citem.getQuantity() == null ? "0" : citem.getQuantity())));

            // Writes the new quantity before the server replies; changeNum puts the old value back
            // if the request fails.
            holder.pl.setOnNumChangeListener(new PlusLayout.OnNumChangeListener() {

                @Override
                public void onChanged(int num) {

                    // Kept so that a refused change can put the quantity back.
                    String oldQuantity = citem.getQuantity();
                    // Both states do the same thing. Any other editType value leaves the quantity
                    // unchanged and sends no request.
                    if (editType == 0) { // 编辑状态改变数量
                        citem.setQuantity(num + "");
                        changeNum(holder.pl, citem.getObjIdent(), num + "", oldQuantity, groupPosition, childPosition);
                    } else if (editType == 1) { // 编辑状态改变数量
                        citem.setQuantity(num + "");
                        changeNum(holder.pl, citem.getObjIdent(), num + "", oldQuantity, groupPosition, childPosition);
                    }
                }
            });

            // Fires when the stepper hits the maximum set from limitNum; a null limitNum gives a
            // maximum of 0.
            holder.pl.setOnMaxListener(new PlusLayout.OnMaxListener() {

                @Override
                public void onMaxHint() {
                    Toast.makeText(context, "该商品已达购买数量上限", Toast.LENGTH_SHORT).show();
                }
            });

            holder.pl.setCount(Integer.parseInt((citem.getQuantity() == null ? "0" : citem.getQuantity())));

            // isChecked already holds the state after the toggle, so it tells whether the user
            // checked or unchecked the good.
            holder.cb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 根据复选框的新状态更新选中列表,并且后台同步状态改变

                    boolean checked = ((CheckBox) v).isChecked();
                    if (checked) {
                        RbLog.i("选中");
                        // 选中
                        if (editType == 0) {
                            changeStatus(lists.get(groupPosition).getCategoryId(), citem.getObjIdent(), "1");// 当前子条目状态为1
                        }
                        // The contains check keeps objLists free of duplicates when the same good
                        // is checked again.
                        if (!objLists.contains(citem.getObjIdent())) objLists.add(citem.getObjIdent());// 勾选 objIdent 加入列表
                        citem.setChecked("1");
                    } else {
                        // 未选中
                        if (editType == 0) {
                            changeStatus(lists.get(groupPosition).getCategoryId(), citem.getObjIdent(), "0");// 当前子条目状态为0
                        }
                        // Removes the ident only when it is present.
                        if (objLists.contains(citem.getObjIdent())) objLists.remove(citem.getObjIdent());// 非勾选 objIdent 移出列表
                        citem.setChecked("0");
                    }
                    // The group is checked unless any of its goods, the footer included, is "0".
                    // For example, goods "1" and "0" leave the group at "0".
                    lists.get(groupPosition).setChecked("1");// 当前父条目状态为1
                    for (CartGetGoods scv : lists.get(groupPosition).getGoods()) {
                        if (scv.getChecked().equals("0")) { // 如果隶属商店中的任何一个商品被"非选中"状态
                            lists.get(groupPosition).setChecked("0");// 父条目状态为0;
                            break;
                        }
                    }
                    // boxClickedListener has no null check and must be set before the first
                    // checkbox click.
                    boxClickedListener.OnClicked();
                    // Redrawing recomputes the group checkboxes, which getGroupView derives from
                    // the goods' flags.
                    notifyDataSetChanged();
                }
            });

            /**
             * 显示的选中状态
             */
            holder.cb.setChecked(citem.getChecked().equals("0") ? false : true);
            // The same placeholder is shown while loading and when loading fails.
            new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.iv, citem.getThumbnailPic())
                    .setPlaceHolderImage(R.drawable.occupying_goodscontent).setFailureImage(R.drawable.occupying_goodscontent).build();
            holder.name.setText(citem.getName());
            holder.gauge.setText(citem.getSpec());
            // The price string goes through formatPrice3 and gets the fullwidth yuan sign in
            // front.
            holder.price.setText("￥" + CommonUtils.formatPrice3(citem.getPrice()));

            // productId is the third "_"-separated part of objIdent, so "x_y_123" opens product
            // "123". An ident with fewer than three parts throws ArrayIndexOutOfBoundsException,
            // and a null ident starts nothing.
            View.OnClickListener Go2detailLis = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetialActivity2.class);
                    if (citem.getObjIdent() != null) {
                        intent.putExtra("productId", citem.getObjIdent().split("_")[2]);
                        context.startActivity(intent);
                    }

                }
            };
            holder.iv.setOnClickListener(Go2detailLis);
            holder.name.setOnClickListener(Go2detailLis);
            holder.gauge.setOnClickListener(Go2detailLis);
            holder.price.setOnClickListener(Go2detailLis);

            // A failed group is tested before the gift type, so a failed gift is labelled as
            // failed. Both kinds hide the checkbox and the stepper, so their selection and
            // quantity cannot be changed from the row.
            if (lists.get(groupPosition).getIs_fail().equals("1")) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setBackgroundResource(R.drawable.shopcart_failbg);
                holder.tag.setText("失效");
                holder.tag.setTextColor(context.getResources().getColor(R.color.white));
                holder.cb.setVisibility(View.GONE);
                holder.pl.setVisibility(View.GONE);

            } else if (citem.getCartGoodsType().equals("1")) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setBackgroundResource(R.drawable.shopcart_givetag);
                holder.tag.setText("赠品");
                holder.tag.setTextColor(context.getResources().getColor(R.color.pink_font));
                holder.cb.setVisibility(View.GONE);
                holder.pl.setVisibility(View.GONE);
            } else {
                // Ordinary goods restore the controls, which a recycled row may still have hidden.
                holder.tag.setVisibility(View.GONE);
                holder.cb.setVisibility(View.VISIBLE);
                holder.pl.setVisibility(View.VISIBLE);
            }

        } else {
            // The footer uses its own layout and holder class. It relies on recycling by type,
            // since casting a good row's tag to ParentViewFooter would fail.
            final ParentViewFooter fHolder;
            if (convertView == null) {
                fHolder = new ParentViewFooter();
                convertView = inflater.inflate(R.layout.shopcartchild_newfooter, null);

                fHolder.shopcart_footerdiscounttxt = (TextView) convertView.findViewById(R.id.shopcart_footerdiscounttxt);

                fHolder.shopcart_footerlay = (RelativeLayout) convertView.findViewById(R.id.shopcart_footerlay);
                convertView.setTag(fHolder);
            } else {
                fHolder = (ParentViewFooter) convertView.getTag();
            }

            // Failed groups get no subtotal footer.
            if (lists.get(groupPosition).getIs_fail().equals("1")) {
                fHolder.shopcart_footerlay.setVisibility(View.GONE);
            } else {
                fHolder.shopcart_footerlay.setVisibility(View.VISIBLE);
            }

            // Both amounts go through formatPrice3 and are parsed back, so the footer arithmetic
            // uses the formatted values.
            double subDiscount = Double.parseDouble(CommonUtils.formatPrice3(lists.get(groupPosition).getSubDiscount()));
            double subTotal = Double.parseDouble(CommonUtils.formatPrice3(lists.get(groupPosition).getSubTotal()));

            String promotionAmountStr = lists.get(groupPosition).getPromotionAmount();
            String overAmountStr = lists.get(groupPosition).getOverAmount();
            String isAchievedPromotion = lists.get(groupPosition).getIsAchievedPromotion();

            // Empty or null amount strings count as 0.
            double promotionAmount = 0;
            double overAmount = 0;
            if (!TextUtils.isEmpty(promotionAmountStr)) {
                promotionAmount = Double.parseDouble(promotionAmountStr);
            }
            if (!TextUtils.isEmpty(overAmountStr)) {
                overAmount = Double.parseDouble(overAmountStr);
            }

            // Type "8" shows "promotion + over = net" only when overAmount > 0 and the promotion
            // is achieved; net is clamped at 0. For example, "99", "10", subTotal 120 and
            // subDiscount 30 give "99 + 10 = " followed by formatPrice3(90). Because of the
            // short-circuit, isAchievedPromotion is read only when overAmount > 0.
            if (lists.get(groupPosition).getCvtRuleTypeId().equals("8")) {
                if (overAmount > 0 && isAchievedPromotion.equals("1")) {
                    String discountPrice = promotionAmountStr + " + " + overAmountStr + " = "
                            + CommonUtils.formatPrice3(subTotal - subDiscount > 0 ? subTotal - subDiscount : 0);
                    fHolder.shopcart_footerdiscounttxt.setText(discountPrice);
                } else {
                    // Otherwise type "8" shows the server's totalPrice as it was sent.
                    fHolder.shopcart_footerdiscounttxt.setText("¥" + lists.get(groupPosition).getTotalPrice());
                }
            } else if (subDiscount != 0) {
                String discountPrice = subTotal + " - " + subDiscount + " = ¥" + CommonUtils.formatPrice3(subTotal - subDiscount);
                fHolder.shopcart_footerdiscounttxt.setText(discountPrice);
            } else {
                // With no discount, the double is concatenated as is, for example "¥120.0".
                fHolder.shopcart_footerdiscounttxt.setText("¥" + subTotal);
            }

        }
        return convertView;
    }

    /**
     * The count includes the footer entry that trans appends to each group.
     */
    public int getChildrenCount(int groupPosition) {

        return lists.get(groupPosition).getGoods().size();
    }

    public Object getGroup(int groupPosition) {

        return lists.get(groupPosition);
    }

    /**
     * One group row per promotion group, across all markets.
     */
    public int getGroupCount() {

        return lists.size();
    }

    public long getGroupId(int groupPosition) {

        // The id is only the position, which matches hasStableIds returning false.
        return groupPosition;
    }

    /**
     * Binds a group row: an optional market bar, a checkbox covering the whole market, and a
     * promotion line chosen by cvtRuleTypeId.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CartGetItem item = lists.get(groupPosition);
        final ParentViewHolder tHolder;

        // Every group of the same market shares this index, which trans assigns, so the checkbox
        // acts on the whole market.
        final int index = item.getMarketIndex();
        if (convertView == null) {
            tHolder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.shopcartparent_item, null);
            tHolder.cartparent_layout = (LinearLayout) convertView.findViewById(R.id.cartparent_layout);
            tHolder.shopcart_parent = (RelativeLayout) convertView.findViewById(R.id.shopcart_parent);
            tHolder.cb = (CheckBox) convertView.findViewById(R.id.shopcart_checkbox);
            tHolder.store = (TextView) convertView.findViewById(R.id.store_name);
            tHolder.tariff = (TextView) convertView.findViewById(R.id.tariff_txt);
            tHolder.shopcart_tag = (TextView) convertView.findViewById(R.id.shopcart_tag);
            tHolder.shopcart_marketabr = (RelativeLayout) convertView.findViewById(R.id.shopcart_marketabr);
            tHolder.shopcart_marketiv = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_market_iv);
            tHolder.shopcart_markettv = (TextView) convertView.findViewById(R.id.shopcart_market_name);
            tHolder.shopcart_marketrule = (TextView) convertView.findViewById(R.id.shopcart_market_rule);
            tHolder.shopcart_topline = convertView.findViewById(R.id.shopcart_topline);
            convertView.setTag(tHolder);
        } else {
            tHolder = (ParentViewHolder) convertView.getTag();
        }

        // Only the first group of each market carries a market bar; the divider above it is hidden
        // for the very first row.
        if (item.isMarketTitle()) {
            tHolder.shopcart_marketabr.setVisibility(View.VISIBLE);
            if (groupPosition == 0) {
                tHolder.shopcart_topline.setVisibility(View.GONE);
            } else {
                tHolder.shopcart_topline.setVisibility(View.VISIBLE);
            }

            // The market image loads without a placeholder or failure image.
            new FrescoImageLoader.LoadImageFrescoBuilder(context, tHolder.shopcart_marketiv, item.getMarketBar().getImageUrl()).build();
            tHolder.shopcart_markettv.setText(item.getMarketBar().getName());
            tHolder.shopcart_marketrule.setVisibility(View.VISIBLE);
            // 1:整单免邮
            // 2:渠道满包邮
            // 3：无邮费
            if (item.getMarketBar().getFreeShipType().equals("1")) {
                // freeShipAmount, freeShipMoney and subDiscount are parsed directly, so they must
                // be numeric strings; only subTotal passes through formatPrice3 first.
                double subTotal = Double.parseDouble(CommonUtils.formatPrice3(item.getSubTotal()));// 总价无优惠
                double freeShipAmount = Double.parseDouble(item.getMarketBar().getFreeShipAmount());// 满额包邮
                double freeShipMoney = Double.parseDouble(item.getMarketBar().getFreeShipMoney());
                double subDiscount = Double.parseDouble(item.getSubDiscount());// 总体优惠

                // Compares the net amount with the threshold. For example, subTotal 80,
                // subDiscount 10 and amount 99 give 70 < 99, so the prompt to add more goods is
                // shown.
                if (subTotal - subDiscount < freeShipAmount) {
                    // 满额运费减免
                    Html.fromHtml("<font color=\"#414141\">" + "满" + freeShipAmount + "元运费减免" + freeShipMoney + "元" + "</font>"
                            + "<font color=\"#ff8300\">" + " 去凑单" + "</font>");
                    // The label is pink and opens ReductionPostageActivity for this market's shop.
                    tHolder.shopcart_marketrule.setText("去凑单");
                    tHolder.shopcart_marketrule.setTextColor(context.getResources().getColor(R.color.pink_font));
                    tHolder.shopcart_marketrule.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, ReductionPostageActivity.class);
                            // These extras are read from lists when the click happens, using the
                            // position, while freeShipType comes from the item captured at bind
                            // time. The shop id is taken from the group's first child.
                            i.putExtra("shopId", lists.get(groupPosition).getGoods().get(0).getShop_id());
                            i.putExtra("purchasePrice", lists.get(groupPosition).getMarketBar().getFreeShipAmount());
                            i.putExtra("deductionShipping", lists.get(groupPosition).getDeductionShipping());
                            i.putExtra("totalPrice", lists.get(groupPosition).getSubTotal());
                            i.putExtra("freeShipType", item.getMarketBar().getFreeShipType());
                            context.startActivity(i);
                        }
                    });
                } else {
                    // Once the threshold is met, the server's free-shipping text is shown in gray,
                    // and the click listener is cleared so a recycled row does not keep an old
                    // one.
                    tHolder.shopcart_marketrule.setText(item.getMarketBar().getFreeShipText());
                    tHolder.shopcart_marketrule.setTextColor(context.getResources().getColor(R.color.gry_font));
                    tHolder.shopcart_marketrule.setOnClickListener(null);
                }

            } else if (item.getMarketBar().getFreeShipType().equals("2")) {// 渠道满包邮

                // Same threshold test as above, but the label is a two-colour Spanned built from
                // HTML.
                double subTotal = Double.parseDouble(CommonUtils.formatPrice3(item.getSubTotal()));// 总价无优惠
                double freeShipAmount = Double.parseDouble(item.getMarketBar().getFreeShipAmount());// 满额包邮
                double subDiscount = Double.parseDouble(item.getSubDiscount());// 总体优惠
                if (subTotal - subDiscount < freeShipAmount) {
                    Spanned str = Html.fromHtml("<font color=\"#414141\">" + "满" + freeShipAmount + "包邮" + "</font>"
                            + "<font color=\"#ff8300\">" + " 去凑单" + "</font>");
                    tHolder.shopcart_marketrule.setText(str);
                    tHolder.shopcart_marketrule.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(context, ReductionPostageActivity.class);
                            i.putExtra("shopId", lists.get(groupPosition).getGoods().get(0).getShop_id());
                            i.putExtra("purchasePrice", lists.get(groupPosition).getMarketBar().getFreeShipAmount());
                            i.putExtra("deductionShipping", lists.get(groupPosition).getDeductionShipping());
                            i.putExtra("totalPrice", lists.get(groupPosition).getSubTotal());
                            i.putExtra("freeShipType", item.getMarketBar().getFreeShipType());
                            context.startActivity(i);
                        }
                    });

                } else {
                    // The threshold is met, so the row shows a fixed gray label with no click
                    // action.
                    tHolder.shopcart_marketrule.setText("已包邮");
                    tHolder.shopcart_marketrule.setTextColor(context.getResources().getColor(R.color.gry_font));
                    tHolder.shopcart_marketrule.setOnClickListener(null);
                }

            } else {// 3:无邮费
                // Any other free-shipping type hides the rule line.
                tHolder.shopcart_marketrule.setVisibility(View.GONE);
            }

        } else {
            // Groups that are not the first in their market hide both the bar and the divider.
            tHolder.shopcart_marketabr.setVisibility(View.GONE);
            tHolder.shopcart_topline.setVisibility(View.GONE);
        }

        // The checkbox is checked only if every good in every group of this market is not "0". For
        // example, groups with goods (1, 1) and (1, 0) show unchecked on both rows.
        boolean b = true;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getMarketIndex() == index) {
                for (CartGetGoods g : lists.get(i).getGoods()) {
                    if (g.getChecked().equals("0")) {
                        b = false;
                        break;
                    }
                }
            }
        }
        tHolder.cb.setChecked(b);
        // A click checks or unchecks every group and good of the market, updates objLists and, in
        // state 0, sends one choose request.
        tHolder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { // 商家复选框的点击事件
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    RbLog.i("选中");
                    StringBuffer s = new StringBuffer();
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getMarketIndex() == index) {
                            lists.get(i).setChecked("1");
                            for (CartGetGoods g : lists.get(i).getGoods()) {
                                // Footer entries are flagged too but are left out of the ident
                                // list and objLists.
                                if (!g.isFooter()) {
                                    s.append(g.getObjIdent() + ",");
                                    if (!objLists.contains(g.getObjIdent())) objLists.add(g.getObjIdent());
                                }
                                g.setChecked("1");
                            }
                        }
                    }
                    // The market needs at least one non-footer good; with none, s is empty and
                    // deleteCharAt(-1) throws.
                    s.deleteCharAt(s.length() - 1);
                    if (editType == 0) {
                        // The request uses the clicked row's categoryId, although the idents may
                        // come from several groups of the market.
                        changeStatus(lists.get(groupPosition).getCategoryId(), s.toString(), "1");
                    }
                } else {
                    StringBuffer s = new StringBuffer();
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getMarketIndex() == index) {
                            lists.get(i).setChecked("0");
                            for (CartGetGoods g : lists.get(i).getGoods()) {
                                if (!g.isFooter()) s.append(g.getObjIdent() + ",");
                                // Removal also checks footer entries, which only matters if a
                                // footer ident is in objLists.
                                if (objLists.contains(g.getObjIdent())) objLists.remove(g.getObjIdent());
                                g.setChecked("0");
                            }
                        }
                    }
                    s.deleteCharAt(s.length() - 1);
                    if (editType == 0) {
                        changeStatus(lists.get(groupPosition).getCategoryId(), s.toString(), "0");
                    }
                }
                // Same order as the child checkbox: notify the host, then redraw.
                boxClickedListener.OnClicked();
                notifyDataSetChanged();
            }
        });

        // Resets the tariff text and the promotion row height to 48dp on every bind, because type
        // "0" shrinks the row to zero height and a recycled view would otherwise stay collapsed.
        tHolder.tariff.setText("");
        tHolder.shopcart_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 48)));
        // Type "2" rows link to the promotion only when limitPrice is not "0".
        if (lists.get(groupPosition).getCvtRuleTypeId().equals("2")) {
            // 满减
            tHolder.store.setText(item.getRule());
            tHolder.shopcart_tag.setText("满减");
            tHolder.shopcart_tag.setBackgroundResource(R.drawable.shopcart_tagbg);
            tHolder.shopcart_tag.setTextColor(context.getResources().getColor(R.color.pink_font));
            if (!lists.get(groupPosition).getLimitPrice().equals("0")) {
                tHolder.tariff.setVisibility(View.VISIBLE);
                // The shop id comes from the group's first child.
                tHolder.shopcart_parent.setOnClickListener(new MyClickListener(item.getPromotionId(), lists.get(groupPosition).getGoods().get(0)
                        .getShop_id(), item.getCvtRuleTypeId()));
            } else {
                tHolder.tariff.setVisibility(View.GONE);
                tHolder.shopcart_parent.setOnClickListener(null);
            }
        } else if (lists.get(groupPosition).getCvtRuleTypeId().equals("3")) {
            // 满赠
            tHolder.store.setText(item.getRule());
            // Type "3" rows always show the tariff view and link to the promotion page.
            tHolder.shopcart_tag.setText("满赠");
            tHolder.shopcart_tag.setBackgroundResource(R.drawable.shopcart_tagbg);
            tHolder.shopcart_tag.setTextColor(context.getResources().getColor(R.color.pink_font));
            tHolder.tariff.setVisibility(View.VISIBLE);
            tHolder.shopcart_parent.setOnClickListener(new MyClickListener(item.getPromotionId(), lists.get(groupPosition).getGoods().get(0).getShop_id(),
                    item.getCvtRuleTypeId()));
        } else if (lists.get(groupPosition).getCvtRuleTypeId().equals("4")) {
            // 满折
            tHolder.store.setText(item.getRule());
            // Type "4" rows show the tag but have no link.
            tHolder.shopcart_tag.setText("满折");
            tHolder.shopcart_tag.setBackgroundResource(R.drawable.shopcart_tagbg);
            tHolder.shopcart_tag.setTextColor(context.getResources().getColor(R.color.pink_font));
            tHolder.tariff.setVisibility(View.GONE);
            tHolder.shopcart_parent.setOnClickListener(null);
        } else if (lists.get(groupPosition).getCvtRuleTypeId().equals("8")) {
            // Type "8" links to the group's href in WebViewDetail only while the promotion is not
            // yet achieved.
            tHolder.store.setText(item.getRule());
            tHolder.shopcart_tag.setText("N元任选");
            tHolder.shopcart_tag.setBackgroundResource(R.drawable.shopcart_tagbg);
            tHolder.shopcart_tag.setTextColor(context.getResources().getColor(R.color.pink_font));
            if (lists.get(groupPosition).getIsAchievedPromotion().equals("1")) {
                tHolder.tariff.setVisibility(View.GONE);
                tHolder.shopcart_parent.setOnClickListener(null);
            } else {
                tHolder.tariff.setVisibility(View.VISIBLE);
                tHolder.shopcart_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, WebViewDetail.class);
                        i.putExtra("target", item.getHref());
                        context.startActivity(i);

                    }
                });
            }
        } else if (lists.get(groupPosition).getCvtRuleTypeId().equals("0")) {
            // 无优惠
            tHolder.shopcart_tag.setText("");
            // Type "0" clears the texts and gives the promotion row zero height, so it takes no
            // space.
            tHolder.store.setText("");
            tHolder.tariff.setText("");
            tHolder.shopcart_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            // 其他情况下：获取categoryName
            tHolder.shopcart_tag.setText(lists.get(groupPosition).getRule());
            if (lists.get(groupPosition).getCvtRuleTypeId().equals("0")) {
                if (lists.get(groupPosition).getCategoryName() != null) {
                    if (lists.get(groupPosition).getCategoryName().equals("")) {
                        tHolder.shopcart_tag.setText("海外精选");
                        tHolder.store.setText("");
                    } else {
                        tHolder.shopcart_tag.setText(lists.get(groupPosition).getCategoryName());
                        tHolder.store.setText(item.getRule());
                    }
                } else {
                    tHolder.shopcart_tag.setText("海外精选");
                    tHolder.store.setText("");
                }
            }
            // Any other type shows the rule as a plain black tag with no background, no tariff and
            // no link.
            tHolder.shopcart_tag.setBackgroundResource(0);
            tHolder.shopcart_tag.setTextColor(context.getResources().getColor(R.color.black_font));
            tHolder.tariff.setVisibility(View.GONE);
            tHolder.shopcart_parent.setOnClickListener(null);
        }

        // Failed groups hide the promotion row and the market bar, overriding the choices above.
        if (lists.get(groupPosition).getIs_fail().equals("1")) {
            tHolder.shopcart_parent.setVisibility(View.GONE);
            tHolder.shopcart_marketabr.setVisibility(View.GONE);
        } else {
            tHolder.shopcart_parent.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Ids are positions, which change whenever lists is replaced.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Footer rows are recognised only by the isFooter flag that trans sets.
     */
    public int getChildType(int groupPosition, int childPosition) {
        CartGetGoods citem = lists.get(groupPosition).getGoods().get(childPosition);

        return citem.isFooter() ? FOOTER : GOODS;
    }

    public int getChildTypeCount() {
        // Must equal the number of distinct values getChildType can return, GOODS and FOOTER.
        return 2;
    }

    /**
     * 通过接口调用，改变商品的数量
     */
    private void changeNum(final PlusLayout pl, String objIdent, String quantity, final String oldQuantity, final int groupPosition, final int childPosition) {
        // Sends the new quantity together with the current couponId; the reply comes back
        // asynchronously.
        CartChangeRequest requestChange = new CartChangeRequest();
        requestChange.setCouponId(couponId);
        requestChange.setObjIdent(objIdent);
        requestChange.setQuantity(quantity);
        RemoteServiceFactory.getInstance().getCartService(context).change(requestChange, new RemoteServiceListener<CartGetResponse>() {
            @Override
            public void ok(CartGetResponse t) {
                // In state 0, the response rebuilds lists through trans, replacing the quantity
                // that was written before the request.
                if (editType == 0) {// 如果编辑状态不是删除
                    lists.clear();
                    lists.addAll(trans(t));
                } else {// 编辑状态是删除，只改变商店的总价
                    // In edit mode the list is not rebuilt, so local check marks and objLists
                    // survive. Only subtotals are copied, each group into its row in the order
                    // trans uses.
                    int row = 0;
                    for (CartGetMarketItem m : t.getMarkets()) {
                        for (CartGetGroupItem g : m.getData()) {
                            // This assumes the response has as many groups as lists, in the same
                            // order; an extra group would make lists.get throw.
                            lists.get(row).setSubTotal(g.getSubTotal());
                            row++;
                        }
                    }

                }
                // The response must hold at least one market with one group, because its first
                // group supplies the canUsed value.
                notifyDataSetChanged();
                priceChangedListener.onPriceChanged(t, t.getMarkets().get(0).getData().get(0).getIsCanUsed());
                // Posts "add" and then "refreshcart"; the choose path posts only "add".
                EventBus.getDefault().post(new ShopCartNumEvent("add"));
                EventBus.getDefault().post(new ShopCartNumEvent("refreshcart"));
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Error code 0 produces the limit message, any other the server's. The quantity
                // written to citem before the request goes back, and the row shows it again.
                if (errorCode == 0) {
                    Toast.makeText(context, "该商品已达限购上限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
                // The rollback uses the positions captured when the change was made.
                lists.get(groupPosition).getGoods().get(childPosition).setQuantity(oldQuantity);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 控制商品复选框的状态
     *
     * @param objIdent 子条目
     * @param status   状态 1:选中 0:未选中
     */
    private void changeStatus(String categoryId, String objIdent, String status) {
        // objIdent can be a single ident or a comma list built by the bulk selectors.
        CartChooseRequest requestChoose = new CartChooseRequest();
        requestChoose.setCategoryId(categoryId);
        requestChoose.setCouponId(couponId);
        requestChoose.setObjIdent(objIdent);
        requestChoose.setStatus(status);
        RemoteServiceFactory.getInstance().getCartService(context).choose(requestChoose, new RemoteServiceListener<CartGetResponse>() {
            @Override
            public void ok(CartGetResponse t) {
                // The server's state replaces the flags set before the call; objLists is not
                // rebuilt here.
                lists.clear();
                lists.addAll(trans(t));
                notifyDataSetChanged();
                priceChangedListener.onPriceChanged(t, t.getMarkets().get(0).getData().get(0).getIsCanUsed());
                EventBus.getDefault().post(new ShopCartNumEvent("add"));
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 购物车删除商品
     *
     * @param parentPosition 父条目位置
     * @param childPosition  子条目位置
     * @param objIdent       商品的objIdent
     */
    @SuppressWarnings("unchecked")
    private void remove(final int parentPosition, final int childPosition, String objIdent) {
        // The positions are not used, and lists is not changed here; on success only
        // deleteListener and the event run, so the host has to reload the cart.
        CartRemoveRequest requestRemove = new CartRemoveRequest();
        requestRemove.setObjIdent(objIdent);
        RemoteServiceFactory.getInstance().getCartService(context).remove(requestRemove, new RemoteServiceListener<CartGetResponse>() {
            @Override
            public void ok(CartGetResponse t) {
                deleteListener.deleted();
                EventBus.getDefault().post(new ShopCartNumEvent("add"));
            }

            @Override
            public void failue(int errorCode, String errorMessage) {

                // The failure is logged with its code and message, and the user sees a toast.
                L.d("requestRemove errorMessage:" + errorMessage + " errorCode:" + errorCode);
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置价格变动回调的接口
     */
    public void setOnPriceChangedListener(OnTotalPriceChangedListener onPriceChangedListener) {
        // Stored for changeNum and changeStatus, which call it on success.
        this.priceChangedListener = onPriceChangedListener;
    }


    /**
     * 购物车为空后的回调接口
     */
    public void setOnShopCartClearListener(OnShopCartClearListener onShopCartClearListener) {
        this.onShopCartClearListener = onShopCartClearListener;
    }

    /**
     * 设置复选框值发生改变后的回调接口
     */
    public void setOnCheckBoxClickedListener(OnCheckBoxClickedListener onCheckBoxClickedListener) {
        // Stored for both checkbox handlers, which call it without a null check.
        this.boxClickedListener = onCheckBoxClickedListener;
    }


    /**
     * 父条目中下方的尾部布局发生点击后的回调接口
     */
    public void setOnFooterLayClickedListener(OnFooterLayClickedListener onFooterClickedListener) {
        this.onFooterClickedListener = onFooterClickedListener;
    }

    /**
     * 设置是否删除成功后的回调接口
     */
    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        // Called only after a successful remove.
        this.deleteListener = deleteListener;
    }

    /**
     * 将接口返回的市场/分组数据展开为父条目列表，每组末尾追加一个尾部条目
     */
    private List<CartGetItem> trans(CartGetResponse r) {
        // index counts markets from 1 and increases before their groups are processed. For
        // example, market M1 with groups g1, g2 and M2 with g3 give g1 (title, 1), g2 (1) and g3
        // (title, 2).
        int index = 0;
        List<CartGetItem> cartGetItems = new ArrayList<CartGetItem>();
        List<CartGetMarketItem> list = r.getMarkets();
        for (int i = 0; i < list.size(); i++) {
            index++;
            List<CartGetGroupItem> group = list.get(i).getData();
            for (int j = 0; j < group.size(); j++) {
                CartGetItem item = new CartGetItem();
                item.setMarketTitle(false);
                if (j == 0) { // 每个市场的第一组显示市场标题
                    item.setMarketTitle(true);
                    // The bar copies the market's shipping fields so getGroupView can read them
                    // from the row.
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
                item.setRule(group.get(j).getRule());
                item.setLimitPrice(group.get(j).getLimitPrice());
                item.setDeductionPurchase(group.get(j).getDeductionPurchase());
                item.setDeductionShipping(group.get(j).getDeductionShipping());
                item.setSubDiscount(group.get(j).getSubDiscount());
                item.setTotalDiscount(group.get(j).getTotalDiscount());
                item.setGoodsPrice(group.get(j).getGoodsPrice());
                item.setTotalPrice(group.get(j).getTotalPrice());
                item.setHref(group.get(j).getHref());
                item.setIsCanUsed(group.get(j).getIsCanUsed());
                item.setIs_fail(group.get(j).getIs_fail());
                // Clears the footer flag on every real good before adding the one footer entry.
                for (int k = 0; k < group.get(j).getGoods().size(); k++) {
                    group.get(j).getGoods().get(k).setFooter(false);
                }
                CartGetGoods cgoods = new CartGetGoods();
                cgoods.setFooter(true);
                // The footer is appended to the response's own goods list, which the row then
                // shares.
                group.get(j).getGoods().add(cgoods);
                item.setGoods(group.get(j).getGoods());
                item.setMarketIndex(index);
                cartGetItems.add(item);
            }
        }
        return cartGetItems;
    }

    /**
     * 父条目中下方的尾部布局发生点击后的回调接口
     */
    public interface OnFooterLayClickedListener {
        void OnFooterLayClick(String discountedPrice);
    }

    /**
     * 复选框值发生改变后的回调接口
     */
    public interface OnCheckBoxClickedListener {
        /**
         * Called after a child or market checkbox click, before the list is redrawn.
         */
        void OnClicked();
    }

    /**
     * 删除成功后的回调接口
     */
    public interface OnDeleteListener {
        /**
         * Called after the server confirms a removal.
         */
        void deleted();
    }

    /**
     * 购物车为空后的回调接口
     */
    public interface OnShopCartClearListener {
        void onCleared();
    }

    /**
     * 价格变动回调的接口
     */
    public interface OnTotalPriceChangedListener {
        /**
         * canUsed is the isCanUsed of the first group of the first market in the response.
         */
        void onPriceChanged(CartGetResponse response, String canUsed);
    }

    /**
     * Holds the views of the shopcartparent_item layout, stored as the convertView tag.
     */
    class ParentViewHolder {
        CheckBox cb;
        TextView store, tariff, shopcart_tag;
        RelativeLayout shopcart_parent, shopcart_marketabr;
        SimpleDraweeView shopcart_marketiv;
        TextView shopcart_markettv, shopcart_marketrule;
        LinearLayout cartparent_layout;
        View shopcart_topline;
    }

    /**
     * Holds the views of the footer layout; its tag type differs from ChildViewHolder.
     */
    class ParentViewFooter {
        TextView shopcart_footerdiscounttxt;
        RelativeLayout shopcart_footerlay;
    }

    /**
     * Holds the views of the good row layout, stored as the convertView tag.
     */
    class ChildViewHolder {
        CheckBox cb;
        SimpleDraweeView iv;
        TextView name, gauge, price, tag;
        PlusLayout pl;
        RelativeLayout frontView;
    }

    /**
     * Opens LimitSaleNew for a promotion group. Each extra is concatenated with "", so a null
     * value is sent as the text "null".
     */
    class MyClickListener implements View.OnClickListener {

        String promotionId = "";
        String goodsId = "";
        String shopId = "";
        String typeId = "";

        public MyClickListener(String promotionId, String shopId, String typeId) {
            this.promotionId = promotionId;
            this.typeId = typeId;
            this.shopId = shopId;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, LimitSaleNew.class);
            intent.putExtra("PromotionId", promotionId + "");
            intent.putExtra("GoodsId", goodsId + "");
            intent.putExtra("typeId", typeId + "");
            intent.putExtra("positionId", positionId);
            intent.putExtra("shopId", shopId);
            context.startActivity(intent);
        }
    }

    /**
     * Asks for confirmation and then removes one good by its ident.
     */
    public class MyLongClickListener implements View.OnLongClickListener {
        int groupPosition;
        int childPosition;
        String objIdent;

        public MyLongClickListener(int groupPosition, int childPosition, String objIdent) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.objIdent = objIdent;

        }

        @Override
        public boolean onLongClick(View v) {

            // remove runs only when the user confirms; it uses only the ident, not the positions.
            BaseDialog.showShoppingCartDialog((Activity) context, "提示", "确实要删除该商品吗？", new BaseDialog.IOnClickListener() {

                @Override
                public void OK() {
                    // 对后台服务器进行删除请求
                    remove(groupPosition, childPosition, objIdent);

                }
            });
            // Returning true consumes the long press, so the view's click handling does not run
            // on release.
            return true;
        }

    }
}
